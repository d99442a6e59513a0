/*
 * Builds one Retrofit client over ApiService and exposes each API call as a method that returns
 * the Single unchanged. RetrofitUrlManager wraps the OkHttp client so it can swap the host. An
 * interceptor adds a token header, read fresh from AppConfig, to every request. Nothing is sent
 * when a method returns: each subscription starts its own request. The call adapter is created
 * without a scheduler, so the request runs on the subscribing thread, and callers pick the thread
 * with subscribeOn.
 */
package com.pridarix.lib.network.http;

import com.pridarix.lib.network.entity.ChannnelFilterEntry;
import com.pridarix.lib.network.entity.ExtensionRecordEntry;
import com.pridarix.lib.network.entity.ExtensionShareEntry;
import com.pridarix.lib.network.entity.HomeMultipleEntry;
import com.pridarix.lib.network.entity.LoginUserEntity;
import com.pridarix.lib.network.entity.MineUserInfo;
import com.pridarix.lib.network.entity.RecommandVideosEntity;
import com.pridarix.lib.network.entity.RegisterEntity;
import com.pridarix.lib.network.entity.SearchExtendEntry;
import com.pridarix.lib.network.entity.ShortVideoListEntry;
import com.pridarix.lib.network.entity.SpecialMineCollectionEntry;
import com.pridarix.lib.network.entity.UrgeMoreEntry;
import com.pridarix.lib.network.entity.UserDeviceEntity;
import com.pridarix.lib.network.entity.VideoCollectionBeanEntry;
import com.pridarix.lib.network.entity.VideoFreeEntry;
import com.pridarix.lib.network.entity.VideoMoreEntry;
import com.ys.freecine.utils.AppConfig;

import java.io.File;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import me.goldze.mvvmhabit.base.BaseModel;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The model behind every view model: the API at AppConfig's URL, each call carrying the user's
 * token. RetrofitUrlManager's global domain, once set, takes the place of that URL.
 */
public class AppRepository extends BaseModel {

    /**
     * Built once in the constructor and shared by every call through this repository.
     */
    private final ApiService api;

    public AppRepository() {
        // with() registers RetrofitUrlManager on the builder so requests can be sent to its global
        // domain. header() replaces any existing token header rather than adding one. The token is
        // read per request, so a new token applies without rebuilding the client.
        // AppConfig.getToken() must not return null, because OkHttp rejects a null header value.
        OkHttpClient client = RetrofitUrlManager.getInstance().with(new OkHttpClient.Builder())
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("token", AppConfig.getToken()).build()))
                .build();
        // The base URL is read only once, here. Later changes to AppConfig's URL reach this
        // instance only through RetrofitUrlManager. Retrofit requires the URL to end with a slash.
        // Gson maps JSON keys onto the entity field names, and the RxJava2 adapter lets the
        // methods return Single.
        api = new Retrofit.Builder()
                .baseUrl(AppConfig.getApiUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Each method below returns the ApiService Single as is, adding no threading, caching or error
     * handling. A non-200 code arrives as a normal BaseResponse.
     */
    public Single<BaseResponse<UrgeMoreEntry>> getActiveVip() {
        return api.getActiveVip();
    }

    public Single<BaseResponse<VideoFreeEntry>> getLookVideoFree() {
        return api.getLookVideoFree();
    }

    public Single<BaseResponse<RecommandVideosEntity>> getHomeVideoDetailListNew(Map<String, Object> params) {
        return api.getHomeVideoDetailListNew(params);
    }

    public Single<BaseResponse<MineUserInfo>> getMineUserInfo(Map<String, Object> params) {
        return api.getMineUserInfo(params);
    }

    public Single<BaseResponse<List<ShortVideoListEntry>>> getSmallVideoList(Map<String, String> params) {
        return api.getSmallVideoList(params);
    }

    public Single<BaseResponse<List<ShortVideoListEntry>>> getNewSmallVideoList(Map<String, String> params) {
        return api.getNewSmallVideoList(params);
    }

    public Single<BaseResponse<List<ChannnelFilterEntry>>> getChannelFilter() {
        return api.getChannelFilter();
    }

    public Single<BaseResponse<List<RecommandVideosEntity>>> getSearchVideoList(Map<String, Object> params) {
        return api.getSearchVideoList(params);
    }

    public Single<BaseResponse<UserDeviceEntity>> getInitUserDevice(Map<String, Object> params) {
        return api.getInitUserDevice(params);
    }

    public Single<BaseResponse<List<String>>> getHeadImageInfo() {
        return api.getHeadImageInfo();
    }

    public Single<BaseResponse<List<SpecialMineCollectionEntry>>> getMineCollectionSpecial(Map<String, Object> params) {
        return api.getMineCollectionSpecial(params);
    }

    public Single<BaseResponse<String>> requestHomeVideoDetailDelCollection(Map<String, Object> params) {
        return api.requestHomeVideoDetailDelCollection(params);
    }

    public Single<BaseResponse<List<VideoCollectionBeanEntry>>> getVideoCollection(Map<String, Object> params) {
        return api.getVideoCollection(params);
    }

    public Single<BaseResponse<String>> requestDelCollectionVideo(Map<String, Object> params) {
        return api.requestDelCollectionVideo(params);
    }

    public Single<BaseResponse<ExtensionRecordEntry>> getExtensionShareRecord() {
        return api.getExtensionShareRecord();
    }

    public Single<BaseResponse<ExtensionShareEntry>> getExtensionShareInfo() {
        return api.getExtensionShareInfo();
    }

    public Single<BaseResponse<LoginUserEntity>> getLoginUserSubmit(Map<String, Object> params) {
        return api.getLoginUserSubmit(params);
    }

    public Single<BaseResponse<RegisterEntity>> getRegieterUserAndAutoLogin(Map<String, Object> params) {
        return api.getRegieterUserAndAutoLogin(params);
    }

    public Single<BaseResponse<MineUserInfo>> getMineEditUserInfo(Map<String, Object> params) {
        return api.getMineEditUserInfo(params);
    }

    public Single<BaseResponse<VideoMoreEntry>> requestHomeModuleMoreVideoList(Map<String, Object> params) {
        return api.requestHomeModuleMoreVideoList(params);
    }

    public Single<BaseResponse<List<RecommandVideosEntity>>> requestHomeModuleChangeVideoList(Map<String, Object> params) {
        return api.requestHomeModuleChangeVideoList(params);
    }

    public Single<BaseResponse<List<HomeMultipleEntry>>> requestHomRecommendeMultipleVideoList(Map<String, Object> params) {
        return api.requestHomRecommendeMultipleVideoList(params);
    }

    public Single<BaseResponse<List<SearchExtendEntry>>> getSearchExtendWord(Map<String, Object> params) {
        return api.getSearchExtendWord(params);
    }

    public Single<BaseResponse<String>> sendSmsCode(Map<String, Object> params) {
        return api.sendSmsCode(params);
    }

    public Single<BaseResponse<LoginUserEntity>> getLoginByCode(Map<String, Object> params) {
        return api.getLoginByCode(params);
    }

    public Single<BaseResponse<String>> uploadHeadImage(File image) {
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), image);
        return api.uploadHeadImage(MultipartBody.Part.createFormData("file", image.getName(), body));
    }
}
