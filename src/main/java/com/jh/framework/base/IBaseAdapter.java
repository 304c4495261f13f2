/*
 * Recycles rows in the usual ListView way. A fresh row is inflated and its holder stored in the
 * tag once. Every call, whether the row is fresh or recycled, hands that holder to setView to bind
 * the item at position.
 */
package com.jh.framework.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter whose rows keep a view holder in their tag.
 */
public abstract class IBaseAdapter<T> extends BaseAdapter {
	protected Context mContext;
	private List<T> data;

	/** What a row keeps of its views. */
	public static class BaseViewHolder {
	}

	public IBaseAdapter(Context context, List<T> data) {
		this.mContext = context;
		this.data = data;
	}

	/**
	 * Keeps the caller's list itself rather than a copy, then redraws.
	 */
	public void notifyDataChanged(List<T> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list shows as empty.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they do not stay with an item across data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = initAdaperView(LayoutInflater.from(mContext), position, parent);
			convertView.setTag(initViewHolder(convertView));
		}
		setView((BaseViewHolder) convertView.getTag(), position, convertView, parent);
		return convertView;
	}

	public abstract BaseViewHolder initViewHolder(View convertView);

	public abstract void setView(BaseViewHolder holder, int position, View convertView, ViewGroup parent);

	public abstract View initAdaperView(LayoutInflater inflater, int position, ViewGroup parent);
}
