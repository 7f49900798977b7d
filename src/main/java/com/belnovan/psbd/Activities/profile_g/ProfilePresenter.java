/*
 * Fetches a profile over the network through RetrofitHelper and hands the result to the view. Each
 * request method reads the token and an applicant key from the view, runs the call on the io
 * scheduler and delivers callbacks on the Android main thread. Gson parses the response into
 * ProfileGuardResponse, and only the first Collection entry reaches the view. A missing or empty
 * collection is reported as a server-not-responding error. Both methods turn the loading indicator
 * off in the subscriber's finish callback.
 */
package com.belnovan.psbd.Activities.profile_g;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belnovan.psbd.Model.Constant.profileGuard.Collection;
import com.belnovan.psbd.Model.Constant.profileGuard.ProfileGuardResponse;
import com.belnovan.psbd.R;
import com.belnovan.psbd.network.callback.BaseResourceSubscriber;
import com.belnovan.psbd.network.helper.RetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ProfilePresenter implements ProfileMvp.Presenter{


    /**
     * Built once in the constructor from the passed Context and shared by both request methods.
     */
    private final RetrofitHelper retrofit;
    private ProfileMvp.View view;

    public ProfilePresenter(ProfileMvp.View view, Context context) {
        retrofit = new RetrofitHelper(context);
        this.view = view;
    }

    @Override
    public void getProfile() {
        view.getViewContext();
        String applicantNo = view.getApplicantNo();
        // The view returns the bare token and the scheme is prepended here, so a token abc is sent
        // as "Bearer abc".
        String token = "Bearer "+ view.getToken();
        // Asks for page one with ten items per page, though only the first item of the returned
        // collection is shown.
        String page = "1";
        String itemPerPage = "10";

        retrofit.getGuardProfile(token, applicantNo, page, itemPerPage).subscribeOn(Schedulers.io()).
        observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResourceSubscriber<JsonObject>(){

            @Override
            public void onSuccess(JsonObject response) {
                ProfileGuardResponse pro = new Gson().fromJson(response.toString(), ProfileGuardResponse.class);
                // A null parse result, a null collection and an empty collection are handled
                // alike: the view gets the not-responding error and the indicator is cleared at
                // once.
                if (pro == null || pro.getCollection() ==null || pro.getCollection().size()<=0) {
                    view.showLoginFailure(R.string.error_server_not_responding);
                    view.setLoadingIndicator(false);
                }else {
                    view.setGuardFineModuleValues(pro.getCollection().get(0));

                }
            }

            @Override
            public void onFailure(int httpStatus, int errorStringResId) {
                // Only the string resource id reaches the view; the HTTP status is not used.
                view.showLoginFailure(errorStringResId);
            }

            @Override
            public void onFinish() {
                view.setLoadingIndicator(false);
            }
        });
    }

    @Override
    public void getGuardProfileByApplicantId() {
        // Kept so the failure callback can turn the error resource id into text for the debug log.
        Context context = view.getViewContext();
        String applicantId = view.getApplicantId();
        String token = "Bearer "+ view.getToken();
        retrofit.userProfile(token,applicantId).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResourceSubscriber<JsonObject>(){

            @Override
            public void onSuccess(JsonObject response) {
                ProfileGuardResponse pro = new Gson().fromJson(response.toString(), ProfileGuardResponse.class);
                if (pro == null || pro.getCollection() ==null || pro.getCollection().size()<=0) {
                    view.showLoginFailure(R.string.error_server_not_responding);
                    view.setLoadingIndicator(false);
                }else {
                    view.setGuardFineModuleValues(pro.getCollection().get(0));

                }
            }

            @Override
            public void onFailure(int httpStatus, int errorStringResId) {
                Log.d("PSBD_LOG",context.getString(errorStringResId)+"");

                view.showLoginFailure(errorStringResId);
            }

            @Override
            public void onFinish() {
                Log.d("PSBD_LOG","completed");

                view.setLoadingIndicator(false);
            }
        });
    }
}
