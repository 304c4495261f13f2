/*
 * Plain bean for one recommended-search entry, received as part of the list that
 * GoodsSearchControl.seachEcommended requests. Every value, times and rank included, stays a raw
 * string except the two boolean flags. GoodsSearchControl stores the whole list in its model as it
 * is, and toString prints all seventeen fields.
 */
package com.syvimex.search.bean;

public class GoodsSearchRecommendedResult {
	/**
	 * Fields have package access, so classes in this package can read them without the getters.
	 * The first four names start lower-case, the rest upper-case, and the accessors keep that
	 * split.
	 */
	String id;
	String modifiedOn;
	String subId;
	String subTime;
	String ActId;
	String ActivityCommodity;
	/**
	 * Begin and end times are kept as unparsed strings, so any comparison of them is left to the
	 * code that reads the bean.
	 */
	String BeginTime;
	String EndTime;
	/**
	 * Both flags are primitives, so a new or unset instance reads false for each.
	 */
	boolean IsDel;
	boolean IsRecommendSearch;
	String PropagatePic;
	/**
	 * Because RankNo is a string, comparing two ranks as text orders "10" before "9".
	 */
	String RankNo;
	String RecommendPic;
	String SpecialSubjectId;
	String SsActivityCommodity;
	String Status;
	String Theme;
	
	
	public String getId() {
		return id;
	}


	public void setId(String id) {
		this.id = id;
	}


	public String getModifiedOn() {
		return modifiedOn;
	}


	public void setModifiedOn(String modifiedOn) {
		this.modifiedOn = modifiedOn;
	}


	public String getSubId() {
		return subId;
	}


	public void setSubId(String subId) {
		this.subId = subId;
	}


	public String getSubTime() {
		return subTime;
	}


	public void setSubTime(String subTime) {
		this.subTime = subTime;
	}


	public String getActId() {
		return ActId;
	}


	/**
	 * The parameter differs from the field only in case, which is why the assignment needs no
	 * this. Renaming the parameter to ActId would make it assign to itself.
	 */
	public void setActId(String actId) {
		ActId = actId;
	}


	public String getActivityCommodity() {
		return ActivityCommodity;
	}


	public void setActivityCommodity(String activityCommodity) {
		ActivityCommodity = activityCommodity;
	}


	public String getBeginTime() {
		return BeginTime;
	}


	public void setBeginTime(String beginTime) {
		BeginTime = beginTime;
	}


	public String getEndTime() {
		return EndTime;
	}


	public void setEndTime(String endTime) {
		EndTime = endTime;
	}


	public boolean isIsDel() {
		return IsDel;
	}


	public void setIsDel(boolean isDel) {
		IsDel = isDel;
	}


	public boolean isIsRecommendSearch() {
		return IsRecommendSearch;
	}


	public void setIsRecommendSearch(boolean isRecommendSearch) {
		IsRecommendSearch = isRecommendSearch;
	}


	public String getPropagatePic() {
		return PropagatePic;
	}


	public void setPropagatePic(String propagatePic) {
		PropagatePic = propagatePic;
	}


	public String getRankNo() {
		return RankNo;
	}


	public void setRankNo(String rankNo) {
		RankNo = rankNo;
	}


	public String getRecommendPic() {
		return RecommendPic;
	}


	public void setRecommendPic(String recommendPic) {
		RecommendPic = recommendPic;
	}


	public String getSpecialSubjectId() {
		return SpecialSubjectId;
	}


	public void setSpecialSubjectId(String specialSubjectId) {
		SpecialSubjectId = specialSubjectId;
	}


	public String getSsActivityCommodity() {
		return SsActivityCommodity;
	}


	public void setSsActivityCommodity(String ssActivityCommodity) {
		SsActivityCommodity = ssActivityCommodity;
	}


	public String getStatus() {
		return Status;
	}


	public void setStatus(String status) {
		Status = status;
	}


	public String getTheme() {
		return Theme;
	}


	public void setTheme(String theme) {
		Theme = theme;
	}


	/**
	 * Prints every field in declaration order, with the booleans shown as true or false and unset
	 * strings as null.
	 */
	@Override
	public String toString() {
		return "GoodsSearchRecommendedResult [id=" + id + ", modifiedOn="
				+ modifiedOn + ", subId=" + subId + ", subTime=" + subTime
				+ ", ActId=" + ActId + ", ActivityCommodity="
				+ ActivityCommodity + ", BeginTime=" + BeginTime + ", EndTime="
				+ EndTime + ", IsDel=" + IsDel + ", IsRecommendSearch="
				+ IsRecommendSearch + ", PropagatePic=" + PropagatePic
				+ ", RankNo=" + RankNo + ", RecommendPic=" + RecommendPic
				+ ", SpecialSubjectId=" + SpecialSubjectId
				+ ", SsActivityCommodity=" + SsActivityCommodity + ", Status="
				+ Status + ", Theme=" + Theme + "]";
	}
	
}
