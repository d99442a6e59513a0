/*
 * Fills one rank list. The rankType argument picks a sort value, and the fragment requests the
 * first page of the search video list with it. Each result goes into two lists kept side by side:
 * the entities in videos and their names in the list view's adapter. A tap uses the row position
 * to look up the entity and opens the detail screen with its id.
 */
package com.ys.freecine.ui.ranklist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.Nullable;

import com.pridarix.lib.application.BaseApplication;
import com.pridarix.lib.network.entity.RecommandVideosEntity;
import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.data.DataRepository;
import com.ys.freecine.databinding.FragmentRankContentListBinding;
import com.ys.freecine.rx.ResponseTransformers;
import com.ys.freecine.ui.homecontent.videodetail.VideoPlayDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseFragment;

/**
 * One rank list: 1 the hottest, 2 the newest, 3 the best rated, 4 all; a tap plays the video.
 */
public class RankContentListFragment extends BaseFragment<FragmentRankContentListBinding, RankViewModel> {

    /**
     * Indexed by rankType minus 1, so only rankType 1 to 4 are valid; rankType 4 sends an empty
     * sort.
     */
    private static final String[] SORTS = {"最热", "最新", "评分", ""};

    /**
     * Same order and length as the adapter's names, which lets a tapped row's position index
     * straight into it.
     */
    private final List<RecommandVideosEntity> videos = new ArrayList<>();

    public static RankContentListFragment newInstance(int rankType) {
        RankContentListFragment fragment = new RankContentListFragment();
        Bundle args = new Bundle();
        args.putInt("rankType", rankType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_rank_content_list;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public RankViewModel initViewModel() {
        return new RankViewModel(BaseApplication.getInstance(), DataRepository.provideRepository());
    }

    @Override
    public void initData() {
        super.initData();
        ArrayAdapter<String> names = new ArrayAdapter<>(requireContext(), R.layout.item_video_search_hot_word);
        binding.listView.setAdapter(names);
        binding.listView.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(getContext(), VideoPlayDetailActivity.class).putExtra("id", videos.get(position).getId())));
        Map<String, Object> params = new HashMap<>();
        // A missing rankType defaults to 1, giving SORTS[0]; e.g. rankType 3 reads SORTS[2].
        params.put("sort", SORTS[requireArguments().getInt("rankType", 1) - 1]);
        // Only page 1 is requested, and nothing here asks for more.
        params.put("pn", 1);
        addSubscribe(DataRepository.provideRepository().getSearchVideoList(params)
                .compose(ResponseTransformers::applySchedulers)
                .compose(ResponseTransformers::applyErrorHandling)
                .subscribe(response -> {
                    // A failed response or a null result adds nothing, and the error handler below
                    // is empty, so a failed request leaves the list blank without any message.
                    if (response.isOk() && response.getResult() != null) {
                        for (RecommandVideosEntity video : response.getResult()) {
                            videos.add(video);
                            names.add(video.getName());
                        }
                    }
                }, e -> { }));
    }
}
