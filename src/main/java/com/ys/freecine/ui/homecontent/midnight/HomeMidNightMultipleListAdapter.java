/*
 * Binds home page item view models into recycler rows and adds one extra step for slide rows.
 * After the normal variable binding, a row whose type is the slide type and whose item is a
 * HomeSlideItem gets its BannerView filled with one banner per video. Tapping a banner stores that
 * video as the item's selected video and then calls onItemClick on the item's view model.
 */
package com.ys.freecine.ui.homecontent.midnight;

import android.content.Context;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridarix.lib.network.entity.RecommandVideosEntity;
import com.ys.freecine.R;
import com.ys.freecine.widgets.BannerView;

import f.o.a.n.t.j1.HomeSlideItem;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.ItemViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

public class HomeMidNightMultipleListAdapter<T extends ItemViewModel> extends BindingRecyclerViewAdapter<T> {

    public Context context;

    public HomeMidNightMultipleListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindBinding(ViewDataBinding binding, int variableId, int layoutRes, int position, T item) {
        super.onBindBinding(binding, variableId, layoutRes, position, item);
        // Both checks must pass: the type string picks the slide row, and the instanceof test
        // guards the cast and the field access below.
        if ("TYPE_HOME_VIDEO_SLIDE".equals(item.getItemType())) {
            if (item instanceof HomeSlideItem) {
                HomeSlideItem slideItem = (HomeSlideItem) item;
                BannerView videoBannerView = binding.getRoot().findViewById(R.id.banner_view);
                ArrayList<BannerView.Banner> videoBanners = new ArrayList<>();
                // With a null or empty video list setBanners is not called, so the banner view
                // keeps whatever it showed before.
                if (slideItem.videos != null && slideItem.videos.size() > 0) {
                    for (RecommandVideosEntity e : slideItem.videos) {
                        videoBanners.add(new BannerView.Banner(null, null, null, null,
                                e.getCoverUrl(), "", e.getName(), true,
                                true));
                    }
                    videoBannerView.setBanners(videoBanners, new BannerView.OnBannerClickListener() {
                        @Override
                        public void onBannerClick(int position, BannerView.Banner banner) {
                            // Banners were added one per video in the order of slideItem.videos,
                            // so the tapped position indexes the same video; the selection is set
                            // before onItemClick so that call can read it.
                            slideItem.selectedVideo.setValue(slideItem.videos.get(position));
                            slideItem.viewModel.onItemClick();
                        }
                    });
                }
            }
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }
}
