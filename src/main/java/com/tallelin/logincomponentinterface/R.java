package com.tallelin.logincomponentinterface;

public final class R {
	public static final class style {
		public static final int AppBaseTheme = 0x7f090000;
		/** Application theme. */
		public static final int AppTheme = 0x7f090001;
	}

	public static final class string {
		public static final int app_name = 0x7f080000;
	}

	public static final class layout {
		public static final int dialog_system_activity = 0x7f030124;
		public static final int image_urlview = 0x7f03019c;
		public static final int multi_select_item = 0x7f0301fb;
	}

	public static final class id {
		public static final int image_src = 0x7f0a06eb;
		public static final int ll_dialog = 0x7f0a0545;
		public static final int ll_dialog_content = 0x7f0a0546;
		public static final int progress = 0x7f0a06ec;
	}

	public static final class drawable {
		public static final int head_image = 0x7f0204f0;
		public static final int ic_action_search = 0x7f0204ff;
		public static final int letter_bg = 0x7f02066e;
		public static final int search = 0x7f020a17;
		public static final int search_click = 0x7f020a31;
		public static final int search_select = 0x7f020a47;
	}

}
