/*
 * Binds activity_second_ad_splash. Only the ad container's visibility is tied to a
 * SplashSecondAdViewModel, and any variable id other than BR.viewModel returns false.
 */
package com.ys.freecine.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.ui.login.splash.SplashSecondAdViewModel;

/**
 * Binding of activity_second_ad_splash.
 */
public class ActivitySecondAdSplashBinding extends ViewDataBinding {

    /**
     * Exposed so the screen can place the ad view inside it.
     */
    public final FrameLayout adContainer;

    public ActivitySecondAdSplashBinding(View root) {
        super(root);
        adContainer = root.findViewById(R.id.adContainer);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.viewModel) {
            return false;
        }
        // The value is cast inline, so anything other than a SplashSecondAdViewModel fails here.
        BindingAdapters.visible(adContainer, ((SplashSecondAdViewModel) value).adVisible);
        return true;
    }
}
