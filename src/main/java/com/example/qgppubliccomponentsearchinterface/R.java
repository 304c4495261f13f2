package com.example.qgppubliccomponentsearchinterface;

/**公共组件搜索接口 R类
 */
public final class R {
    public static final class string {
        public static final int app_name=0x7f080000;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f02050a;
    }
}
