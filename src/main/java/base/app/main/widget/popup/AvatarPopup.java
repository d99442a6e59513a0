/*
 * A full-width, focusable popup inflated from popup_avatar. The album row reports 1 and the camera
 * row reports 2 to the listener; cancel only closes the popup.
 */
package base.app.main.widget.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ys.freecine.R;

/**
 * Where a new avatar comes from: 1 the album, 2 the camera.
 */
public class AvatarPopup extends PopupWindow {

    /** Told which source was chosen. */
    public interface AvatarPopupListener {
        void onSelect(int position);
    }

    private AvatarPopupListener listener;

    public AvatarPopup(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_avatar, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View content = getContentView();
        content.findViewById(R.id.tv_album).setOnClickListener(v -> select(1));
        content.findViewById(R.id.tv_camera).setOnClickListener(v -> select(2));
        content.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    public void setOnSelectListener(AvatarPopupListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        // Closes first, then calls the listener, so the popup is gone before a picker opens. With
        // no listener set, the choice is dropped.
        dismiss();
        if (listener != null) {
            listener.onSelect(position);
        }
    }
}
