package base.common.app.widget.menu;

import me.goldze.mvvmhabit.base.BaseFragment;

/**
 * A page of a tab menu: the fragment it shows, told when its menu item is tapped again.
 */
public interface MenuItemClickListener {

    BaseFragment getFragment();

    /**
     * What a repeat tap does is up to the page.
     */
    void onMenuItemClick();
}
