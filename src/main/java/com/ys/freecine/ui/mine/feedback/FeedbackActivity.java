package com.ys.freecine.ui.mine.feedback;

import android.os.Bundle;

import com.pridarix.lib.common.ui.BarActivity;
import com.ys.freecine.R;

/**
 * Help and feedback: how to reach the team. The "flag" extra says where it was opened from: 3
 * from login (help and feedback), otherwise from the user's page (feedback).
 */
public class FeedbackActivity extends BarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback, true);
        // The flag defaults to 0. Only 3 selects the help title; 2 from settings gets the plain
        // one.
        int title = getIntent().getIntExtra("flag", 0) == 3 ? R.string.feedback_help : R.string.feedback;
        setActionBarTitle(getString(title), true, this::finish);
    }
}
