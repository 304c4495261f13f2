/*
 * Process-wide holder for the coin giveaway state; it decides when to show YiJieBiGiveDialog. The
 * dialog needs two inputs: the network config (flag and count) and a main-screen creation event.
 * They can arrive in either order, and each path checks the state the other leaves, so whichever
 * arrives second shows the dialog.
 */
package com.jh.qgp.yijie;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jh.common.login.ILoginService;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.qgp.utils.DataUtils;
import com.jh.qgp.yijie.view.YiJieBiGiveDialog;
import com.pelmedor.PlacerTemplateInterface.event.MainOnCreateEvent;

public class YiJieReceiverManager {

	private volatile boolean isCanShowDialog = false;
	private volatile int yiJieBiCount = 0;
	private boolean isHasOnCreateEvent = false;

	public void setIsCanShowDialog(boolean isCanShow) {
		isCanShowDialog = isCanShow;
	}

	public void setYiJieBiCount(int count) {
		yiJieBiCount = count;
	}

	protected void NotifyShowDialogByNet() {
		if (isHasOnCreateEvent && isCanShowDialog()) {
			Context con = DataUtils.getAppSystemContext();
			// A dialog needs an Activity context; if the app-wide context is not one, this path
			// shows nothing.
			if (con instanceof Activity) {
				YiJieBiGiveDialog dialog = new YiJieBiGiveDialog(con);
				dialog.setYiJieMoney(yiJieBiCount + "");

				dialog.show();
			}
		}
	}

	public void onEventMainThread(MainOnCreateEvent onCreateEvent) {
		isHasOnCreateEvent = true;
		if (isCanShowDialog()) {
			YiJieBiGiveDialog dialog = new YiJieBiGiveDialog(
					onCreateEvent.getContext());
			dialog.setYiJieMoney("" + yiJieBiCount);
			dialog.show();
		}
	}

	public boolean isCanShowDialog() {

		// A logged-in user or a remembered account turns the dialog off. Otherwise both are
		// needed: a flag of true with a count of 0 still returns false.
		if (ILoginService.getIntance().isUserLogin()) {
			return false;
		} else {
			String loginAccout = SharedPreferencesUtil.getInstance()
					.getAccount();
			if (!TextUtils.isEmpty(loginAccout)) {
				return false;
			} else {
				return isCanShowDialog && yiJieBiCount > 0;
			}
		}
	}

	private static YiJieReceiverManager mInstance = null;

	public static YiJieReceiverManager getInstance() {
		if (null == mInstance) {
			mInstance = new YiJieReceiverManager();
		}
		return mInstance;
	}

	public int getYijieBiCount() {
		return yiJieBiCount;
	}
}
