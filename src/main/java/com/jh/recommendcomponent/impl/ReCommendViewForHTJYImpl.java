/*
 * Serves the ReCommendViewForHTJY recommend view through three methods that share one setup. Each
 * builds a RecommendDataController and a RecommendDataChangeUtils over one RecommendDataModel,
 * links the view and the change utils in both directions, then issues an INIT_LOAD request. The
 * four-argument method builds once and keeps the view. The other two build a fresh, uncached view
 * per call, one adding a homeShopId and one also passing top and bottom to the view constructor.
 */
package com.jh.recommendcomponent.impl;

import android.content.Context;

import com.jh.recommendcomponent.controller.RecommendDataController;
import com.jh.recommendcomponent.interfaces.IChageUtilsInit;
import com.jh.recommendcomponent.model.RecommendDataModel;
import com.jh.recommendcomponent.utils.ActionTypeEnum;
import com.jh.recommendcomponent.view.ReCommendViewForHTJY;
import com.jh.recommendcomponentinterface.interfaces.IRecommendForHTJYView;
import com.jh.templateinterface.interfaces.IViewCallBack;

/**
 * Describe: 推荐组件，SDK出口实现类
 */

public class ReCommendViewForHTJYImpl implements IRecommendForHTJYView {

    private IChageUtilsInit iChageUtilsInit;
    private ReCommendViewForHTJY myRecommendView = null;

    /**
     * 只在首次调用时创建视图并加载初始数据
     */
    @Override
    public Object getRecommendForHTJYView(Context context,String business,String componentName,IViewCallBack iViewCallBack){
        // Unlike NewRecommendView, a later call returns the kept view without requesting fresh
        // data, and its arguments are ignored.
        if(myRecommendView == null) {
            RecommendDataController recommendDataController = new RecommendDataController(context);
            RecommendDataModel model = new RecommendDataModel();
            recommendDataController.setmIBaseModel(model);
            iChageUtilsInit = new RecommendDataChangeUtils(context, recommendDataController, model);
            myRecommendView = new ReCommendViewForHTJY(context,business, componentName, iViewCallBack);
            myRecommendView.setChageUtils(iChageUtilsInit);
            //视图与数据接口相互关联
            iChageUtilsInit.setViews(myRecommendView);
            // The load is requested only after both links exist, because the change utils forwards
            // results to the view set by setViews and does nothing while none is set.
            myRecommendView.getData(ActionTypeEnum.INIT_LOAD);
        }

        return myRecommendView;
    }

    @Override
    public Object getRecommendForHTJYView(Context context, String business, String componentName, IViewCallBack iViewCallBack, String homeShopId) {
        RecommendDataController recommendDataController = new RecommendDataController(context);
        RecommendDataModel model = new RecommendDataModel();
        // The model carries homeShopId, which getHomeAppid on the change utils returns.
        model.setHomeShopId(homeShopId);
        recommendDataController.setmIBaseModel(model);
        RecommendDataChangeUtils iChageUtilsInit = new RecommendDataChangeUtils(context, recommendDataController, model);
        ReCommendViewForHTJY myRecommendView = new ReCommendViewForHTJY(context, business, componentName, iViewCallBack);
        myRecommendView.setChageUtils(iChageUtilsInit);
        //视图与数据接口相互关联
        iChageUtilsInit.setViews(myRecommendView);
        myRecommendView.getData(ActionTypeEnum.INIT_LOAD);
        return myRecommendView;
    }

    @Override
    public Object getRecommendForHTJYView(Context context, String business, String componentName, IViewCallBack iViewCallBack, String homeShopId, int top, int bottom) {
        RecommendDataController recommendDataController = new RecommendDataController(context);
        RecommendDataModel model = new RecommendDataModel();
        model.setHomeShopId(homeShopId);
        recommendDataController.setmIBaseModel(model);
        RecommendDataChangeUtils iChageUtilsInit = new RecommendDataChangeUtils(context, recommendDataController, model);
        // top and bottom go only to the view constructor; the data side is built the same way as
        // in the other methods.
        ReCommendViewForHTJY myRecommendView = new ReCommendViewForHTJY(context, business, componentName, iViewCallBack, top, bottom);
        myRecommendView.setChageUtils(iChageUtilsInit);
        //视图与数据接口相互关联
        iChageUtilsInit.setViews(myRecommendView);
        myRecommendView.getData(ActionTypeEnum.INIT_LOAD);
        return myRecommendView;
    }
}
