/*
 * Shows a full-width popup whose image area is scaled to the screen width, with a close control, a
 * button that opens the captcha registration screen, and a text field that callers fill through
 * setYiJieMoney after construction.
 */
package com.jh.qgp.yijie.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.common.app.util.CommonUtils;
import com.jh.common.hardware.HardwareInfo;
import com.jh.common.regisiter.RegistWithCaptchaActivity;
import com.pelmedor.commonlib.R;

public class YiJieBiGiveDialog extends Dialog {
private Context context;
private TextView yiJieMoneyTV;

@SuppressWarnings("deprecation")
public YiJieBiGiveDialog(Context context) {
	super(context,R.style.FirstDialog);
	this.context=context;
	setContentView(R.layout.qgp_dialog_yijiebi_give);
	Window window=YiJieBiGiveDialog.this.getWindow();
	// These window attributes are edited here but only take effect when setAttributes runs at the
	// end of the constructor; changing wl alone does nothing until then.
	WindowManager.LayoutParams wl=window.getAttributes();
	wl.width=WindowManager.LayoutParams.MATCH_PARENT;
	wl.height=WindowManager.LayoutParams.WRAP_CONTENT;
	
	RelativeLayout imgRL=(RelativeLayout)findViewById(R.id.yijiebi_img_rl);
	RelativeLayout closeRL=(RelativeLayout)findViewById(R.id.yijiebi_colse_rl);
	closeRL.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			YiJieBiGiveDialog.this.dismiss();
		
		}
	});
	findViewById(R.id.go_register_tv).setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			YiJieBiGiveDialog.this.dismiss();
			v.getContext().startActivity(new Intent(v.getContext(),RegistWithCaptchaActivity.class));
			
		}
	});
	
	yiJieMoneyTV=(TextView)findViewById(R.id.yijie_money_tv);
	// The cast assumes the image container's parent in the inflated layout is a LinearLayout.
	LinearLayout.LayoutParams wrl = (LinearLayout.LayoutParams) imgRL.getLayoutParams();
	HardwareInfo hw = new HardwareInfo(context);
	wrl.width = hw.getScreenWidth()-CommonUtils.dp2px(context, 22.4f);
	// Multiplying before dividing keeps the 600:723 aspect in integer math; a width of 1013 px
	// gives 1013 * 723 / 600 = 1220 px, whereas 723 / 600 alone would truncate to 1.
	wrl.height = wrl.width * 723/600;
	imgRL.setLayoutParams(wrl);
	window.setGravity(Gravity.CENTER);
	window.setAttributes(wl);
	// 设置点击Dialog外部可关闭
	YiJieBiGiveDialog.this.setCanceledOnTouchOutside(true);
}

public void setYiJieMoney(String yijieMoney){
	// Appends the yuan suffix, so callers pass only the amount.
	yiJieMoneyTV.setText(yijieMoney+"元");	
}

@Override
public void onWindowFocusChanged(boolean hasFocus) {
	super.onWindowFocusChanged(hasFocus);
	
}
	
	
	
}
