/*
 * Extends SearchGoodsListTemplateImpl with an add-to-cart button on each result row. Both binding
 * callbacks run the parent's binding first. initData then stores the row position in the cart
 * button's tag and shows the button only for eligible goods. One shared CartOnClickListener reads
 * that tag back and builds a ShoppingCartLocalDataDTO from the row's SearchResultMallDTO. It
 * passes the DTO to CommodityAttrController and then calls addCart with the activity, attribute
 * type, commodity id, app id and the tapped view.
 */
package com.syvimex.search.activity;

import android.app.Activity;
import android.view.View;

import com.jh.common.app.application.AppSystem;
import com.jh.goodslisttemplate.viewhodler.CommonListViewHodler;
import com.jh.qgp.qgppubliccomponentinterface.interfaces.ShoppingCartLocalDataDTO;
import com.jh.qgp.shoppingcart.controller.CommodityAttrController;
import com.jh.searchinterface.dto.SearchResultMallDTO;
import com.syvimex.search.control.SearchMallFragmentController;
import com.syvimex.search.model.SearchMallModel;

public class SearchGoodsListByCarTemplateImpl extends SearchGoodsListTemplateImpl {

    /**
     * One controller per implementation, reused for every cart tap.
     */
    private CommodityAttrController commodityAttrController;
    /**
     * One listener serves all rows; it identifies the row from the button's tag, not from captured
     * state.
     */
    private View.OnClickListener cartListener = new CartOnClickListener();
    public SearchGoodsListByCarTemplateImpl(SearchMallFragmentController controller, SearchMallModel model) {
        super(controller,model);
        commodityAttrController = new CommodityAttrController();
    }

    @Override
    public void getItemViewDataBind(Object viewHodler, int position) {

        if(model.getMallDatas() != null)  {
            SearchResultMallDTO resDTO = model.getMallDatas().get(position);
            CommonListViewHodler vh = (CommonListViewHodler) viewHodler;
            // initData runs after the parent's binding, so its visibility choice for the cart
            // button is the last one made here.
            super.getItemViewDataBind(viewHodler,position);
            initData(resDTO,vh,position);
            // The listener is attached only on a full bind; getItemViewDataBinded refreshes the
            // tag and visibility but leaves the existing listener.
            vh.shoppingCart.setOnClickListener(cartListener);
        }

    }

    @Override
    public void getItemViewDataBinded(Object viewHodler, int position) {
        if(model.getMallDatas() != null)  {
            SearchResultMallDTO resDTO = model.getMallDatas().get(position);
            CommonListViewHodler vh = (CommonListViewHodler) viewHodler;
            super.getItemViewDataBinded(viewHodler,position);
            initData(resDTO,vh,position);

        }
    }

    private class CartOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The tag must be the Integer set by initData; the cast unboxes it to the row index.
            int position = (int) v.getTag();
            if(model.getMallDatas() != null)  {
                SearchResultMallDTO resDTO = model.getMallDatas().get(position);
                if(resDTO != null && resDTO.getContent() != null){
                    ShoppingCartLocalDataDTO shoppingCartLocalDataDTO = new ShoppingCartLocalDataDTO();
                    shoppingCartLocalDataDTO.setAppId(resDTO.getContent().getStoreid());
                    // The cart entry gets an empty app name and the price from
                    // getRealPriceRemoveZero.
                    shoppingCartLocalDataDTO.setAppName("");
                    shoppingCartLocalDataDTO.setPrice(resDTO.getRealPriceRemoveZero());
                    shoppingCartLocalDataDTO.setCommodityId(resDTO.getContent().getId());
                    shoppingCartLocalDataDTO.setPic(resDTO.getContent().getIcon());
                    shoppingCartLocalDataDTO.setStock(resDTO.getStock());
                    shoppingCartLocalDataDTO.setCommodityName(resDTO.getContent().getName());
                    commodityAttrController.setItemData(shoppingCartLocalDataDTO);
                    // v.getContext() is cast to Activity, so the button must belong to a view tree
                    // whose context is an activity.
                    commodityAttrController.addCart((Activity) v.getContext(), resDTO.getComattrtype(), resDTO.getContent().getId(),
                            AppSystem.getInstance().getAppId(),v);
                }

            }
        }
    }


    private void initData(SearchResultMallDTO resDTO,CommonListViewHodler vh,int position){
        // The position is rewritten on every bind because row views are recycled; a stale tag
        // would add another row's goods.
        vh.shoppingCart.setTag(position);
        // the cart button is only shown for non-promotion goods that are in stock
        if(resDTO != null && (resDTO.getPromotiontype() == 0 || resDTO.getPromotiontype() == 9999) && resDTO.getStock() > 0){
            // For example, promotion type 0 or 9999 with stock 3 shows the button; type 0 with
            // stock 0, or any other type, hides it.
            vh.shoppingCart.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the button's space, so row layouts stay the same
            // size. A null DTO is also hidden.
            vh.shoppingCart.setVisibility(View.INVISIBLE);
        }
    }
}
