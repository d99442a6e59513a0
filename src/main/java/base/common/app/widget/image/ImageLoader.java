/*
 * Builds a Glide request bound to the activity, either from a url with placeholder and error
 * drawables or from a drawable resource. Both paths then share one load step that adds a circle
 * crop only when circle is true.
 */
package base.common.app.widget.image;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads pictures into image views, cropped to a circle when asked.
 */
public class ImageLoader {

    public static void loadImage(Activity activity, String url, int placeholderRes, int errorRes, ImageView view, boolean circle) {
        load(Glide.with(activity).load(url).placeholder(placeholderRes).error(errorRes), view, circle);
    }

    public static void load(Activity activity, int drawableRes, ImageView view, boolean circle) {
        load(Glide.with(activity).load(drawableRes), view, circle);
    }

    /**
     * With circle false the request goes into the view unchanged.
     */
    private static void load(RequestBuilder<?> request, ImageView view, boolean circle) {
        (circle ? request.apply(RequestOptions.circleCropTransform()) : request).into(view);
    }
}
