/*
 * Declares two no-argument callbacks, onShow and onDismiss, for show and dismiss events.
 */
package com.veldevo.casino;

public interface ConnectionDialogListener {
	void onShow();
	void onDismiss();
}
