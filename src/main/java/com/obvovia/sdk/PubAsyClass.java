/*
 * Keeps at most one progress dialog. showDialog first closes any earlier one. closeDialog clears
 * the field at once and posts the dismissal to the main looper, which lets a request thread call
 * it.
 */
package com.obvovia.sdk;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 等待框：showDialog 在主线程打开，closeDialog 可在任意线程调用
 */
public class PubAsyClass {

	private ProgressDialog dialog;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public void showDialog(Context context, String message) {
		closeDialog();
		dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setCancelable(false);
		dialog.show();
	}

	public void closeDialog() {
		final ProgressDialog shown = dialog;
		// Cleared before posting, so a dialog opened by a later showDialog is not the one this
		// call dismisses.
		dialog = null;
		if (shown != null) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					// The dialog may already be gone by the time the posted task runs.
					if (shown.isShowing()) {
						shown.dismiss();
					}
				}
			});
		}
	}
}
