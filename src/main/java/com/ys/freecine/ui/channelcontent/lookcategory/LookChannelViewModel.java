/*
 * Backs a channel browsing screen: it fetches a list of channel categories, each carrying named
 * filter groups, and shows them as selectable rows above a paged video list. loadFilters fetches
 * the categories and hands them to setCategories, which picks the first category, starts the first
 * video load and builds the type, area, year and sort rows from that category's groups. Each
 * selection handler updates the shared filter strings or typeId and then calls loadVideos(true),
 * which sends them with the page number and fills videoItems. Loading, empty, error, refresh and
 * no-more flags plus one-shot events tell the view what to show, and isLoading blocks new
 * selections until the current load answers.
 */
package com.ys.freecine.ui.channelcontent.lookcategory;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.pridarix.lib.network.entity.ChannnelFilterEntry;
import com.pridarix.lib.network.entity.RecommandVideosEntity;
import com.pridarix.lib.network.http.AppRepository;
import com.pridarix.lib.network.http.BaseResponse;
import com.pridarix.lib.network.http.NetworkUtil;
import com.pridarix.utils.bus.event.SingleLiveEvent;
import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.rx.ResponseTransformers;
import com.ys.freecine.ui.channelcontent.lookitems.CategoryItemViewModel;
import com.ys.freecine.ui.channelcontent.lookitems.FilterItemViewModel;
import com.ys.freecine.ui.channelcontent.lookitems.VideoItemViewModel;
import com.ys.freecine.ui.homecontent.videodetail.VideoPlayDetailActivity;
import com.ys.freecine.util.ClickUtil;
import com.ys.freecine.utils.ResultMapper;

