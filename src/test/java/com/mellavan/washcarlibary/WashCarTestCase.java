package com.mellavan.washcarlibary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.jh.common.login.LoginTask;
import com.jh.qgp.yijie.YiJieUserIDManager;
import com.mellavan.washcarlibary.dbhelper.DBHelper;
import com.pelmedor.testing.AppTestCase;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The car-wash and gas-station tests: the user grants the screens' permissions.
 */
public abstract class WashCarTestCase extends AppTestCase {

	/** Each test has a new app with new files: forget the singletons that hold the last one's. */
	@Before
	public void freshApp() {
		ReflectionHelpers.setStaticField(DBHelper.class, "instance", null);
		ReflectionHelpers.setStaticField(YiJieUserIDManager.class, "mInstance", null);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	static void login(String account, String password) {
		final boolean[] done = {false};
		new LoginTask(RuntimeEnvironment.getApplication()).asyncLogin(account, password, new LoginTask.ILoginResult() {
			@Override
			public void success(String userId, String name) {
				done[0] = true;
			}

			@Override
			public void failed(String errorMessage) {
				throw new AssertionError(errorMessage);
			}
		});
		waitUntil(() -> done[0]);
	}

	/** A fix of that type at that place, as the location SDK hands it over. */
	static BDLocation fix(int type, double latitude, double longitude) {
		BDLocation fix = new BDLocation();
		ReflectionHelpers.setField(fix, "locType", type);
		ReflectionHelpers.setField(fix, "latitude", latitude);
		ReflectionHelpers.setField(fix, "longitude", longitude);
		return fix;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Waits for a toast with that text, then forgets the toasts shown so far. */
	static void waitForToast(String text) {
		waitUntil(() -> ShadowToast.showedToast(text));
		ShadowToast.reset();
	}

	static String started(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return intent == null ? null : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
	}

	/** The activity that the given one starts (maybe later), built and shown. */
	static <T extends Activity> T await(Activity from, Class<T> type) {
		Intent[] intent = new Intent[1];
		waitUntil(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(type.getName(), intent[0].getComponent().getClassName());
		return Robolectric.buildActivity(type, intent[0]).setup().get();
	}
}
