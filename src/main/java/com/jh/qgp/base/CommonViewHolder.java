package com.jh.qgp.base;

import android.view.View;

/**
 * A row of a CommonAdapter: finds its views by id.
 */
public class CommonViewHolder {
	private final View convertView;

	public CommonViewHolder(View convertView) {
		this.convertView = convertView;
	}

	public View findView(int id) {
		return convertView.findViewById(id);
	}
}
