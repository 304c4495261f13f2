package com.jh.swipelayout;

public final class R {
    public static final class attr {
        public static final int bottomEdgeSwipeOffset=0x7f0102a1;
        public static final int clickToClose=0x7f0102a3;
        public static final int drag_edge=0x7f01029d;
        public static final int leftEdgeSwipeOffset=0x7f01029e;
        public static final int rightEdgeSwipeOffset=0x7f01029f;
        public static final int show_mode=0x7f0102a2;
        public static final int topEdgeSwipeOffset=0x7f0102a0;
    }
    public static final class drawable {
        public static final int head_image=0x7f0204f0;
        public static final int ic_action_search=0x7f0204ff;
        public static final int letter_bg=0x7f02066e;
        public static final int search=0x7f020a17;
        public static final int search_click=0x7f020a31;
        public static final int search_select=0x7f020a47;
    }
    public static final class id {
        public static final int bottom=0x7f0a0051;
        public static final int image_src=0x7f0a06eb;
        public static final int lay_down=0x7f0a0052;
        public static final int left=0x7f0a004e;
        public static final int ll_dialog=0x7f0a0545;
        public static final int ll_dialog_content=0x7f0a0546;
        public static final int progress=0x7f0a06ec;
        public static final int pull_out=0x7f0a0053;
        public static final int right=0x7f0a004f;
        public static final int top=0x7f0a0050;
    }
    public static final class layout {
        public static final int dialog_system_activity=0x7f030124;
        public static final int image_urlview=0x7f03019c;
        public static final int multi_select_item=0x7f0301fb;
    }
    public static final class string {
        public static final int app_name=0x7f080000;
        public static final int hello_world=0x7f080002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
    }
    public static final class styleable {
        /** Attributes that can be used with a SwipeLayout.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #SwipeLayout_bottomEdgeSwipeOffset com.jh.swipelayout:bottomEdgeSwipeOffset}</code></td><td></td></tr>
           <tr><td><code>{@link #SwipeLayout_clickToClose com.jh.swipelayout:clickToClose}</code></td><td></td></tr>
           <tr><td><code>{@link #SwipeLayout_drag_edge com.jh.swipelayout:drag_edge}</code></td><td></td></tr>
           <tr><td><code>{@link #SwipeLayout_leftEdgeSwipeOffset com.jh.swipelayout:leftEdgeSwipeOffset}</code></td><td></td></tr>
           <tr><td><code>{@link #SwipeLayout_rightEdgeSwipeOffset com.jh.swipelayout:rightEdgeSwipeOffset}</code></td><td></td></tr>
           <tr><td><code>{@link #SwipeLayout_show_mode com.jh.swipelayout:show_mode}</code></td><td></td></tr>
           <tr><td><code>{@link #SwipeLayout_topEdgeSwipeOffset com.jh.swipelayout:topEdgeSwipeOffset}</code></td><td></td></tr>
           </table>
           @see #SwipeLayout_bottomEdgeSwipeOffset
           @see #SwipeLayout_clickToClose
           @see #SwipeLayout_drag_edge
           @see #SwipeLayout_leftEdgeSwipeOffset
           @see #SwipeLayout_rightEdgeSwipeOffset
           @see #SwipeLayout_show_mode
           @see #SwipeLayout_topEdgeSwipeOffset
         */
        public static final int[] SwipeLayout = {
            0x7f01029d, 0x7f01029e, 0x7f01029f, 0x7f0102a0,
            0x7f0102a1, 0x7f0102a2, 0x7f0102a3
        };
        /**
          @attr name com.jh.swipelayout:bottomEdgeSwipeOffset
         */
        public static final int SwipeLayout_bottomEdgeSwipeOffset = 4;

        /**
          @attr name com.jh.swipelayout:clickToClose
         */
        public static final int SwipeLayout_clickToClose = 6;

        /**
          @attr name com.jh.swipelayout:drag_edge
         */
        public static final int SwipeLayout_drag_edge = 0;

        /**
          @attr name com.jh.swipelayout:leftEdgeSwipeOffset
         */
        public static final int SwipeLayout_leftEdgeSwipeOffset = 1;

        /**
          @attr name com.jh.swipelayout:rightEdgeSwipeOffset
         */
        public static final int SwipeLayout_rightEdgeSwipeOffset = 2;

        /**
          @attr name com.jh.swipelayout:show_mode
         */
        public static final int SwipeLayout_show_mode = 5;

        /**
          @attr name com.jh.swipelayout:topEdgeSwipeOffset
         */
        public static final int SwipeLayout_topEdgeSwipeOffset = 3;
    }
}
