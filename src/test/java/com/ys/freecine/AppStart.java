/*
 * Runs under Robolectric on a fixed 360×720 dp xhdpi screen with native graphics. It starts the
 * local API server, points the app's base URL and Retrofit's global domain at it, and asks the
 * package manager for every launcher activity. For each one it builds the activity, then builds
 * whatever activity that one starts, until none starts another. It draws the last activity's
 * window into a PNG named after the launcher class.
 */
package com.ys.freecine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.ys.freecine.utils.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

import apistub.ApiServer;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/**
 * The app's start under Robolectric (not a test): starts the stand-in API server, points the app
 * at it, launches each launcher activity, follows the screens it opens and writes a PNG of the
 * last one to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Robolectric's media player plays what it is told of: each video is a minute long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Started before any activity is built, so the first screen's requests already go to it.
        ApiServer server = ApiServer.start();
        AppConfig.setApiUrl(server.url());
        RetrofitUrlManager.getInstance().setGlobalDomain(server.url());
        Context context = RuntimeEnvironment.getApplication();
        // Limited to this app's package, so only its own launcher activities are listed.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        for (ResolveInfo launcher : context.getPackageManager().queryIntentActivities(main, 0)) {
            launch(new Intent(main).setClassName(context, launcher.activityInfo.name));
        }
        // Stopped only after every launcher chain has been followed.
        server.stop();
    }

    private static void launch(Intent intent) throws Exception {
        Activity activity = null;
        // Taken from the launcher intent, so the PNG is named after the first activity, not the
        // last screen reached.
        String name = intent.getComponent().getClassName();
        while (intent != null) {
            // setup() takes the activity through create, start and resume and makes it visible, so
            // its views get laid out.
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Runs the work posted to the main thread, such as request results, before looking for
            // a next activity.
            ShadowLooper.idleMainLooper();
            // null ends the loop; otherwise the started intent becomes the next activity to build.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        View root = activity.getWindow().getDecorView();
        // The decor view's laid-out size, 720×1440 px for 360×720 dp at xhdpi's density of 2.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // For a launcher class a.b.MainActivity this gives MainActivity.png.
        File file = new File(dir, name.substring(name.lastIndexOf('.') + 1) + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath() + " shows " + activity.getClass().getName());
    }
}
