/*
 * Google Analytics の旧 SDK の GoogleAnalyticsTracker の代用品（スタンドイン）。
 * どのレジストリにも無い。何も送らず、イベントはメモリに溜めるだけ
 * （value は long: TaskBaccarat が long を渡す）。
 */
package com.google.android.apps.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.content.Context;

public class GoogleAnalyticsTracker {

	private static final GoogleAnalyticsTracker sInstance = new GoogleAnalyticsTracker();

	// 記録したイベント（"category/action/label/value"）
	private final List<String> mEvents = Collections.synchronizedList(new ArrayList<String>());

	private GoogleAnalyticsTracker() {
	}

	public static GoogleAnalyticsTracker getInstance() {
		return sInstance;
	}

	public void start(String accountId, Context context) {
	}

	public void trackEvent(String category, String action, String label, long value) {
		mEvents.add(category + "/" + action + "/" + label + "/" + value);
	}

	/** 送信の代わり: 何も送らない */
	public boolean dispatch() {
		return false;
	}
}
