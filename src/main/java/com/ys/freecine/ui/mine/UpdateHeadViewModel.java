/*
 * Backs the avatar picker. loadHeadImages fetches a list of image URLs and turns each into a
 * HeadImageItemViewModel bound to item_head_select; it shows the empty state when the list is
 * empty or the call fails. The confirm command posts each checked row's URL on RxBus as a
 * HeadSelectedEvent and closes the screen. The add command only fires uploadEvent for the view to
 * handle.
 */
package com.ys.freecine.ui.mine;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.pridarix.lib.network.http.AppRepository;
import com.pridarix.lib.network.http.BaseResponse;
import com.pridarix.utils.bus.event.SingleLiveEvent;
import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.ui.toolbar.ToolbarViewModel;

import me.goldze.mvvmhabit.bus.RxBus;
import com.ys.freecine.event.HeadSelectedEvent;
import com.ys.freecine.rx.ResponseTransformers;
import com.ys.freecine.viewmodel.items.HeadImageItemViewModel;

import io.reactivex.SingleObserver;

import java.util.List;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import io.reactivex.disposables.Disposable;

public class UpdateHeadViewModel extends ToolbarViewModel<AppRepository> {

    public UpdateHeadViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
        // The title is a fixed literal, not a string resource.
        titleText.set("修改头像");
    }

    public ObservableField<Boolean> showEmpty=new ObservableField<>(false);
    public SingleLiveEvent<Void> uploadEvent=new SingleLiveEvent<>();

    public ObservableList<HeadImageItemViewModel> headItems=new ObservableArrayList<>();

    /**
     * Every row gets the same variable and layout; the per-item callback never varies its choice.
     */
    public ItemBinding<HeadImageItemViewModel> itemBinding=ItemBinding.of((itemBinding, position, item) -> {
        itemBinding.set(BR.viewModel, R.layout.item_head_select);
    });

    public BindingCommand confirmClick=new BindingCommand<>(() -> submitSelected());

    /**
     * Each checked row posts an event and calls finish(); if several rows are checked, several events
     * are posted.
     */
    private void submitSelected(){
        for (HeadImageItemViewModel img:headItems){
            if (img.checked.get()){
                RxBus.getDefault().post(new HeadSelectedEvent(img.imageUrl));
                finish();
            }
        }
    }

    public BindingCommand addClick=new BindingCommand<>(() -> openUpload());

    private void openUpload(){
        uploadEvent.call();
    }


    /**
     * uploadPath is not sent with the request; it is handed unchanged to every row's view model.
     */
    public void loadHeadImages(String uploadPath){
        // Called before the request; dismissDialog() is called on every exit path.
        showDialog();
        model.getHeadImageInfo()
                .compose(ResponseTransformers::applySchedulers)
                .compose(ResponseTransformers::applyErrorHandling)
                .subscribe(new SingleObserver<BaseResponse<List<String>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSuccess(@NonNull BaseResponse<List<String>> listBaseResponse) {
                        // A response that is not ok shows the empty state, the same as an empty list.
                        if (listBaseResponse.isOk()&&listBaseResponse.getResult()!=null&&listBaseResponse.getResult().size()>0){
                            dismissDialog();
                            // Clearing before adding makes a reload replace the rows rather than
                            // append to them, so a second call returning 3 URLs leaves exactly 3
                            // rows.
                            headItems.clear();
                            showEmpty.set(false);
                            for (int i = 0; i <listBaseResponse.getResult().size() ; i++) {
                                HeadImageItemViewModel item=new HeadImageItemViewModel(UpdateHeadViewModel.this,listBaseResponse.getResult().get(i),uploadPath);
                                headItems.add(item);
                            }
                        }else{
                            dismissDialog();
                            headItems.clear();
                            showEmpty.set(true);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On failure, earlier rows are cleared as well, so a previously loaded
                        // list does not stay visible beside the empty state.
                        dismissDialog();
                        headItems.clear();
                        showEmpty.set(true);
                    }
                });
    }
}
