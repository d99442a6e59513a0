/*
 * Builds a full-screen, non-focusable popup from the loading layout. It keeps the spinner image's
 * animation drawable in a public field so that callers can start and stop it.
 */
package common.app.core.widget.popup;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.ys.freecine.R;

/**
 * A full-screen loading spinner shown while a picture is still being fetched.
 */
public class LoadingPopup extends PopupWindow {

    public AnimationDrawable loadingAnimation;

    public LoadingPopup(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_loading, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        View content = getContentView();
        // The cast needs the layout's iv_loading image to carry an AnimationDrawable, or the
        // constructor throws a ClassCastException.
        loadingAnimation = (AnimationDrawable) ((ImageView) content.findViewById(R.id.iv_loading)).getDrawable();
    }
}
