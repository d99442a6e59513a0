package common.app.core.event;

import android.graphics.Bitmap;

/**
 * Posted with the picture that the share sheet shares.
 */
public class ShareImageEvent {

    /**
     * The event holds this reference, not a copy of the picture.
     */
    public final Bitmap bitmap;

    public ShareImageEvent(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
