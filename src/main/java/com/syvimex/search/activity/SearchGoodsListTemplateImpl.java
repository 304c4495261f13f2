/*
 * Adapts search mall results held in SearchMallModel to the shared goods list template.
 * Display-state calls are forwarded to the template action passed to setTemplate, so setTemplate
 * must run before any show or clear call. Rows are read from the model's mall data and bound into
 * CommonListViewHodler: name, image, prices and stock message. A matching SearchEvent updates
 * paging in the model, has the controller parse the results, then picks the view to show. A row
 * tap reads the position stored in the view tag and opens goods detail through a looked-up
 * component.
 */
package com.syvimex.search.activity;

import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.component.getImpl.ImplerControl;
import com.jh.goodslisttemplate.dto.TemplateBusinessDTO;
import com.jh.goodslisttemplate.dto.TemplateReqDTO;
import com.jh.goodslisttemplate.interfaces.IShopInfoBindlistener;
import com.jh.goodslisttemplate.interfaces.ITemplateAction;
import com.jh.goodslisttemplate.interfaces.ITemplateDataBindlistener;
import com.jh.goodslisttemplate.interfaces.ITemplateImplInit;
import com.jh.goodslisttemplate.viewhodler.CommonListViewHodler;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goodsinterface.constants.GoodsContants;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.interfaces.IGoodsShowInterface;
import com.jh.qgp.utils.NumberUtils;
import com.jh.searchinterface.dto.SearchResultMallContentDTO;
import com.jh.searchinterface.dto.SearchResultMallDTO;
import com.jh.searchinterface.event.SearchEvent;
import com.pelmedor.commonlib.R;
import com.syvimex.search.control.SearchMallFragmentController;
import com.syvimex.search.model.SearchMallModel;

public class SearchGoodsListTemplateImpl implements ITemplateAction, ITemplateImplInit {
	protected SearchMallModel model;
	/**
	 * Null until setTemplate; showWebFailed, showNoDataView, showView and clearSearchStatus all
	 * dereference it.
	 */
	private ITemplateAction templateAction;
	private SearchMallFragmentController mController;

	/**
	 * One listener is shared by all rows; it finds the row from the position that initData stores
	 * in the view's tag.
	 */
	private View.OnClickListener clickListener = new CommonOnClickListener();
	public SearchGoodsListTemplateImpl(SearchMallFragmentController controller, SearchMallModel model) {
		this.model = model;
		this.mController = controller;
	}

	@Override
	public void showWebFailed() {
		templateAction.showWebFailed();
	}
	
	@Override
	public void showNoDataView(String msg) {
		templateAction.showNoDataView(msg);
	}

	@Override
	public void showView(boolean isAutoLoadMore, boolean isSuccess,
			 String errorMessage) {
		templateAction.showView(isAutoLoadMore, isSuccess, errorMessage);
	}
	
	@Override
	public ITemplateDataBindlistener getTemplateDataBind() {
		return new ITemplateDataBindlistener() {
			
			@Override
			public int getDataCount() {
				return model.getMallDatas() != null ? model.getMallDatas().size() : 0;
			}

			@Override
			public Object getItem(int position) {
				// Returns null when there is no list or the position is past the end; with 3
				// items, positions 0 to 2 give items and 3 gives null.
				return (model.getMallDatas() != null && position <= model.getMallDatas().size() - 1) ? model.getMallDatas().get(position):null;
			}
		};
	}

	@Override
	public void getData(Object reqDto) {
		TemplateReqDTO req = (TemplateReqDTO) reqDto;
		mController.getData(req);
	}

	/**
	 * Binds the row and attaches the click listener; getItemViewDataBinded below rebinds data
	 * without touching the listener.
	 */
	@Override
	public void getItemViewDataBind(Object viewHodler, int position) {
		if(model.getMallDatas()!=null){
			SearchResultMallDTO resDTO=model.getMallDatas().get(position);
			CommonListViewHodler vh=(CommonListViewHodler)viewHodler;
			initData(resDTO, vh,position);
			vh.view.setOnClickListener(clickListener);
		}
	}

