/*
 * Opens PictureSelector for images, from the album or the camera, and reports the result list to a
 * MediaSelectCallback. Each report is tagged TYPE_ALBUM or TYPE_CAMERA, so one callback can tell
 * the two sources apart. The helper is itself the selector's ImageEngine, and each of its load
 * methods is a plain Glide load into the given ImageView. getPath then picks a file path from a
 * returned LocalMedia.
 */
package base.app.main.media;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.util.List;

/**
 * Picks one picture from the album or the camera through PictureSelector, which shows its
 * images with Glide.
 */
public class MediaPickerHelper implements ImageEngine {

    /**
     * Passed as callbackType to MediaSelectCallback.onMediaSelected.
     */
    public static final int TYPE_ALBUM = 1;
    public static final int TYPE_CAMERA = 2;

    private static final MediaPickerHelper INSTANCE = new MediaPickerHelper();

    public static MediaPickerHelper getInstance() {
        return INSTANCE;
    }

    public void openAlbum(Activity activity, MediaSelectCallback callback) {
        // Images only, single selection mode and a maximum of one, so the album result holds at
        // most one item.
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage())
                .imageEngine(this)
                .selectionMode(PictureConfig.SINGLE)
                .maxSelectNum(1)
                .forResult(listener(callback, TYPE_ALBUM));
    }

    public void openCamera(Activity activity, MediaSelectCallback callback) {
        PictureSelector.create(activity).openCamera(PictureMimeType.ofImage())
                .imageEngine(this)
                .forResult(listener(callback, TYPE_CAMERA));
    }

    /**
     * Wraps the callback with its source type. A cancel does nothing, so the callback is not
     * called when the user backs out.
     */
    private static OnResultCallbackListener<LocalMedia> listener(MediaSelectCallback callback, int type) {
        return new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                callback.onMediaSelected(result, type);
            }

            @Override
            public void onCancel() {
            }
        };
    }

    /** The file path of the picked item: the compressed copy, or the real path. */
    public static String getPath(int index, List<LocalMedia> medias) {
        // An out-of-range index gives null instead of throwing. For example, index 0 on an empty
        // list gives null.
        if (index < 0 || index >= medias.size()) {
            return null;
        }
        LocalMedia media = medias.get(index);
        // Prefers the compressed copy when the item was compressed. Otherwise it uses the real
        // path, and falls back to getPath only when the real path is null.
        return media.isCompressed() ? media.getCompressPath() : media.getRealPath() != null ? media.getRealPath() : media.getPath();
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // Glide.with(context) ties the load to that context's lifecycle.
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
