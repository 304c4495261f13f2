/*
 * The drawn matrix is always the base fit followed by the zoom. update rebuilds the fit from the
 * picture and view sizes and drops the zoom, the scale detector grows or shrinks the zoom, and
 * applyMatrix combines the two. Taps are mapped back through the image matrix to fractions of the
 * picture.
 */
package com.jh.jhwebview.oabusiness.picsaveforh5.pictureviewer;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Makes an ImageView show its picture whole and zoom it with a pinch; a tap on the picture is
 * reported with its place as fractions of the picture's width and height.
 */
public class PhotoViewAttacher implements View.OnTouchListener {
	private static final float MAX_SCALE = 3f;

	private final ImageView mImageView;
	private final GestureDetector mGestureDetector;
	private final ScaleGestureDetector mScaleDetector;
	/**
	 * Fits the picture centred in the view; the zoom sits on top of it in mSuppMatrix.
	 */
	private final Matrix mBaseMatrix = new Matrix();
	private final Matrix mSuppMatrix = new Matrix();
	private boolean mZoomable = true;
	private View.OnLongClickListener mLongClickListener;
	private OnPhotoTapListener mPhotoTapListener;

	public interface OnPhotoTapListener {
		void onPhotoTap(View view, float x, float y);
	}

	public PhotoViewAttacher(ImageView imageView) {
		mImageView = imageView;
		// setImageMatrix takes effect only under the MATRIX scale type.
		mImageView.setScaleType(ImageView.ScaleType.MATRIX);
		mImageView.setOnTouchListener(this);
		mImageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
					int oldRight, int oldBottom) {
				// A new view size needs a new fit, which also ends any zoom.
				update();
			}
		});
		mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				Drawable d = mImageView.getDrawable();
				if (mPhotoTapListener != null && d != null) {
					// Maps the picture's bounds into view space. For example, bounds from 100 to
					// 500 and a tap at x 300 give x 0.5. Taps outside the picture are ignored.
					RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
					mImageView.getImageMatrix().mapRect(rect);
					if (rect.contains(e.getX(), e.getY())) {
						mPhotoTapListener.onPhotoTap(mImageView, (e.getX() - rect.left) / rect.width(),
								(e.getY() - rect.top) / rect.height());
					}
				}
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				if (mLongClickListener != null) {
					mLongClickListener.onLongClick(mImageView);
				}
			}
		});
		mScaleDetector = new ScaleGestureDetector(imageView.getContext(),
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						float[] values = new float[9];
						mSuppMatrix.getValues(values);
						// Clamps the total zoom to 1 through 3 and applies only the factor that
						// gets there. At a zoom of 2.5, a pinch of 1.6 would give 4, so the zoom
						// becomes 3 and the applied factor is 1.2.
						float scale = Math.max(1f, Math.min(MAX_SCALE, values[Matrix.MSCALE_X] * detector.getScaleFactor()));
						float factor = scale / values[Matrix.MSCALE_X];
						mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
						applyMatrix();
						return true;
					}
				});
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (mZoomable) {
			mScaleDetector.onTouchEvent(event);
		}
		mGestureDetector.onTouchEvent(event);
		// Consumes every touch, so the view's own click listeners never run; taps and long presses
		// arrive through the listeners set here.
		return true;
	}

	public ImageView getImageView() {
		return mImageView;
	}

	public void setOnLongClickListener(View.OnLongClickListener listener) {
		mLongClickListener = listener;
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		mPhotoTapListener = listener;
	}

	public void setZoomable(boolean zoomable) {
		mZoomable = zoomable;
		// Refitting drops the current zoom.
		update();
	}

	/** Fits the current picture in the view again, unzoomed. */
	public void update() {
		Drawable d = mImageView.getDrawable();
		mBaseMatrix.reset();
		mSuppMatrix.reset();
		// Without a picture, or with a picture that has no size, the base matrix stays identity.
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, mImageView.getWidth(), mImageView.getHeight()), Matrix.ScaleToFit.CENTER);
		}
		applyMatrix();
	}

	private void applyMatrix() {
		Matrix matrix = new Matrix(mBaseMatrix);
		matrix.postConcat(mSuppMatrix);
		mImageView.setImageMatrix(matrix);
	}
}
