/*
 * Fetches notifications for a view and reports the outcome back on the main thread.
 * loadNotification shows loading, sends the view's token with a "Bearer " prefix and runs the
 * request on the io scheduler. It then parses the JSON with Gson into NotificationResult and hands
 * its collection to onLoadNewData. A parsing error or a failed call ends in onLoadError, except
 * HTTP 401, which goes to onSessionExpired. hideLoading runs on each of these paths.
 */
package com.belnovan.psbd.Activities.notification;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belnovan.psbd.Model.Constant.notif.NotificationResult;
import com.belnovan.psbd.network.callback.BaseResourceSubscriber;
import com.belnovan.psbd.network.helper.RetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

class NotificationPresenter implements Mvp.Presenter {


    private Mvp.View view;
    private final RetrofitHelper retrofit;
    private final Context context;

    public NotificationPresenter(Mvp.View view) {
        this.retrofit = new RetrofitHelper(view.getViewContext());
        this.view = view;
        // The same context resolves the error string id in onFailure.
        context = this.view.getViewContext();
    }

    @Override
    public void loadNotification() {
        String token = "Bearer " + view.getToken();
        view.showLoading();
        retrofit
                .notifications(token, view.getPageIndex(), "10")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResourceSubscriber<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject profileJsonObject) {
                        Log.d("PSBD_LOG", "" + profileJsonObject.toString());
                        try {
                            NotificationResult result = new Gson().fromJson(profileJsonObject.toString(), NotificationResult.class);

                            // The collection is copied into a new ArrayList because onLoadNewData
                            // takes an ArrayList. A null collection makes this constructor throw,
                            // and that exception is caught below like a parse failure.
                            view.onLoadNewData(new ArrayList<>(result.getCollection()));
                            view.hideLoading();
                        } catch (Exception e) {
                            view.hideLoading();
                            view.onLoadError();

                        }
                    }

                    @Override
                    public void onFailure(int errorCode, int errorStringResId) {
                        Log.d("PSBD_LOG", "" + context.getString(errorStringResId));
                        view.hideLoading();
                        // 401 means unauthorized, so the session-expired handler runs instead of
                        // the load-error path.
                        if (errorCode == 401)
                            view.onSessionExpired();
                        else
                            view.onLoadError();
                    }

                    @Override
                    public void onFinish() {
                        Log.d("PSBD_LOG", "completed");
                    }
                });

    }
}
