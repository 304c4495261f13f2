/*
 * Drives mall goods search for a fragment. getData turns a template action (load more, refresh,
 * sort change or filter) into paging, sort and filter parameters on the SearchMallModel. A private
 * search then runs a SearchTask built from the model's SearchDto. Results and failures, including
 * the no-network case checked before any request, are reported only as SearchEvents on
 * EventControler, tagged with the model's tag and search type. parseSearchMallResult separately
 * turns a JSON list into mall entries stored in the model. setmIBaseModel must be called first,
 * since most methods use the model without a null check.
 */
package com.syvimex.search.control;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.eventControler.EventControler;
import com.jh.framework.base.IBaseFragmentController;
import com.jh.framework.base.IBaseModel;
import com.jh.goodslisttemplate.constants.TemplateConstants;
import com.jh.goodslisttemplate.dto.TemplateReqDTO;
import com.jh.net.NetStatus;
import com.jh.search.task.SearchTask;
import com.jh.search.task.callback.ISearchCallBack;
import com.jh.search.utils.HttpUtils;
import com.jh.searchinterface.dto.SearchDto;
import com.jh.searchinterface.dto.SearchResultDTO;
import com.jh.searchinterface.dto.SearchResultMallDTO;
import com.jh.searchinterface.event.SearchEvent;
import com.jh.util.GsonUtil;
import com.syvimex.search.model.SearchMallModel;

import java.util.List;

