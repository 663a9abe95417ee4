/*
 * Package-manager lookups for the host app: its requested permissions, and whether ApActivity is
 * declared enabled with the platform translucent no-title theme. The two instance checks hold the
 * application context, and each one answers false when the activity isn't found.
 */
package com.tormeren;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

public class AppInfoHelper
{

	public Context appContext;

	public AppInfoHelper(Context context)
	{
		this.appContext = context.getApplicationContext();
	}

	/**
	 * Returns the requestedPermissions array, or an empty array when the app requests none or the
	 * package lookup fails.
	 */
	public static String[] getRequestedPermissions(Context context)
	{
		try
		{
			String pkgName = context.getPackageName();
			PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(pkgName,
			    PackageManager.GET_PERMISSIONS);
			String[] permissions = pkgInfo.requestedPermissions;
			// requestedPermissions is null when the manifest asks for none. Callers always get an
			// array they can scan.
			return permissions != null ? permissions : new String[]{};
		}
		catch (NameNotFoundException e)
		{
			return new String[]{};
		}
	}

	/**
	 * This is a linear scan with equals. The array and each of its items must be non-null.
	 */
	public static boolean containsString(String[] array, String str)
	{
		for (String item : array)
		{
			if (item.equals(str))
				return true;
		}
		return false;
	}

	public final boolean hasTranslucentTheme()
	{
		// This compares style resource ids exactly. A custom theme derived from this style has a
		// different id, so it yields false.
		final int TRANSLUCENT_THEME = android.R.style.Theme_Translucent_NoTitleBar;
		ComponentName compName = new ComponentName(appContext, ApActivity.class);
		ActivityInfo activityInfo;
		try
		{
			PackageManager pm = appContext.getPackageManager();
			activityInfo = pm.getActivityInfo(compName, PackageManager.MATCH_DEFAULT_ONLY);
			return (activityInfo.theme == TRANSLUCENT_THEME);
		}
		catch (NameNotFoundException e)
		{
			// This path is taken when ApActivity isn't declared in the manifest.
			return false;
		}
	}

	public final boolean isActivityEnabled()
	{
		ComponentName compName = new ComponentName(appContext, ApActivity.class);
		try
		{
			PackageManager pm = appContext.getPackageManager();
			return pm.getActivityInfo(compName, PackageManager.MATCH_DEFAULT_ONLY).enabled;
		}
		catch (NameNotFoundException e)
		{
			return false;
		}
	}

}
