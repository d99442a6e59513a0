/*
 * Checks MainActivity's resume-watching bar against the stored watch history, and the first-start
 * onboarding that ends at MainActivity. History tests seed VideoLookHistoryDao before building the
 * activity, because the bar's visibility and text are asserted right after setup. The onboarding
 * test follows each started intent into the next activity by hand, then stops the API server to
 * show that a second splash start reaches MainActivity from what onboarding stored.
 */
package com.ys.freecine.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridarix.lib.network.entity.MineUserInfo;
import com.pridarix.lib.network.entity.table.VideoLookHistoryEntry;
import com.ys.freecine.ApiServerRule;
import com.ys.freecine.R;
import com.ys.freecine.data.DataRepository;
import com.ys.freecine.db.VideoLookHistoryDao;
import com.ys.freecine.ui.homecontent.videodetail.VideoPlayDetailActivity;
import com.ys.freecine.ui.login.splash.SplashSecondAdActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    /**
     * Runs MainActivity through create, start and resume, so its views already reflect whatever
     * history is in the database.
     */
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
        // The last argument evaluates to 57000; the tip must name this newer entry, not Older, and
        // show 00:57.
        VideoLookHistoryDao.getInstance().insertHistory(new VideoLookHistoryEntry(7, "Newest", "", 60000, 65000 - 5000 - 3000));
        MainActivity main = main();
        assertEquals(View.VISIBLE, main.findViewById(R.id.history_bar).getVisibility());
        TextView tip = main.findViewById(R.id.tv_history_tip);
        assertEquals("继续观看 Newest  00:57", tip.getText().toString());

        // Tapping the tip starts the play screen with the entry's id in the int extra "id"; the
        // close icon then hides the bar.
        tip.performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayDetailActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(7, play.getIntExtra("id", 0));

        main.findViewById(R.id.iv_history_close).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.history_bar).getVisibility());
    }

    @Test
    public void historyWithASecondOrLessLeftHidesTheResumeBar() {
        // The two values here differ by only 1000, and with that the bar stays hidden.
        VideoLookHistoryDao.getInstance().insertHistory(new VideoLookHistoryEntry(7, "Almost done", "", 60000, 59000));
        assertEquals(View.GONE, main().findViewById(R.id.history_bar).getVisibility());
    }

    /**
     * Turns a captured start intent into the activity it names, built with that same intent, so
     * each onboarding step runs as a real screen; Class.forName throws if the named class is
     * absent.
     */
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void onboardingSubmitsSexAndAgeThenANewStartGoesStraightToMain() throws Exception {
        // The splash screen's first start leads to the sex step, and picking female leads to the
        // age step.
        SplashSecondAdActivity splash = Robolectric.buildActivity(SplashSecondAdActivity.class).setup().get();
        Activity sex = start(shadowOf(splash).getNextStartedActivity());
        sex.findViewById(R.id.female).performClick();
        Activity age = start(shadowOf(sex).getNextStartedActivity());
        RecyclerView list = age.findViewById(R.id.age_list);
        // Measure and layout create the age rows so row 1 can be tapped before confirm.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        age.findViewById(R.id.confirm).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(age).getNextStartedActivity().getComponent().getClassName());

        // Reads the profile back through the repository, blocking until the result arrives; female
        // is stored as sex 0 and age row 1 as birthday "18-23".
        MineUserInfo stored = DataRepository.provideRepository()
                .getMineUserInfo(new HashMap<>()).blockingGet().getResult();
        assertEquals(0, stored.getSex());
        assertEquals("18-23", stored.getBirthday());

        // The next start has only what onboarding stored: its own profile refresh fails
        api.server.stop();
        // Built after the server stops, so reaching MainActivity cannot depend on a fresh server
        // reply.
        SplashSecondAdActivity again = Robolectric.buildActivity(SplashSecondAdActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
