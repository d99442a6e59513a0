/*
 * Drives the special-collection page. loadCollections fetches the special collection entries,
 * wraps each in a CollectionItemViewModel row and sets the loading, empty and error flags. Rows
 * chosen for removal gather in selectedItems; deleteSelected drops them from the list, records
 * their ids and calls deleteCollections. That call sends the ids to the server as one
 * comma-separated string. On success it deletes the same ids from the local SpecialCollectionDao,
 * while a refusal or network error reloads the list from the server.
 */
package com.ys.freecine.ui.mine.collection;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.pridarix.lib.network.entity.SpecialMineCollectionEntry;
import com.pridarix.lib.network.http.AppRepository;
import com.pridarix.lib.network.http.BaseResponse;
import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.db.SpecialCollectionDao;
import com.ys.freecine.ui.channelcontent.SpecialDetailActivity;

import core.common.lib.app.ServiceLocator;
import com.ys.freecine.rx.ResponseTransformers;
import core.client.main.ui.mine.collection.CollectionItemViewModel;

import io.reactivex.SingleObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import me.goldze.mvvmhabit.base.BaseViewModel;
import io.reactivex.disposables.Disposable;

public class CollectionSpecialViewModel extends BaseViewModel<AppRepository> {
    /**
     * After an ok response with no rows, or after a failed load, exactly one of these three flags
     * is set; an ok response with rows clears all three. Loading stays true until the first reply.
     */
    public ObservableBoolean errorVisible = new ObservableBoolean(false);
    public ObservableBoolean loadingVisible = new ObservableBoolean(true);
    public ObservableBoolean emptyVisible = new ObservableBoolean(false);
    /**
     * Set by the fragment from edit-mode events and cleared here once deleting leaves no rows.
     */
    public ObservableBoolean deleteEnabled = new ObservableBoolean(false);
    /**
     * The label doubles as the select-all state: toggleSelectAll compares it with the localized
     * select_all string to choose a branch.
     */
    public ObservableField<String> selectAllText = new ObservableField<>(ServiceLocator.getContext().getResources().getString(R.string.select_all));

    /**
     * Rebuilt on every delete; deleteCollections reads ids from this list by index.
     */
    public List<String> selectedIds = new ArrayList<>();
    public ObservableArrayList<CollectionItemViewModel> selectedItems =
            new ObservableArrayList<>();

    public ObservableArrayList<CollectionItemViewModel> items =
            new ObservableArrayList<>();
    /**
     * Each row inflates item_collection_special with its row view model bound to BR.viewModel.
     */
    public ItemBinding<CollectionItemViewModel> itemBinding = ItemBinding.of(BR.viewModel, R.layout.item_collection_special);

    public BindingCommand deleteCommand = new BindingCommand(this::deleteSelected);
    public BindingCommand selectAllCommand = new BindingCommand(this::toggleSelectAll);
    public BindingCommand refreshCommand = new BindingCommand(this::refresh);

    /**
     * Items leave the list at once, before the server replies; a failed request reloads them.
     */
    private void deleteSelected() {
        // Ids from an earlier delete are cleared first. Each id is the entry's numeric id as a
        // string, so id 42 becomes "42".
        selectedIds.clear();
        for (CollectionItemViewModel itemViewModel : selectedItems) {
            items.remove(itemViewModel);
            selectedIds.add(itemViewModel.entry.getId() + "");
        }
        selectedItems.clear();
        // The request gets a copy, and the success handler walks that copy when clearing the local
        // database.
        deleteCollections(new ArrayList<>(selectedIds));
        if (items.size() == 0) {
            deleteEnabled.set(false);
        }
    }

