package com.jh.common.regisiter.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The "get SMS code" button: after a request it counts down 120 s (less the seconds already
 * gone, see setTempDelayTime) before it can be used again.
 */
public class GetSecurityCodeButton extends Button {
	private static final int DELAY_SECONDS = 120;

	private CountDownTimer timer;
	private int tempDelayTime;
	private CharSequence idleText;

	public GetSecurityCodeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		idleText = getText();
	}

	public void setTempDelayTime(int tempDelayTime) {
		this.tempDelayTime = tempDelayTime;
	}

	public boolean isTimer() {
		return timer != null;
	}

	public void startTimer() {
		stopTimer();
		timer = new CountDownTimer((DELAY_SECONDS - tempDelayTime) * 1000L, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
			}

			@Override
			public void onFinish() {
				stopTimer();
			}
		}.start();
		tempDelayTime = 0;
		setEnabled(false);
	}

	public void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		setEnabled(true);
		setText(idleText);
	}
}
