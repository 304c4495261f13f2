/*
 * Shows an alternative gift popup sized from the screen width. The window is 60 percent of that
 * width, and the image area keeps a 688 to 890 width-to-height ratio. The title and content
 * offsets are derived from the image area's height. setYiJieGiftData fills in the amount, unit and
 * name later, and only while the dialog's Activity is still running.
 */
package com.jh.qgp.yijie.gift;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.common.hardware.HardwareInfo;
import com.pelmedor.commonlib.R;

public class YiJieNewComerGiftDialog2 extends Dialog {
	private Context context;

	private View.OnClickListener callbak;
	private TextView giftTitleTV;

	private TextView yijieGiftGetTV;

	private TextView yijieMoneyTV;

	private TextView yijieLabelTV;

	
	
	public YiJieNewComerGiftDialog2(Context mContext) {
		super(mContext, R.style.FirstDialog);
		this.context = mContext;
		setContentView(R.layout.qgp_dialog_newcomer_gift);
		giftTitleTV = (TextView) findViewById(R.id.qgp_yijie_gift_title_tv);
		findViewById(R.id.yijiebi_colse_rl).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
		
		RelativeLayout yiJieRL = (RelativeLayout) findViewById(R.id.yijiebi_img_rl);
		LinearLayout.LayoutParams yiJieRLlp = (LinearLayout.LayoutParams) yiJieRL.getLayoutParams();
		
		yijieGiftGetTV = (TextView) findViewById(R.id.yijie_gift_get_tv);
		yijieGiftGetTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps are ignored until setOnClickCallBack has been called.
				if(callbak != null)
					callbak.onClick(v);
			}
		});
		yijieMoneyTV = (TextView) findViewById(R.id.yijie_money_tv);
		yijieLabelTV = (TextView) findViewById(R.id.yijie_label_tv);
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		HardwareInfo info = new HardwareInfo(context);
		// For example, a 1080-pixel screen gives a 648-pixel window. The image area is then
		// 648*890/688 = 838 pixels high after integer division.
		lp.width = (int) (info.getScreenWidth() * 0.6);
		yiJieRLlp.width = lp.width;
		yiJieRLlp.height = yiJieRLlp.width * 890 / 688;
		RelativeLayout.LayoutParams titleLp = (RelativeLayout.LayoutParams) giftTitleTV.getLayoutParams();
		// The title sits a sixth of the image height down, which is 139 pixels in the example; the
		// content block sits 2/15 of it down, 111 pixels.
		titleLp.topMargin = yiJieRLlp.height / 6;
		giftTitleTV.setLayoutParams(titleLp);
		LinearLayout contentLL = (LinearLayout) findViewById(R.id.view2_ll);
		RelativeLayout.LayoutParams contentLp = (RelativeLayout.LayoutParams) contentLL.getLayoutParams();
		contentLp.topMargin = yiJieRLlp.height * 2 / 15 ;
		contentLL.setLayoutParams(contentLp);
		// The image area's params are changed in place and applied only after the title and
		// content offsets have been computed from them.
		yiJieRL.setLayoutParams(yiJieRLlp);
		window.setGravity(Gravity.CENTER);
		window.setAttributes(lp);
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

	}

	public void setYiJieGiftData(YiJieGiftResDTO giftResDTO) {
		// Data is applied only when the context is an Activity that is not finishing, so a closing
		// window is not updated.
		if(context instanceof Activity){
			Activity activity = (Activity) context;
			if(!activity.isFinishing()){
				if(giftResDTO != null && giftResDTO.getData() != null) {
					YiJieGiftResDTO.YiJieGiftDTO dto = giftResDTO.getData();
					// Amount and unit are joined with no separator; for example, an amount of 100
					// is followed directly by the unit text.
					yijieMoneyTV.setText(dto.getAmount()+dto.getUnit());
					giftTitleTV.setText(dto.getName());
					
				}
			}
		}
	}

	
	public void setOnClickCallBack(
			View.OnClickListener callbak) {
		this.callbak = callbak;
	}

}
