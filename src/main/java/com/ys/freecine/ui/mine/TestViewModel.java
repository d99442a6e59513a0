/*
 * Holds TestActivity's rows, each an ImageItemViewModel bound to item_complete through
 * BR.viewModel. loadItems builds the list from URLs only when it is empty. Otherwise it reassigns
 * imageUrl on indices 0 and 1 and calls notifyDataSetChanged on the adapter, because assigning a
 * field directly does not notify the observable list.
 */
package com.ys.freecine.ui.mine;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;

import com.pridarix.lib.network.http.AppRepository;
import com.ys.freecine.BR;
import com.ys.freecine.R;

import com.ys.freecine.viewmodel.items.ImageItemViewModel;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class TestViewModel extends BaseViewModel<AppRepository> {
    public ObservableArrayList<ImageItemViewModel> items=new ObservableArrayList<>();
    public ItemBinding<ImageItemViewModel> itemBinding=ItemBinding.of(BR.viewModel, R.layout.item_complete);

    public TestViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
    }

    public void loadItems(List<String> imgUrls,DownloadingAdapter adapter){
        if (items.size()>0){
            for (int i = 0; i <items.size() ; i++) {
                // Only the first two indices are touched. With a single existing item, only row 0
                // changes, and rows from index 2 onward keep their URLs.
                if (i==0||i==1){
                  items.get(i).imageUrl = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1598354866545&di=ee753e2e49e357112f85e5a5b426d72b&imgtype=0&src=http%3A%2F%2Fa1.att.hudong.com%2F05%2F00%2F01300000194285122188000535877.jpg";
                }
            }
            adapter.notifyDataSetChanged();
        }else{
            for (String item:imgUrls){
                ImageItemViewModel home=new ImageItemViewModel(this,item);
                items.add(home);
            }
        }

    }
}
