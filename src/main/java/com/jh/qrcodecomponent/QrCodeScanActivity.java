/*
 * The camera is opened in onResume and released in onPause, while the preview surface arrives
 * through the holder callbacks. startPreview runs from whichever of the two comes second, so the
 * order of resume and surface creation does not matter. Each preview frame is decoded as a QR
 * code, and the text goes to ResultManagerImpl.parse. The taken flag, reset on resume, stops
 * decoding once a parser accepts a text.
 */
package com.jh.qrcodecomponent;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pelmedor.commonlib.R;

import java.io.IOException;

/**
 * The scan screen: shows the camera preview and decodes a QR code from its frames. A text that
 * a parser takes stops the decoding until the screen comes back; another text is shown.
 */
public class QrCodeScanActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private Camera camera;
	private Camera.Size previewSize;
	private SurfaceHolder holder;
	private TextView hint;
	/**
	 * Set once a parser accepts a text, and read on every frame to skip decoding.
	 */
	private boolean taken;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qrcode_scan_activity);
		hint = (TextView) findViewById(R.id.qrcode_scan_hint);
		((SurfaceView) findViewById(R.id.qrcode_scan_preview)).getHolder().addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		taken = false;
		camera = Camera.open();
		// The frame size is read once per camera open, and decoding assumes every frame has this
		// size.
		previewSize = camera.getParameters().getPreviewSize();
		camera.setPreviewCallback(this);
		if (holder != null) {
			startPreview();
		}
	}

	@Override
	protected void onPause() {
		// The callback is removed before release so no frame reaches onPreviewFrame after the
		// camera is released.
		camera.setPreviewCallback(null);
		camera.stopPreview();
		camera.release();
		camera = null;
		super.onPause();
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			// A preview error is shown in the hint text instead of being thrown.
			hint.setText(e.toString());
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.holder = holder;
		if (camera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		this.holder = null;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (taken) {
			return;
		}
		try {
			// Takes the frame's leading luminance bytes over the full preview rectangle,
			// unflipped; HybridBinarizer turns them black and white for the reader.
			String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
					data, previewSize.width, previewSize.height, 0, 0, previewSize.width, previewSize.height, false))))
					.getText();
			taken = ResultManagerImpl.getInstance().parse(this, text);
			// A text no parser takes is shown to the user, and scanning goes on with the next
			// frame.
			if (!taken) {
				hint.setText(text);
			}
		} catch (ReaderException e) {
			// no code in this frame
		}
	}
}
