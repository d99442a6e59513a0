package base.app.main.media;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Told which pictures the user picked or took.
 */
public interface MediaSelectCallback {
    /**
     * callbackType is MediaPickerHelper.TYPE_ALBUM (1) or TYPE_CAMERA (2).
     */
    void onMediaSelected(List<LocalMedia> medias, int callbackType);
}
