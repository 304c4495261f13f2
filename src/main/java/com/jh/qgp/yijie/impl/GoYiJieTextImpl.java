/*
 * Starts QGPYiJieTestActivity from the context it is given, with a plain explicit intent and no
 * extras.
 */
package com.jh.qgp.yijie.impl;

import android.content.Context;
import android.content.Intent;

import com.jh.qgp.yijie.activity.QGPYiJieTestActivity;
import com.jh.qgp.yijieinterface.interfaces.IGoYiJieTest;

public class GoYiJieTextImpl implements IGoYiJieTest {

	@Override
	public void goToYiJieTest(Context context) {
		
		 Intent intent = new Intent(context,QGPYiJieTestActivity.class);  
         context.startActivity(intent); 
		
	}

}
