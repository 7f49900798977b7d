/*
 * Retrofit declaration of the backend's HTTP calls; Retrofit generates the implementation, turning
 * each annotation into an HTTP method, path, headers and body. Login and user search authenticate
 * with ClientId and ClientSecret headers, while most other calls take an Authorization token
 * instead. Calls return RxJava Flowable or Observable streams, which Retrofit supports only when
 * an RxJava 2 call adapter is registered.
 */
package com.lanririo.network.api;

import com.lanririo.model.LoginResponse;
import com.lanririo.model.SearchUserResponse;
import com.lanririo.model.chatlist.ChatListResponse;
import com.lanririo.model.company.CompanyResponse;
import com.lanririo.model.groups.GroupListItem;
import com.lanririo.model.login.LoginRequest;
import com.lanririo.model.login.LoginRequest2;
import com.lanririo.model.login.LogoutRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

    /**
     *  User and Company APIs
     */

    @Headers("Content-Type: application/json")
    @POST("clients/loginOrRegister")
    Flowable<LoginResponse> login(@Header("ClientId") String clientId, @Header("ClientSecret") String clientSecret, @Body LoginRequest loginRequest);

    @Headers("Content-Type: application/json")
    @POST("clients/loginOrRegister")
    Flowable<LoginResponse> login2(@Header("ClientId") String clientId, @Header("ClientSecret") String clientSecret, @Body LoginRequest2 loginsRequest);

    /**
     * Overload of login2 that is chosen when the body is already a String and that returns an
     * Observable; how the body is written depends on the converter Retrofit is set up with.
     */
    @Headers("Content-Type: application/json")
    @POST("clients/loginOrRegister")
    Observable<LoginResponse> login2(@Header("ClientId") String clientId, @Header("ClientSecret") String clientSecret, @Body String loginsRequest);


    @Headers("Content-Type: application/json")
    @POST("clients/loginOrRegister")
    Flowable<LoginResponse> login(@Header("ClientId") String clientId, @Header("ClientSecret") String clientSecret, @Body String loginRequest);


    /**
     * PUT whose body is a JSON array of user names, answered with a list of SearchUserResponse.
     */
    @Headers("Content-Type: application/json")
    @PUT("clients/users")
    Flowable<List<SearchUserResponse>> searchUser(@Header("ClientId") String clientId, @Header("ClientSecret") String clientSecret, @Body JsonArray userNameList);

    @GET("company/{id}")
    @Headers("Content-Type: application/json")
    Flowable<CompanyResponse> getCompany(@Path("id") String companyId, @Header("Authorization") String token);

    /**
     * Sends the token as the Authorization header and returns the reply as a String.
     */
    @Headers("Content-Type: application/json")
    @POST("clients/logout")
    Flowable<String> logout(@Body LogoutRequest logoutRequest, @Header("Authorization") String token);

    /**
     *  Chat List API
     */

    @GET("messages?pageSize=200&currentPage=1")
    @Headers("Content-Type: application/json")
    Flowable<ChatListResponse> getChats(@Query("refId") String id, @Header("Authorization") String token);

    /**
     * Same request as getChats but returned as an Observable. Both ask for page 1 with a page size
     * of 200, fixed in the path, and refId is added as a query parameter.
     */
    @GET("messages?pageSize=200&currentPage=1")
    @Headers("Content-Type: application/json")
    Observable<ChatListResponse> _getChats(@Query("refId") String id, @Header("Authorization") String token);

    /**
     *  Group API
     */

    @GET("users/groups")
    @Headers("Content-Type: application/json")
    Flowable<List<GroupListItem>> groupList(@Header("Authorization") String token);

    @GET("users/groups")
    @Headers("Content-Type: application/json")
    Observable<List<GroupListItem>> _groupList(@Header("Authorization") String token);

    @Multipart
    @POST("messages/file")
    Flowable<JsonObject> upload(@Header("Authorization") String token, @Part("message") RequestBody message, @Part("groupId") RequestBody groupId, @Part("groupPicture") RequestBody groupPicture, @Part("groupName") RequestBody groupName, @Part MultipartBody.Part file);

    /**
     * POST with no body and no Authorization header; the reply comes back as a raw JsonObject.
     */
    @Headers("Content-Type: application/json")
    @POST("groups/refid/{id}")
    Flowable<JsonObject> groupDetail(@Path("id") String id);

    /**
     * Observable variant of user search that targets users/searchUsers/usernames instead of
     * clients/users.
     */
    @Headers("Content-Type: application/json")
    @PUT("users/searchUsers/usernames")
    Observable<List<SearchUserResponse>> searchUser2(@Header("ClientId") String clientId, @Header("ClientSecret") String clientSecret, @Body JsonArray userNameList);

}
