package com.jh.qgp.yijie.gift;

/**
 * Reply to the newcomer gift request: success, the server's message and the gift.
 */
public class YiJieGiftResDTO {
	private boolean IsSuccess;
	private String Message;
	private YiJieGiftDTO Data;

	public boolean isIsSuccess() {
		return IsSuccess;
	}

	public String getMessage() {
		return Message;
	}

	public YiJieGiftDTO getData() {
		return Data;
	}

	/**
	 * The gift: its picture, whether it may still be had, its page, message, amount, unit and name.
	 * ShowDefalutPic is set here when no picture is at hand.
	 */
	public static class YiJieGiftDTO {
		private String ImgUrl;
		private boolean IsValid;
		private String RedirectUrl;
		private String Message;
		private int Amount;
		private String Unit;
		private String Name;
		private boolean ShowDefalutPic;

		public String getImgUrl() {
			return ImgUrl;
		}

		public boolean isIsValid() {
			return IsValid;
		}

		public String getRedirectUrl() {
			return RedirectUrl;
		}

		public String getMessage() {
			return Message;
		}

		public int getAmount() {
			return Amount;
		}

		public String getUnit() {
			return Unit;
		}

		public String getName() {
			return Name;
		}

		public boolean isShowDefalutPic() {
			return ShowDefalutPic;
		}

		public void setShowDefalutPic(boolean showDefalutPic) {
			this.ShowDefalutPic = showDefalutPic;
		}
	}
}
