/*
 * BaseDialog applies the app's dialog style. Its Builder gathers a content view, a gravity (bottom
 * by default) and a window animation. show creates the dialog on the first call, sizes its window
 * to full width and content height, and reuses that same dialog on later calls. The generic B lets
 * subclass builders chain their own setters. setContentView must run before findViewById, post or
 * show, since all of them use the content view.
 */
package com.pridarix.dialog.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDialog;

import com.ys.freecine.R;

/**
 * A dialog made by its Builder: a content layout, where it sits and how it comes in.
 */
public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context) {
        super(context, R.style.BaseDialogStyle);
    }

    /**
     * Builds and shows the dialog; a subclass sets the content and handles its views' clicks.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> implements View.OnClickListener {

        private final Context context;
        private View contentView;
        private BaseDialog dialog;
        private int gravity = Gravity.BOTTOM;
        private int animStyle;

        public Builder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public B setContentView(int layoutId) {
            // Inflates against a throwaway FrameLayout without attaching, so the layout root's own
            // layout params are kept.
            contentView = LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
            return (B) this;
        }

        public B setGravity(int gravity) {
            this.gravity = gravity;
            return (B) this;
        }

        public B setAnimStyle(int animStyle) {
            this.animStyle = animStyle;
            return (B) this;
        }

        /** Sends the views' clicks to onClick. */
        public B setOnClickListener(View... views) {
            for (View view : views) {
                if (view != null) {
                    view.setOnClickListener(this);
                }
            }
            return (B) this;
        }

        public <V extends View> V findViewById(int id) {
            return contentView.findViewById(id);
        }

        /**
         * Does nothing by default; subclasses override it to handle the views passed to
         * setOnClickListener.
         */
        @Override
        public void onClick(View view) {
        }

        public BaseDialog getDialog() {
            return dialog;
        }

        public boolean post(Runnable runnable) {
            return contentView.post(runnable);
        }

        public BaseDialog show() {
            // The window is set up only on the first show, so gravity or animation changes made
            // after that have no effect.
            if (dialog == null) {
                dialog = new BaseDialog(context);
                dialog.setContentView(contentView);
                Window window = dialog.getWindow();
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(gravity);
                window.setWindowAnimations(animStyle);
            }
            dialog.show();
            return dialog;
        }

        public void dismiss() {
            // Before the first show there is no dialog, and this does nothing.
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
