/*
 * A test screen that binds TestViewModel to a RecyclerView through a DownloadingAdapter. initData
 * fills a URL list with four entries and has the view model build items from it. The button clears
 * the list, adds three entries and calls loadItems again. Because items already exist at that
 * point, the second call rewrites the first two rows instead of rebuilding from the list.
 */
package com.ys.freecine.ui.mine;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.pridarix.lib.application.BaseApplication;
import com.pridarix.lib.network.http.AppRepository;
import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.app.BaseActivity;
import com.ys.freecine.databinding.ActivityTestBinding;

import com.ys.freecine.data.DataRepository;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseActivity<ActivityTestBinding,TestViewModel> {
    /**
     * The same list instance is passed to the view model on every loadItems call. The click
     * handler mutates it in place, but only the first call reads it.
     */
    public List<String> imageUrls=new ArrayList<>();
    public DownloadingAdapter adapter;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_test;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public TestViewModel initViewModel() {
        // Builds the view model directly from the BaseApplication instance and the repository
        // provided by DataRepository.
        AppRepository appRepository= DataRepository.provideRepository();
        TestViewModel viewModel=new TestViewModel(BaseApplication.getInstance(),appRepository);
        return viewModel;
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter is created here and passed to loadItems so the view model can call
        // notifyDataSetChanged on it after changing items in place.
        adapter=new DownloadingAdapter();
        binding.recyclerView.setAdapter(adapter);
        imageUrls.add("https://ss0.bdstatic.com/94oJfD_bAAcT8t7mm9GUKT-xh_/timg?image&quality=100&size=b4000_4000&sec=1598344776&di=7dcae3a1cf3e2b527a32afe84f9b383e&src=http://a3.att.hudong.com/14/75/01300000164186121366756803686.jpg");
        imageUrls.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1598354866545&di=52587d84211280d7fbe8052886c4c33e&imgtype=0&src=http%3A%2F%2Fa0.att.hudong.com%2F56%2F12%2F01300000164151121576126282411.jpg");
        imageUrls.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1598354866545&di=064bb3005a27c691206a9f267d46bea1&imgtype=0&src=http%3A%2F%2Fa2.att.hudong.com%2F36%2F48%2F19300001357258133412489354717.jpg");
        imageUrls.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1598354866545&di=ee753e2e49e357112f85e5a5b426d72b&imgtype=0&src=http%3A%2F%2Fa1.att.hudong.com%2F05%2F00%2F01300000194285122188000535877.jpg");
        // On the first call items is empty, so one item is created per URL, giving four rows.
        viewModel.loadItems(imageUrls,adapter);

        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("zhangsan","进入了");
                // The list is refilled with three URLs, but loadItems does not read it because
                // items already holds four entries. Rows 0 and 1 get a new imageUrl and the row
                // count stays at four.
                imageUrls.clear();
                imageUrls.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1598354866545&di=52587d84211280d7fbe8052886c4c33e&imgtype=0&src=http%3A%2F%2Fa0.att.hudong.com%2F56%2F12%2F01300000164151121576126282411.jpg");
                imageUrls.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1598354866545&di=064bb3005a27c691206a9f267d46bea1&imgtype=0&src=http%3A%2F%2Fa2.att.hudong.com%2F36%2F48%2F19300001357258133412489354717.jpg");
                imageUrls.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1598354866545&di=ee753e2e49e357112f85e5a5b426d72b&imgtype=0&src=http%3A%2F%2Fa1.att.hudong.com%2F05%2F00%2F01300000194285122188000535877.jpg");
                viewModel.loadItems(imageUrls,adapter);
            }
        });
    }
}
