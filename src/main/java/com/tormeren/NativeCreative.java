/*
 * Holds the fields of a type-6 web creative. InterstitialParser fills them, and they are read when
 * the view is built and loaded. AdWebContainer uses the placement type, URL, tag type and tag to
 * decide how the page loads, and InterstitialAdView scales the width and height from dp.
 * containsOptOut reports the same flag as isContainsoptOut. prepare always succeeds, and getParser
 * returns null.
 */
package com.tormeren;

import android.content.Context;
import android.support.annotation.NonNull;

import java.io.Serializable;

public class NativeCreative extends AdCreative implements Serializable {

	private static final long serialVersionUID = -8977152907545727714L;
	public static final int TYPE_ID = 6;
	private int width, height;
	private boolean isFullScreen,containsoptOut;
	private String url;
	/**
	 * Passed to MraidWebView at load time; it stays "interstitial" unless setPlacementType is
	 * called.
	 */
	private String placementType="interstitial";
	/**
	 * The three refresh times are 0 until set; the parser gives each a default of 30.
	 */
	private long refreshTime;
	private long closeRefreshTime;
	private long clickRefreshTime;
	private String apiUrl;
	/**
	 * False until set, whereas the parser's default for addClose is true.
	 */
	private boolean addClose = false;
	private boolean needErrorReporting;
	/**
	 * Also the parser's fallback when the response has no cdd value.
	 */
	private long addCloseDelay = 500;
	
	/**
	 * A value of 0 or below makes AdWebContainer load the URL; a value above 0 makes it load the
	 * tag as HTML.
	 */
	private int tagType;
	private String tag;

	@Override
	public long getCloseDelay() {
		return addCloseDelay;
	}

	@Override
	public void setCloseDelay(long addCloseDelay) {
		this.addCloseDelay = addCloseDelay;
	}

	@Override
	public int getAdTypeId() {
		return TYPE_ID;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public boolean isAddClose() {
		return addClose;
	}

	public void setAddClose(boolean addClose) {
		this.addClose = addClose;
	}

	@Override
	public boolean containsOptOut() {
		return isContainsoptOut();
	}

	@Override
	public Class<? extends InterstitialParser> getParser() {
		return null;
	}

	@Override
	public boolean prepare(@NonNull Context context) {
		return true;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPlacementType() {
		return placementType;
	}

	public void setPlacementType(String placementType) {
		this.placementType = placementType;
	}

	public long getRefreshTime() {
		return refreshTime;
	}

	public void setRefreshTime(long refreshTime) {
		this.refreshTime = refreshTime;
	}

	public String getApiUrl() {
		return apiUrl;
	}

	public void setApiUrl(String apiUrl) {
		this.apiUrl = apiUrl;
	}

	public boolean isFullScreen() {
		return isFullScreen;
	}

	public void setFullScreen(boolean isFullScreen) {
		this.isFullScreen = isFullScreen;
	}

	public long getCloseRefreshTime() {
		return closeRefreshTime;
	}

	public void setCloseRefreshTime(long closeRefreshTime) {
		this.closeRefreshTime = closeRefreshTime;
	}

	public long getClickRefreshTime() {
		return clickRefreshTime;
	}
	
	public void setClickRefreshTime(long clickRefreshTime) {
		this.clickRefreshTime = clickRefreshTime;
	}

	public boolean isNeedErrorReporting() {
		return needErrorReporting;
	}
	
	public void setNeedErrorReporting(boolean needErrorReporting) {
		this.needErrorReporting = needErrorReporting;
	}

	public boolean isContainsoptOut() {
		return containsoptOut;
	}

	public void setContainsoptOut(boolean containsoptOut) {
		this.containsoptOut = containsoptOut;
	}

	public int getTagType() {
		return tagType;
	}

	public void setTagType(int tagType) {
		this.tagType = tagType;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
