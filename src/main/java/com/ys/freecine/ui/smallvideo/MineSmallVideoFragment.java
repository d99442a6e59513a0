/*
 * Shows the profile panel of the small-video section: nickname, ID, avatar and VIP state. The
 * values live in observables on MineSmallVideoViewModel, and initViewObservable keeps them current
 * through view-model live events and RxBus events. The login and user-info events copy values from
 * AppConfig back into the view model and reload the avatar. The sticky VIP event sets vipState.
 * Server data is requested through loadUserInfo on initData, after each login event, and each time
 * the fragment is shown again.
 */
package com.ys.freecine.ui.smallvideo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.pridarix.lib.application.BaseApplication;
import com.ys.freecine.BR;
import com.ys.freecine.R;
import com.ys.freecine.databinding.FragmentSmallVideoMineBinding;
import com.ys.freecine.ui.homecontent.videodetail.VideoPlayDetailActivity;

import com.ys.freecine.data.DataRepository;
import shared.app.core.event.LoginEvent;
import base.common.app.event.UserInfoEvent;
import base.common.app.event.VipStateEvent;
import base.common.app.util.ActivityLauncher;
import com.ys.freecine.utils.AppConfig;
import base.common.app.widget.image.ImageLoader;
import base.common.app.widget.menu.MenuItemClickListener;

import me.goldze.mvvmhabit.bus.RxBus;

import support.ui.bar.util.StatusBarUtils;
import me.goldze.mvvmhabit.utils.StringUtils;

import me.goldze.mvvmhabit.base.BaseFragment;

public class MineSmallVideoFragment extends BaseFragment<FragmentSmallVideoMineBinding, MineSmallVideoViewModel> implements MenuItemClickListener {

    /**
     * Uses the AppConfig avatar URL when it is non-empty. The default avatar serves as both the
     * placeholder and the error image, and it is set directly when no URL is stored. The Void
     * parameter lets the method serve as the observer of refreshAvatarEvent.
     */
    private void updateAvatar(Void aVoid) {
        if (!StringUtils.isEmpty(AppConfig.getUserAvatar())) {
            ImageLoader.loadImage(getActivity(), AppConfig.getUserAvatar(), R.drawable.default_avatar, R.drawable.default_avatar, binding.ivAvatar, false);
        } else {
            binding.ivAvatar.setImageResource(R.drawable.default_avatar);
        }
    }

    /**
     * Marks the user as logged in and copies the nickname and the prefixed id (user 42 shows as
     * "ID:42"). It then reloads the avatar with the same empty-URL fallback and finally fetches
     * the server profile.
     */
    private void onLoginEvent(LoginEvent loginEvent) throws Exception {
        viewModel.loggedIn.set(true);
        viewModel.nickname.set(AppConfig.getNickname());
        viewModel.userId.set("ID:" + AppConfig.getUserId());
        if (!StringUtils.isEmpty(AppConfig.getUserAvatar())) {
            ImageLoader.loadImage(getActivity(), AppConfig.getUserAvatar(), R.drawable.default_avatar, R.drawable.default_avatar, binding.ivAvatar, false);
        } else {
            binding.ivAvatar.setImageResource(R.drawable.default_avatar);
        }
        viewModel.loadUserInfo();
    }

    private void openVideoDetail(Void aVoid) {
        ActivityLauncher.startForResult(getActivity(), VideoPlayDetailActivity.class, "", "", 21365);
    }

    private void onVipStateEvent(VipStateEvent vipStateEvent) throws Exception {
        // Mirrors the event's isVip flag into the bound vipState field.
        viewModel.vipState.set(vipStateEvent.isVip);
    }

    /**
     * Refreshes only the nickname and the avatar; the login flag and the ID text are left as they
     * were.
     */
    private void onUserInfoEvent(UserInfoEvent userInfoEvent) throws Exception {
        viewModel.nickname.set(AppConfig.getNickname());
        if (!StringUtils.isEmpty(AppConfig.getUserAvatar())) {
            ImageLoader.loadImage(getActivity(), AppConfig.getUserAvatar(), R.drawable.default_avatar, R.drawable.default_avatar, binding.ivAvatar, false);
        } else {
            binding.ivAvatar.setImageResource(R.drawable.default_avatar);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // First server fetch; the fragment repeats it on login events and when it becomes visible
        // again.
        viewModel.loadUserInfo();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // The view model fires this event from its constructor when AppConfig reports a logged-in
        // user.
        viewModel.refreshAvatarEvent.observe(this, avoid -> updateAvatar(avoid));
        // addSubscribe hands each RxBus subscription to the base class, so the base class holds
        // the disposables.
        addSubscribe(RxBus.getDefault().toObservable(LoginEvent.class).subscribe(loginEvent -> onLoginEvent(loginEvent)));

        viewModel.videoDetailEvent.observe(this, avoid -> openVideoDetail(avoid));

        // refreshEvent is observed, but the fragment takes no action when it fires.
        viewModel.refreshEvent.observe(this, avoid -> {});

        // The sticky subscription means a VIP state posted before this fragment subscribed can
        // still reach it.
        addSubscribe(RxBus.getDefault().toObservableSticky(VipStateEvent.class).subscribe(vipStateEvent -> onVipStateEvent(vipStateEvent)));
        addSubscribe(RxBus.getDefault().toObservable(UserInfoEvent.class).subscribe(userInfoEvent -> onUserInfoEvent(userInfoEvent)));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar translucent with light mode once, when the fragment is created.
        StatusBarUtils.setTranslucent(getActivity(), true);
        StatusBarUtils.setLightMode(getActivity());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onCreate runs only once, so a fragment that is hidden and later shown reapplies the
        // status bar style here and reloads the user info.
        if (!hidden) {
            viewModel.loadUserInfo();
            StatusBarUtils.setTranslucent(getActivity(), true);
            StatusBarUtils.setLightMode(getActivity());
        }
    }

    public void onMenuItemClick() {

    }

    @Override
    public MineSmallVideoViewModel initViewModel() {
        // Builds the view model from the application singleton and the shared repository.
        return new MineSmallVideoViewModel(BaseApplication.getInstance(), DataRepository.provideRepository());
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_small_video_mine;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }
}
