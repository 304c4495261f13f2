/*
 * Holds one menu entry as a set of mostly string fields with getters and setters.
 * DefaultMenuClickHandler reads invokeClassName, invokeActivity and url in that order to decide
 * what a tap opens, and uses name in its error message. The entry is Serializable because that
 * handler puts the whole object into an intent extra. Only the fields that have getters can be
 * read back by other classes.
 */
package com.jh.templateinterface.menu.clickbinder;

import java.io.Serializable;

/**
 * One entry of a menu config (see MenuConfigLoader): what it shows and what a tap opens.
 */
public class JHMenuItem implements Serializable {
	/**
	 * Fixes the serialized form's version so an entry put into an intent can be read back by the
	 * activity it starts.
	 */
	private static final long serialVersionUID = 1L;

	private String authority;
	private String navigateNote;
	private String id;
	private String iconUrl;
	/**
	 * Names the entry in DefaultMenuClickHandler's error message.
	 */
	private String name;
	/**
	 * Takes priority over invokeActivity and url when it is set.
	 */
	private String invokeClassName;
	private String constructor;
	/**
	 * The activity class that is started with this entry as the "JHMenuItem" extra; it is used
	 * only when invokeClassName is empty.
	 */
	private String invokeActivity;
	private String moreentry;
	private String icon;
	private String relationId;
	private String packageName;
	/**
	 * Opened in the web view only when both invokeClassName and invokeActivity are empty.
	 */
	private String url;
	private String localUrl;
	private String iconum;
	private String type;
	private String business;
	private String extended;
	private String msgType;
	private String hascontent;
	private String parentid;
	private String textBackground;
	private String textSize;
	private String textColor;
	/**
	 * Stored as an int, so it defaults to 0 until setOrder is called.
	 */
	private int order;
	private int appnum;
	private int parentflag;
	private int turnViewType;
	private boolean defaultLoad;
	private boolean showTitleLine;

	public void setAuthority(String authority) {
		this.authority = authority;
	}

	public void setNavigateNote(String navigateNote) {
		this.navigateNote = navigateNote;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getInvokeClassName() {
		return invokeClassName;
	}

	public void setInvokeClassName(String invokeClassName) {
		this.invokeClassName = invokeClassName;
	}

	public void setConstructor(String constructor) {
		this.constructor = constructor;
	}

	public String getInvokeActivity() {
		return invokeActivity;
	}

	public void setInvokeActivity(String invokeActivity) {
		this.invokeActivity = invokeActivity;
	}

	public void setMoreentry(String moreentry) {
		this.moreentry = moreentry;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setRelationId(String relationId) {
		this.relationId = relationId;
	}

	/**
	 * The setter is named setPackage, but it fills the packageName field.
	 */
	public void setPackage(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * The getter and setter spell URL in upper case, while the field is named url.
	 */
	public String getURL() {
		return url;
	}

	public void setURL(String url) {
		this.url = url;
	}

	public void setLocalUrl(String localUrl) {
		this.localUrl = localUrl;
	}

	public void setIconum(String iconum) {
		this.iconum = iconum;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setBusiness(String business) {
		this.business = business;
	}

	public void setExtended(String extended) {
		this.extended = extended;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public void setHascontent(String hascontent) {
		this.hascontent = hascontent;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public void setTextBackground(String textBackground) {
		this.textBackground = textBackground;
	}

	public void setTextSize(String textSize) {
		this.textSize = textSize;
	}

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public void setAppnum(int appnum) {
		this.appnum = appnum;
	}

	public void setParentflag(int parentflag) {
		this.parentflag = parentflag;
	}

	public void setTurnViewType(int turnViewType) {
		this.turnViewType = turnViewType;
	}

	public void setDefaultLoad(boolean defaultLoad) {
		this.defaultLoad = defaultLoad;
	}

	public void setShowTitleLine(boolean showTitleLine) {
		this.showTitleLine = showTitleLine;
	}
}
