/*
 * Subclasses supply a layout id and fillData; setLists swaps in the data and redraws.
 */
package com.jh.qgp.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over lists, each row inflated from one layout and filled by fillData.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected List<T> lists;
	private final int itemLayoutId;

	public CommonAdapter(Context context, int itemLayoutId) {
		this.mContext = context;
		this.itemLayoutId = itemLayoutId;
	}

	public void setLists(List<T> lists) {
		this.lists = lists;
		// The list is kept by reference, so later changes to it need notifyDataSetChanged.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list shows as empty.
		return lists == null ? 0 : lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(itemLayoutId, parent, false);
			// Each inflated row gets one holder in its tag, which is reused when the row is
			// recycled.
			convertView.setTag(new CommonViewHolder(convertView));
		}
		// fillData runs for new and recycled rows alike, so it must set every view it uses.
		fillData((CommonViewHolder) convertView.getTag(), position);
		return convertView;
	}

	public abstract void fillData(CommonViewHolder holder, int position);
}
