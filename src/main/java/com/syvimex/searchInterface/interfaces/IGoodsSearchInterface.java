/*
 * Defines the contract for opening the goods search screen, plus a name string for this interface.
 */
package com.syvimex.searchInterface.interfaces;

import android.content.Context;

public interface IGoodsSearchInterface {
    
    /**
     * 接口名称
     */
    public static String IGoodsSearchInterface="IGoodsSearchInterface";
    
    /**开启商品搜索页面*/
    public void StartGoodsSearchActivity(Context pContext);
}
