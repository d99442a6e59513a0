package com.ys.freecine.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.pridarix.lib.network.entity.table.VideoLookHistoryEntry;
import com.ys.freecine.R;
import com.ys.freecine.db.VideoLookHistoryDao;
import com.ys.freecine.ui.homecontent.videodetail.VideoPlayDetailActivity;
import com.ys.freecine.ui.login.splash.SplashSecondAdActivity;
import com.ys.freecine.utils.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void noHistoryHidesTheResumeBar() {
        assertEquals(View.GONE, main().findViewById(R.id.history_bar).getVisibility());
    }

    @Test
    public void newestHistoryWithTimeLeftShowsTheResumeBarAndPlaysIt() {
        VideoLookHistoryDao.getInstance().insertHistory(new VideoLookHistoryEntry(3, "Older", "", 60000, 1000));
        VideoLookHistoryDao.getInstance().insertHistory(new VideoLookHistoryEntry(7, "Newest", "", 60000, 65000 - 5000 - 3000));
        MainActivity main = main();
        assertEquals(View.VISIBLE, main.findViewById(R.id.history_bar).getVisibility());
        TextView tip = main.findViewById(R.id.tv_history_tip);
        assertEquals("继续观看 Newest  00:57", tip.getText().toString());

        tip.performClick();
        android.content.Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayDetailActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(7, play.getIntExtra("id", 0));

        main.findViewById(R.id.iv_history_close).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.history_bar).getVisibility());
    }

    @Test
    public void historyWithASecondOrLessLeftHidesTheResumeBar() {
        VideoLookHistoryDao.getInstance().insertHistory(new VideoLookHistoryEntry(7, "Almost done", "", 60000, 59000));
        assertEquals(View.GONE, main().findViewById(R.id.history_bar).getVisibility());
    }

    @Test
    public void startWithAChosenSexRoutesPastOnboarding() {
        AppConfig.setIsUpdate(1);
        SplashSecondAdActivity splash = Robolectric.buildActivity(SplashSecondAdActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
