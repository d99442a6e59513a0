package com.pridarix.widget;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;
import androidx.navigation.fragment.FragmentNavigator;

/**
 * A fragment navigator for tab pages: it hides the page shown and shows the chosen one, adding it
 * the first time, so each page keeps its state; the page shown is the one visible to the user.
 * Only the first page enters the back stack, which stays flat.
 */
@Navigator.Name("fragment_hide_show")
public class FragmentNavigatorHideShow extends FragmentNavigator {

    private final Context context;
    private final FragmentManager manager;
    private final int containerId;

    public FragmentNavigatorHideShow(@NonNull Context context, @NonNull FragmentManager manager, int containerId) {
        super(context, manager, containerId);
        this.context = context;
        this.manager = manager;
        this.containerId = containerId;
    }

    @Nullable
    @Override
    public NavDestination navigate(@NonNull Destination destination, @Nullable Bundle args,
                                   @Nullable NavOptions navOptions, @Nullable Navigator.Extras navigatorExtras) {
        // Committing after the state is saved would throw, so the navigation is dropped. Returning
        // null adds nothing to the back stack.
        if (manager.isStateSaved()) {
            return null;
        }
        // The destination id is the fragment tag, so each destination has at most one fragment,
        // and later visits find it again.
        String tag = String.valueOf(destination.getId());
        Fragment shown = manager.getPrimaryNavigationFragment();
        Fragment page = manager.findFragmentByTag(tag);
        // Choosing the page already shown does nothing.
        if (page != null && page == shown) {
            return null;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        if (shown != null) {
            shown.setUserVisibleHint(false);
            transaction.hide(shown);
        }
        if (page == null) {
            page = manager.getFragmentFactory().instantiate(context.getClassLoader(), destination.getClassName());
            // Arguments are applied only when the page is first created; arguments from later
            // visits are ignored.
            page.setArguments(args);
            transaction.add(containerId, page, tag);
        } else {
            transaction.show(page);
        }
        page.setUserVisibleHint(true);
        // commitNow runs the transaction at once, so the next call already reads this page as the
        // primary navigation fragment.
        transaction.setPrimaryNavigationFragment(page).setReorderingAllowed(true).commitNow();
        // Only the first navigation, when no page was shown yet, returns the destination and so
        // enters the back stack.
        return shown == null ? destination : null;
    }
}
