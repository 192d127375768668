package com.obnofen.device;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Base of the screens that ask the server for an SMS code (register, find password, reset
 * password). A subclass sets btnAsk to its ask button; once a code is sent the button stays
 * disabled for a minute and shows the seconds left.
 */
public class VerifyCodeActivity extends BaseActivity {
	/** Seconds before another code may be asked for. */
	private static final int WAIT_SECONDS = 60;

	protected TextView btnAsk;
	/** The button's own text, put back when asking is allowed again. */
	private CharSequence askText;
	private CountDownTimer timer;

	/**
	 * Disables the ask button and counts down; at the end the button can be used again. Calling it
	 * again while counting starts the count over.
	 */
	protected void disableAskButton() {
		if (btnAsk == null)
			return;
		if (timer == null)
			askText = btnAsk.getText();
		else
			timer.cancel();
		btnAsk.setEnabled(false);
		timer = new CountDownTimer(WAIT_SECONDS * 1000L, 1000L) {
			@Override
			public void onTick(long millisUntilFinished) {
				btnAsk.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
			}

			@Override
			public void onFinish() {
				resetAsk();
			}
		};
		timer.start();
	}

	/** Stops the count and lets the user ask for a code again. */
	protected void resetAsk() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (btnAsk == null)
			return;
		if (askText != null)
			btnAsk.setText(askText);
		btnAsk.setEnabled(true);
	}

	@Override
	protected void onDestroy() {
		if (timer != null)
			timer.cancel();
		super.onDestroy();
	}
}
