/*
 * Declares the app's HTTP calls for Retrofit. Each method maps to a path relative to the base URL
 * that AppRepository sets, and returns a cold Single of the BaseResponse envelope. POST methods
 * send their map as a JSON object through the Gson converter, and the upload sends a multipart
 * part. A Single errors on network failure or a non-2xx status. A 2xx answer whose code is not 200
 * still succeeds, so callers check isOk.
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

import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The API: reads are GETs, everything that sends values is a POST with a JSON body.
 */
public interface ApiService {

    /**
     * The paths have no leading slash, so Retrofit appends them to the base URL's path instead of
     * replacing that path.
     */
    @GET("api/vip/active")
    Single<BaseResponse<UrgeMoreEntry>> getActiveVip();

    @GET("api/vip/free")
    Single<BaseResponse<VideoFreeEntry>> getLookVideoFree();

    @POST("api/video/detail")
    Single<BaseResponse<RecommandVideosEntity>> getHomeVideoDetailListNew(@Body Map<String, Object> params);

    @POST("api/user/info")
    Single<BaseResponse<MineUserInfo>> getMineUserInfo(@Body Map<String, Object> params);

    /**
     * The two short-video calls take a map of strings, so every value must be turned into a string
     * first. The other POSTs accept any objects Gson can serialize.
     */
    @POST("api/short/list")
    Single<BaseResponse<List<ShortVideoListEntry>>> getSmallVideoList(@Body Map<String, String> params);

    @POST("api/short/new")
    Single<BaseResponse<List<ShortVideoListEntry>>> getNewSmallVideoList(@Body Map<String, String> params);

    @GET("api/channel/filter")
    Single<BaseResponse<List<ChannnelFilterEntry>>> getChannelFilter();

    @POST("api/video/search")
    Single<BaseResponse<List<RecommandVideosEntity>>> getSearchVideoList(@Body Map<String, Object> params);

    /**
     * Its answer carries the app settings and the device's user with its token.
     */
    @POST("api/device/init")
    Single<BaseResponse<UserDeviceEntity>> getInitUserDevice(@Body Map<String, Object> params);

    @GET("api/user/head_images")
    Single<BaseResponse<List<String>>> getHeadImageInfo();

    @POST("api/collection/topics")
    Single<BaseResponse<List<SpecialMineCollectionEntry>>> getMineCollectionSpecial(@Body Map<String, Object> params);

    /**
     * The delete calls and sendSmsCode decode the result as a plain string.
     */
    @POST("api/collection/topics/delete")
    Single<BaseResponse<String>> requestHomeVideoDetailDelCollection(@Body Map<String, Object> params);

    @POST("api/collection/videos")
    Single<BaseResponse<List<VideoCollectionBeanEntry>>> getVideoCollection(@Body Map<String, Object> params);

    @POST("api/collection/videos/delete")
    Single<BaseResponse<String>> requestDelCollectionVideo(@Body Map<String, Object> params);

    @GET("api/invite/records")
    Single<BaseResponse<ExtensionRecordEntry>> getExtensionShareRecord();

    @GET("api/invite/info")
    Single<BaseResponse<ExtensionShareEntry>> getExtensionShareInfo();

    @POST("api/user/login")
    Single<BaseResponse<LoginUserEntity>> getLoginUserSubmit(@Body Map<String, Object> params);

    /**
     * Register and the two login calls each answer with a user that carries a token.
     */
    @POST("api/user/register")
    Single<BaseResponse<RegisterEntity>> getRegieterUserAndAutoLogin(@Body Map<String, Object> params);

    @POST("api/user/edit")
    Single<BaseResponse<MineUserInfo>> getMineEditUserInfo(@Body Map<String, Object> params);

    @POST("api/topic/videos")
    Single<BaseResponse<VideoMoreEntry>> requestHomeModuleMoreVideoList(@Body Map<String, Object> params);

    /**
     * topic/videos wraps its page in VideoMoreEntry, but topic/change answers with a bare list.
     */
    @POST("api/topic/change")
    Single<BaseResponse<List<RecommandVideosEntity>>> requestHomeModuleChangeVideoList(@Body Map<String, Object> params);

    @POST("api/home/modules")
    Single<BaseResponse<List<HomeMultipleEntry>>> requestHomRecommendeMultipleVideoList(@Body Map<String, Object> params);

    @POST("api/search/extend")
    Single<BaseResponse<List<SearchExtendEntry>>> getSearchExtendWord(@Body Map<String, Object> params);

    @POST("api/sms/send")
    Single<BaseResponse<String>> sendSmsCode(@Body Map<String, Object> params);

    @POST("api/user/login_code")
    Single<BaseResponse<LoginUserEntity>> getLoginByCode(@Body Map<String, Object> params);

    /**
     * Multipart is required for the Part parameter. AppRepository builds that part from a file.
     */
    @Multipart
    @POST("api/user/avatar")
    Single<BaseResponse<String>> uploadHeadImage(@Part MultipartBody.Part file);
}
