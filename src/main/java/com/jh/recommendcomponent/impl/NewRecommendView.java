/*
 * Exposes the recommend view through a shared ViewFactory. The four-argument method builds one
 * RecyclerViewH on first use and reuses it, requesting an initial load once and a DOWN_LOAD
 * refresh on each later call. The homeShopId overload builds a new view every time.
 */
package com.jh.recommendcomponent.impl;

import android.content.Context;

import com.jh.recommendcomponent.factory.ViewFactory;
import com.jh.recommendcomponent.utils.ActionTypeEnum;
import com.jh.recommendcomponent.view.RecyclerViewH;
import com.jh.recommendcomponentinterface.interfaces.INewRecommendView;
import com.jh.templateinterface.interfaces.IViewCallBack;

/**
 * Describe: 推荐组件，SDK出口实现类
 */

public class NewRecommendView implements INewRecommendView {

    private ViewFactory viewFactory = new ViewFactory();
    RecyclerViewH myRecommendView = null;

    /**
     * 首次调用时创建视图并加载初始数据，之后只请求最新数据
     */
    @Override
    public Object getRecommendForHTJYView(Context context,String business,String componentName,IViewCallBack iViewCallBack){
        if(myRecommendView == null) {
            // business is passed to the factory as the view type and componentName as busComponent.
            myRecommendView = viewFactory.getRecyclerViewH(context,business, componentName, iViewCallBack);
            // The view is given this factory, which holds the change utils used by register and
            // unRegister.
            myRecommendView.setViewFactory(viewFactory);
            myRecommendView.getData(ActionTypeEnum.INIT_LOAD);
        }else {
            // 再次展示时只请求最新数据
            if(myRecommendView != null) {
                myRecommendView.getData(ActionTypeEnum.DOWN_LOAD);
            }
        }
        return myRecommendView;
    }

    @Override
    public Object getRecommendForHTJYView(Context context,String business,String componentName,IViewCallBack iViewCallBack, String homeShopId){
        // This view is not cached, and because the factory is shared, a matching business type
        // replaces the change utils the factory held for the cached view.
        RecyclerViewH myRecommendView = viewFactory.getRecyclerViewH(context,business, componentName, iViewCallBack, homeShopId);
        myRecommendView.setViewFactory(viewFactory);
        myRecommendView.getData(ActionTypeEnum.INIT_LOAD);
        return myRecommendView;
    }
}
