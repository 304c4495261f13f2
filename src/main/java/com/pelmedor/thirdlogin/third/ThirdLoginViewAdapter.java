/*
 * Backs the login grid: each cell shows a platform's name and icon, and a tap on the icon reports
 * the cell's position through ImageButtonClick. The position is stored as the button's tag, so one
 * shared click listener serves every cell.
 */
package com.pelmedor.thirdlogin.third;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelmedor.commonlib.R;

import java.util.List;

public class ThirdLoginViewAdapter extends BaseAdapter {

	private List<ThirdAppInfoDTO> mApps = null;
	private Context context;
	private LayoutInflater inflater;
	private ImageButtonClick buttonClick;
	/**
	 * Reads the position back from the tag set in getView; taps made before setButtonClick is
	 * called are ignored.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag();
			if (buttonClick != null) {
				buttonClick.click(position);
			}
		}
	};

	public interface ImageButtonClick {
		public void click(int position);
	}

	public void setButtonClick(ImageButtonClick buttonClick) {
		this.buttonClick = buttonClick;
	}

	public ThirdLoginViewAdapter(Context context, List<ThirdAppInfoDTO> mApps) {
		this.context = context;
		this.mApps = mApps;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mApps.size();
	}

	@Override
	public ThirdAppInfoDTO getItem(int position) {
		return mApps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		// Reuses a recycled cell when one is given, so only new cells are inflated.
		if (view == null) {
			view = inflater.inflate(R.layout.thirdloginviewitem, null);
		}

		ImageButton imageButton = (ImageButton) view
				.findViewById(R.id.thirdicon);// 返回imageView对象

		TextView appname = (TextView) view.findViewById(R.id.third_login_name);

		ThirdAppInfoDTO t = mApps.get(position);
		Drawable d = null;

		String iconName = t.getIconname();
		if (TextUtils.isEmpty(t.getName())) {
			appname.setText("其他");
		} else {
			appname.setText(t.getName());
		}

		// Icons under assets/ are loaded by file name alone, so "assets/img/qq.png" gives
		// "qq.png". Any other value is looked up as a drawable resource name in this package.
		if (iconName.startsWith("assets/")) {
			d = t.formAssert(
					context,
					iconName.substring(iconName.lastIndexOf("/") + 1,
							iconName.length()));// 根据图片名称，返回drawable
			imageButton.setImageDrawable(d);// 设置绘制对象
		} else {
			int id = context.getResources().getIdentifier(iconName, "drawable",
					context.getPackageName());
			imageButton.setImageResource(id);
		}

		// Set on every bind, so a recycled button reports its new position rather than the old
		// one.
		imageButton.setTag(position);
		imageButton.setOnClickListener(onClickListener);
		return view;
	}

}
