package com.pelmedor.thirdlogin.third;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A third-party app one can log in with: its account source (3 QQ, 4 WeChat, 5 Weibo), name and
 * icon (a drawable's name, or "assets/..." for a picture in assets).
 */
public class ThirdAppInfoDTO {
	private int accountSrc;
	private String name;
	private String iconname;

	public ThirdAppInfoDTO() {
	}

	private ThirdAppInfoDTO(int accountSrc, String name, String iconname) {
		this.accountSrc = accountSrc;
		this.name = name;
		this.iconname = iconname;
	}

	public int getAccountSrc() {
		return accountSrc;
	}

	public String getName() {
		return name;
	}

	public String getIconname() {
		return iconname;
	}

	/** The apps offered on the login screen. */
	public List<ThirdAppInfoDTO> getThirdAppInfoDTOsLogin(Context context) {
		List<ThirdAppInfoDTO> apps = new ArrayList<ThirdAppInfoDTO>();
		apps.add(new ThirdAppInfoDTO(3, "QQ", "thirdlogin_qq"));
		apps.add(new ThirdAppInfoDTO(4, "微信", "thirdlogin_wx"));
		apps.add(new ThirdAppInfoDTO(5, "微博", "thirdlogin_wb"));
		return apps;
	}

	/** The picture assets/fileName, or null when there is none. */
	public Drawable formAssert(Context context, String fileName) {
		try {
			InputStream in = context.getAssets().open(fileName);
			Drawable drawable = Drawable.createFromStream(in, fileName);
			in.close();
			return drawable;
		} catch (IOException e) {
			return null;
		}
	}
}
