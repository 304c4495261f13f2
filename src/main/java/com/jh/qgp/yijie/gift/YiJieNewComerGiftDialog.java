/*
 * Builds the newcomer gift popup from a gift response. When an image is available, it is shown
 * scaled to the screen width; otherwise the amount and unit are shown as text. The window is
 * full-width, centered, and not cancelled by outside touches. The close area dismisses the dialog,
 * and the main button forwards to the callback set with setOnClickCallBack.
 */
package com.jh.qgp.yijie.gift;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmedor.commonlib.R;

public class YiJieNewComerGiftDialog extends Dialog {
	private Context context;

	public YiJieNewComerGiftDialog(Context mContext,YiJieGiftResDTO giftResDTO) {
		super(mContext, R.style.FirstDialog);
		this.context = mContext;
		setContentView(R.layout.qgp_dialog_yijie_gift_give);
		ImageView giftPicIV = (ImageView) findViewById(R.id.yijie_gift_iv);
		LinearLayout giftCountLL = (LinearLayout) findViewById(R.id.yijie_gift_count_ll);
		TextView giftCountTV = (TextView) findViewById(R.id.yijie_gift_count_tv);
		TextView giftUnitTV = (TextView) findViewById(R.id.yijie_gift_unit_tv);
		// The image is tried only when the loader did not flag the default picture. A null bitmap
		// still falls back to the text view.
		if(giftResDTO != null && giftResDTO.getData() != null && !giftResDTO.getData().isShowDefalutPic()) {
			int mMaxWidth = mContext.getResources().getDisplayMetrics().widthPixels;
			Bitmap bitmap = YiJieGifPicLoadManager.getBitmap(giftResDTO.getData().getImgUrl(), mMaxWidth);
			if(bitmap != null) {
				giftPicIV.setImageBitmap(bitmap);
			}else{
				showDefaultView(giftResDTO,giftCountLL,giftCountTV,giftUnitTV);
			}
		}else{
			showDefaultView(giftResDTO,giftCountLL,giftCountTV,giftUnitTV);
		}
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// These layout params take effect only when setAttributes is called at the end of the
		// constructor.
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		RelativeLayout closeRL = (RelativeLayout) findViewById(R.id.yijiebi_colse_rl);
		closeRL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		findViewById(R.id.go_register_tv).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Taps do nothing until a callback has been set.
				if(callbak != null) {
					callbak.onClick(v);
				}
			}
		});
		window.setGravity(Gravity.CENTER);
		window.setAttributes(lp);
		setCanceledOnTouchOutside(false);
	}

	public void showDefaultView(YiJieGiftResDTO giftResDTO,LinearLayout giftCountLL,TextView giftCountTV,TextView giftUnitTV) {
		giftCountLL.setVisibility(View.VISIBLE);
		// An amount of zero shows blank text instead of 0, and a null unit shows blank.
		if(giftResDTO.getData().getAmount() != 0)
		giftCountTV.setText(giftResDTO.getData().getAmount()+"");
		else
			giftCountTV.setText("");
		if(giftResDTO.getData().getUnit() != null)
		giftUnitTV.setText(giftResDTO.getData().getUnit());
		else
			giftUnitTV.setText("");
	}
	public void setYiJieMoney(String money) {

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		super.onWindowFocusChanged(hasFocus);

	}

	public void setYiJieGiftData(YiJieGiftResDTO giftResDTO) {
	}

	private View.OnClickListener callbak;
	public void setOnClickCallBack(View.OnClickListener callbak){
		this.callbak = callbak;
	}

}
