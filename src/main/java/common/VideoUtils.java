/*
 * Starts looping playback in a VideoView, either from a url or from a cached file that falls back
 * to the url. Also reads two VIP flags from SPUtils, each false when unset.
 */
package common;

import android.content.Context;
import android.net.Uri;
import android.widget.VideoView;

import com.blankj.utilcode.util.SPUtils;
import com.elrovan.app.BaseApplication;

import util.Constants;

public class VideoUtils {
    public static boolean isVipOnly() {
        return SPUtils.getInstance().getBoolean(Constants.KEY_VIP_ONLY, false);
    }

    public static boolean isVipEnabled(Context context) {
        return SPUtils.getInstance().getBoolean("isJupmVip", false);
    }

    /** Streams the url and loops it. */
    public static void playOnline(VideoView videoView, String url) {
        // Clears any fallback left by playCached, so a failing stream does not call playOnline
        // again.
        videoView.setOnErrorListener(null);
        play(videoView, Uri.parse(url));
    }

    /** Plays the cached file; if it fails, the key leaves the cache map and the url is streamed. */
    public static void playCached(VideoView videoView, String file, String url, String key) {
        videoView.setOnErrorListener((mp, what, extra) -> {
            BaseApplication.getCacheMap().remove(key);
            playOnline(videoView, url);
            // True marks the error as handled, so VideoView shows no error dialog of its own.
            return true;
        });
        play(videoView, Uri.fromFile(new java.io.File(file)));
    }

    static void play(VideoView videoView, Uri uri) {
        // Set before the uri, so looping is on as soon as the player is prepared.
        videoView.setOnPreparedListener(mp -> mp.setLooping(true));
        videoView.setVideoURI(uri);
        videoView.start();
    }
}
