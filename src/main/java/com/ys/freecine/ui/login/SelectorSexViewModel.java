/*
 * Offers the sex choice that comes before age selection: each command opens SelectorAgeActivity,
 * with the male and female commands adding a "sex" extra of 1 or 2.
 */
package com.ys.freecine.ui.login;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.pridarix.lib.network.http.AppRepository;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class SelectorSexViewModel extends BaseViewModel<AppRepository> {

    /**
     * 构造方法
     */
    public SelectorSexViewModel(@NonNull Application application, AppRepository model) {
        super(application, model);
    }

    /**
     * 跳过
     */
    public BindingCommand skipCommand = new BindingCommand(this::onSkipClick);
    /**
     * Skip passes no bundle, so the age screen gets no "sex" value from this screen.
     */
    private void onSkipClick(){

        // 去往选择年龄界面
        startActivity(SelectorAgeActivity.class);
    }

    /**
     * 选择男性
     */
    public BindingCommand maleCommand = new BindingCommand(this::onMaleClick);
    private void onMaleClick(){

        // 去往选择年龄界面
        Bundle bundle = new Bundle();
        bundle.putInt("sex",1);
        startActivity(SelectorAgeActivity.class, bundle);
    }

    /**
     * 选择女性
     */
    public BindingCommand femaleCommand = new BindingCommand(this::onFemaleClick);
    private void onFemaleClick(){

        // 去往选择年龄界面
        Bundle bundle = new Bundle();
        bundle.putInt("sex",2);
        startActivity(SelectorAgeActivity.class, bundle);
    }
}
