/*
 * Writes the bitmap as a PNG into a cache subfolder and turns that file into a content URI through
 * the app's FileProvider. It then opens the system chooser with a send intent that grants read
 * access to that URI.
 */
package common.app.core.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.ys.freecine.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shares a picture through the system's share sheet: target 2 to a chat, 1 to the moments
 * (the sheet's title says which).
 */
public class ShareUtils {

    public static void shareImage(Context context, Bitmap bitmap, int target) {
        File dir = new File(context.getCacheDir(), "shared");
        dir.mkdirs();
        // One fixed file name, so each share overwrites the previous file.
        File file = new File(dir, "share.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // If the file cannot be written, nothing is shared and no chooser opens.
            return;
        }
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Only 1 picks the moments title; 2 or any other value gets the chat title.
        String title = context.getString(target == 1 ? R.string.share_to_moments : R.string.share_to_chat);
        // NEW_TASK lets the chooser start from a context that is not an activity.
        context.startActivity(Intent.createChooser(send, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
