/*
 * Opens the wash-car map screen through WashCarInterfaceImpl.goToWashCarMainActivity, skipping its
 * login and phone checks, only for an Activity context; other contexts get a toast.
 */
package com.jh.thirdpart.washcar;

import android.app.Activity;
import android.content.Context;

import com.jh.app.util.BaseToastV;

public class GoToMyWashCar { 

	public void goToMyService(Context context)
	{
		if(context instanceof Activity){
			WashCarInterfaceImpl myCards=new WashCarInterfaceImpl();
    		myCards.goToWashCarMainActivity(context);
		}else{
			BaseToastV.getInstance(context).showToastShort("发生异常，请稍后再试");
		}
	}
}
