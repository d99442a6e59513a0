/*
 * Backs the account screen. The constructor seeds the bound fields from AppConfig, the click
 * commands open other screens, and two network calls refresh state. registerDevice sends an invite
 * code and an install flag, saves the returned user identity and server settings into AppConfig,
 * and then calls loadUserInfo. loadUserInfo fetches the profile and updates the invite-count and
 * VIP texts, along with the stored VIP, sex and birthday values. Both requests pass through
 * ResultMapper and the ResponseTransformers scheduler and error-handling steps before subscribing.
 */
package com.ys.freecine.ui.mine;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.pridarix.lib.network.entity.MineUserInfo;
import com.pridarix.lib.network.entity.UserDeviceEntity;
import com.pridarix.lib.network.http.AppRepository;
import com.pridarix.lib.network.http.BaseResponse;
import com.pridarix.utils.bus.event.SingleLiveEvent;
import com.ys.freecine.R;
import com.ys.freecine.app.AppApplication;
import com.ys.freecine.db.VideoLookHistoryDao;
import com.ys.freecine.majiaui.EditInfoMaJiaActivity;
import com.ys.freecine.majiaui.HistoryMaJiaActivity;
import com.ys.freecine.ui.login.LoginActivity;
import com.ys.freecine.ui.mine.collection.CollectionListActivity;
import com.ys.freecine.ui.mine.feedback.FeedbackActivity;
import com.ys.freecine.ui.mine.share.ExtensionShareActivity;
import com.ys.freecine.ui.mine.share.ShareActivity;
import com.ys.freecine.ui.mine.upload.MyUploadVideoActivity;

import com.common.tools.DiskCache;
import core.common.lib.app.ServiceLocator;
import com.ys.freecine.rx.ResponseTransformers;
import com.ys.freecine.data.DataRepository;
import com.ys.freecine.utils.ResultMapper;
import com.ys.freecine.utils.CacheUtils;
import com.ys.freecine.utils.ClipboardUtils;
import com.ys.freecine.utils.AppConfig;

import io.reactivex.SingleObserver;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import support.mvvm.core.utils.TimeUtils;
import me.goldze.mvvmhabit.utils.StringUtils;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import io.reactivex.disposables.Disposable;

/**
 * startActivity, addSubscribe and dismissDialog are not defined here; they are inherited from
 * BaseViewModel, whose model field is the AppRepository passed to the constructor.
 */
public class MineViewModel extends BaseViewModel<AppRepository> {
    /**
     * Set to true when AppConfig reports a login state above zero. In this class it is written
     * only in the constructor, so it does not follow later login changes during this instance's
     * life.
     */
    public ObservableField<Boolean> isLoggedIn=new ObservableField<>(false);
    public ObservableField<String> nickname=new ObservableField<>();
    public ObservableField<String> userId=new ObservableField<>();
    public ObservableField<Boolean> isVip=new ObservableField<>(false);
    public SingleLiveEvent<Void> loginEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> logoutEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> refreshEvent = new SingleLiveEvent<>();
    public ObservableField<Boolean> isUpdated=new ObservableField<>(false);
    /**
     * Initial text until loadUserInfo succeeds: 0, a space, then the invited_counts string.
     * loadUserInfo rebuilds it the same way from the server count, so a count of 3 gives "3 "
     * followed by that string.
     */
    public ObservableField<String> inviteCountText=new ObservableField<>("0 "+ServiceLocator.getContext().getResources().getString(R.string.invited_counts));
    /**
     * Starts as the no_vip string. loadUserInfo later replaces it with either no_vip or
     * mine_vip_time followed by the formatted expiry date.
     */
    public ObservableField<String> vipText=new ObservableField<>(ServiceLocator.getContext().getResources().getString(R.string.no_vip));
    /**
     * A fixed literal, not read from resources, and never changed anywhere in this class.
     */
    public ObservableField<String> shareTipText=new ObservableField<>("分享可得终身免广告特权>");

