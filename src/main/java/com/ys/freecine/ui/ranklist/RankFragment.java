/*
 * Shows a ranking screen made of a ViewPager and four tab text views, and keeps the two in step.
 * initData registers this fragment as the click listener for the four tab layouts, queues one rank
 * content list fragment, and attaches a MyListPagerAdapter built on the child fragment manager.
 * onClick then turns a tab id into a pager index and restyles every tab. The view model is built
 * directly from the application instance and the shared repository, and the layout binds it under
 * BR.viewModel.
 */
package com.ys.freecine.ui.ranklist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.pridarix.lib.application.BaseApplication;
import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.databinding.FragmentRankBinding;
import com.ys.freecine.viewadapter.MyListPagerAdapter;

import com.ys.freecine.data.DataRepository;
import base.common.app.widget.menu.MenuItemClickListener;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

/**
 * Besides being the screen, this fragment is the one click listener for all four tab layouts, so
 * onClick is the only place that moves the pager.
 */
public class RankFragment extends BaseFragment<FragmentRankBinding, RankViewModel> implements MenuItemClickListener, View.OnClickListener {

    /**
     * Child pages created in initData; only the content list built with argument 1 is added.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Created once in initData, after the binding exists, and attached to the ViewPager there.
     */
    private MyListPagerAdapter pagerAdapter;

    @Override
    public void initData() {
        super.initData();
        // All four layouts share one listener, so onClick must tell them apart by view id alone.
        binding.layoutTop.setOnClickListener(this);
        binding.layoutSevenRank.setOnClickListener(this);
        binding.layoutMonthRank.setOnClickListener(this);
        binding.layoutAllRank.setOnClickListener(this);

        fragments.add(RankContentListFragment.newInstance(1));

        // The child fragment manager ties the pager's pages to this fragment's lifecycle, not to
        // the hosting activity's.
        pagerAdapter = new MyListPagerAdapter(getChildFragmentManager(), this);
        binding.viewPager.setAdapter(pagerAdapter);
        // Opens on the first page, index 0, before the user picks a tab.
        binding.viewPager.setCurrentItem(0);
    }

    // switches the page and highlights the selected tab
    @Override
    public void onClick(View v) {
        // Each case sets a fixed pager index from 0 to 3 and then restyles all four text views:
        // the chosen one gets the selected drawable and color, and the other three lose their
        // background and turn gray. For example, a click with id month_rank shows page 2 and
        // highlights only tvMonthRank, so exactly one tab looks selected after any matched click.
        switch (v.getId()) {
            case R.id.top:
                binding.viewPager.setCurrentItem(0);
                binding.tvTop.setBackground(getResources().getDrawable(R.drawable.rank_tab_selected));
                binding.tvTop.setTextColor(getResources().getColor(R.color.rank_tab_selected_text));
                binding.tvSevenRank.setBackground(null);
                binding.tvSevenRank.setTextColor(getResources().getColor(R.color.text_gray));
                binding.tvMonthRank.setBackground(null);
                binding.tvMonthRank.setTextColor(getResources().getColor(R.color.text_gray));
                binding.tvAllRank.setBackground(null);
                binding.tvAllRank.setTextColor(getResources().getColor(R.color.text_gray));
                break;
            case R.id.seven_rank:
                binding.viewPager.setCurrentItem(1);
                binding.tvSevenRank.setBackground(getResources().getDrawable(R.drawable.rank_tab_selected));
                binding.tvSevenRank.setTextColor(getResources().getColor(R.color.rank_tab_selected_text));
                binding.tvTop.setBackground(null);
                binding.tvTop.setTextColor(getResources().getColor(R.color.text_gray));
                binding.tvMonthRank.setBackground(null);
                binding.tvMonthRank.setTextColor(getResources().getColor(R.color.text_gray));
                binding.tvAllRank.setBackground(null);
                binding.tvAllRank.setTextColor(getResources().getColor(R.color.text_gray));
                break;
            case R.id.month_rank:
                binding.viewPager.setCurrentItem(2);
                binding.tvMonthRank.setBackground(getResources().getDrawable(R.drawable.rank_tab_selected));
                binding.tvMonthRank.setTextColor(getResources().getColor(R.color.rank_tab_selected_text));
                binding.tvSevenRank.setBackground(null);
                binding.tvSevenRank.setTextColor(getResources().getColor(R.color.text_gray));
                binding.tvTop.setBackground(null);
                binding.tvTop.setTextColor(getResources().getColor(R.color.text_gray));
                binding.tvAllRank.setBackground(null);
                binding.tvAllRank.setTextColor(getResources().getColor(R.color.text_gray));
                break;
            case R.id.all_rank:
                binding.viewPager.setCurrentItem(3);
                binding.tvAllRank.setBackground(getResources().getDrawable(R.drawable.rank_tab_selected));
                binding.tvAllRank.setTextColor(getResources().getColor(R.color.rank_tab_selected_text));
                binding.tvSevenRank.setBackground(null);
                binding.tvSevenRank.setTextColor(getResources().getColor(R.color.text_gray));
                binding.tvMonthRank.setBackground(null);
                binding.tvMonthRank.setTextColor(getResources().getColor(R.color.text_gray));
                binding.tvTop.setBackground(null);
                binding.tvTop.setTextColor(getResources().getColor(R.color.text_gray));
                break;
            // Any other id leaves both the page and the tab styling unchanged.
            default:
                break;
        }
    }

    public void onMenuItemClick() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public RankViewModel initViewModel() {
        // The view model is built by hand from the application singleton and the repository
        // returned by DataRepository.provideRepository.
        return new RankViewModel(BaseApplication.getInstance(), DataRepository.provideRepository());
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout resource this fragment inflates through the base class.
        return R.layout.fragment_rank;
    }

    @Override
    public int initVariableId() {
        // The binding variable id under which the base class hands the view model to the layout.
        return BR.viewModel;
    }
}
