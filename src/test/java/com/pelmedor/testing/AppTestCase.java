package com.pelmedor.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.pelmedor.commonlib.R;
import com.pelmedor.placertemplate.MainActivity;
import com.pelmedor.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.util.function.BooleanSupplier;

/**
 * Tests run the program under Robolectric against the stand-in server.
 */
@RunWith(AppTestCase.Runner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTestCase {

	/**
	 * Robolectric's runner, taking Apache HttpClient (org.apache.http) whole from its own jars:
	 * android-all holds a few of its classes in Android's old form (SSLSocketFactory, HttpParams...),
	 * which in the sandbox would take the place of httpclient 4.5's and break DefaultHttpClient over
	 * https (IncompatibleClassChangeError).
	 */
	public static class Runner extends RobolectricTestRunner {
		public Runner(Class<?> testClass) throws InitializationError {
			super(testClass);
		}

		@Override
		protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
			return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
					.doNotAcquirePackage("org.apache.http").build();
		}
	}

	/** Before the first test's Application starts: its AppInits call the servers. */
	@BeforeClass
	public static void startStubServer() throws Exception {
		StubServer.start();
	}

	/** Runs the main looper until the condition holds (background tasks post their results there). */
	protected static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("condition not reached");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Starts the launcher and taps the main menu entry with that name. */
	protected static MainActivity tapMenu(String name) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView menu = main.findViewById(R.id.main_menu_lv);
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			if (name.equals(menu.getAdapter().getItem(i))) {
				menu.performItemClick(menu.getChildAt(i), i, i);
				return main;
			}
		}
		throw new AssertionError("no menu entry " + name);
	}

	/** The activity that the given one started last, built and shown. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
