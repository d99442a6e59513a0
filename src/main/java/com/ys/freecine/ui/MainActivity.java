/*
 * Hosts the app's main pages in a NavHostFragment that a bottom navigation bar switches between.
 * initData wires the navigation controller with an extra navigator, loads main_graph, and maps
 * each bottom item to the destination with the same id.
 */
package com.ys.freecine.ui;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.pridarix.lib.application.BaseApplication;
import com.pridarix.widget.FragmentNavigatorHideShow;
import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.app.BaseActivity;
import com.ys.freecine.data.DataRepository;
import com.ys.freecine.databinding.ActivityMainBinding;

/**
 * The main screen: the home, rank, radar and user pages under a bottom navigation, and the bar
 * that resumes the last watched video.
 */
public class MainActivity extends BaseActivity<ActivityMainBinding, MainViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();
        NavHostFragment host = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.main_nav_host);
        NavController pages = host.getNavController();
        // The navigator is added before setGraph because the graph's destinations need their
        // navigator registered when the graph is set.
        pages.getNavigatorProvider().addNavigator(new FragmentNavigatorHideShow(this, host.getChildFragmentManager(), R.id.main_nav_host));
        pages.setGraph(R.navigation.main_graph);
        binding.mainBottomNav.setOnItemSelectedListener(item -> {
            // The menu item id is used as the destination id, so each bottom item must share its
            // id with a destination in main_graph. Returning true shows the item as selected.
            pages.navigate(item.getItemId());
            return true;
        });
    }

    @Override
    public MainViewModel initViewModel() {
        // The view model gets the application instance and the repository from DataRepository.
        return new MainViewModel(BaseApplication.getInstance(), DataRepository.provideRepository());
    }
}
