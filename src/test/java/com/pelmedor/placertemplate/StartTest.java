/*
 * Checks the program's start-up wiring: the Application's list of AppInit classes and what they
 * set up once the main looper runs, the launcher's menu entries and where a tap leads, and how
 * ImplerControl resolves a component and interface name to an implementation or null. Only the
 * launcher test goes through tapMenu.
 */
package com.pelmedor.placertemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.baidu.mapapi.SDKInitializer;
import com.jh.bdmapcomponent.impl.BDMapInterface;
import com.jh.common.login.LoginActivity;
import com.jh.component.getImpl.ImplerControl;
import com.mellavan.washcarlibary.manger.WashCarManager;
import com.pelmedor.commonlib.R;
import com.pelmedor.testing.AppTestCase;
import com.pelmedor.thirdlogin.interfaces.ThirdLoginProvider;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mellavan.com.pointsexchange.manger.PointExchangeManager;

public class StartTest extends AppTestCase {

	@Test
	public void applicationRunsEveryConfiguredAppInit() {
		// The key set is copied into a list and compared with a list, so the order of the five
		// inits matters too.
		assertEquals(Arrays.asList("com.jh.bdmapcomponent.BDMapInitAPP", "com.jh.bdmaplocationcomponent.BDMapLocationAppInIt",
				"com.jh.qgp.qrcode.QGPQrcodeComponentApp", "com.jh.thirdpart.washcar.WashCarAPP",
				"com.jh.qgp.yijie.QGPGoodsYiJieAPP"), new ArrayList<String>(ImplerControl.getInstance().getAppInits().keySet()));
		// Idling the main looper lets posted init work run. The map SDK must then hold the
		// Application as its context, and both managers must have callbacks.
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(RuntimeEnvironment.getApplication(), SDKInitializer.getContext());
		assertNotNull(WashCarManager.getInstance().getLoginInfoCallback());
		assertNotNull(PointExchangeManager.getInstance().getPointExchangeCallback());
	}

	@Test
	public void launcherListsTheMenuAndATapReachesItsClassOrActivity() {
		// Before login, tapping the invite entry leaves a login screen start behind, which next
		// consumes; the wash entry does the same.
		MainActivity main = tapMenu("邀请好友返利");
		ListView menu = main.findViewById(R.id.main_menu_lv);
		List<Object> names = new ArrayList<Object>();
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			names.add(menu.getAdapter().getItem(i));
		}
		assertEquals(Arrays.asList("到店洗车", "找站加油", "扫码购", "积分兑换", "易捷海购", "租租车", "手机充值", "邀请好友返利",
				"新功能抢先用", "商品搜索", "扫一扫", "登录"), names);
		next(main, LoginActivity.class);
		next(tapMenu("到店洗车"), LoginActivity.class);
		// The login entry passes its menu item along as the JHMenuItem extra.
		Intent login = shadowOf(tapMenu("登录")).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertTrue(login.hasExtra("JHMenuItem"));
	}

	@Test
	public void implerControlGivesTheConfiguredClassOrNull() {
		ImplerControl control = ImplerControl.getInstance();
		// Configured pairs give a BDMapInterface or the ThirdLoginProvider singleton itself. An
		// interface the component does not list, or an unknown component, gives null.
		assertTrue(control.getImpl("bdmapcomponent", "IMapInterface", null) instanceof BDMapInterface);
		assertSame(ThirdLoginProvider.getInstance(), control.getImpl("ThirdLoginComponent", "IThirdLoginProvider", null));
		assertNull(control.getImpl("bdmapcomponent", "ILocationInterface", null));
		assertNull(control.getImpl("nocomponent", "IMapInterface", null));
	}
}