public class SearchMallFragmentController extends
		IBaseFragmentController {
	protected SearchMallModel mModel;

	public SearchMallFragmentController(Context context) {
		super(context);
	}

	@Override
	public void setmIBaseModel(IBaseModel mIBaseModel) {
		mModel = (SearchMallModel) mIBaseModel;
	}
	
	/**
	 * Empties the stored list in place rather than replacing it, and does nothing if the model or
	 * its list is missing.
	 */
	public void clearData(){
		if(mModel==null || mModel.getMallDatas()==null)
			return;
		mModel.getMallDatas().clear();
	}

	/**
	 * @Title: parseSearchMallResult
	 * @Description: 解析json中的商品
	 * @param: @param json
	 * @param: @return
	 * @return: boolean
	 */
	public boolean parseSearchMallResult(String json, boolean isRefresh) {
		boolean isSuccess = false;
		// Empty input and the literal text null, in any letter case, count as no data and return
		// false without touching the model.
		if (!TextUtils.isEmpty(json) && !json.equalsIgnoreCase("null")) {
			try {
				List<SearchResultMallDTO> data = GsonUtil.parseList(json,
						SearchResultMallDTO.class);
				// An empty parsed list also returns false and leaves the model's old entries in
				// place; isRefresh is passed on to setMallDatas.
				if (data != null && data.size() != 0) {
					mModel.setMallDatas(data, isRefresh);
					isSuccess = true;
				}
			} catch (GsonUtil.JSONException e) {
				// Malformed JSON is only logged, and the method reports false.
				e.printStackTrace();
			}
		}
		return isSuccess;
	}

	public void getData(TemplateReqDTO req) {
		// Page size is fixed at 20 on every path. Load-more increments the page (for example, page
		// 3 becomes 4) and searches without refresh or dialog, while pull-down resets to page 1
		// and refreshes without a dialog.
		if (TemplateConstants.ACTION_UP_LOAD.equalsIgnoreCase(req
				.getActionType())) {
			mModel.setCurrentPage(mModel.getCurrentPage() + 1);
			mModel.setSearchParams(mModel.getCurrentPage(), 20);
			search(false, false);

		} else if (TemplateConstants.ACTION_DOWN_LOAD.equalsIgnoreCase(req
				.getActionType())) {
			mModel.setCurrentPage(1);
			mModel.setSearchParams(1, 20);
			search(true, false);
		} else {
			// Any other action changes the sort or filter and then restarts from page 1 with a
			// refresh and a dialog. An unknown action type still reruns the search with the
			// current parameters.
			if (TemplateConstants.ACTION_ASC_LOAD.equalsIgnoreCase(req
					.getActionType())) {
				mModel.setSearchParams("sort_realprice_asc");
			} else if (TemplateConstants.ACTION_DESC_LOAD
					.equalsIgnoreCase(req.getActionType())) {
				mModel.setSearchParams("sort_realprice_desc");
			} else if (TemplateConstants.ACTION_NOR_LOAD.equalsIgnoreCase(req
					.getActionType())) {
				mModel.setSearchParams("");
			} else if (TemplateConstants.ACTION_SALE_LOAD
					.equalsIgnoreCase(req.getActionType())) {
				mModel.setSearchParams("sort_salesvalume_desc");
			} else if (TemplateConstants.ACTION_FILTER.equalsIgnoreCase(req
					.getActionType())) {
				// Builds the filter string. For example, in stock with max 100 and min 10 gives
				// "stock,m1;realprice,l100m10;". Price parts are added only when present; the
				// shop-type part is added only for type 1 or 2.
				StringBuilder sb = new StringBuilder();
				// Every filter value is copied into the model, and clearFilerInfo resets these
				// same values.
				mModel.setAppid(req.getAppId());
				mModel.setAppName(req.getAppName());
				mModel.setMaxPrice(req.getMaxPrice());
				mModel.setMinPrice(req.getMinPrice());
				mModel.setOnlyInStock(req.isOnlyInStock());
				mModel.setAppNamePosition(req.getAppNamePosition());
				mModel.setMallShopType(req.getMallAppType());
				if (req.isOnlyInStock()) {
					sb.append("stock,m1").append(";");
				}
				if (!TextUtils.isEmpty(req.getMaxPrice())
						|| !TextUtils.isEmpty(req.getMinPrice())) {
					sb.append("realprice,");
					if (!TextUtils.isEmpty(req.getMaxPrice())) {
						sb.append("l").append(req.getMaxPrice());
					}
					if (!TextUtils.isEmpty(req.getMinPrice())) {
						sb.append("m").append(req.getMinPrice());
					}
					sb.append(";");
				}
				
				// The shop-type segment comes last and has no trailing semicolon. If no filter is
				// chosen, the builder stays empty and an empty string is passed.
				if(req.getMallAppType()==2){
					sb.append("expand,stype=l0m0||l2m2");
				}else if(req.getMallAppType()==1){
					sb.append("expand,stype=l1m1");
				}
				
				// This three-argument setter takes the filter together with page 1 and size 20,
				// and the shared lines below set the page again.
				mModel.setSearchParams(sb.toString(), 1, 20);
			} else if (TemplateConstants.ACTION_CARDRATE_ASC_LOAD
					.equalsIgnoreCase(req.getActionType())) {
				mModel.setSearchParams("sort_youkapercent_asc");
			} else if (TemplateConstants.ACTION_CARDRATE_DESC_LOAD
					.equalsIgnoreCase(req.getActionType())) {
				mModel.setSearchParams("sort_youkapercent_desc");
			}
			// The page is reset to 1 on every sort or filter change, so the next load-more asks
			// for page 2.
			mModel.setCurrentPage(1);
			mModel.setSearchParams(1, 20);
			search();
		}
	}

	private void search() {
		search(true, true);
	}

	private void search(final boolean isRefresh, boolean isShowDialog) {
		// 获取查询用的Dto
		final SearchDto searchDto = mModel.getSearchDto();
		// Without a SearchDto from the model, nothing is requested and no event is posted, so
		// listeners get no reply.
		if (searchDto != null) {
			// 判断当前是否有网
			if (!NetStatus.hasNet(AppSystem.getInstance().getContext())) {
				SearchEvent event = new SearchEvent(mModel.getTag(),
						searchDto.getSearchType());
				event.setNoNet(true);
				event.setRefresh(isRefresh);
				event.setSuccess(false);
				event.setErrorMsg("无网络");
				// Each event carries the dto's toString text and the isRefresh flag alongside the
				// outcome.
				event.setSearchDto(searchDto.toString());
				EventControler.getDefault().post(event);
			} else {
				SearchTask task = new SearchTask(
						new ISearchCallBack<SearchResultDTO>() {

							@Override
							public void success(SearchResultDTO result) {
								// Callbacks build the event from the final searchDto captured at
								// call time, not from the model's current dto, so a reply keeps
								// the search type it was started with.
								SearchEvent event = new SearchEvent(mModel.getTag(),
										searchDto.getSearchType());
								event.setRefresh(isRefresh);
								event.setSuccess(true);
								event.setResult(result);
								event.setSearchDto(searchDto.toString());
								EventControler.getDefault().post(event);
							}

							@Override
							public void fail(String errMsg, boolean isNoNet) {
								SearchEvent event = new SearchEvent(mModel.getTag(),
										searchDto.getSearchType());
								event.setNoNet(isNoNet);
								event.setRefresh(isRefresh);
								event.setSuccess(false);
								event.setErrorMsg(errMsg);
								event.setSearchDto(searchDto.toString());
								EventControler.getDefault().post(event);
							}
						}) {

					@Override
					public String initReqUrl() {
						// The URL is built from the captured dto when the task asks for it.
						return HttpUtils.getSearchUrl(searchDto);
					}

				};
				// Queued on the shared ConcurrenceExcutor rather than through the controller's own
				// addTask.
				ConcurrenceExcutor.getInstance().addTask(task);
			}
		}
	}

	/**
	 * Returns null when a dto exists but has neither a filter type nor a sort type. A missing dto
	 * also yields null.
	 */
	public Object getSearchInfo(){
		SearchDto mSearchDto = mModel.getSearchDto();
		if(mSearchDto!=null){
			if(TextUtils.isEmpty(mSearchDto.getFilt_type()) && TextUtils.isEmpty(mSearchDto.getSort_type())){
				return null;
			}
		}
		return mSearchDto;
	}
	
	/**
	 * Resets the stored filter choices to null, false or zero, and does not start a new search.
	 */
	public void clearFilerInfo(){
		mModel.setAppid(null);
		mModel.setAppName(null);
		mModel.setMaxPrice(null);
		mModel.setMinPrice(null);
		mModel.setOnlyInStock(false);
		mModel.setAppNamePosition(0);
		mModel.setMallShopType(0);
	}
}
