/*
 * Custom view that draws up to five rows around the selected entry, with the centre row in black.
 * Dragging adds the finger's travel to mMoveLen; each half row of travel moves the selection one
 * entry and shifts mMoveLen back by a full row, so the text follows the finger. Lifting the finger
 * resets the offset and reports the selected entry to the listener.
 */
package com.mellavan.washcarlibary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mellavan.washcarlibary.bean.Pickers;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器：上下拖动选择一项，松手时回调选中项
 */
public class PickerScrollView extends View {

	public interface onSelectListener {
		void onSelect(Pickers pickers);
	}

	private List<Pickers> mDataList = new ArrayList<Pickers>();
	private int mCurrentSelected;
	private onSelectListener mSelectListener;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Row pitch of 40 dp in pixels, shared by drawing and touch handling.
	 */
	private final float mItemHeight;
	private float mLastY;
	private float mMoveLen;

	public PickerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		mItemHeight = 40 * density;
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(16 * density);
	}

	public void setOnSelectListener(onSelectListener listener) {
		mSelectListener = listener;
	}

	public void setData(List<Pickers> datas) {
		// The list must not be null, since onDraw and onTouchEvent call its size; the selection
		// restarts at the first entry.
		mDataList = datas;
		mCurrentSelected = 0;
		invalidate();
	}

	public void setSelected(int selected) {
		// Callers keep selected inside the list's range.
		mCurrentSelected = selected;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = -2; i <= 2; i++) {
			int index = mCurrentSelected + i;
			if (index < 0 || index >= mDataList.size()) {
				continue;
			}
			mPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			// Baseline of row i: the view's centre, plus i rows, plus the current drag offset.
			float y = getHeight() / 2f + i * mItemHeight + mMoveLen;
			canvas.drawText(mDataList.get(index).getShowConetnt(), getWidth() / 2f, y, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				mMoveLen += event.getY() - mLastY;
				mLastY = event.getY();
				// With 40 px rows, a 25 px downward drag exceeds 20, so the selection moves up one
				// entry and mMoveLen becomes -15. The index checks stop at the ends of the list,
				// where the offset just keeps growing.
				while (mMoveLen > mItemHeight / 2 && mCurrentSelected > 0) {
					mCurrentSelected--;
					mMoveLen -= mItemHeight;
				}
				while (mMoveLen < -mItemHeight / 2 && mCurrentSelected < mDataList.size() - 1) {
					mCurrentSelected++;
					mMoveLen += mItemHeight;
				}
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				mMoveLen = 0;
				// The empty check keeps get from throwing when there is no data.
				if (mSelectListener != null && !mDataList.isEmpty()) {
					mSelectListener.onSelect(mDataList.get(mCurrentSelected));
				}
				invalidate();
				break;
			default:
				break;
		}
		// Every event is consumed, so MOVE and UP events keep arriving after DOWN.
		return true;
	}
}
