/*
 * Tests the QR code flow, both through the 扫一扫 scan screen and through the IQGPScanQrCode
 * parseResult rules taken from the registry. The scan helper feeds a generated QR image straight
 * into the camera preview callback. The tests show plain text going into the hint, and a link
 * getting a ConfirmQrcodeDialog whose message is ASK followed by the URL. Confirming opens a
 * browser with ACTION_VIEW, and cancelling just finishes the caller. GOODS is resolved into a
 * goods detail screen, while OTHER_APP_GOODS shows a progress dialog and then asks about the short
 * link.
 */
package com.jh.qgp.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jh.component.getImpl.ImplerControl;
import com.jh.qgp.goods.GoodsDetailActivity;
import com.jh.qgp.qrcode.activity.GoodsQrCodeActivity;
import com.jh.qgp.qrcode.interfaces.IQGPScanQrCode;
import com.jh.qgp.qrcode.view.ConfirmQrcodeDialog;
import com.jh.qgp.view.CommonProgressDialog;
import com.jh.qrcodecomponent.QrCodeScanActivity;
import com.pelmedor.commonlib.R;
import com.pelmedor.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

public class QrCodeTest extends AppTestCase {
	/**
	 * In the stub, this short link resolves to a goods item that opens in GoodsDetailActivity.
	 */
	private static final String GOODS = "http://url.shortlink.example/g1";
	/**
	 * This short link is resolved and then treated like an outside link, so the confirmation
	 * dialog asks about the short URL itself.
	 */
	private static final String OTHER_APP_GOODS = "http://url.shortlink.example/g2";
	private static final String LINK = "http://www.shop.example/activity";
	/**
	 * ASK is the fixed part of the dialog message, with the URL appended directly after it.
	 */
	private static final String ASK = "该链接将跳转到外部页面，可能存在风险。";

	/** Shows the scan screen's camera a frame with the QR code of the text. */
	private static void scan(QrCodeScanActivity scanner, String text) throws Exception {
		// The activity's camera field is private and is read by reflection; its preview size fixes
		// the size of the frame.
		Field field = QrCodeScanActivity.class.getDeclaredField("camera");
		field.setAccessible(true);
		Camera camera = (Camera) field.get(scanner);
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The QR code is drawn at exactly the preview width and height, so each matrix cell maps
		// to one pixel.
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
		// The buffer is a 4:2:0 YUV frame: width times height luminance bytes followed by half as
		// many chroma bytes. For example, 640x480 gives 307200 + 153600 = 460800 bytes.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		for (int i = 0; i < size.width * size.height; i++) {
			// Only the luminance plane is written, with a dark module as 0 and a light one as 255.
			// Index i maps to x = i % width and y = i / width; the chroma bytes stay 0.
			frame[i] = code.get(i % size.width, i / size.width) ? 0 : (byte) 255;
		}
		// The frame is delivered to whatever preview callback the scan activity set on its camera.
		shadowOf(camera).invokePreviewCallback(frame);
	}

	/**
	 * The helper waits for the dialog, checks its message against ASK plus url, and returns it.
	 */
	private static Dialog dialogAsking(String url) {
		waitUntil(() -> asking() != null);
		assertEquals(ASK + url, ((TextView) asking().findViewById(R.id.shoppingcart_dialog_message)).getText().toString());
		return asking();
	}

	/**
	 * Returns the first shown ConfirmQrcodeDialog that is still showing, or null if there is none.
	 */
	private static Dialog asking() {
		return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ConfirmQrcodeDialog && d.isShowing())
				.findFirst().orElse(null);
	}

	private static void assertBrowserOpened(Activity from, String url) {
		// getNextStartedActivity consumes the intent, so each browser start can be checked only
		// once.
		Intent browser = shadowOf(from).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(url, browser.getDataString());
	}

	@Test
	public void scanFromTheMenuEntry() throws Exception {
		GoodsQrCodeActivity qr = next(tapMenu("扫一扫"), GoodsQrCodeActivity.class);
		ActivityController<QrCodeScanActivity> controller = Robolectric
				.buildActivity(QrCodeScanActivity.class, shadowOf(qr).getNextStartedActivity()).setup();
		QrCodeScanActivity scanner = controller.get();

		// Text that is not a link is written into the hint view, and no confirmation dialog
		// appears.
		scan(scanner, "MEMBER-0012");
		assertEquals("MEMBER-0012", ((TextView) scanner.findViewById(R.id.qrcode_scan_hint)).getText().toString());
		assertNull(asking());

		scan(scanner, LINK);
		dialogAsking(LINK).findViewById(R.id.shoppingcart_dialog_conform).performClick();
		assertBrowserOpened(scanner, LINK);
		// Confirming the link also finishes the GoodsQrCodeActivity that started the scan screen.
		waitUntil(qr::isFinishing);

		// The goods link is scanned after a pause and resume of the scan screen.
		controller.pause().resume();
		scan(scanner, GOODS);
		assertGoodsDetailOpened(scanner);
	}

	private static void assertGoodsDetailOpened(Activity from) {
		// peekNextStartedActivity waits without consuming, so next can still take the goods detail
		// intent.
		waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		GoodsDetailActivity detail = next(from, GoodsDetailActivity.class);
		TextView name = detail.findViewById(R.id.qgp_goods_detail_name);
		// The goods name arrives asynchronously from the stub.
		waitUntil(() -> "洗车卡".equals(name.getText().toString()));
	}

	@Test
	public void scanResultRulesForOtherComponents() {
		IQGPScanQrCode scanQrCode = (IQGPScanQrCode) ImplerControl.getInstance().getImpl("qgpqrcodecomponent",
				"IQGPScanQrCode", null);
		Activity scanner = Robolectric.setupActivity(Activity.class);
		// parseResult returns false for text it does not handle and true for a URL, for which it
		// shows the dialog.
		assertFalse(scanQrCode.parseResult(scanner, "MEMBER-0012"));
		assertTrue(scanQrCode.parseResult(scanner, LINK));
		// Cancel finishes the calling activity without starting anything.
		dialogAsking(LINK).findViewById(R.id.shoppingcart_dialog_cancel).performClick();
		assertTrue(scanner.isFinishing());
		assertNull(shadowOf(scanner).getNextStartedActivity());

		Activity scanner2 = Robolectric.setupActivity(Activity.class);
		assertTrue(scanQrCode.parseResult(scanner2, OTHER_APP_GOODS));
		// The progress dialog is already the latest one when parseResult returns, so resolving the
		// short link continues asynchronously.
		assertTrue(ShadowDialog.getLatestDialog() instanceof CommonProgressDialog);
		dialogAsking(OTHER_APP_GOODS).findViewById(R.id.shoppingcart_dialog_conform).performClick();
		assertBrowserOpened(scanner2, OTHER_APP_GOODS);
		assertTrue(scanner2.isFinishing());

		Activity scanner3 = Robolectric.setupActivity(Activity.class);
		assertTrue(scanQrCode.parseResult(scanner3, GOODS));
		waitUntil(scanner3::isFinishing);
		assertGoodsDetailOpened(scanner3);

		// Calling getLongUrl directly gives the same result as the scan path for a link that
		// resolves. For one the stub cannot resolve, it falls back to asking about the short URL.
		new QGPQrcodeComponentApp().getLongUrl(scanner3, GOODS);
		assertGoodsDetailOpened(scanner3);
		new QGPQrcodeComponentApp().getLongUrl(scanner3, "http://url.shortlink.example/none");
		dialogAsking("http://url.shortlink.example/none");
	}
}
