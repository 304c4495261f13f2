/*
 * Runs the location component that the component registry returns, with Robolectric's main looper
 * standing in for the passage of time. Every listener callback is turned into one line of text in
 * heard, so the tests can compare fixes and errors as strings. Each test first calls
 * unregisterDistanceListener, so that a distance listener still registered on the shared component
 * instance cannot add callbacks to the count.
 */
package com.jh.bdmaplocationcomponent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.jh.component.getImpl.ImplerControl;
import com.jh.locationcomponentinterface.dto.LocationInfo;
import com.jh.locationcomponentinterface.interfac.ILocationInterface;
import com.jh.locationcomponentinterface.listener.JHLocationListener;
import com.pelmedor.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The location component as a host uses it: ILocationInterface from ImplerControl. The device is
 * where assets/baidu_location.properties says.
 */
public class BDMapLocationTest extends AppTestCase {
	/**
	 * A fix is recorded as "isDistance lat,lon range provider [addresses] provincecity" and an
	 * error as "code msg". Both kinds count toward waitForFixes.
	 */
	private final List<String> heard = new ArrayList<String>();
	/**
	 * The same listener object is passed to both registerListener and registerDistanceListener, so
	 * the isDistance flag is the only way to tell the two paths apart in heard.
	 */
	private final JHLocationListener listener = new JHLocationListener() {
		@Override
		public void onLocationChanged(LocationInfo info, boolean isDistance) {
			heard.add(isDistance + " " + info.getLatitude() + "," + info.getLongitude() + " " + info.getRange() + " "
					+ info.getProvider() + " " + info.getAddresses() + " " + info.getProvince() + info.getCity());
		}

		@Override
		public void onError(String code, String msg) {
			heard.add(code + " " + msg);
		}
	};

	/**
	 * The wait is for an exact size, so callers pass the running total of callbacks (1, 2, 3), not
	 * the number of new ones.
	 */
	private void waitForFixes(int count) {
		waitUntil(() -> heard.size() == count);
	}

	@Test
	public void fixesReachTheListenerAndDistanceFixesOnlyPastTheMinimum() {
		Application app = RuntimeEnvironment.getApplication();
		ILocationInterface location = (ILocationInterface) ImplerControl.getInstance().getImpl("bdmaplocationcomponent",
				"ILocationInterface", null);
		location.unregisterDistanceListener();

		// Fine location permission has not been granted yet, so this first registration reaches
		// onError and is recorded as "62 定位失败".
		location.registerListener(app, 100, listener);
		waitForFixes(1);
		assertEquals("62 定位失败", heard.get(0));

		// Once the permission is granted, registering again delivers a real fix at the configured
		// point with isDistance false.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		location.registerListener(app, 100, listener);
		waitForFixes(2);
		// The expected text is latitude,longitude, range 40.0, provider 2, the address list, and
		// then the province and city joined with no space; both read 北京市.
		String here = "39.983424,116.322987 40.0 2 [北京市海淀区中关村大街27号] 北京市北京市";
		assertEquals("false " + here, heard.get(1));

		// from here on distance mode: the first fix is far from the last saved point (none yet)
		location.unregisterListener(listener);
		// The third entry arrives after the regular listener was removed, and it is marked true,
		// so the same object now receives fixes through the distance path.
		waitForFixes(3);
		assertEquals("true " + here, heard.get(2));
		// the next fixes, 10 s apart, are at the same place: not reported
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
		assertEquals(3, heard.size());

		// With a minimum distance of 0, the next fix within 10 s is reported even though the
		// position has not moved.
		location.registerDistanceListener(app, 0, listener);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(4, heard.size());
		// After unregisterDistanceListener, another 25 s adds no entry, so no path is left
		// delivering fixes.
		location.unregisterDistanceListener();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
		assertEquals(4, heard.size());
	}

	@Test
	public void distanceListenerHearsFixesWhileTheRegularOneRuns() {
		Application app = RuntimeEnvironment.getApplication();
		ILocationInterface location = (ILocationInterface) ImplerControl.getInstance().getImpl("bdmaplocationcomponent",
				"ILocationInterface", null);
		location.unregisterDistanceListener();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		location.registerListener(app, 100, listener);
		waitForFixes(1);

		// Here the regular listener stays registered while a distance listener with minimum 0 is
		// added. The list equality below also checks order: the regular fix comes first, then the
		// distance fix.
		location.registerDistanceListener(app, 0, listener);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		String here = "39.983424,116.322987 40.0 2 [北京市海淀区中关村大街27号] 北京市北京市";
		assertEquals(List.of("false " + here, "false " + here, "true " + here), heard);
		location.unregisterDistanceListener();
	}
}
