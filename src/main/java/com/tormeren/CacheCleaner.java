/*
 * Empties the app's private "apv" folder under getFilesDir. The folder path is created and cached
 * in a static field the first time it is needed.
 */
package com.tormeren;

import android.content.Context;

import java.io.File;

public final class CacheCleaner
{

	public static String cacheDir;

	public static void clearCache(Context context)
	{
		initCacheDir(context);

		File cacheDirectory = new File(cacheDir);
		if (cacheDirectory.isDirectory())
		{
			final String[] cachedFiles = cacheDirectory.list();
			for (int i = 0; i < cachedFiles.length; i++)
			{
				// Only direct children are deleted. File.delete fails silently on a non-empty
				// subdirectory.
				new File(cacheDirectory, cachedFiles[i]).delete();
			}
		}
	}

	public static void initCacheDir(Context context)
	{
		// The path is computed once per process, so later calls ignore the context they are given.
		if (null == cacheDir)
		{
			cacheDir = context.getFilesDir() + "/apv/";
			File cacheDirectory = new File(cacheDir);
			if (!cacheDirectory.exists())
			{
				cacheDirectory.mkdirs();
			}
		}
	}

}
