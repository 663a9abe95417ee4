/*
 * Downloads files into a private cache folder under the app's files directory, and can empty that
 * folder. Both public methods call ensureDir first. ensureDir computes the folder path once per
 * process and keeps it in a static field.
 */
package com.tormeren;

import com.ap.StringUtils;

import android.content.Context;

import java.io.File;

public class ApiCache {

    private static String cacheDir;

    public static String getCachedFile(Context context, String url) {

        ensureDir(context);
        // A random 12-character name, so every call writes a new file, even for the same URL.
        String uniqueId = RandomUtil.randomString(12);
        final String filename = cacheDir + uniqueId;

        FileDownloader downloader = new FileDownloader();
        boolean success = downloader.downloadFile(url, filename);
        if (success) {
            return filename;
        }

        // Returns null when the download fails, so callers must check before using the path.
        return null;
    }

    public static void clearCache(Context context) {

        ensureDir(context);

        File folder = new File(cacheDir);
        if(folder.isDirectory()) {

            String[] children = folder.list();
            for(int i = 0; i < children.length; i++) {

                // Deletes only the folder's direct children and ignores each delete result.
                new File(folder, children[i]).delete();
            }

        }
    }

    private static void ensureDir(Context context) {

        if(cacheDir == null) {

            // The folder name comes from StringUtils.encode applied to this class's canonical
            // name, with "api/" appended.
            cacheDir = context.getFilesDir() + "/" + StringUtils.encode(ApiCache.class.getCanonicalName(),
                    "gvkec5jpxmeJRwK") + "api/";
            new File(cacheDir).mkdirs();
        }
    }

}
