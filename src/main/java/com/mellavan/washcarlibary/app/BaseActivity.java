/*
 * Base class for the library's pages. It provides title-bar setters, a main-thread handler for
 * toasts and closing the progress dialog, and a way to send a server request whose answer reaches
 * a listener on the UI thread. A subclass calls startBaseGoServerThread, and its httpMessageHandle
 * may then call httpMessageBaseHandler to stop on a failed or empty answer. Each request with
 * needProgress puts a new dialog in the same field, so only the latest dialog can be dismissed
 * through the handler.
 */
package com.mellavan.washcarlibary.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mellavan.washcarlibary.R;
import com.mellavan.washcarlibary.http.MessageHttpListener;
import com.mellavan.washcarlibary.http.MessageHttpSendThread;
import com.mellavan.washcarlibary.utils.UIHelper;

/**
 * 页面基类：标题栏、服务器请求（结果在主线程交给 httpMessageHandle）、提示消息
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener, MessageHttpListener {
	/** handler 消息：显示提示文字 */
	protected static final int MSG_TOAST = 3;
	/** handler 消息：关闭进度框 */
	protected static final int MSG_DISMISS_PROGRESS = 5;

	protected Gson gson = new Gson();
	private ProgressDialog progressDialog;

	/**
	 * Bound to the main looper, so a message sent from any thread shows its toast or dismisses the
	 * dialog on the UI thread.
	 */
	protected Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_TOAST) {
				Toast.makeText(BaseActivity.this, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
			} else if (msg.what == MSG_DISMISS_PROGRESS && progressDialog != null) {
				progressDialog.dismiss();
			}
		}
	};

	protected void setTitleBarCenterText(String text) {
		((TextView) findViewById(R.id.tv_titlebar_center)).setText(text);
	}

	protected void setTitleBarCenterText(int resId) {
		setTitleBarCenterText(getString(resId));
	}

	protected void setTitlebarLeftImage(int resId) {
		((ImageView) findViewById(R.id.iv_titlebar_left)).setImageResource(resId);
	}

	@Override
	public void onClick(View v) {
	}

	protected void startBaseGoServerThread(String json, int apiType, final MessageHttpListener listener, boolean needProgress) {
		if (needProgress) {
			progressDialog = UIHelper.createProgressDialog(this, null, "请稍候", true);
			progressDialog.show();
		}
		new MessageHttpSendThread(json, apiType, new MessageHttpListener() {
			@Override
			public void httpMessageHandle(final int serverType, final boolean isSuccess, final String result) {
				// The answer is re-posted through runOnUiThread so the caller's listener runs on
				// the UI thread and may touch views.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						listener.httpMessageHandle(serverType, isSuccess, result);
					}
				});
			}
		}, getApplication(), needProgress).start();
	}

	/**
	 * 应答为空时关闭进度框、提示并返回 false
	 */
	protected boolean httpMessageBaseHandler(int apiType, boolean isSuccess, String result) {
		// A true flag with a null or empty result still counts as failure.
		if (isSuccess && !TextUtils.isEmpty(result)) {
			return true;
		}
		SendMessage(handler, MSG_DISMISS_PROGRESS, 0, 0, null);
		SendMessage(handler, MSG_TOAST, false, "网络连接失败，请稍后再试");
		return false;
	}

	protected void SendMessage(Handler handler, int what, boolean flag, String text) {
		// The boolean travels as arg1 (1 or 0); the handler here does not read it.
		SendMessage(handler, what, flag ? 1 : 0, 0, text);
	}

	protected void SendMessage(Handler handler, int what, int arg1, int arg2, Object obj) {
		handler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
	}
}
