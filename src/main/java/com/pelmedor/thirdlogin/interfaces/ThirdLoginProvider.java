/*
 * Decides whether third-party login can be offered and builds the view for it, from one key map
 * read from the thirdloginkey.xml asset. The map is loaded once, when the single instance is
 * created. hasShowCondition checks it, and each ThirdLoginView receives it so the view does not
 * read the asset again.
 */
package com.pelmedor.thirdlogin.interfaces;

import android.app.Activity;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.pelmedor.thirdlogin.third.ThirdLoginView;
import com.pelmedor.thirdlogininterface.interfaces.IThirdLoginProvider;
import com.pelmedor.thirdlogininterface.interfaces.IThirdLoginView;

import java.util.LinkedHashMap;

/**
 * 
 * <P>
 * 第三方登陆接口，用于初始化第三方登录view
 */
public class ThirdLoginProvider implements IThirdLoginProvider {
    
    private static ThirdLoginProvider inst;
    /**
     * Entries come from the asset's "note" items, keyed by the names checked below;
     * hasShowCondition checks for null and empty before reading it.
     */
    private LinkedHashMap<String, String> maps;
    public static ThirdLoginProvider getInstance(){
        if(inst == null)
            inst = new ThirdLoginProvider();
        return inst;
    }
    
    private ThirdLoginProvider(){
    	maps = AppSystem.getInstance().
 			  readXMLListFromAssets("thirdloginkey.xml", "note");
    }
    
    /**
     * True when at least one platform is fully configured: a non-empty qqKey, a non-empty wbKey,
     * or both wxKey and wxSecret non-empty. For example, wxKey set with wxSecret blank, and
     * nothing else, gives false.
     */
    @Override
    public boolean hasShowCondition() {
    	//有key才显示控件
    	if(maps!=null && maps.size()>0 && (
    			(maps.containsKey("qqKey") && !TextUtils.isEmpty(maps.get("qqKey"))) || 
    			(maps.containsKey("wxKey") && maps.containsKey("wxSecret")  && !TextUtils.isEmpty(maps.get("wxKey")) && !TextUtils.isEmpty(maps.get("wxSecret"))) ||
    			(maps.containsKey("wbKey") && !TextUtils.isEmpty(maps.get("wbKey")))
    			))
    		return true;
        return false;
    }
    
    @Override
    public IThirdLoginView getThirdLoginView(Activity activity) {
        return new ThirdLoginView(activity,maps);
    }
}
