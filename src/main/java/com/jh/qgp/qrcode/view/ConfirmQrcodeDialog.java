/*
 * A dialog showing one message with a left and a right text button, loaded from a layout and
 * styled with process_dialog. Every constructor delegates to the three-argument one, which
 * defaults to an empty message and not cancelable. Touches outside never cancel it. Callers set
 * the button labels and click listeners, and the buttons do not dismiss it on their own.
 */
package com.jh.qgp.qrcode.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelmedor.commonlib.R;

/**
 * 确认对话框：一条提示信息与左右两个按钮
 */
public class ConfirmQrcodeDialog extends Dialog {
	private Context mContext;
	private TextView mMessage, mLeftButton, mRightButton;

	public ConfirmQrcodeDialog(Context context) {
		this(context, "", false);
	}

	public ConfirmQrcodeDialog(Context context, String message) {
		this(context, message, false);
	}

	public ConfirmQrcodeDialog(Context context, boolean cancelable) {
		this(context, "", cancelable);
	}

	public ConfirmQrcodeDialog(Context context, String message, boolean cancelable) {
		super(context, R.style.process_dialog);
		// The content view must be set before init, because findViewById only finds views after
		// the layout is inflated.
		setContentView(R.layout.qgpqrcode_confirm_dialog);
		
		mContext = context.getApplicationContext();
		init(context);
		setMessage(message);
		setCancelable(cancelable);
	}

	private void init(Context context) {
		setCanceledOnTouchOutside(false);
		mMessage = (TextView) findViewById(R.id.shoppingcart_dialog_message);
		mLeftButton = (TextView) findViewById(R.id.shoppingcart_dialog_cancel);
		mRightButton = (TextView) findViewById(R.id.shoppingcart_dialog_conform);
	}

	public void setProgressStyle(int styleSpinner) {

	}

	/**
	 * 显示信息
	 */
	public void setMessage(String string) {
		// A null message leaves the current text unchanged.
		if (string != null) {
			mMessage.setText(string);
		}
	}
	
	public void setLeftButtonOnClickListener(View.OnClickListener onClickListener) {
		// Replaces any previous listener; dismissing the dialog is up to the listener.
		mLeftButton.setOnClickListener(onClickListener);
	}
	
	public void setRightButtonOnClickListener(View.OnClickListener onClickListener) {
		mRightButton.setOnClickListener(onClickListener);
	}
	
	public void setLeftMsg(String msg) {
		mLeftButton.setText(msg);
	}
	
	public void setRightMsg(String msg) {
		mRightButton.setText(msg);
	}


}
