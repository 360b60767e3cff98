package android.support.v4.media;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;

/**
 * Image helper: loads a drawable resource into an image view through Glide.
 */
public final class d_2 {

    public static void c(int drawableRes, RequestManager requestManager, ImageView imageView) {
        requestManager.load(drawableRes).into(imageView);
    }
}
