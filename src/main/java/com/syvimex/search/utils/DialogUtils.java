/*
 * Shows a system AlertDialog with an optional title, a message, a confirm button and a cancel
 * button, each with its own listener. The resource-ID overload resolves its strings and delegates
 * to the String overload.
 */
package com.syvimex.search.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.pelmedor.commonlib.R;

public class DialogUtils {
	
	/**
	 * 系统弹出对话框（有提示信息、accept按钮、cancel按钮）
	 * 
	 * @param context
	 * @param id
	 *            提示标题资源
	 * @param onClickListener
	 *            accept按钮的点击事件
	 */
	public static void showAlertDialog(Context context,
			int id, int message,
			DialogInterface.OnClickListener onClickListener,
			DialogInterface.OnClickListener cellListener) {
		// A null context shows nothing and throws nothing.
		if (context != null) {
			String title = "";
			// A negative id means no title: the empty string makes the String overload skip
			// setTitle.
			if (id >= 0) {
				title = context.getString(id);
			}
			showAlertDialog(context, title,
					context.getString(message), onClickListener,cellListener);
		}
	}

	/**
	 * 系统弹出对话框（有提示信息、accept按钮、cancel按钮）
	 * 
	 * @param context
	 * @param title
	 *            提示标题
	 * @param message
	 *            提示信息
	 * @param onClickListener
	 *            Ok按钮的点击事件
	 */
	public static void showAlertDialog(Context context, String title,
			String message, 
			DialogInterface.OnClickListener onClickListener,
			DialogInterface.OnClickListener cellListener) {
		if (context != null) {
			AlertDialog.Builder tDialog = new AlertDialog.Builder(context);
			if (!TextUtils.isEmpty(title)) {
				tDialog.setTitle(title);
			}
			tDialog.setMessage(message);
			// Button labels come from the library's sure and cancel string resources.
			tDialog.setPositiveButton(context.getString(R.string.sure),
					onClickListener);
			tDialog.setNegativeButton(context.getString(R.string.cancel),
					cellListener);
			tDialog.show();
		}
	}
}
