package com.tormeren;

import com.ap.Utils;
import android.content.Context;
import android.util.DisplayMetrics;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class ScreenInfo {
	public int screenHeight;
	public int screenWidth;

	int widthDp;
	int heightDp;
	boolean useCustomClose = false;

	boolean isExpandable = true;

	ArrayList<Integer> obstructionCodes;

	int offsetX = 0;
	int offsetY = 0;

	/**
	 * Width and height in dp taken when the creative's expand properties name none; the same 50 as
	 * the default resize size in the MRAID script.
	 */
	final int defaultSize = 50;

	public ScreenInfo(Context context) {
		DisplayMetrics uiMetrics = context.getResources().getDisplayMetrics();
		screenWidth = uiMetrics.widthPixels;
		screenHeight = uiMetrics.heightPixels;

		// If the px-to-dp conversion throws, widthDp and heightDp keep their value of 0 and toJson
		// reports zeros.
		try {
			widthDp = Utils.pxToDpRounded(context, screenWidth);
			heightDp = Utils.pxToDpRounded(context, screenHeight);
		} catch (Exception ignored) {
		}

	}

	/**
	 * The JSON carries the dp sizes, not the pixel fields, and isModal is always true.
	 */
	final String toJson() {
		JSONObject json = new JSONObject();

		try {
			json.put("height", heightDp);
			json.put("width", widthDp);
			json.put("useCustomClose", useCustomClose);
			json.put("isModal", true);
		} catch (JSONException ignored) {
		}

		return json.toString();
	}
}
