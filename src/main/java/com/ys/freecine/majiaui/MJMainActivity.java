/*
 * Main screen with bottom-tab navigation. It registers a FragmentNavigatorHideShow with the
 * NavController of the nav host fragment, sets the navigation graph, and links the bottom bar to
 * that controller. It then replaces the tab-selection handler with its own navigation call. Long
 * presses on the three tabs are consumed, and reselecting the current tab does nothing.
 */
package com.ys.freecine.majiaui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.pridarix.lib.common.ui.BarActivity;
import com.pridarix.widget.FragmentNavigatorHideShow;
import com.ys.freecine.R;

import support.ui.bar.util.StatusBarUtils;

public class MJMainActivity extends BarActivity implements View.OnLongClickListener{
    private BottomNavigationView bottomNavigation;
    private NavController navController;

    private void initViews() {
        bottomNavigation=findViewById(R.id.bottom_nav_bar);

       // Assumes the layout holds a NavHostFragment with this id; the custom navigator is built on
       // its child fragment manager.
       NavHostFragment navHostFragment = (NavHostFragment) this.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment);
        FragmentNavigatorHideShow navigatorHideShow =
                new FragmentNavigatorHideShow(this, navHostFragment.getChildFragmentManager(), R.id.nav_host_fragment);
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // The navigator is added before setGraph, since the graph is inflated against the
        // navigators that the provider holds at that point.
        navController.getNavigatorProvider().addNavigator(navigatorHideShow);
        navController.setGraph(R.navigation.nav_graph);

        //给NavigationView设置navController
        bottomNavigation.setItemIconTintList(null);
        NavigationUI.setupWithNavController(bottomNavigation,navController);
        // Set after setupWithNavController, so this listener replaces the one that call installed
        // and every tab switch goes through navigateToItem.
        bottomNavigation.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                return navigateToItem(item);
            }
        });

        // These tabs share the activity's long-click handler, which consumes the press.
        bottomNavigation.findViewById(R.id.menu_mine).setOnLongClickListener(this);
        bottomNavigation.findViewById(R.id.menu_mts).setOnLongClickListener(this);
        bottomNavigation.findViewById(R.id.menu_home).setOnLongClickListener(this);

        // An empty reselect listener means that tapping the current tab again neither calls
        // navigateToItem nor navigates.
        bottomNavigation.setOnItemReselectedListener(new NavigationBarView.OnItemReselectedListener() {
            @Override
            public void onNavigationItemReselected(@NonNull MenuItem item) {

            }
        });
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true marks the long press as handled, so nothing else reacts to it.
        return true;
    }

    private boolean navigateToItem(@NonNull MenuItem item) {
        // Popping up to the current destination without including it removes nothing above it, so
        // the chosen tab is pushed on top. Menu item ids are used directly as destination ids in
        // the graph.
        NavOptions navOptions = new NavOptions.Builder()
                .setPopUpTo(navController.getCurrentDestination().getId(), false)
                .build();

        navController.navigate(item.getItemId(), null, navOptions);
        // True keeps the tapped item shown as selected.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_ma_jia_main, false );
        StatusBarUtils.setTransparent(this);
        // Runs after setContentView, because initViews looks up views and the nav host in that
        // layout.
        initViews();

    }
}
