/*
 * Registers login-info callbacks with WashCarManager and PointExchangeManager during app startup.
 * The registration is posted to a Handler on the main looper, so it runs on the main thread
 * whatever thread calls initApp. Both callbacks read the phone number and user id from
 * YiJieUserIDManager each time they are invoked, not once at registration.
 */
package com.jh.thirdpart.washcar;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.jh.component.AppInit;
import com.jh.qgp.yijie.YiJieUserIDManager;
import com.mellavan.washcarlibary.manger.IGetLoginInfoCallback;
import com.mellavan.washcarlibary.manger.WashCarManager;

import mellavan.com.pointsexchange.manger.PointExchangeCallback;
import mellavan.com.pointsexchange.manger.PointExchangeManager;

public class WashCarAPP implements AppInit{
	
	@Override
	public void initApp(final Application application, String token) {
		 // 执行该方法获取 Main 实例
        Handler handler = new Handler(Looper.getMainLooper());
        // 将构造好的 runnable 插入 Main 线程中执行
        handler.post(new Runnable() {
            @Override
            public void run() {
        		// Because post only queues this runnable, both init calls happen after initApp has
        		// returned. Only WashCarManager also receives the Application.
        		WashCarManager.getInstance().init(new IGetLoginInfoCallback() {
        			@Override
        			public String getPhoneNumber() {
        				return YiJieUserIDManager.getAccount();
        			}
        			
        			@Override
        			public String getLoginUserId() {
        				return YiJieUserIDManager.getInstance().getYiJieUserId();
        			}
        		}, application);
        		
        		
        		PointExchangeManager.getInstance().init(new PointExchangeCallback() {
        			@Override
        			public String getPhoneNumber() {
        				return YiJieUserIDManager.getAccount();
        			}
        			
        			@Override
        			public String getLoginUserId() {
        				return YiJieUserIDManager.getInstance().getYiJieUserId();
        			}
        		});
            }
        });
	}
	
	
	
}
