package com.lanririo.network.helper;

import android.content.Context;

import com.lanririo.model.LoginResponse;
import com.lanririo.model.SearchUserResponse;
import com.lanririo.model.chatlist.ChatListResponse;
import com.lanririo.model.company.CompanyResponse;
import com.lanririo.model.groups.GroupListItem;
import com.lanririo.model.login.LoginRequest;
import com.lanririo.model.login.LoginRequest2;
import com.lanririo.model.login.LogoutRequest;
import com.lanririo.network.api.ApiService;
import com.lanririo.util.Constants;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit client of the chat backend and hands out its calls. The base URL is
 * Constants.API_URL unless one is given; it must end with "/".
 */
public class ChatRetrofitHelper {

    private static final long TIMEOUT_SECONDS = 60;

    private final Context mContext;
    private final ApiService mApiService;

    public ChatRetrofitHelper(Context context) {
        this(context, Constants.API_URL);
    }

    public ChatRetrofitHelper(Context context, String baseUrl) {
        mContext = context;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
        // Scalars come first so that String responses (logout) are read as plain text; every
        // other type goes to Gson.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        mApiService = retrofit.create(ApiService.class);
    }

    public ApiService getApiService() {
        return mApiService;
    }

    public Flowable<LoginResponse> login(String clientId, String clientSecret, LoginRequest loginRequest) {
        return mApiService.login(clientId, clientSecret, loginRequest);
    }

    public Flowable<LoginResponse> login(String clientId, String clientSecret, String loginRequest) {
        return mApiService.login(clientId, clientSecret, loginRequest);
    }

    public Flowable<LoginResponse> login2(String clientId, String clientSecret, LoginRequest2 loginRequest) {
        return mApiService.login2(clientId, clientSecret, loginRequest);
    }

    public Observable<LoginResponse> login2(String clientId, String clientSecret, String loginRequest) {
        return mApiService.login2(clientId, clientSecret, loginRequest);
    }

    public Flowable<List<SearchUserResponse>> searchUser(String clientId, String clientSecret, JsonArray userNameList) {
        return mApiService.searchUser(clientId, clientSecret, userNameList);
    }

    public Observable<List<SearchUserResponse>> searchUser2(String clientId, String clientSecret, JsonArray userNameList) {
        return mApiService.searchUser2(clientId, clientSecret, userNameList);
    }

    public Flowable<CompanyResponse> getCompany(String companyId, String token) {
        return mApiService.getCompany(companyId, token);
    }

    public Flowable<String> logout(LogoutRequest logoutRequest, String token) {
        return mApiService.logout(logoutRequest, token);
    }

    public Flowable<ChatListResponse> getChats(String refId, String token) {
        return mApiService.getChats(refId, token);
    }

    public Observable<ChatListResponse> _getChats(String refId, String token) {
        return mApiService._getChats(refId, token);
    }

    public Flowable<List<GroupListItem>> groupList(String token) {
        return mApiService.groupList(token);
    }

    public Observable<List<GroupListItem>> _groupList(String token) {
        return mApiService._groupList(token);
    }

    public Flowable<JsonObject> upload(String token, RequestBody message, RequestBody groupId, RequestBody groupPicture,
                                       RequestBody groupName, MultipartBody.Part file) {
        return mApiService.upload(token, message, groupId, groupPicture, groupName, file);
    }

    public Flowable<JsonObject> groupDetail(String id) {
        return mApiService.groupDetail(id);
    }
}
