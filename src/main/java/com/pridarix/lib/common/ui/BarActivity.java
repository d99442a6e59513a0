/*
 * Gives screens a shared frame. setContentView(int, boolean) inflates the bar layout and places
 * the screen's own layout inside its content area; after that, the toolbar setters can find their
 * views. showLoading and dismissLoading share one progress dialog, created on first use, which
 * onDestroy closes.
 */
package com.pridarix.lib.common.ui;

import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ys.freecine.R;

import base.core.util.ActionCallback;

/**
 * Base of the screens without data binding: the content below an optional bar with a back
 * button, a title and a right-hand action, and a loading dialog.
 */
public class BarActivity extends AppCompatActivity {

    private ProgressDialog loading;

    /**
     * Must run before the toolbar setters, because the toolbar views live in the bar layout
     * inflated here. Hiding the bar uses GONE, so the content takes over its space.
     */
    public void setContentView(int layoutResID, boolean showBar) {
        super.setContentView(R.layout.activity_bar);
        findViewById(R.id.bar).setVisibility(showBar ? View.VISIBLE : View.GONE);
        FrameLayout content = findViewById(R.id.bar_content);
        LayoutInflater.from(this).inflate(layoutResID, content, true);
    }

    public void setActionBarTitle(String title, boolean showBack, ActionCallback back) {
        ((TextView) findViewById(R.id.toolbar_title)).setText(title);
        setActionBarTitle(showBack, back);
    }

    public void setActionBarTitle(boolean showBack, ActionCallback back) {
        View backView = findViewById(R.id.toolbar_back);
        // INVISIBLE keeps the back view's space in the layout, unlike GONE.
        backView.setVisibility(showBack ? View.VISIBLE : View.INVISIBLE);
        backView.setOnClickListener(v -> back.apply());
    }

    public void setActionBarRight(String text, ActionCallback action) {
        TextView right = findViewById(R.id.toolbar_right);
        right.setText(text);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(v -> action.apply());
    }

    public void showLoading() {
        if (loading == null) {
            loading = new ProgressDialog(this);
            loading.setMessage(getString(R.string.loading));
        }
        loading.show();
    }

    public void dismissLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a dialog that is still showing so it does not outlive the activity's window.
        dismissLoading();
    }
}
