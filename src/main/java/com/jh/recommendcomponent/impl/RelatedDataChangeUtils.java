/*
 * Mirrors the recommend change utils for related items. getData maps an ActionTypeEnum to an
 * initial, downward or upward controller request, and RelatedViewRefreshEvent results tagged with
 * this model arrive at onEventMainThread. Successful events take the model's list into
 * relatedDataContents and show the view, with the offset flag set when the event says AUTO_DATA.
 * Failed or NO_DATA events load the RCDb related-content cache into the model together with the
 * event's action type. The binder and getItemDataBind read relatedDataContents to feed the view.
 */
package com.jh.recommendcomponent.impl;

import android.content.Context;
import android.text.TextUtils;

import com.jh.recommendcomponent.R;
import com.jh.recommendcomponent.controller.RelatedDataController;
import com.jh.recommendcomponent.db.RCDb;
import com.jh.recommendcomponent.dto.RelatedDataContent;
import com.jh.recommendcomponent.dto.ViewDisPlayDTO;
import com.jh.recommendcomponent.event.RelatedViewRefreshEvent;
import com.jh.recommendcomponent.interfaces.IChageUtilsInit;
import com.jh.recommendcomponent.interfaces.IDataBind;
import com.jh.recommendcomponent.interfaces.IViewAction;
import com.jh.recommendcomponent.model.RelatedDataModel;
import com.jh.recommendcomponent.utils.ActionTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:相关推荐组件，数据接口实现类
 */

public class RelatedDataChangeUtils implements IChageUtilsInit,IViewAction {

    private RelatedDataController iController;
    private IViewAction iViewAction;
    /**
     * Starts empty so the binder reports zero items before any event, and it changes only in
     * showViewLoadSuccess.
     */
    private List<RelatedDataContent> relatedDataContents = new ArrayList<>();
    private List<RelatedDataContent> relatedDataContentsCache;
    private RelatedDataModel iModel;
    private Context mContext;

    public RelatedDataChangeUtils(Context context, RelatedDataController iController, RelatedDataModel iModel){
        this.iController = iController;
        this.iModel = iModel;
        this.mContext = context;
    }

    @Override
    public void setViews(Object view) {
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
        // Arguments that are not an ActionTypeEnum throw ClassCastException; null matches no
        // branch and sends nothing.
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
        return new IDataBind() {
            @Override
            public Object getItem(int position) {
                // With 2 items, position 2 gives 2 > 1 and returns null; a negative position
                // reaches get and throws.
                if(position > relatedDataContents.size() - 1){
                    return null;
                }
                return relatedDataContents.get(position);
            }

            @Override
            public int getDataCount() {
                // A null list, which results if the model returns null, counts as zero items.
                return relatedDataContents == null ? 0 : relatedDataContents.size();
            }
        };
    }

    /**
     * 获取缓存数据去展示view
     */
    private void getDataFromLocal(ActionTypeEnum actionTypeEnum){
        relatedDataContentsCache = RCDb.getInstance().getRelatedDataContents();
        if(relatedDataContentsCache != null && relatedDataContentsCache.size() > 0) {
            // The event's action type is passed to the model along with the cached list, and
            // showViewLoadSuccess then reads the list back from the model.
            iModel.setRelatedDataContents(actionTypeEnum, relatedDataContentsCache);
            showViewLoadSuccess();
            showView(false, true, null);
        }else {
            // Unlike the recommend path, an empty cache always shows the no-data text, even after
            // the 无网络 failure view was requested.
            showNoDataView(mContext.getResources().getString(R.string.no_data_text));
        }
    }

    /**
     * 接收数据刷新事件并更新视图
     */
    public void onEventMainThread(RelatedViewRefreshEvent event){
        // Only events whose tag equals this instance's model are handled, and events without a tag
        // are ignored.
        if(event.getTag()!=null&&event.getTag().equals(iModel)) {
            if(event.isSuccess()) {
                if(event.getErrorMsg() != null && event.getErrorMsg().equals(RelatedViewRefreshEvent.NO_DATA)){
                    getDataFromLocal(event.getActionTypeEnum());
                }else {
                    showViewLoadSuccess();
                    // AUTO_DATA passes true as the offset argument of showView; every other
                    // successful message passes false.
                    if(event.getErrorMsg() != null && event.getErrorMsg().equals(RelatedViewRefreshEvent.AUTO_DATA)) {
                        showView(true,true,null);
                    }else {
                        showView(false,true,null);
                    }
                }
            } else {
                showViewLoadFailed(event.getActionTypeEnum(),event.getErrorMsg());
            }
        }
    }

    /**
     * 网络请求异常
     */
    private void showViewLoadFailed(ActionTypeEnum actionTypeEnum,String errorMsg){
        if(!TextUtils.isEmpty(errorMsg) && errorMsg.equals("无网络")){
            showWebFailed();
        }
        getDataFromLocal(actionTypeEnum);
    }

    /**
     * 网络请求成功
     */
    private void showViewLoadSuccess(){
        // A null model leaves the current list unchanged.
        if(iModel!=null) {
            relatedDataContents = iModel.getRelatedDataContents();
        }
    }

    /**
     * 对应item的数据解析成view能接受的数据
     */
    @Override
    public ViewDisPlayDTO getItemDataBind(int position) {
        ViewDisPlayDTO viewDisPlayDTO = new ViewDisPlayDTO();
        // The index must be valid for the current list, and a null entry returns a DTO with
        // nothing set.
        RelatedDataContent content = relatedDataContents.get(position);
        //解析数据,设置到DTO中
        if(content!=null) {
            try {
                // Only price, icon, item id and name are copied, so the market price stays null
                // and getMarketPrice returns an empty string.
                viewDisPlayDTO.setPrice(content.getPrice());
                viewDisPlayDTO.setImageUrl(content.getIcon());
                viewDisPlayDTO.setItemId(content.getItemid());
                viewDisPlayDTO.setName(content.getName());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return viewDisPlayDTO;
    }

    @Override
    public String getHomeAppid() {
        // Returns the model's homeShopId, which only the homeShopId overloads shown here set.
        return iModel.getHomeShopId();
    }

}
