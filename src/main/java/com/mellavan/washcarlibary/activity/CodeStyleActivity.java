/*
 * Scans a QR code or barcode from the camera preview. The camera is opened in onResume and
 * released in onPause, and the preview starts once the surface exists. Every preview frame is
 * decoded until one succeeds; that sets RESULT_OK with the text and finishes the page. When
 * ZXingLibrary knows the screen width, the on-screen frame is a square three fifths of that width.
 */
package com.mellavan.washcarlibary.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.mellavan.washcarlibary.R;
import com.mellavan.washcarlibary.app.BaseActivity;
import com.mellavan.washcarlibary.zxing.activity.ZXingLibrary;

import java.io.IOException;

/**
 * 扫一扫：相机预览，逐帧识别二维码/条码，识别到后以 "result_string" 返回
 */
public class CodeStyleActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private final MultiFormatReader reader = new MultiFormatReader();
    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_style);
        setTitleBarCenterText("扫一扫");
        setTitlebarLeftImage(R.drawable.ic_back_red);
        findViewById(R.id.layout_titlebar_left).setOnClickListener(this);
        if (ZXingLibrary.screenWidth > 0) {
            ViewGroup.LayoutParams params = findViewById(R.id.code_frame).getLayoutParams();
            // On a 1080-pixel-wide screen each side becomes 1080*3/5 = 648 pixels; integer
            // division drops any remainder.
            params.width = params.height = ZXingLibrary.screenWidth * 3 / 5;
        }
        ((SurfaceView) findViewById(R.id.code_preview)).getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            camera = Camera.open();
            camera.setPreviewCallback(this);
        } catch (RuntimeException e) {
            // Camera.open throws a RuntimeException when the camera is busy or not permitted, and
            // without a camera the page cannot scan, so it closes.
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // The preview callback is cleared before release so that no frame is delivered for a
            // released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // If onResume failed to open the camera, camera is null here and no preview is
            // started.
            if (camera != null) {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            // The whole preview frame is decoded, not just the on-screen square;
            // PlanarYUVLuminanceSource reads only the leading luminance plane of the YUV data.
            String text = reader.decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    data, size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
            setResult(RESULT_OK, new Intent().putExtra("result_string", text));
            finish();
        } catch (ReaderException e) {
            // 本帧未识别到，等下一帧
        } finally {
            // Reset clears the reader's per-decode state so each frame starts fresh, whether or
            // not decoding succeeded.
            reader.reset();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_titlebar_left) {
            finish();
        }
    }

    @Override
    public void httpMessageHandle(int api_type, boolean flag_ResultNotNUll, String json_result) {
    }
}
