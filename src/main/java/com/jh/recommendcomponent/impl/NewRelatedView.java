/*
 * Builds the vertical related-items view without a factory. It creates a RelatedDataController, a
 * RelatedDataModel and a RelatedDataChangeUtils over them, links the RecyclerViewV and the change
 * utils both ways, then asks for the initial load. The two-argument method caches the first view
 * and refreshes it on later calls, while the homeShopId overload builds an unshared view each
 * time. Nothing in this class registers the change utils with EventControler.
 */
package com.jh.recommendcomponent.impl;

import android.content.Context;

import com.jh.recommendcomponent.controller.RelatedDataController;
import com.jh.recommendcomponent.interfaces.IChageUtilsInit;
import com.jh.recommendcomponent.model.RelatedDataModel;
import com.jh.recommendcomponent.utils.ActionTypeEnum;
import com.jh.recommendcomponent.view.RecyclerViewV;
import com.jh.recommendcomponentinterface.interfaces.INewRelatedView;

/**
 * Describe: 相关推荐组件，SDK对外实现类
 */

public class NewRelatedView implements INewRelatedView {

    private IChageUtilsInit iChageUtilsInit;
    RecyclerViewV myRecommendView = null;

    /**
     * 首次调用时创建视图并加载初始数据，之后只请求最新数据
     */
    @Override
    public Object getRelatedView(Context context, String business){
        // Later calls ignore their context and business and only refresh the first view.
        if(myRecommendView == null) {
            RelatedDataController relatedDataController = new RelatedDataController(context);
            RelatedDataModel model = new RelatedDataModel();
            // The controller and the change utils share this model, and the change utils compares
            // event tags against it to accept only its own refresh events.
            relatedDataController.setmIBaseModel(model);
            iChageUtilsInit = new RelatedDataChangeUtils(context, relatedDataController, model);
            myRecommendView = new RecyclerViewV(context, business);
            // The same change utils object is handed to the view twice, through setiChageUtilsInit
            // and through setChageUtils.
            myRecommendView.setiChageUtilsInit(iChageUtilsInit);
            //视图与数据接口相互关联
            if(iChageUtilsInit!=null) {
                myRecommendView.setChageUtils(iChageUtilsInit);
                iChageUtilsInit.setViews(myRecommendView);
            }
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
    public Object getRelatedView(Context context, String business, String homeShopId){
        RelatedDataController relatedDataController = new RelatedDataController(context);
        RelatedDataModel model = new RelatedDataModel();
        // homeShopId goes into the model before the load starts, so getHomeAppid on this view's
        // change utils returns it.
        model.setHomeShopId(homeShopId);
        relatedDataController.setmIBaseModel(model);
        RelatedDataChangeUtils iChageUtilsInit = new RelatedDataChangeUtils(context, relatedDataController, model);
        RecyclerViewV myRecommendView = new RecyclerViewV(context, business);
        myRecommendView.setiChageUtilsInit(iChageUtilsInit);
        //视图与数据接口相互关联
        if(iChageUtilsInit!=null) {
            myRecommendView.setChageUtils(iChageUtilsInit);
            iChageUtilsInit.setViews(myRecommendView);
        }
        myRecommendView.getData(ActionTypeEnum.INIT_LOAD);

        return myRecommendView;
    }
}
