package com.solvilia.tourismhelper.Util;

import android.os.Handler;

/**
 * Arms isExit for two seconds, so a second Back within that time ends the app.
 */
public class ExitReminder {
	public boolean isExit = false;
	private Handler handler = new Handler();

	public void doExitInTwoSecond() {
		isExit = true;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				isExit = false;
			}
		}, 2000);
	}
}