    public MineViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
        // Any positive login state counts as logged in; zero or below only sets the flag to false.
        // The logged-in branch copies the nickname and prefixes the user id, so id 42 displays as
        // ID:42, then fires loginEvent once.
        if (AppConfig.getLoginState()>0){
            isLoggedIn.set(true);
            nickname.set(AppConfig.getNickname());
            userId.set("ID:"+AppConfig.getUserId());
            loginEvent.call();
        }else {
            isLoggedIn.set(false);
        }
    }

    public BindingCommand downloadClick = new BindingCommand<>(() -> goDownload());

    public BindingCommand uploadClick = new BindingCommand<>(() -> goUpload());

    public BindingCommand extensionClick=new BindingCommand<>(() -> goExtensionShare());

    public BindingCommand feedbackClick=new BindingCommand<>(() -> goFeedback());

    public BindingCommand historyClick=new BindingCommand<>(() -> goHistory());


    public BindingCommand collectionClick=new BindingCommand<>(() -> goCollection());

    public BindingCommand shareClick=new BindingCommand<>(() -> goShare());

    public BindingCommand settingClick=new BindingCommand<>(() -> goSetting());

    public BindingCommand loginClick=new BindingCommand<>(() -> goLogin());


    /**
     * Copies the bare user id, without the ID: prefix shown in userId. Concatenating with an empty
     * string turns the id into text whatever type AppConfig returns.
     */
    public BindingCommand copyIdClick=new BindingCommand<>(() -> ClipboardUtils.copyText(AppConfig.getUserId()+""));

    public BindingCommand editClick=new BindingCommand<>(() -> goEditMine());


    private void goDownload(){
        startActivity(DownloadActivity.class);
    }

    /**
     * Uploading requires a positive login state; otherwise the user is sent to LoginActivity
     * instead of the upload screen.
     */
    private void goUpload(){
        if (AppConfig.getLoginState()>0){
            startActivity(MyUploadVideoActivity.class);
        }else{
            startActivity(LoginActivity.class);
        }
    }

    private void goEditMine(){
        startActivity(EditInfoMaJiaActivity.class);
    }

    private void goSetting(){
        startActivity(SettingActivity.class);
    }

    private void goExtensionShare(){
        startActivity(ExtensionShareActivity.class);
    }

    private void goLogin(){
        startActivity(LoginActivity.class);
    }

    private void goShare(){
        startActivity(ShareActivity.class);
    }

    private void goFeedback(){
        // FeedbackActivity receives flag 2 in its extras; what the value selects is decided by
        // that activity.
        Bundle bundle = new Bundle();
        bundle.putInt("flag", 2);
        startActivity(FeedbackActivity.class, bundle);
    }

    private void goHistory(){
        startActivity(HistoryMaJiaActivity.class);
    }

    private void goCollection(){
        startActivity(CollectionListActivity.class);
    }

    /**
     * Sends an empty parameter map. The disposable goes through addSubscribe so it is tracked by
     * the base view model. A response that is not ok, or has no result, changes nothing.
     */
    public void loadUserInfo(){
        HashMap<String,Object> params=new HashMap<>();
        model.getMineUserInfo(params)
                .map(new ResultMapper())
                .compose(ResponseTransformers::applySchedulers)
                .compose(ResponseTransformers::applyErrorHandling)
        .subscribe(new SingleObserver<BaseResponse<MineUserInfo>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onSuccess(@NonNull BaseResponse<MineUserInfo> mineUserInfoBaseResponse) {
                if (mineUserInfoBaseResponse.isOk()&&mineUserInfoBaseResponse.getResult()!=null){
                    inviteCountText.set(mineUserInfoBaseResponse.getResult().getInvited_count()+" "+ServiceLocator.getContext().getResources().getString(R.string.invited_counts));
                    // An is_vip of 0 shows no_vip; any other value shows the expiry date.
                    // vip_validity is multiplied by 1000L before formatting, so 1700000000 becomes
                    // 1700000000000. The long multiplier keeps the product out of int overflow.
                    if (mineUserInfoBaseResponse.getResult().getIs_vip()==0){
                        vipText.set(ServiceLocator.getContext().getResources().getString(R.string.no_vip));
                    }else{
                        vipText.set(ServiceLocator.getContext().getResources().getString(R.string.mine_vip_time)+TimeUtils.formatDate(mineUserInfoBaseResponse.getResult().getVip_validity()*1000L));
                    }
                    // Only an is_vip of exactly 1 stores true; every other value, including 0,
                    // stores false.
                    if (mineUserInfoBaseResponse.getResult().getIs_vip()==1){
                        AppConfig.setVip(true);
                    }else{
                        AppConfig.setVip(false);
                    }
                    // is_update is stored as received. Sex and birthday are copied only when it
                    // equals 1, so any other value leaves the stored profile fields untouched.
                    AppConfig.setIsUpdate(mineUserInfoBaseResponse.getResult().getIs_update());
                    if (mineUserInfoBaseResponse.getResult().getIs_update()==1){
                        // The server's sex code is remapped when stored: 0 becomes "2", 1 becomes
                        // "1", and any other value is stored as an empty string.
                        if (mineUserInfoBaseResponse.getResult().getSex()==0){
                            AppConfig.setSex("2");
                        }else if (mineUserInfoBaseResponse.getResult().getSex()==1){
                            AppConfig.setSex("1");
                        }else{
                            AppConfig.setSex("");
                        }
                        AppConfig.setBirthday(mineUserInfoBaseResponse.getResult().getBirthday());
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // A failure only closes any dialog; the displayed texts and stored flags keep
                // their previous values.
                dismissDialog();
            }
        });
    }

    /**
     * Sends the invite code under invited_by and is_install as "1" or "0". On an ok response with
     * a result, it saves the identity fields first, then calls loadUserInfo, then applies sys_conf
     * settings when they are present.
     */
    public void registerDevice(String inviteCode){
        Map<String,Object> params=new HashMap<>();
        params.put("invited_by",inviteCode);
        params.put("is_install",ClipboardUtils.isInstalled()?"1":"0");
        DataRepository.provideRepository().getInitUserDevice(params)
                .map(new ResultMapper())
                .compose(ResponseTransformers::applySchedulers)
                .compose(ResponseTransformers::applyErrorHandling)
                .subscribe(new SingleObserver<BaseResponse<UserDeviceEntity>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull BaseResponse<UserDeviceEntity> userDeviceEntityBaseResponse) {
                        if (userDeviceEntityBaseResponse.isOk()&&userDeviceEntityBaseResponse.getResult()!=null){
                            // This check runs before this response's token is written below. The
                            // watch history is cleared only when no token was stored before this
                            // response.
                            if (StringUtils.isEmpty(AppConfig.getToken())){
                                VideoLookHistoryDao.getInstance().clearHistory();
                            }
                            if (userDeviceEntityBaseResponse.getResult().getUser_info()!=null){
                                AppConfig.setUserId(userDeviceEntityBaseResponse.getResult().getUser_info().getUser_id());
                                AppConfig.setToken(userDeviceEntityBaseResponse.getResult().getUser_info().getToken());
                                AppConfig.setLoginType(userDeviceEntityBaseResponse.getResult().getUser_info().getLogin_type());
                                // The creation time is saved only once. If a value is already
                                // stored, or the server sends an empty one, this block is skipped.
                                // RegisterOverDay becomes 1 when more than 24*60*60*1000 =
                                // 86,400,000 ms have passed since creation, else 0. A parse
                                // failure leaves it unchanged, even though the creation time has
                                // already been saved.
                                if (StringUtils.isEmpty(AppConfig.getCreateTime()) && !StringUtils.isEmpty(userDeviceEntityBaseResponse.getResult().getUser_info().getCreate_time())) {
                                    AppConfig.setCreateTime(userDeviceEntityBaseResponse.getResult().getUser_info().getCreate_time());
                                    try {
                                        long v = System.currentTimeMillis() - TimeUtils.parseDate(userDeviceEntityBaseResponse.getResult().getUser_info().getCreate_time());
                                        if (v > 24 * 60 * 60 * 1000L) {
                                            AppConfig.setRegisterOverDay(1);
                                        } else {
                                            AppConfig.setRegisterOverDay(0);
                                        }
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Unlike the block above, this runs on every successful response
                                // with user info. OverDayFlag is raised to 1 once the account is
                                // older than 86,400,000 ms and is never reset to 0 here. An
                                // unparsable creation time ends in the catch and leaves the flag
                                // as it was.
                                try{
                                    long v=System.currentTimeMillis()- TimeUtils.parseDate(userDeviceEntityBaseResponse.getResult().getUser_info().getCreate_time());
                                    if (v>24*60*60*1000L){
                                        AppConfig.setOverDayFlag(1);
                                    }
                                }catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Runs after the identity fields have been saved to AppConfig, and
                            // before any sys_conf settings below are applied.
                            loadUserInfo();
                            if (userDeviceEntityBaseResponse.getResult().getSys_conf()!=null){
                                // The API list is kept in two places: in memory as
                                // AppApplication.apiList, and on disk under the CACHE_DOMAIN_LIST
                                // key.
                                if (userDeviceEntityBaseResponse.getResult().getSys_conf()!=null&&userDeviceEntityBaseResponse.getResult().getSys_conf().getApi_conf()!=null){
                                    AppApplication.apiList=userDeviceEntityBaseResponse.getResult().getSys_conf().getApi_conf();
                                    DiskCache.get(ServiceLocator.getContext()).put("CACHE_DOMAIN_LIST",userDeviceEntityBaseResponse.getResult().getSys_conf().getApi_conf());
                                }
                                // The Retrofit global domain changes only when api_url2 is
                                // non-empty and differs from the stored URL. Both are updated
                                // together so AppConfig and RetrofitUrlManager stay in step; an
                                // empty value keeps the current domain.
                                if (!StringUtils.isEmpty(userDeviceEntityBaseResponse.getResult().getSys_conf().getApi_url2())&&!AppConfig.getApiUrl().equals(userDeviceEntityBaseResponse.getResult().getSys_conf().getApi_url2())){
                                    AppConfig.setApiUrl(userDeviceEntityBaseResponse.getResult().getSys_conf().getApi_url2());
                                    RetrofitUrlManager.getInstance().setGlobalDomain(userDeviceEntityBaseResponse.getResult().getSys_conf().getApi_url2());
                                }
                                AppConfig.setIsProjection(userDeviceEntityBaseResponse.getResult().getSys_conf().getIs_projection());
                                AppConfig.setWebsite(userDeviceEntityBaseResponse.getResult().getSys_conf().getWebsite());
                                AppConfig.setMaxViewNum(userDeviceEntityBaseResponse.getResult().getSys_conf().getMax_view_num());
                                // Both ad durations are multiplied by 1000 before storing, so 5
                                // becomes 5000. show_open_screen_ad_time below is stored without
                                // scaling.
                                AppConfig.setAdViewTime(userDeviceEntityBaseResponse.getResult().getSys_conf().getAd_view_time()*1000);
                                AppConfig.setShowAdTime(userDeviceEntityBaseResponse.getResult().getSys_conf().getShow_ad_time()*1000);
                                AppConfig.setTodayViewAd(userDeviceEntityBaseResponse.getResult().getSys_conf().getToday_view_ad());
                                AppConfig.setAdDownloadNum(userDeviceEntityBaseResponse.getResult().getSys_conf().getAd_download_num());
                                // hide_ad arrives as text and is parsed only when non-empty. A
                                // non-numeric value throws NumberFormatException out of onSuccess,
                                // which skips every setting after it.
                                if (!StringUtils.isEmpty(userDeviceEntityBaseResponse.getResult().getSys_conf().getHide_ad())){
                                    AppConfig.setHideAd(Integer.parseInt(userDeviceEntityBaseResponse.getResult().getSys_conf().getHide_ad()));
                                }
                                AppConfig.setFeedbackTags(userDeviceEntityBaseResponse.getResult().getSys_conf().getFeedback_tags());
                                // Vod feedback tags and the open-screen ad time overwrite stored
                                // values only when present (non-empty, or above zero), so an
                                // omitted field keeps the earlier value. feedback_tags just above
                                // is written unconditionally.
                                if (!StringUtils.isEmpty(userDeviceEntityBaseResponse.getResult().getSys_conf().getVod_feedback_tags())){
                                    AppConfig.setVodFeedbackTags(userDeviceEntityBaseResponse.getResult().getSys_conf().getVod_feedback_tags());
                                }
                                if (userDeviceEntityBaseResponse.getResult().getSys_conf().getShow_open_screen_ad_time()>0){
                                    AppConfig.setShowOpenScreenAdTime(userDeviceEntityBaseResponse.getResult().getSys_conf().getShow_open_screen_ad_time());
                                }
                                // Runs only when sys_conf is present, after every setting above
                                // has been stored.
                                CacheUtils.prepare(1);
                                CacheUtils.load(2);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Errors are only logged. AppConfig and the bound fields keep their
                        // values, and loadUserInfo is not called.
                        Log.i("zhangsan","错误为："+e.toString());
                    }
                });
    }
}
