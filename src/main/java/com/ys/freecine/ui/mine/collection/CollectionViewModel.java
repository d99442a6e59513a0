/*
 * Backs a screen of the user's collected videos. loadCollections fetches them through the
 * repository, wraps each entry in a CollectionItemViewModel and sets the empty, error and loading
 * flags the bound layout reads. selectAllCommand fills selectedItems, and deleteCommand turns that
 * selection into ids for deleteCollections. Rows leave the bound list at once; they leave
 * VideoCollectionDao only when the server accepts the delete, and any failure calls reload. Each
 * request's Disposable goes to addSubscribe.
 */
package com.ys.freecine.ui.mine.collection;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.pridarix.lib.network.entity.VideoCollectionBeanEntry;
import com.pridarix.lib.network.http.AppRepository;
import com.pridarix.lib.network.http.BaseResponse;
import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.db.VideoCollectionDao;
import com.ys.freecine.ui.homecontent.videodetail.VideoPlayDetailActivity;

import core.common.lib.app.ServiceLocator;
import com.ys.freecine.rx.ResponseTransformers;
import common.app.main.ui.mine.collection.CollectionItemViewModel;
import com.ys.freecine.utils.ClipboardUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class CollectionViewModel extends BaseViewModel<AppRepository> {
    /**
     * Category id that reload sends as type_pid. loadCollections does not store its argument here,
     * so set this for refresh and failed deletes to fetch the same category.
     */
    public int typeId = 0;
    public ObservableBoolean showError = new ObservableBoolean(false);
    public ObservableBoolean showLoading = new ObservableBoolean(true);
    public ObservableBoolean showEmpty = new ObservableBoolean(false);
    /**
     * Cleared by deleteCommand once the last item is gone.
     */
    public ObservableBoolean showEditEntry = new ObservableBoolean(false);
    /**
     * The label also holds the select-all state: selectAllCommand compares it with the select_all
     * string to choose which way to toggle.
     */
    public ObservableField<String> selectAllText = new ObservableField<>(ServiceLocator.getContext().getResources().getString(R.string.select_all));
    /**
     * Rebuilt from selectedItems on every delete.
     */
    public List<String> selectedIds = new ArrayList<>();
    public ObservableArrayList<CollectionItemViewModel> selectedItems = new ObservableArrayList<>();
    public ObservableArrayList<CollectionItemViewModel> collectionItems = new ObservableArrayList<>();
    public ItemBinding<CollectionItemViewModel> itemBinding = ItemBinding.of(BR.viewModel, R.layout.item_user_collecton);
    /**
     * Example: with items 12 and 7 selected out of three, both leave collectionItems, the ids
     * become 12 and 7, and the edit entry stays because one item remains.
     */
    public BindingCommand deleteCommand = new BindingCommand(() -> {
        selectedIds.clear();
        for (CollectionItemViewModel item : selectedItems) {
            // Items leave the visible list before the server replies. A failed delete reloads the
            // list.
            collectionItems.remove(item);
            // The id is added even when the item was not in collectionItems.
            selectedIds.add(item.entry.getId() + "");
        }
        // The request gets its own copy of the ids, so a later delete cannot change them before
        // the reply arrives.
        selectedItems.clear();
        deleteCollections(new ArrayList<>(selectedIds));
        if (collectionItems.size() == 0) {
            showEditEntry.set(false);
        }
    });
    public BindingCommand selectAllCommand = new BindingCommand(() -> {
        // While the label reads select_all, every item is checked and selectedItems is rebuilt
        // from the whole list. Otherwise items are unchecked and the selection emptied. Either way
        // the label then flips.
        if (selectAllText.get().equals(ServiceLocator.getContext().getResources().getString(R.string.select_all))) {
            selectedItems.clear();
            for (CollectionItemViewModel item : collectionItems) {
                item.checked.set(true);
                selectedItems.add(item);
            }
            selectAllText.set(ServiceLocator.getContext().getResources().getString(R.string.deselect_all));
        } else {
            for (CollectionItemViewModel item : collectionItems) {
                item.checked.set(false);
                selectedItems.clear();
            }
            selectAllText.set(ServiceLocator.getContext().getResources().getString(R.string.select_all));
        }
    });
    /**
     * Uses the typeId field, not whatever value was last passed to loadCollections.
     */
    public BindingCommand refreshCommand = new BindingCommand(() -> reload());


    private void reload() {
        loadCollections(typeId);
    }

    public CollectionViewModel(@NonNull Application application, AppRepository model) {
        super(application, model);
    }

    /**
     * The detail screen receives the video id under the key "id".
     */
    public void openDetail(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        startActivity(VideoPlayDetailActivity.class, bundle);
    }

    /**
     * type is always 1. The argument only fills type_pid.
     */
    public void loadCollections(int typeId) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 1);
        params.put("type_pid", typeId);
        // mode 18 needs an extra request parameter
        if (ClipboardUtils.getMode() == 18) {
            params.put("uvgl", ClipboardUtils.getModeParam());
        }
        model.getVideoCollection(params)
                .compose(ResponseTransformers::applySchedulers)
                .compose(ResponseTransformers::applyErrorHandling)
                .subscribe(new SingleObserver<BaseResponse<List<VideoCollectionBeanEntry>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        CollectionViewModel.this.addSubscribe(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<VideoCollectionBeanEntry>> response) {
                        // dismissDialog() runs on every success, before the ok check.
                        dismissDialog();
                        if (response.isOk()) {
                            // A null result is handled like an empty one: the list is cleared,
                            // showEmpty is raised and the method returns before any items are
                            // built.
                            if (response.getResult() != null && response.getResult().size() > 0) {
                                showEmpty.set(false);
                                showError.set(false);
                                showLoading.set(false);
                            } else {
                                collectionItems.clear();
                                showEmpty.set(true);
                                showError.set(false);
                                showLoading.set(false);
                                return;
                            }
                            // The list is replaced after a non-empty success, and emptied by an
                            // empty one; an error or failed response leaves it as it was.
                            collectionItems.clear();
                            for (int i = 0; i < response.getResult().size(); i++) {
                                // Each item holds this view model and keeps the response's order.
                                CollectionItemViewModel itemViewModel = new CollectionItemViewModel(CollectionViewModel.this, response.getResult().get(i));
                                collectionItems.add(itemViewModel);
                            }
                        } else {
                            // A response that is not ok shows the error state. collectionItems
                            // keeps what it had.
                            showEmpty.set(false);
                            showError.set(true);
                            showLoading.set(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same flags as a response that is not ok, so the view cannot tell the two
                        // apart.
                        showEmpty.set(false);
                        showError.set(true);
                        showLoading.set(false);
                    }
                });
    }


    public void deleteCollections(List<String> ids) {
        // comma-separated list of ids
        String id_str = "";
        // Joins without a trailing comma: ids 12, 7 and 30 give "12,7,30", and a single id gives
        // just "12".
        for (int i = 0; i < ids.size(); i++) {
            if (i == ids.size() - 1) {
                id_str += ids.get(i);
            } else {
                id_str += ids.get(i) + ",";
            }
        }
        Map<String, Object> requestParams = new HashMap<>();
        // Every id goes in one request under vod_ids, so the server accepts or rejects them
        // together.
        requestParams.put("vod_ids", id_str);
        model.requestDelCollectionVideo(requestParams)
                .compose(ResponseTransformers::applySchedulers)
                .compose(ResponseTransformers::applyErrorHandling)
                .subscribe(new SingleObserver<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        CollectionViewModel.this.addSubscribe(disposable);
                    }

                    @Override
                    public void onSuccess(BaseResponse<String> listBaseResponse) {
                        if (listBaseResponse.isOk()) {
                            for (String i : ids) {
                                // The local rows go only after the server accepts the delete. Each
                                // id came from an int, so parseInt reverses that; a failed request
                                // leaves the local rows in place and reloads the list.
                                VideoCollectionDao.getInstance().delete(Integer.parseInt(i));
                            }
                        } else {
                            reload();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures also reload, which brings back the rows deleteCommand
                        // already removed from the screen.
                        reload();
                    }
                });

    }
}
