/*
 * Builds a horizontal RecyclerViewH and joins it to a data layer chosen by type. The recommend
 * type gets a RecommendDataController, RecommendDataModel and RecommendDataChangeUtils, and the
 * related type gets their Related counterparts. The view and the change utils are then given
 * references to each other. The last change utils built is kept in a field that register and
 * unRegister hand to or remove from EventControler, so those calls affect only the view made by
 * the most recent matching call.
 */
package com.jh.recommendcomponent.factory;

import android.content.Context;

import com.jh.eventControler.EventControler;
import com.jh.recommendcomponent.controller.RecommendDataController;
import com.jh.recommendcomponent.controller.RelatedDataController;
import com.jh.recommendcomponent.impl.RecommendDataChangeUtils;
import com.jh.recommendcomponent.impl.RelatedDataChangeUtils;
import com.jh.recommendcomponent.interfaces.IChageUtilsInit;
import com.jh.recommendcomponent.interfaces.IViewInit;
import com.jh.recommendcomponent.model.RecommendDataModel;
import com.jh.recommendcomponent.model.RelatedDataModel;
import com.jh.recommendcomponent.view.RecyclerViewH;
import com.jh.recommendcomponentinterface.constants.RecommendcomponentConstants;
import com.jh.templateinterface.interfaces.IViewCallBack;

public class ViewFactory {

    private IChageUtilsInit iChageUtilsInit;
    private IViewInit iViewInit;
    public ViewFactory(){
    }

    /**
     * The controller receives the model before the change utils is built on the same controller
     * and model, so all three refer to one model object.
     */
    public RecyclerViewH getRecyclerViewH(Context context, String type, String busComponent, IViewCallBack callBack){
        if(RecommendcomponentConstants.Recommend.equals(type)){
            RecommendDataController recommendDataController = new RecommendDataController(context);
            RecommendDataModel model = new RecommendDataModel();
            recommendDataController.setmIBaseModel(model);
            iChageUtilsInit = new RecommendDataChangeUtils(context, recommendDataController, model);
        } else if(RecommendcomponentConstants.RelateView.equals(type)){
            RelatedDataController relatedDataController = new RelatedDataController(context);
            RelatedDataModel model = new RelatedDataModel();
            relatedDataController.setmIBaseModel(model);
            iChageUtilsInit = new RelatedDataChangeUtils(context, relatedDataController, model);
        }
        // When type matches neither constant, iChageUtilsInit keeps the value from any earlier
        // call on this factory. The wiring below is skipped only if no call has matched a type
        // yet.
        iViewInit = new RecyclerViewH(context, type, busComponent, callBack);
        if(iChageUtilsInit!=null) {
            iViewInit.setChageUtils(iChageUtilsInit);
            iChageUtilsInit.setViews(iViewInit);
        }
        // The cast cannot fail because iViewInit was just assigned a new RecyclerViewH.
        return (RecyclerViewH) iViewInit;
    }

    public RecyclerViewH getRecyclerViewH(Context context, String type, String busComponent, IViewCallBack callBack, String homeShopId){
        if(RecommendcomponentConstants.Recommend.equals(type)){
            RecommendDataController recommendDataController = new RecommendDataController(context);
            RecommendDataModel model = new RecommendDataModel();
            // homeShopId is set on the model before the change utils is built, and getHomeAppid on
            // that change utils later returns it.
            model.setHomeShopId(homeShopId);
            recommendDataController.setmIBaseModel(model);
            iChageUtilsInit = new RecommendDataChangeUtils(context, recommendDataController, model);
        } else if(RecommendcomponentConstants.RelateView.equals(type)){
            RelatedDataController relatedDataController = new RelatedDataController(context);
            RelatedDataModel model = new RelatedDataModel();
            model.setHomeShopId(homeShopId);
            relatedDataController.setmIBaseModel(model);
            iChageUtilsInit = new RelatedDataChangeUtils(context, relatedDataController, model);
        }
        iViewInit = new RecyclerViewH(context, type, busComponent, callBack);
        if(iChageUtilsInit!=null) {
            iViewInit.setChageUtils(iChageUtilsInit);
            iChageUtilsInit.setViews(iViewInit);
        }
        return (RecyclerViewH) iViewInit;
    }

    public void unRegister(){
        // Does nothing until a get call has set the change utils; register below behaves the same
        // way.
        if(iChageUtilsInit != null ) {
            EventControler.getDefault().unregister(iChageUtilsInit);
        }
    }

    public void register(){
        if(iChageUtilsInit != null ) {
            EventControler.getDefault().register(iChageUtilsInit);
        }
    }
}
