/*
 * Keeps the state of a mall search: filter values (stock, price range, app, position, shop type),
 * an accumulated result list, paging counters and a SearchDto for the network query. setKey and
 * the setSearchParams overloads fill the single SearchDto that getSearchDto returns. Results are
 * appended through setMallDatas. isAutoHasMore compares currentPage with the total given to
 * setTotalPage. getBusinessDTO copies the filter fields into a new template DTO on each call.
 */
package com.syvimex.search.model;

import com.jh.common.app.application.AddressConfig;
import com.jh.framework.base.IBaseModel;
import com.jh.goodslisttemplate.dto.TemplateBusinessDTO;
import com.jh.searchinterface.contants.SearchEnum;
import com.jh.searchinterface.dto.SearchDto;
import com.jh.searchinterface.dto.SearchResultMallDTO;
import com.jh.util.GUID;

import java.util.ArrayList;
import java.util.List;

public class SearchMallModel extends IBaseModel {

	private boolean onlyInStock;
	private String maxPrice;
	private String minPrice;
	private String Appid;
	private String appName;
	private int appNamePosition;
	private int mallShopType;
	private int currentPage;
	private String Tag;

	private List<SearchResultMallDTO> mallDatas;
	private SearchDto mSearchDto = new SearchDto();

	public SearchMallModel() {
		// Each instance gets its own GUID tag, which stays fixed because no setter exists; paging
		// starts at page 1.
		Tag = GUID.getGUID();
		currentPage = 1;
	}

	public String getAppid() {
		return Appid;
	}

	public void setAppid(String appid) {
		Appid = appid;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public boolean isOnlyInStock() {
		return onlyInStock;
	}

	public void setOnlyInStock(boolean onlyInStock) {
		this.onlyInStock = onlyInStock;
	}

	public String getMaxPrice() {
		return maxPrice;
	}

	public void setMaxPrice(String maxPrice) {
		this.maxPrice = maxPrice;
	}

	public String getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(String minPrice) {
		this.minPrice = minPrice;
	}

	public int getAppNamePosition() {
		return appNamePosition;
	}

	public void setAppNamePosition(int appNamePosition) {
		this.appNamePosition = appNamePosition;
	}

	public List<SearchResultMallDTO> getMallDatas() {
		return mallDatas;
	}

	public void setMallDatas(List<SearchResultMallDTO> mallDatas,
			boolean isRefresh) {

		// The list is created lazily, so getMallDatas returns null until setMallDatas is first
		// called.
		if (this.mallDatas == null) {
			this.mallDatas = new ArrayList<SearchResultMallDTO>();
		}

		// A refresh drops earlier pages before adding; otherwise pages accumulate, e.g. two
		// non-refresh calls with 10 items each leave 20.
		if (isRefresh) {
			this.mallDatas.clear();
		}

		// A null argument adds nothing, so setMallDatas(null, true) just empties the list.
		if (mallDatas != null) {
			this.mallDatas.addAll(mallDatas);
		}

	}

	/**
	 * Defaults to Integer.MAX_VALUE so isAutoHasMore stays true until a real total is set.
	 */
	protected int mTotalPage = Integer.MAX_VALUE;

	public void setTotalPage(int mTotalPage) {
		this.mTotalPage = mTotalPage;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	/**
	 * 是否要自动下一页
	 */
	public boolean isAutoHasMore() {
		// E.g. currentPage 2 with a total of 3 gives true; currentPage 3 with a total of 3 gives
		// false.
		return currentPage < mTotalPage;
	}

	public TemplateBusinessDTO getBusinessDTO() {
		TemplateBusinessDTO dto = new TemplateBusinessDTO();
		dto.setAppId(this.Appid);
		dto.setAppName(this.appName);
		dto.setMaxPrice(this.maxPrice);
		dto.setMinPrice(this.minPrice);
		dto.setOnlyInStock(this.onlyInStock);
		dto.setAppNamePosition(this.appNamePosition);
		dto.setMallAppType(mallShopType);
		return dto;
	}

	public void setMallShopType(int mallShopType) {
		this.mallShopType = mallShopType;
	}

	// ***********网络查询参数***********
	public void setSearchParams(int page, int pagesize) {
		mSearchDto.setPage(page);
		mSearchDto.setPagesize(pagesize);
	}

	public void setSearchParams(String sort_type) {
		mSearchDto.setSort_type(sort_type);
	}

	/**
	 * Sets the filter type, then delegates to the two-argument overload for page and page size;
	 * any earlier sort type is kept.
	 */
	public void setSearchParams(String filtType, int page, int pagesize) {
		mSearchDto.setFilt_type(filtType);
		setSearchParams(page, pagesize);
	}

	public SearchDto getSearchDto() {
		return mSearchDto;
	}

	public String getTag() {
		return Tag;
	}

	public void setKey(String key) {
		mSearchDto.setKey(key);
		// Each key change also sets the search type to Mall and reads the base URL again from the
		// SearchMallAddress config entry.
		mSearchDto.setSearchType(SearchEnum.SearchType.Mall);
		mSearchDto.setSearchBaseUrl(AddressConfig.getInstance().getAddress(
				"SearchMallAddress"));
	}
}
