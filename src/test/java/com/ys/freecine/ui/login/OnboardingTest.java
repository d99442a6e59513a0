/*
 * Robolectric tests for the first-run flow: the splash screen routing to sex selection, the sex
 * screen starting the age screen with a "sex" extra, and the age screen's list and confirm checks.
 * Each test builds activities with Robolectric and reads the intent each one starts through its
 * shadow. It then feeds that intent into the next screen, so the steps follow screen order. The
 * age list comes either from built-in ranges or from a list cached on disk before the screens
 * open.
 */
package com.ys.freecine.ui.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.common.tools.DiskCache;
import com.pridarix.lib.application.BaseApplication;
import com.ys.freecine.ApiServerRule;
import com.ys.freecine.R;
import com.ys.freecine.ui.login.splash.SplashSecondAdActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    /**
     * Returns and removes the next intent the activity started, or null if none, so callers that
     * dereference it fail when no screen was launched.
     */
    private static Intent next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static SelectorAgeActivity ageScreen(Intent fromSexScreen) {
        SelectorAgeActivity age = Robolectric.buildActivity(SelectorAgeActivity.class, fromSexScreen).setup().get();
        RecyclerView list = age.findViewById(R.id.age_list);
        // Measuring and laying out inside a fixed 1000x3000 box makes the RecyclerView bind its
        // rows. Without this, findViewHolderForAdapterPosition finds no holder to click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return age;
    }

    @Test
    public void firstStartRoutesToSexSelection() {
        SplashSecondAdActivity splash = Robolectric.buildActivity(SplashSecondAdActivity.class).setup().get();
        assertEquals(SelectorSexActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void maleOpensTheSixAgeRangesAndConfirmWithoutOneReminds() {
        SelectorSexActivity sex = Robolectric.buildActivity(SelectorSexActivity.class).setup().get();
        sex.findViewById(R.id.male).performClick();
        Intent intent = next(sex);
        // Clicking male puts 1 in the "sex" extra; -1 is only the fallback when the extra is
        // absent.
        assertEquals(1, intent.getIntExtra("sex", -1));

        SelectorAgeActivity age = ageScreen(intent);
        RecyclerView list = age.findViewById(R.id.age_list);
        assertEquals(6, list.getAdapter().getItemCount());
        // Confirming with no age row picked shows the age reminder toast instead of moving on.
        age.findViewById(R.id.confirm).performClick();
        assertEquals("请选择年龄", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cachedAgeListReplacesTheBuiltInRanges() {
        Map<String, String> range = Map.of("k", "20-30", "v", "20-30岁");
        // Two identical ranges are cached under CACHE_AGE_LIST before the sex screen opens, so the
        // age screen shows 2 rows instead of the 6 built-in ones.
        DiskCache.get(BaseApplication.getInstance()).put("CACHE_AGE_LIST", Collections.nCopies(2, range));
        SelectorSexActivity sex = Robolectric.buildActivity(SelectorSexActivity.class).setup().get();
        sex.findViewById(R.id.female).performClick();
        SelectorAgeActivity age = ageScreen(next(sex));
        assertEquals(2, ((RecyclerView) age.findViewById(R.id.age_list)).getAdapter().getItemCount());
    }

    @Test
    public void skipThenConfirmAsksForASexFirst() {
        SelectorSexActivity sex = Robolectric.buildActivity(SelectorSexActivity.class).setup().get();
        sex.findViewById(R.id.skip).performClick();
        SelectorAgeActivity age = ageScreen(next(sex));
        ((RecyclerView) age.findViewById(R.id.age_list)).findViewHolderForAdapterPosition(2).itemView.performClick();
        age.findViewById(R.id.confirm).performClick();
        assertEquals("请返回先选择你感兴趣内容", ShadowToast.getTextOfLatestToast());
    }
}
