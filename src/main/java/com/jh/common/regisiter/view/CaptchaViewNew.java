package com.jh.common.regisiter.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AddressConfig;
import com.jh.exception.JHException;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The picture captcha: loads a picture from the server when shown, when tapped and on
 * getCaptchaPic(), and keeps the cookies of the answer, which the SMS code request sends back.
 */
public class CaptchaViewNew extends ImageView {
	private Header[] resCookie = new Header[0];

	public CaptchaViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	/** A tap loads a new picture; the screen's own click listener, if any, hears of it too. */
	@Override
	public boolean performClick() {
		getCaptchaPic();
		return super.performClick();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		getCaptchaPic();
	}

	public Header[] getResCookie() {
		return resCookie;
	}

	public void getCaptchaPic() {
		JHTaskExecutor.getInstance().addTask(new JHBaseTask() {
			private Bitmap picture;
			private Header[] cookies;

			@Override
			public void doTask() throws JHException {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(
							AddressConfig.getInstance().getAddress("LoginAddress") + "GetCaptcha").openConnection();
					List<Header> list = new ArrayList<Header>();
					for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
						for (int i = 0; "Set-Cookie".equalsIgnoreCase(field.getKey()) && i < field.getValue().size(); i++) {
							list.add(new BasicHeader("Set-Cookie", field.getValue().get(i).split(";")[0]));
						}
					}
					picture = BitmapFactory.decodeStream(connection.getInputStream());
					cookies = list.toArray(new Header[list.size()]);
				} catch (IOException e) {
					throw new JHException("获取图形验证码失败");
				}
			}

			@Override
			public void success() {
				resCookie = cookies;
				setImageBitmap(picture);
			}
		});
	}
}