	@Override
	public void getItemViewDataBinded(Object viewHodler, int position) {
		if(model.getMallDatas()!=null){
			SearchResultMallDTO resDTO=model.getMallDatas().get(position);
			CommonListViewHodler vh=(CommonListViewHodler)viewHodler;
			initData(resDTO, vh,position);
		}
		
	}
	
	private void initData(SearchResultMallDTO resDTO, CommonListViewHodler vh,int position) {
		// The tag is set before the null check, so even a row with a null result carries its
		// position for the click listener.
		vh.view.setTag(Integer.valueOf(position));
		if (resDTO != null) {
			if (resDTO.getContent() != null) {
				SearchResultMallContentDTO content = resDTO.getContent();
				if (!TextUtils.isEmpty(content.getName())) {
					vh.name.setText(content.getName());
				}
				// A null icon passes a null Uri, which clears any image left from a recycled row.
				Uri uri = content.getIcon() == null ? null : Uri.parse(content.getIcon());
				vh.image.setImageURI(uri);
			}
			
			vh.discountPrice.setText(NumberUtils.setTextSize(NumberUtils.getMoneySymbol() + resDTO.getRealPriceRemoveZero()));
			// The crossed-out price starts hidden and stays hidden unless a branch below finds a
			// usable value.
			vh.price.setVisibility(View.GONE);
			vh.price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//设置取消线
			String intensity=resDTO.getIntensity();
			double saleNum=NumberUtils.strToDoulbe(intensity);
			double discountPrice=resDTO.getDiscountprice();
			// Picks the crossed-out price. If intensity parses to 0 or less, or to exactly 10, the
			// market price is used when discountprice is -1, and the regular price otherwise. Any
			// other intensity, e.g. "8", uses the regular price. A value that is empty or starts
			// with "-" hides it.
			if(saleNum <= 0 || saleNum == 10){
				if(discountPrice != -1){// 无 tag 促销活动
					if(!TextUtils.isEmpty(resDTO.getPriceRemoveZero()) && !resDTO.getPriceRemoveZero().startsWith("-")){
						vh.price.setText(NumberUtils.getMoneySymbol() + resDTO.getPriceRemoveZero());
						vh.price.setVisibility(View.VISIBLE);
					}else{
						vh.price.setVisibility(View.GONE);
					}
				}else{
					if(!TextUtils.isEmpty(resDTO.getMarketPriceRemoveZero()) && !resDTO.getMarketPriceRemoveZero().startsWith("-")){
						vh.price.setText(NumberUtils.getMoneySymbol() + resDTO.getMarketPriceRemoveZero());
						vh.price.setVisibility(View.VISIBLE);
					}else{
						vh.price.setVisibility(View.GONE);
					}
				}
			}else{
				if(!TextUtils.isEmpty(resDTO.getPriceRemoveZero()) && !resDTO.getPriceRemoveZero().startsWith("-")){
					vh.price.setText(NumberUtils.getMoneySymbol() + resDTO.getPriceRemoveZero());
					vh.price.setVisibility(View.VISIBLE);
				}else{
					vh.price.setVisibility(View.GONE);
				}
			}
			
			// 商品消息设置
			String message = "";
			// Only a stock of exactly 0 produces a message; otherwise the message view is hidden.
			if (resDTO.getStock() == 0) {
				message = "已售完";
			}
			if (TextUtils.isEmpty(message)) {
				vh.goodslist_message.setVisibility(View.GONE);
			} else {
				vh.goodslist_message.setVisibility(View.VISIBLE);
				vh.goodslist_message.setText(message);
			}
			
			// INVISIBLE rather than GONE, so the cart keeps its space in the row layout.
			vh.shoppingCart.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Shop name rows are not used here: the count is always 0 and items are null.
	 */
	@Override
	public ITemplateDataBindlistener getShopNameDataBind() {
		return new ITemplateDataBindlistener() {

			@Override
			public int getDataCount() {
				return 0;
			}

			@Override
			public Object getItem(int position) {
				return null;
			}
		};
	}

	@Override
	public void getShopNameDataBind(Object viewHodler, int position) {
	}

	@Override
	public void getShopNameDataBinded(Object viewHodler, int position) {
	}

	@Override
	public IShopInfoBindlistener getShopInfo() {
		return null;
	}

	@Override
	public TemplateBusinessDTO getBusniessDTO() {
		return model.getBusinessDTO();
	}

	@Override
	public void setTemplate(Object templateAction) {
		this.templateAction = (ITemplateAction) templateAction;
	}
	
	/**
	 * Handles only events whose tag equals the model's tag; model.getTag() must be non-null
	 * because equals is called on it.
	 */
	public void onEventMainThread(SearchEvent event) {
		if (model.getTag().equals(event.getTag())) {
			dealResultData(event);
		}
	}
	
	public void dealResultData(SearchEvent event) {
		if (event.isSuccess()) {
			// With no current search info, the controller's filters and the template's search
			// status are both cleared.
			if (mController.getSearchInfo() == null) {
				mController.clearFilerInfo();
				clearSearchStatus(null);
			}
			if (event.getResult() != null && event.getResult().getHead() != null && event.getResult().getHead().getSummary() != null) {
				if (event.getResult().getHead().getSummary().getPage() != null) {
					if(!TextUtils.isEmpty(event.getResult().getHead().getSummary().getPage().getPageCount())){
						// Integer.valueOf throws NumberFormatException if the page count is
						// non-empty but not numeric.
						int mTotalPage = Integer.valueOf(event.getResult().getHead().getSummary().getPage().getPageCount());
						model.setTotalPage(mTotalPage);
					}
				}
			}
			// A refresh resets the model to page 1 before parsing, so the parse works from the
			// first page.
			if (event.isRefresh()) {
				model.setCurrentPage(1);
			}
			// Auto-load-more stays on only when results came back and the model reports more
			// pages.
			boolean isHaveData = mController.parseSearchMallResult(event.getResult() != null ? event.getResult().getParagraph() : null,event.isRefresh());
			if (isHaveData) {
				if (model.isAutoHasMore()) {
					showView(true, true, null);
				} else {
					showView(false, true, null);
				}
			} else {
				// An empty refresh shows the no-results view. An empty later page keeps the
				// current list and turns auto-load off.
				if (event.isRefresh()) {
					showNoDataView("暂无结果");
				} else {
					showView(false, true, null);
				}
			}
		} else {
			// On failure, a no-network event shows the network error view; any other failure shows
			// the no-results view.
			if (event.isNoNet()) {
				showWebFailed();
			} else {
				showNoDataView("暂无结果");
			}
		}
	}
	
	@Override
	public void clearSearchStatus(Object obj) {
		templateAction.clearSearchStatus(obj);
	}
	
	private class CommonOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Unboxes the Integer tag written by initData.
			int position = (Integer) v.getTag();
			if(model.getMallDatas()!=null){
				SearchResultMallDTO dto=model.getMallDatas().get(position);
				if(dto!=null && dto.getContent()!=null){
					// If the goods component gives no implementation, a "not supported" toast is
					// shown instead of opening detail.
					IGoodsShowInterface show = (IGoodsShowInterface) ImplerControl.getInstance().getImpl(GoodsContants.QGPGOODSCOMPONENTNAME, "IGoodsShowInterface", null);
					if (show == null) {
						BaseToastV.getInstance(AppSystem.getInstance().getContext()).showToastShort(AppSystem.getInstance().getContext().getResources().getString(R.string.toast_this_feature_is_not_supported));
					} else {
						// Reports a 1-based position: the row at position 0 is sent as "1".
						CoreApi.getInstance().collectDataNew("0x006a", dto.getContent().getId(), "0x037a", "0x019a", (position +1) + "");
						GoodsTransInfo transInfo = new GoodsTransInfo(null, dto.getContent().getId(), dto.getContent().getName(), AppSystem.getInstance().getAppId(), false);
						transInfo.setComefrom("0x006a");
						show.gotoGoodsDetailActivity(AppSystem.getInstance().getContext(), transInfo);
					}
				}
			}
		}
		
	}

}
