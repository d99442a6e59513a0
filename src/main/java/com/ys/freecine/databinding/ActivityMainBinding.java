/*
 * Binds activity_main to a MainViewModel. It covers only the play-history bar: its visibility, its
 * tip text, and the commands for tapping the tip or the close icon. Any variable id other than
 * BR.viewModel returns false.
 */
package com.ys.freecine.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.ui.MainViewModel;

/**
 * Binding of activity_main.
 */
public class ActivityMainBinding extends ViewDataBinding {

    public final View historyBar;
    public final TextView tvHistoryTip;
    public final View ivHistoryClose;
    /**
     * Exposed for the screen; the bottom navigation gets no binding from setVariable.
     */
    public final BottomNavigationView mainBottomNav;

    public ActivityMainBinding(View root) {
        super(root);
        historyBar = root.findViewById(R.id.history_bar);
        tvHistoryTip = root.findViewById(R.id.tv_history_tip);
        ivHistoryClose = root.findViewById(R.id.iv_history_close);
        mainBottomNav = root.findViewById(R.id.main_bottom_nav);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.viewModel) {
            return false;
        }
        MainViewModel viewModel = (MainViewModel) value;
        // The whole history bar, tip and close icon included, follows historyVisible.
        BindingAdapters.visible(historyBar, viewModel.historyVisible);
        BindingAdapters.text(tvHistoryTip, viewModel.tipText);
        // The tip text view is wired to both its text and playHistoryCommand, so tapping the tip
        // runs that command.
        BindingAdapters.click(tvHistoryTip, viewModel.playHistoryCommand);
        BindingAdapters.click(ivHistoryClose, viewModel.hideHistoryCommand);
        return true;
    }
}
