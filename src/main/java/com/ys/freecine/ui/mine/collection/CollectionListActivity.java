/*
 * Shows the user's saved titles as four swipeable category pages with a scrollable tab strip, and
 * relays each page's edit toggle to the pages through RxBus. initData fills the tab, title and
 * fragment lists in step and hands them to the pager adapter. A page listener then keeps the view
 * model's per-tab selected flags in line with the visible page. initViewObservable subscribes to
 * the view model's five single-fire events, and each dispatch method posts a CollectionChangeEvent
 * built from the current pager index and the matching toggled flag.
 */
package com.ys.freecine.ui.mine.collection;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pridarix.lib.application.BaseApplication;
import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.app.BaseActivity;
import com.ys.freecine.databinding.ActivityCollectionListBinding;
import com.ys.freecine.viewadapter.PagerAdapter1;

import core.common.lib.app.ServiceLocator;
import me.goldze.mvvmhabit.bus.RxBus;
import com.ys.freecine.data.DataRepository;
import core.client.main.event.CollectionChangeEvent;

import java.util.ArrayList;

import support.ui.bar.util.StatusBarUtils;

import me.goldze.mvvmhabit.base.BaseFragment;

public class CollectionListActivity extends BaseActivity<ActivityCollectionListBinding,CollectionListViewModel> {
    public PagerAdapter1 pagerAdapter;
    /**
     * Filled in initData in the same order as titles, so index i of both lists describes the same
     * page; the adapter receives both lists.
     */
    public ArrayList<BaseFragment> fragments=new ArrayList<>();
    public ArrayList<String> titles=new ArrayList<>();
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_collection_list;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();
        // Each category adds a tab, its title and its fragment together. The codes passed to
        // newInstance run 2, 1, 3, 4 for TV, movie, variety and anime, so a page's index is not
        // its category code.
        binding.tabLayout.addTab(binding.tabLayout.newTab().
                setText(ServiceLocator.getContext().getResources().getString(R.string.category_tv)));
        titles.add(ServiceLocator.getContext().getResources().getString(R.string.category_tv));
        fragments.add(CollectionActivity.newInstance(2));
        binding.tabLayout.addTab(binding.tabLayout.newTab().
                setText(ServiceLocator.getContext().getResources().getString(R.string.category_movie)));
        titles.add(ServiceLocator.getContext().getResources().getString(R.string.category_movie));
        fragments.add(CollectionActivity.newInstance(1));
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(
                ServiceLocator.getContext().getResources().getString(R.string.category_variety)));
        titles.add(ServiceLocator.getContext().getResources().getString(R.string.category_variety));
        fragments.add(CollectionActivity.newInstance(3));
        binding.tabLayout.addTab(binding.tabLayout.newTab().
                setText(ServiceLocator.getContext().getResources().getString(R.string.category_anime)));
        titles.add(ServiceLocator.getContext().getResources().getString(R.string.category_anime));
        fragments.add(CollectionActivity.newInstance(4));
        // The tabs scroll rather than share the width.
        binding.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        pagerAdapter=new PagerAdapter1(getSupportFragmentManager());
        // Linking the tabs before the adapter exists works because the TabLayout listens for
        // adapter changes on the pager and rebuilds its tabs from the adapter when setAdapter runs
        // below.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        pagerAdapter.setFragments(fragments);
        pagerAdapter.setTitles(titles);
        binding.viewPager.setAdapter(pagerAdapter);
        // Mirrors the visible page into the view model's selected flags.
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page index i sets flag i+1 true and the other four false, so exactly one flag is
                // set; swiping to page 2, for example, leaves only thirdTabSelected true. An index
                // outside 0 to 4 leaves the flags unchanged.
                if(i==0){
                    viewModel.firstTabSelected.set(true);
                    viewModel.secondTabSelected.set(false);
                    viewModel.thirdTabSelected.set(false);
                    viewModel.fourthTabSelected.set(false);
                    viewModel.fifthTabSelected.set(false);
                }else if(i==1){
                    viewModel.firstTabSelected.set(false);
                    viewModel.secondTabSelected.set(true);
                    viewModel.thirdTabSelected.set(false);
                    viewModel.fourthTabSelected.set(false);
                    viewModel.fifthTabSelected.set(false);
                }else if(i==2){
                    viewModel.firstTabSelected.set(false);
                    viewModel.secondTabSelected.set(false);
                    viewModel.thirdTabSelected.set(true);
                    viewModel.fourthTabSelected.set(false);
                    viewModel.fifthTabSelected.set(false);
                }else if(i==3){
                    viewModel.firstTabSelected.set(false);
                    viewModel.secondTabSelected.set(false);
                    viewModel.thirdTabSelected.set(false);
                    viewModel.fourthTabSelected.set(true);
                    viewModel.fifthTabSelected.set(false);
                }else if(i==4){
                    viewModel.firstTabSelected.set(false);
                    viewModel.secondTabSelected.set(false);
                    viewModel.thirdTabSelected.set(false);
                    viewModel.fourthTabSelected.set(false);
                    viewModel.fifthTabSelected.set(true);

                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        //注册LiveEvent事件
        viewModel.firstEvent.observe(this, v -> {
            dispatchFirstTab(v);
        });
        viewModel.secondEvent.observe(this,v->{dispatchSecondTab(v);});
        viewModel.thirdEvent.observe(this,v->{dispatchThirdTab(v);});
        viewModel.fourthEvent.observe(this,v->{dispatchFourthTab(v);});
        viewModel.fifthEvent.observe(this,v->{dispatchFifthTab(v);});
    }
    /**
     * Sends the current page index with the view model's ObservableBoolean object rather than its
     * value, so a subscriber calling get() reads the toggle state at that moment; the view model
     * flips it before the event fires. The other four dispatch methods do the same with their own
     * flag.
     */
    private void dispatchFirstTab(Void v){
        RxBus.getDefault().post(new CollectionChangeEvent(binding.viewPager.getCurrentItem(),viewModel.firstToggled));
    }

    private void dispatchSecondTab(Void v){
        RxBus.getDefault().post(new CollectionChangeEvent(binding.viewPager.getCurrentItem(),viewModel.secondToggled));
    }

    private void dispatchThirdTab(Void v){
        RxBus.getDefault().post(new CollectionChangeEvent(binding.viewPager.getCurrentItem(),viewModel.thirdToggled));
    }

    private void dispatchFourthTab(Void v){
        RxBus.getDefault().post(new CollectionChangeEvent(binding.viewPager.getCurrentItem(),viewModel.fourthToggled));
    }

    private void dispatchFifthTab(Void v){
        RxBus.getDefault().post(new CollectionChangeEvent(binding.viewPager.getCurrentItem(),viewModel.fifthToggled));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.applyStatusBar(this);
    }


    @Override
    public CollectionListViewModel initViewModel() {
        // Each activity builds its own view model from the application instance and the repository
        // returned by DataRepository.provideRepository().
        return new CollectionListViewModel(BaseApplication.getInstance(), DataRepository.provideRepository());
    }

}
