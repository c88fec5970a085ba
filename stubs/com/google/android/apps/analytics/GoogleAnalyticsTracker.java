/*
 * Google Analytics の旧 SDK の GoogleAnalyticsTracker の代用品（スタンドイン）。
 * どのレジストリにも無い。何も送らず、何も溜めない
 * （value は long: TaskBaccarat が long を渡す）。
 */
package com.google.android.apps.analytics;

import android.content.Context;

public class GoogleAnalyticsTracker {

	private static final GoogleAnalyticsTracker sInstance = new GoogleAnalyticsTracker();

	private GoogleAnalyticsTracker() {
	}

	public static GoogleAnalyticsTracker getInstance() {
		return sInstance;
	}

	public void start(String accountId, Context context) {
	}

	public void trackEvent(String category, String action, String label, long value) {
	}

	/** 送信の代わり: 何も送らない */
	public boolean dispatch() {
		return false;
	}
}
