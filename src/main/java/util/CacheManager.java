/*
 * Entries are only ever added, never cleared, so calling init again keeps the keys already
 * present.
 */
package util;

import android.content.Context;

import com.elrovan.app.BaseApplication;

import java.io.File;

public class CacheManager {
    /** Fills the cache map, effect id -> file, from the video cache folder's "<imgEffectId>.mp4" files. */
    public static void init(Context context) {
        File[] files = new File(context.getCacheDir(), "video").listFiles();
        // listFiles returns null when the folder does not exist yet, such as before anything has
        // been cached.
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            // The match is case-sensitive: "42.MP4" is skipped, while "42.mp4" becomes key "42".
            if (name.endsWith(".mp4")) {
                BaseApplication.getCacheMap().put(name.substring(0, name.length() - 4), file.getPath());
            }
        }
    }
}
