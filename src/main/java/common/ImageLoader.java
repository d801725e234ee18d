/*
 * Thin Glide helpers: each builds one request tied to the given context and puts the result into
 * the view.
 */
package common;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class ImageLoader {
    public static void loadUri(Context context, Uri uri, ImageView imageView) {
        Glide.with(context).load(uri).into(imageView);
    }

    public static void loadGif(Context context, String url, ImageView imageView) {
        // asGif makes Glide decode the url as an animated GIF.
        Glide.with(context).asGif().load(url).into(imageView);
    }

    public static void loadWebp(Context context, ImageView imageView, String url) {
        // Same request as for any other url; no WebP-specific option is set.
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadRounded(Context context, String url, ImageView imageView, float radius) {
        // The radius is cut to whole pixels, e.g. 8.7 becomes 8.
        Glide.with(context).load(url).transform(new RoundedCorners((int) radius)).into(imageView);
    }

    public static void loadPhoto(Context context, String url, ImageView imageView) {
        // centerCrop fills the view and cuts off the overflow, while loadImage uses fitCenter to
        // show the whole image.
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).fitCenter().into(imageView);
    }
}