import core.common.lib.app.ServiceLocator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.StringUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import me.goldze.mvvmhabit.base.BaseViewModel;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class LookChannelViewModel extends BaseViewModel<AppRepository> {

    /**
     * One-based page sent as pn. loadVideos(true) resets it to 1 and each successful answer
     * advances it by one, so after a success it names the next page to fetch.
     */
    public int pageNumber = 1; //页码
    /**
     * Category id sent as type_id. It is set from the first category in setCategories and from the
     * tapped one in onCategorySelected, and buildTitle reads it.
     */
    public int typeId = 1; //视频类型

    /**
     * The four filter strings are sent as they are. The handlers store an empty string when the
     * "all" label (or, for sort, the default label) is chosen, and onReload and onCategorySelected
     * reset all four to empty.
     */
    public String area = ""; //地区
    public String type = ""; //类型
    public String year = ""; //时间
    public String sort = ""; //排序

    /**
     * Starts true and is set true again only by a refreshing load. Each video answer clears it,
     * and every selection handler returns early while it is true.
     */
    public ObservableField<Boolean> isLoading = new ObservableField<>(true); //是否正在加载
    public ObservableField<Boolean> isEmpty = new ObservableField<>(false); //是否为空
    /**
     * Starts true. The filter and video callbacks set it to false, and onReload sets it back to
     * true before fetching filters again.
     */
    public ObservableField<Boolean> isNetworkError = new ObservableField<>(true);
    public ObservableField<Boolean> isRefreshing = new ObservableField<>(false); //是否正在刷新
    public ObservableField<Boolean> isNoMore = new ObservableField<>(false); //是否没有更多数据

    //刷新结束
    public SingleLiveEvent<Void> finishRefreshEvent = new SingleLiveEvent<>();
    //加载更多结束
    public SingleLiveEvent<Void> finishLoadMoreEvent = new SingleLiveEvent<>();
    //加载更多成功
    public SingleLiveEvent<Void> loadMoreSuccessEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> unusedEvent = new SingleLiveEvent<>();
    //滚动到顶部
    public SingleLiveEvent<Void> scrollToTopEvent = new SingleLiveEvent<>();
    //分类切换

    public SingleLiveEvent<Integer> filterChangedEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> loginEvent = new SingleLiveEvent<>();

    //视频列表
    public ObservableList<VideoItemViewModel> videoItems = new ObservableArrayList<>();
    /**
     * Each video item is bound to the layout variable viewModel in the video item layout. The
     * other item bindings below follow the same pattern with their own layouts.
     */
    public ItemBinding<VideoItemViewModel> videoItemBinding = ItemBinding.of((itemBinding, position, item) ->
            itemBinding.set(BR.viewModel, R.layout.item_look_video));

    //分类
    public ObservableList<CategoryItemViewModel> categoryItems = new ObservableArrayList<>();
    public ItemBinding<CategoryItemViewModel> categoryItemBinding = ItemBinding.of((itemBinding, position, item) ->
            itemBinding.set(BR.viewModel, R.layout.item_look_category));

    //类型
    public ObservableList<FilterItemViewModel> typeItems = new ObservableArrayList<>();
    public ItemBinding<FilterItemViewModel> typeItemBinding = ItemBinding.of((itemBinding, position, item) ->
            itemBinding.set(BR.viewModel, R.layout.item_look_filter));

    //地区
    public ObservableList<FilterItemViewModel> areaItems = new ObservableArrayList<>();
    public ItemBinding<FilterItemViewModel> areaItemBinding = ItemBinding.of((itemBinding, position, item) ->
            itemBinding.set(BR.viewModel, R.layout.item_look_filter));

    //年份
    public ObservableList<FilterItemViewModel> yearItems = new ObservableArrayList<>();
    public ItemBinding<FilterItemViewModel> yearItemBinding = ItemBinding.of((itemBinding, position, item) ->
            itemBinding.set(BR.viewModel, R.layout.item_look_filter));
    //排序
    public ObservableList<FilterItemViewModel> sortItems = new ObservableArrayList<>();
    public ItemBinding<FilterItemViewModel> sortItemBinding = ItemBinding.of((itemBinding, position, item) ->
            itemBinding.set(BR.viewModel, R.layout.item_look_filter));


    public LookChannelViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
    }

    /**
     * Login taps only fire loginEvent, for the view to observe.
     */
    public BindingCommand loginCommand = new BindingCommand<>(this::requestLogin);


    private void requestLogin() {
        loginEvent.call();
    }

    public BindingCommand reloadCommand = new BindingCommand<>(() -> {
        onReload();
    });


    //点击重新加载
    private void onReload() {
        // The network check comes first, so an offline tap shows a toast and leaves flags and
        // filters untouched. The fast-click guard then drops repeated taps.
        if (!NetworkUtil.isNetworkAvailable(getApplication())) {
            ToastUtils.showShort(ServiceLocator.getContext().getResources().getString(R.string.network_unavailable));
            return;
        }
        if (ClickUtil.isFastClick()) return;

        // All four filters are cleared because loadFilters rebuilds the categories, and
        // setCategories then selects the first one with freshly built filter rows.
        isEmpty.set(false);
        isNetworkError.set(true);
        area = "";
        type = "";
        year = "";
        sort = "";

        loadFilters();
    }
    /*
     * 加载筛选条件
     */
    public void loadFilters() {

        // The category request is mapped and passed through the shared transformers before
        // subscribing. On subscribe, the disposable is handed to the base view model through
        // addSubscribe.
        model.getChannelFilter()
                .map(new ResultMapper())
                .compose(ResponseTransformers::applySchedulers)
                .compose(ResponseTransformers::applyErrorHandling)
                .subscribe(new SingleObserver<BaseResponse<List<ChannnelFilterEntry>>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addSubscribe(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<ChannnelFilterEntry>> response) {
                        isEmpty.set(false);
                        isNetworkError.set(false);

                        // A null or empty category list counts as empty. Only a non-empty list
                        // reaches setCategories, which also starts the first video load.
                        if (response.getResult() == null || response.getResult().size() == 0) {
                            //加载失败
                            isNetworkError.set(false);
                            isEmpty.set(true);
                        } else {
                            //加载成功
                            setCategories(response.getResult());
                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failed request shows the empty state, the same as an empty list does.
                        isNetworkError.set(false);
                        isEmpty.set(true);
                    }
                });

    }

    /*
     * 加载影片列表
     */
    public void loadVideos(final boolean refresh) {
        //刷新重置页码
        if (refresh) {
            // A refresh restarts at page 1, so the success path clears videoItems before adding
            // the new page.
            pageNumber = 1;
            isLoading.set(true);
        }

        // Example: category 2 with type "X", the other filters empty and page 1 sends type_id 2,
        // type "X", area "", year "", sort "" and pn 1. Empty filters are still sent.
        Map params = new HashMap<>();
        params.put("type_id", typeId);
        params.put("type", type);
        params.put("area", area);
        params.put("year", year);
        params.put("sort", sort);
        params.put("pn", pageNumber);

        model.getSearchVideoList(params)
                .map(new ResultMapper())
                .compose(ResponseTransformers::applySchedulers)
                .compose(ResponseTransformers::applyErrorHandling)
                .subscribe(new SingleObserver<BaseResponse<List<RecommandVideosEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addSubscribe(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<RecommandVideosEntity>> response) {
                        isLoading.set(false);
                        // Only an ok answer with a non-null result changes the list. An ok answer
                        // with a null result only clears isLoading, as done above. A non-ok answer
                        // ends the refresh and shows no-more without touching the current items.
                        if (response.isOk()) {
                            if (response.getResult() != null) {
                                //加载成功
                                if (pageNumber == 1) {
                                    //清空列表
                                    videoItems.clear();
                                }

                                // finishRefreshEvent fires here only for refreshing loads.
                                // Load-more answers signal through loadMoreSuccessEvent, and also
                                // through finishLoadMoreEvent when the page is empty.
                                if (refresh) {
                                    //结束刷新
                                    finishRefreshEvent.call();
                                }

                                isRefreshing.set(false);
                                isEmpty.set(false);

                                // Example: a refresh returning 20 items clears the list, adds 20
                                // and moves pageNumber from 1 to 2. A later loadVideos(false)
                                // sends pn 2 and appends its items after them.
                                if (response.getResult() != null && response.getResult().size() > 0) {
                                    isNoMore.set(false);

                                    for (int i = 0; i < response.getResult().size(); i++) {
                                        VideoItemViewModel itemViewModel = new VideoItemViewModel(LookChannelViewModel.this, response.getResult().get(i));
                                        videoItems.add(itemViewModel);
                                    }
                                } else {
                                    // An empty first page shows the no-more state. An empty later
                                    // page only ends the load-more.
                                    if (pageNumber == 1) {
                                        isRefreshing.set(false);
                                        //显示暂无更多
                                        isNoMore.set(true);
                                    }

                                    //结束加载更多
                                    finishLoadMoreEvent.call();
                                }

                                // The page number advances even when no items came back, so a further
                                // load-more after an empty page asks for the following page.
                                pageNumber++;
                                //加载成功
                                loadMoreSuccessEvent.call();
                            }
                        } else {
                            //结束刷新
                            finishRefreshEvent.call();
                            //显示暂无更多
                            isNoMore.set(true);
                            //加载失败
                            isNetworkError.set(false);
                            isEmpty.set(false);
                            isRefreshing.set(false);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failed request clears isLoading so that selections work again, and it
                        // shows the empty state. The page number is not advanced, so a retry asks
                        // for the same page.
                        isLoading.set(false);
                        isNoMore.set(false);
                        isNetworkError.set(false);
                        isEmpty.set(true);
                        isRefreshing.set(false);
                    }
                });
    }

    public void onVideoClick(RecommandVideosEntity videosEntity) {
        // Repeated taps are dropped. The detail screen receives the video id under the key "id".
        if (ClickUtil.isFastClick()) return;
        //跳转详情
        Bundle bundle = new Bundle();
        bundle.putInt("id", videosEntity.getId());
        startActivity(VideoPlayDetailActivity.class, bundle);
    }

    public void onCategorySelected(int position, ChannnelFilterEntry channnelFilterEntry) {
        // Selection is ignored while a video load is running: loadVideos(true) sets isLoading
        // and its answer clears it.
        if (isLoading.get()) {
            return;
        }

        //分类切换
        for (int i = 0; i < categoryItems.size(); i++) {
            // Example with three categories where 0 is selected: tapping 2 deselects 0 and 1,
            // selects 2 and goes on. Tapping 0 again hits the second branch and returns, so the
            // selected category does not reload. A position outside the list deselects every item
            // and still reloads.
            if (position == i && !categoryItems.get(position).isSelected.get()) {
                categoryItems.get(position).isSelected.set(true);
            } else if (position == i) {
                return;
            } else {
                categoryItems.get(i).isSelected.set(false);
            }
        }

        // A new category starts with no filters, matching the filter rows that are rebuilt next.
        area = "";
        type = "";
        year = "";
        sort = "";

        // loadVideos below reads typeId. Unlike the other handlers, this one leaves videoItems in
        // place until the answer arrives, and the page-1 answer then clears it.
        typeId = channnelFilterEntry.getId();

        // Only groups named type, area, year or sort are used. A group absent from this category
        // leaves that row's earlier items in place, and a null or empty group list rebuilds no
        // rows.
        if (channnelFilterEntry.getMsg() != null && channnelFilterEntry.getMsg().size() > 0) {
            for (int i = 0; i < channnelFilterEntry.getMsg().size(); i++) {
                if (channnelFilterEntry.getMsg().get(i).getName().equals("type")) {
                    setTypeItems(channnelFilterEntry.getMsg().get(i).getData());
                } else if (channnelFilterEntry.getMsg().get(i).getName().equals("area")) {
                    setAreaItems(channnelFilterEntry.getMsg().get(i).getData());
                } else if (channnelFilterEntry.getMsg().get(i).getName().equals("year")) {
                    setYearItems(channnelFilterEntry.getMsg().get(i).getData());
                } else if (channnelFilterEntry.getMsg().get(i).getName().equals("sort")) {
                    setSortItems(channnelFilterEntry.getMsg().get(i).getData());
                }
            }
        }

        //恢复没有更多的状态
        isNoMore.set(false);
        //显示正在刷新
        isRefreshing.set(true);
        //滚动到列表顶部
        scrollToTopEvent.call();
        //加载新的数据
        loadVideos(true);
    }
    /*
     * 切换类型
     */
    public void onTypeSelected(int position, String type) {
        if (isLoading.get()) {
            return;
        }
        //切换类型
        for (int i = 0; i < typeItems.size(); i++) {
            // Same selection rules as for categories: the tapped item is selected and the others
            // are cleared, and re-tapping the selected item returns without reloading.
            if (position == i && !typeItems.get(position).isSelected.get()) {
                typeItems.get(position).isSelected.set(true);
            } else if (position == i) {
                return;
            } else {
                typeItems.get(i).isSelected.set(false);
            }
        }

        // The "all" label from resources is stored as an empty type, and any other label is stored
        // as it is. The list is cleared here, before the answer comes back.
        if (type.equals(ServiceLocator.getContext().getResources().getString(R.string.filter_all))) {
            this.type = "";
        } else {
            this.type = type;
        }
        //清空列表
        videoItems.clear();
        //恢复没有更多的状态
        isNoMore.set(false);
        //显示正在刷新
        isRefreshing.set(true);
        //滚动到列表顶部
        scrollToTopEvent.call();
        //加载新的数据
        loadVideos(true);
    }

    /*
     * 切换地区
     */
    public void onAreaSelected(int position, String area) {
        if (isLoading.get()) {
            return;
        }
        //分类切换
        for (int i = 0; i < areaItems.size(); i++) {
            // Same selection loop as the other rows, applied to the area items.
            if (position == i && !areaItems.get(position).isSelected.get()) {
                areaItems.get(position).isSelected.set(true);
            } else if (position == i) {
                return;
            } else {
                areaItems.get(i).isSelected.set(false);
            }
        }

        // As with type, the "all" label maps to an empty area.
        if (area.equals(ServiceLocator.getContext().getResources().getString(R.string.filter_all))) {
            this.area = "";
        } else {
            this.area = area;
        }
        //恢复没有更多的状态
        isNoMore.set(false);
        //清空列表
        videoItems.clear();
        //显示正在刷新
        isRefreshing.set(true);
        //滚动到列表顶部
        scrollToTopEvent.call();
        //加载新的数据
        loadVideos(true);
    }
    /*
     * 切换年份
     */
    public void onYearSelected(int position, String year) {
        if (isLoading.get()) {
            return;
        }
        //分类切换
        for (int i = 0; i < yearItems.size(); i++) {
            if (position == i && !yearItems.get(position).isSelected.get()) {
                yearItems.get(position).isSelected.set(true);
            } else if (position == i) {
                return;
            } else {
                yearItems.get(i).isSelected.set(false);
            }
        }

        // The "all" label maps to an empty year, and any other label is sent as the year.
        if (year.equals(ServiceLocator.getContext().getResources().getString(R.string.filter_all))) {
            this.year = "";
        } else {
            this.year = year;
        }

        //恢复没有更多的状态
        isNoMore.set(false);

        //清空列表
        videoItems.clear();

        //显示正在刷新
        isRefreshing.set(true);

        //滚动到列表顶部
        scrollToTopEvent.call();
        //加载新的数据
        loadVideos(true);
    }

    /*
     * 排序
     */
    public void onSortSelected(int position, String sort) {
        if (isLoading.get()) {
            return;
        }

        //分类切换
        for (int i = 0; i < sortItems.size(); i++) {
            if (position == i && !sortItems.get(position).isSelected.get()) {
                sortItems.get(position).isSelected.set(true);
            } else if (position == i) {
                return;
            } else {
                sortItems.get(i).isSelected.set(false);
            }
        }

        // Sort compares against the default-sort label rather than the "all" label, and maps it to
        // an empty sort.
        if (sort.equals(ServiceLocator.getContext().getResources().getString(R.string.sort_default))) {
            this.sort = "";
        } else {
            this.sort = sort;
        }

        //恢复没有更多的状态
        isNoMore.set(false);

        //清空列表
        videoItems.clear();

        //显示正在刷新
        isRefreshing.set(true);

        //滚动到列表顶部
        scrollToTopEvent.call();
        //加载新的数据
        loadVideos(true);
    }

    public void setCategories(List<ChannnelFilterEntry> lists) {

        // Rebuilds the category row from scratch. Each item gets its index and the typeId current
        // at the time it is built.
        categoryItems.clear();
        for (int i = 0; i < lists.size(); i++) {
            ChannnelFilterEntry channelTypeEntry = lists.get(i);
            CategoryItemViewModel itemViewModel = new CategoryItemViewModel(this, channelTypeEntry, i, typeId);
            categoryItems.add(itemViewModel);

            // Only the first category sets up the initial state: it sets typeId, starts a
            // refreshing load and fills the filter rows. The load depends only on typeId and the
            // filter strings, so it can start before the rows are filled. An empty list adds no
            // items and starts no load.
            if (i == 0) {
                typeId = channelTypeEntry.getId();

                //初始化设置
                isRefreshing.set(true);
                //加载数据
                loadVideos(true);

                // The initial setup fills the type, area, year and sort groups.
                if (channelTypeEntry.getMsg() != null && channelTypeEntry.getMsg().size() > 0) {
                    for (int j = 0; j < channelTypeEntry.getMsg().size(); j++) {
                        if (channelTypeEntry.getMsg().get(j).getName().equals("type")) {
                            setTypeItems(channelTypeEntry.getMsg().get(j).getData());
                        } else if (channelTypeEntry.getMsg().get(j).getName().equals("area")) {
                            setAreaItems(channelTypeEntry.getMsg().get(j).getData());
                        } else if (channelTypeEntry.getMsg().get(j).getName().equals("year")) {
                            setYearItems(channelTypeEntry.getMsg().get(j).getData());
                        } else if (channelTypeEntry.getMsg().get(j).getName().equals("sort")) {
                            setSortItems(channelTypeEntry.getMsg().get(j).getData());
                        }

                    }
                }
            }
        }
    }

    public void setTypeItems(List<String> types) {

        typeItems.clear();
        for (int i = 0; i < types.size(); i++) {
            // Each filter item gets its text, its index and a group code. The four setters pass 1
            // for type, 2 for area, 3 for year and 4 for sort.
            FilterItemViewModel categoryItemViewModel = new FilterItemViewModel(this, types.get(i), i, 1);
            typeItems.add(categoryItemViewModel);
        }
    }

    public void setYearItems(List<String> years) {
        yearItems.clear();
        for (int i = 0; i < years.size(); i++) {
            FilterItemViewModel categoryItemViewModel = new FilterItemViewModel(this, years.get(i), i, 3);
            yearItems.add(categoryItemViewModel);
        }
    }

    public void setAreaItems(List<String> areas) {
        areaItems.clear();
        for (int i = 0; i < areas.size(); i++) {
            FilterItemViewModel categoryItemViewModel = new FilterItemViewModel(this, areas.get(i), i, 2);
            areaItems.add(categoryItemViewModel);
        }
    }

    /**
     * Like the other setters, this clears the row first, so a call with an empty list leaves the
     * row empty.
     */
    public void setSortItems(List<String> sorts) {
        sortItems.clear();
        for (int i = 0; i < sorts.size(); i++) {
            FilterItemViewModel categoryItemViewModel = new FilterItemViewModel(this, sorts.get(i), i, 4);
            sortItems.add(categoryItemViewModel);
        }
    }



    /**
     * The title starts with a label for typeId 1 to 4. Any other id gives an empty prefix, so when
     * a filter is set the title begins with a space.
     */
    public String buildTitle() {
        String typeString = "";
        if (typeId == 1) {
            typeString = ServiceLocator.getContext().getResources().getString(R.string.category_movie);
        } else if (typeId == 2) {
            typeString = ServiceLocator.getContext().getResources().getString(R.string.category_tv);
        } else if (typeId == 3) {
            typeString = ServiceLocator.getContext().getResources().getString(R.string.category_variety);
        } else if (typeId == 4) {
            typeString = ServiceLocator.getContext().getResources().getString(R.string.category_anime);
        }

        // The parts are joined with single spaces, and parts for which StringUtils.isEmpty returns true are left
        // out. For example, typeId 2, type "X", area "" and year "Y" give the typeId-2 label
        // followed by " X Y".
        return typeString + (StringUtils.isEmpty(type) ? "" : " " + type) + (StringUtils.isEmpty(area) ? "" : " " + area) + (StringUtils.isEmpty(year) ? "" : " " + year) + (StringUtils.isEmpty(sort) ? "" : " " + sort);
    }
}
