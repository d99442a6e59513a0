/*
 * Controller subclass of BaseVideoController that only forwards its three constructors and returns
 * a layout id of 0. Its showNetWarning returns false, and initView defers entirely to the base
 * class.
 */
package com.ys.freecine.player.controller;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import xyz.doikki.videoplayer.controller.BaseVideoController;

public class TikTokController extends BaseVideoController {

    public TikTokController(@NonNull Context context) {
        super(context);
    }

    public TikTokController(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TikTokController(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public boolean showNetWarning() {
        return false;
    }

    @Override
    public void initView() {
        super.initView();
    }
}
