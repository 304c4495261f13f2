/*
 * Sits between the recommend controller and the view. getData turns an ActionTypeEnum into an
 * initial, downward or upward request on the controller, and results come back to
 * onEventMainThread as a ViewRefreshEvent. On success the model's list is taken into
 * recommendViewDTOs and the view is told to show. On failure, or when the event reports no data,
 * the RCDb cache is loaded into the model instead, and an empty cache brings up a web-failure or
 * no-data view. getDataBind and getItemDataBind read that list for the view.
 */
package com.jh.recommendcomponent.impl;

import android.content.Context;
import android.text.TextUtils;

import com.jh.recommendcomponent.R;
import com.jh.recommendcomponent.controller.RecommendDataController;
import com.jh.recommendcomponent.db.RCDb;
import com.jh.recommendcomponent.dto.CommodityDTO;
import com.jh.recommendcomponent.dto.RecommendViewDTO;
import com.jh.recommendcomponent.dto.ViewDisPlayDTO;
import com.jh.recommendcomponent.event.ViewRefreshEvent;
import com.jh.recommendcomponent.interfaces.IChageUtilsInit;
import com.jh.recommendcomponent.interfaces.IDataBind;
import com.jh.recommendcomponent.interfaces.IViewAction;
import com.jh.recommendcomponent.model.RecommendDataModel;
import com.jh.recommendcomponent.utils.ActionTypeEnum;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 推荐组件，数据接口实现类
 */

public class RecommendDataChangeUtils implements IChageUtilsInit,IViewAction {

    private RecommendDataController iController;
    private IViewAction iViewAction;
    /**
     * Starts empty so the binder reports zero items before any load, and it is replaced only in
     * showViewLoadSuccess.
     */
    private List<RecommendViewDTO> recommendViewDTOs = new ArrayList<>();
    private List<RecommendViewDTO> recommendViewDTOsCache;
    private RecommendDataModel iModel;
    private Context mContext;

    public RecommendDataChangeUtils(Context context, RecommendDataController iController, RecommendDataModel iModel){
        this.iController = iController;
        this.iModel = iModel;
        mContext = context;
    }

    @Override
    public void setViews(Object view) {
        // A view that does not implement IViewAction fails here with ClassCastException, and until
        // this runs the show methods below do nothing.
        this.iViewAction = (IViewAction)view;
    }

    @Override
    public void showWebFailed() {
        if(iViewAction != null){
            iViewAction.showWebFailed();
        }
    }

    @Override
    public void showNoDataView(String noDataViewStr) {
        if(iViewAction != null){
            iViewAction.showNoDataView(noDataViewStr);
        }
    }

    @Override
    public void showView(boolean offset, boolean isSuccess, String msg) {
        if(iViewAction != null){
            iViewAction.showView(offset, isSuccess, msg);
        }
    }


    @Override
    public void getData(Object reqDto) {
        // Any argument that is not an ActionTypeEnum throws ClassCastException; null matches no
        // branch, so no request is made.
        ActionTypeEnum actionTypeEnum = (ActionTypeEnum) reqDto;
        if(ActionTypeEnum.INIT_LOAD.equals(actionTypeEnum)) {
            iController.getInitInfo();
        } else if(ActionTypeEnum.DOWN_LOAD.equals(actionTypeEnum)) {
            iController.getInfoDown();
        } else if(ActionTypeEnum.UP_LOAD.equals(actionTypeEnum)) {
            iController.getInfoUp();
        }

    }

    @Override
    public IDataBind getDataBind() {
        // Each binder reads the field at call time, so it sees lists installed after it was
        // created.
        return new IDataBind() {
            @Override
            public Object getItem(int position) {
                if(recommendViewDTOs != null) {
                    // Positions past the end return null. For example, with 3 items, position 3
                    // gives 3 > 2 and returns null, and an empty list returns null for position 0.
                    if(position > recommendViewDTOs.size() - 1){
                        return null;
                    }
                    return recommendViewDTOs.get(position);
                }
                return null;
            }

            @Override
            public int getDataCount() {
                if(recommendViewDTOs != null) {
                    return recommendViewDTOs.size();
                }
                return 0;
            }
        };
    }

    /**
     * 获取缓存数据去展示view
     */
    private void getDataFromLocal(String errorMsg){
        // The cache is stored in the model first, so showViewLoadSuccess, which reads the model,
        // picks it up.
        recommendViewDTOsCache = RCDb.getInstance().getSGLs();
        if(recommendViewDTOsCache != null && recommendViewDTOsCache.size() > 0) {
            iModel.setRecommendViewDTOs(recommendViewDTOsCache);
            showViewLoadSuccess();
            showView(false, true, null);
        } else {
            // With an empty cache, only the 无网络 message selects the network-failure view; NO_DATA
            // or any other message shows the no-data string.
            if (!TextUtils.isEmpty(errorMsg) && errorMsg.equals("无网络")) {
                showWebFailed();
            }else {
                showNoDataView(mContext.getResources().getString(R.string.no_data_text));
            }

        }
    }

    /**
     * 接收数据刷新事件并更新视图
     */
    public void onEventMainThread(ViewRefreshEvent event){
        // The tag must equal this instance's model, so events for other models, and events without
        // a tag, are ignored.
        if(event.getTag()!=null&&event.getTag().equals(iModel)) {
            if(event.isSuccess()) {
                // A successful event that carries NO_DATA is treated as empty and falls back to
                // the cache.
                if(event.getErrorMsg() != null && event.getErrorMsg().equals(ViewRefreshEvent.NO_DATA)){
                    getDataFromLocal(event.getErrorMsg());
                }else {
                    showViewLoadSuccess();
                    showView(false, true, null);
                }
            } else {
                showViewLoadFailed(event.getErrorMsg());
            }
        }
    }

    /**
     * 网络请求异常
     */
    private void showViewLoadFailed(String errorMsg){
        if(!TextUtils.isEmpty(errorMsg) && errorMsg.equals("无网络")){
            showWebFailed();
        }
        // The cache is tried even after a network failure, so cached items can still be shown.
        getDataFromLocal(errorMsg);
    }

    /**
     * 网络请求成功
     */
    private void showViewLoadSuccess(){
        recommendViewDTOs = iModel.getRecommendViewDTOs();
    }

    /**
     * 对应item的数据解析成view能接受的数据
     */
    @Override
    public ViewDisPlayDTO getItemDataBind(int position) {
        ViewDisPlayDTO viewDisPlayDTO = new ViewDisPlayDTO();
        // position must be a valid index into the current list, or get throws.
        String bizJsonStr = recommendViewDTOs.get(position).getBizJsonStr();
        //解析数据,设置到DTO中
        CommodityDTO commodityDTO = GsonUtil.parseMessage(bizJsonStr, CommodityDTO.class);
        // When parsing gives null, the returned DTO has nothing set, so its decoding getters and
        // getMarketPrice yield empty strings.
        if(commodityDTO!=null) {
            viewDisPlayDTO.setImageUrl(commodityDTO.getComdtyPic());
            viewDisPlayDTO.setName(commodityDTO.getComdtyName());
            viewDisPlayDTO.setPrice(commodityDTO.getPrice());
            viewDisPlayDTO.setItemId(commodityDTO.getComdtyId());
            viewDisPlayDTO.setMarketPrice(commodityDTO.getMarketPrice());
        }
        return viewDisPlayDTO;
    }

    @Override
    public String getHomeAppid() {
        return iModel.getHomeShopId();
    }

}
