package frame.common.base.action;

import com.ys.freecine.R;

/**
 * The dialogs' window animations.
 */
public interface AnimAction {

    /** Slides in from the bottom. */
    int ANIM_BOTTOM = R.style.BottomAnimStyle;

    /** Grows from the centre. */
    int ANIM_SCALE = R.style.ScaleAnimStyle;
}
