package common.app.core.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.Toast;

import com.ys.freecine.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Saves a picture to the app's pictures folder, and downloads one (off the main thread).
 */
public class ImageShareUtils {

    public static void saveImage(Activity activity, Bitmap bitmap) {
        // The millisecond stamp gives each save its own name, share_<millis>.png, so earlier
        // pictures are not overwritten.
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            Toast.makeText(activity, activity.getString(R.string.image_saved, file.getPath()), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(activity, R.string.image_save_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /** The picture at the url, or null when it can't be had. */
    public static Bitmap downloadBitmap(String url) {
        // Blocks while reading, so it must run off the main thread. A failed connection or read
        // gives null, and so does data that is not a picture.
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
