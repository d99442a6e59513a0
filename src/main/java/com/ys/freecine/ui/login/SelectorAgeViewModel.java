/*
 * Backs the age-picking step: loadAges() fills ageItems with one AgeItemViewModel per age range,
 * taken from a cached list when one exists or from six built-in ranges otherwise. itemBinding
 * renders every item with the same layout. submit() takes the sex chosen on the previous step and
 * the key of the checked range, sends both to the profile-edit call, then stores the returned
 * update flag and fires successEvent when the server accepts them. Each item is handed the shared
 * ageItems list and its own index.
 */
package com.ys.freecine.ui.login;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.pridarix.lib.network.entity.MineUserInfo;
import com.pridarix.lib.network.entity.SelectorAgeEntry;
import com.pridarix.lib.network.http.AppRepository;
import com.pridarix.lib.network.http.BaseResponse;
import com.pridarix.utils.bus.event.SingleLiveEvent;
import com.ys.freecine.BR;
import com.ys.freecine.R;

import com.ys.freecine.rx.ResponseTransformers;
import shared.app.core.ui.login.AgeItemViewModel;
import com.ys.freecine.util.CacheManager;
import com.ys.freecine.utils.AppConfig;
import com.ys.freecine.utils.ResultMapper;
import core.common.lib.app.ServiceLocator;

import io.reactivex.SingleObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.StringUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class SelectorAgeViewModel extends BaseViewModel<AppRepository> {

    /**
     * Fired both by a successful submit and directly by confirmCommand, so the event alone does
     * not show whether the server was called.
     */
    public SingleLiveEvent<Void> successEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> backEvent = new SingleLiveEvent<>();

    // 观察者模式
    public ObservableList<AgeItemViewModel> ageItems = new ObservableArrayList<>();

    // Item多布局
    public ItemBinding<AgeItemViewModel> itemBinding = ItemBinding.of((itemBinding, position, item) -> {
        // Position and item are ignored: every row uses item_login_age, with the item bound as the
        // viewModel variable.
        itemBinding.set(BR.viewModel, R.layout.item_login_age);
    });

    /**
     * 构造方法
     */
    public SelectorAgeViewModel(@NonNull Application application, AppRepository model) {
        super(application, model);
    }

    /**
     * 关闭
     */
    public BindingCommand closeCommand = new BindingCommand(this::onCloseClick);
    private void onCloseClick(){

        finish();
    }

    /**
     * 确定
     */
    public BindingCommand confirmCommand = new BindingCommand(this::onConfirmClick);
    private void onConfirmClick(){

        successEvent.call();
    }

    /**
     * 取消
     */
    public BindingCommand cancelCommand = new BindingCommand(this::onCancelClick);
    private void onCancelClick(){

        backEvent.call();
    }

    /**
     * 提交
     */
    public void submit(int sex, String age){

        // -1 is treated as no sex chosen; the method stops with a reminder before looking at the
        // age list.
        if(sex == -1){

            ToastUtils.showShort("请返回先选择你感兴趣内容");

            return;
        }

        // Every checked item overwrites age, so if more than one is checked, the last one in list
        // order wins; with none checked, the age argument is kept. E.g. with the fourth built-in
        // row checked, age becomes "31-40" whatever was passed.
        for(int i = 0; i < this.ageItems.size(); i++){

            // 判断是否选中
            if(ageItems.get(i).checked.get()){

                age = this.ageItems.get(i).entry.getK();
            }
        }

        // An empty age gets here only when no item was checked and the caller passed null or an
        // empty string.
        if(StringUtils.isEmpty(age)){

            ToastUtils.showShort("请选择年龄");

            return;
        }

        // 开启
        showDialog();

        Map<String, Object> maps = new HashMap<>();
        // sex is sent as an int, and the range key, such as "18-23", is sent under "birthday".
        maps.put("sex", sex);
        maps.put("birthday", age);

        model.getMineEditUserInfo(maps)
                .map(new ResultMapper())
                .compose(ResponseTransformers::applySchedulers)
                .compose(ResponseTransformers::applyErrorHandling)
                .subscribe(new SingleObserver<BaseResponse<MineUserInfo>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onSuccess(BaseResponse<MineUserInfo> result) {

                        // 关闭
                        dismissDialog();

                        // A rejected reply closes the dialog without a message or event, leaving
                        // the user on this screen.
                        if(result.isOk()){

                            // The next start routes on this flag before any profile refresh
                            AppConfig.setIsUpdate(result.getResult().getIs_update());
                            successEvent.call();
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {

                        // 关闭
                        dismissDialog();

                        // 警告
                        ToastUtils.showShort(ServiceLocator.getContext().getResources().getString(R.string.common_reminder_submit_failed_tips));
                    }
                });
    }

    /**
     * 0-17,18-23,24-30,31-40,41-50,51-150
     */
    public void loadAges(){

        // A non-empty cached list replaces the built-in ranges completely.
        List<SelectorAgeEntry> selectorAgeEntries = CacheManager.getList("CACHE_AGE_LIST", SelectorAgeEntry.class);
        if(selectorAgeEntries.size() > 0){

            // 缓存数据
            for(int i = 0; i < selectorAgeEntries.size(); i++){

                // ageItems is not cleared first, so calling loadAges twice appends a second set of
                // rows.
                ageItems.add(new AgeItemViewModel(this, selectorAgeEntries.get(i), ageItems, i));
            }
        }else {

            // 本地数据
            for(int i = 0; i < 6; i++){

                // In the fallback entries, K holds the range that submit sends and V holds a label
                // for it; i is also the item's index in ageItems.
                SelectorAgeEntry selectorAgeEntry = new SelectorAgeEntry();

                if(i == 0){

                    selectorAgeEntry.setK("0-17");
                    selectorAgeEntry.setV("18岁以下");
                }else if(i == 1){

                    selectorAgeEntry.setK("18-23");
                    selectorAgeEntry.setV("18-23岁");
                }else if(i == 2){

                    selectorAgeEntry.setK("24-30");
                    selectorAgeEntry.setV("24-30岁");
                }else if(i == 3){

                    selectorAgeEntry.setK("31-40");
                    selectorAgeEntry.setV("31-40岁");
                }else if(i == 4){

                    selectorAgeEntry.setK("41-50");
                    selectorAgeEntry.setV("41-50岁");
                }else if(i == 5){

                    selectorAgeEntry.setK("51-150");
                    selectorAgeEntry.setV("50岁以上");
                }

                ageItems.add(new AgeItemViewModel(this, selectorAgeEntry, ageItems, i));
            }
        }
    }
}
