/*
 * Implements the goods search interface by launching GoodsSearchActivity through an explicit
 * Intent built from the caller's Context.
 */
package com.syvimex.search.impl;

import android.content.Context;
import android.content.Intent;

import com.syvimex.search.GoodsSearchActivity;
import com.syvimex.searchInterface.interfaces.IGoodsSearchInterface;

public class GoodsSearchInterfaceImpl implements IGoodsSearchInterface{
	
    @Override
    public void StartGoodsSearchActivity(Context pContext) {
        Intent intent = new Intent(pContext, GoodsSearchActivity.class);
        pContext.startActivity(intent);
    }
}