    private void toggleSelectAll() {
        // Select all clears selectedItems before adding every row, so no row is listed twice; with
        // three rows, all three are marked and selectedItems holds three.
        if (selectAllText.get().equals(ServiceLocator.getContext().getResources().getString(R.string.select_all))) {
            selectedItems.clear();
            Iterator<CollectionItemViewModel> iterator = items.iterator();
            while (iterator.hasNext()) {
                CollectionItemViewModel itemViewModel = iterator.next();
                itemViewModel.selected.set(true);
                selectedItems.add(itemViewModel);
            }
            selectAllText.set(ServiceLocator.getContext().getResources().getString(R.string.deselect_all));
        } else {
            // Deselect unmarks each row and empties selectedItems, then restores the select_all
            // label.
            Iterator<CollectionItemViewModel> iterator = items.iterator();
            while (iterator.hasNext()) {
                iterator.next().selected.set(false);
                selectedItems.clear();
            }

            selectAllText.set(ServiceLocator.getContext().getResources().getString(R.string.select_all));
        }
    }

    private void refresh() {
        loadCollections();
    }



    /**
     * The detail screen receives the topic id under the key "id".
     */
    public void openSpecialDetail(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        startActivity(SpecialDetailActivity.class, bundle);
    }

    public CollectionSpecialViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
    }

    public void loadCollections() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 2);
        // The response passes through the scheduler transformer and then the shared error handling
        // before it reaches the observer below.
        model.getMineCollectionSpecial(params)
                .compose(ResponseTransformers::applySchedulers)
                .compose(ResponseTransformers::applyErrorHandling)
                .subscribe(new SingleObserver<BaseResponse<List<SpecialMineCollectionEntry>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        
                    }

                    @Override
                    public void onSuccess(@NonNull BaseResponse<List<SpecialMineCollectionEntry>> response) {
                        CollectionSpecialViewModel.this.dismissDialog();
                        // An ok response with rows replaces the list. An ok response with a null
                        // or empty result clears the list and shows the empty state. A not-ok
                        // response shows the error state but keeps any rows already shown.
                        if (response.isOk()) {
                            if (response.getResult() != null && response.getResult().size() > 0) {
                                emptyVisible.set(false);
                                errorVisible.set(false);
                                loadingVisible.set(false);
                                items.clear();
                                for (int i = 0; i < response.getResult().size(); i++) {
                                    // Each row is built from this view model and one entry, in the
                                    // order the server returned them.
                                    CollectionItemViewModel itemViewModel = new CollectionItemViewModel(CollectionSpecialViewModel.this,
                                            response.getResult().get(i));
                                    items.add(itemViewModel);
                                }
                            } else {
                                items.clear();
                                emptyVisible.set(true);
                                errorVisible.set(false);
                                loadingVisible.set(false);
                            }
                        } else {
                            emptyVisible.set(false);
                            errorVisible.set(true);
                            loadingVisible.set(false);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        emptyVisible.set(false);
                        errorVisible.set(true);
                        loadingVisible.set(false);
                    }
                });

    }

    public void deleteCollections(List<String> ids) {
        // Joins the ids with commas and no trailing comma: "3", "7", "9" give "3,7,9", one id
        // gives "3", and none gives an empty string. Values are read from selectedIds at each
        // index, so that list must hold at least ids.size() entries, as it does when
        // deleteSelected makes the call.
        String topicIds = "";
        for (int i = 0; i < ids.size(); i++) {
            if (i == ids.size() - 1) {
                topicIds = topicIds + selectedIds.get(i);
            } else {
                topicIds = topicIds + selectedIds.get(i) + ",";
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("topic_ids", topicIds);
        model.requestHomeVideoDetailDelCollection(params)
                .compose(ResponseTransformers::applySchedulers)
                .compose(ResponseTransformers::applyErrorHandling)
                .subscribe(new SingleObserver<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull BaseResponse<String> response) {
                        // Local rows are removed only after the server accepts the delete; each id
                        // must parse as an int or parseInt throws. A refused delete reloads the list.
                        if (!response.isOk()) {
                            loadCollections();
                            return;
                        }
                        for (String id : ids) {
                            SpecialCollectionDao.getInstance().deleteById(Integer.parseInt(id));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        loadCollections();
                    }
                });
    }

}
