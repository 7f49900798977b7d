/*
 * Loads drafts for the view and fetches the attachments of one selected draft. Both requests go
 * through RetrofitHelper with RxJava: the network call runs on the io scheduler and the callbacks
 * run on the Android main thread. loadData parses the response into DraftListResponse and passes
 * its collection to onLoadNewDraftData. getFiles converts the returned array into a
 * DraftAttachmentList, stores it on the draft returned by getDraftCollection, and passes that same
 * object to onLoadDetail. In both paths a 401 status calls onSessionExpired instead of an error
 * display.
 */
package com.belnovan.psbd.Activities.reports.mvp;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Model.Constant.DraftAttachmentList;
import com.belnovan.psbd.Model.Constant.drafts.Collection;
import com.belnovan.psbd.Model.Constant.drafts.DraftListResponse;
import com.belnovan.psbd.network.callback.BaseResourceSubscriber;
import com.belnovan.psbd.network.helper.RetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DraftsPresenter {

    /**
     * Built from the view's context in the constructor and used by both requests.
     */
    private final RetrofitHelper retrofitHelper;
    private Mvp.View view;
    /**
     * Used in getFiles only to resolve the integer message resource id for logging.
     */
    private final Context context;

    /**
     * The view must be non-null, because getMvpContext is called on it before anything else.
     */
    public DraftsPresenter(Mvp.View view) {
        retrofitHelper = new RetrofitHelper(view.getMvpContext());

        this.view = view;

        context = this.view.getMvpContext();
    }

    /**
     * Loading is shown first; each callback path shown here then hides it or clears the indicator.
     */
    public void loadData() {
        DiagnosticHelper.writeMemberEntry();
        try {
            this.view.showLoading();
            String token = this.view.getToken();
            this.view.getUserID();
            this.view.getMvpContext();

            // The token goes out as returned by the view, without the "Bearer " prefix that
            // getFiles adds, and the page index is the view's string.
            this.retrofitHelper.draft(token, this.view.getPageIndex())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseResourceSubscriber<JsonObject>() {
                        @Override
                        public void onSuccess(JsonObject object) {
                            Log.d("PSBD_LOG", "result is " + object.toString());
                            try {
                                // The JsonObject is turned back into text and parsed by Gson; any
                                // exception here hides loading and shows the generic error instead
                                // of passing data.
                                DraftListResponse response = new Gson().fromJson(object.toString(), DraftListResponse.class);
                                ArrayList<Collection> result = response.getCollection();
                                DraftsPresenter.this.view.onLoadNewDraftData(result);
                                DraftsPresenter.this.view.hideLoading();
                            } catch (Exception e) {
                                DraftsPresenter.this.view.hideLoading();
                                DraftsPresenter.this.view.showError();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, int message) {
                            DraftsPresenter.this.view.hideLoading();
                            if (statusCode == 401) {
                                DraftsPresenter.this.view.onSessionExpired();
                            } else {
                                DraftsPresenter.this.view.showError();
                            }
                        }

                        @Override
                        public void onFinish() {
                            DraftsPresenter.this.view.setLoadingIndicator(false);
                        }
                    });
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
            this.view.hideLoading();
            this.view.showError();
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * The view must return a non-null draft, because its security report id is read straight away
     * to identify whose files to fetch.
     */
    public void getFiles() {
        view.setLoadingIndicator(true);
        final Collection incidentCollection = view.getDraftCollection();
        String token = "Bearer " + view.getToken();
        String tokenId = String.valueOf(incidentCollection.getSecurityReportId());
        String rcd_type_id = "9";
        retrofitHelper.getFiles(token, tokenId, rcd_type_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResourceSubscriber<JsonArray>() {
                    @Override
                    public void onSuccess(JsonArray array) {
                        Log.d("PSBD_LOG", "result is " + array.toString());
                        // Starts as an empty array, so a failed conversion still leaves "mList"
                        // holding an empty list.
                        JSONArray resultArray = new JSONArray();
                        try {
                            JsonArray jsonArray = array.getAsJsonArray();
                            // The Gson array is turned into an org.json JSONArray by a round trip
                            // through its JSON text.
                            JsonElement status = new Gson().toJsonTree(jsonArray);
                            resultArray = new JSONArray(status.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The array is wrapped under "mList", the field name Gson has to match on
                        // DraftAttachmentList for the list to be filled.
                        JSONObject finalObject = new JSONObject();
                        try {
                            finalObject.put("mList", resultArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Log.d("PSBD_LOG", "parsing attachments " + finalObject.toString());

                        DraftAttachmentList attachments = new Gson().fromJson(finalObject.toString(), DraftAttachmentList.class);
                        // Changes the draft object held by the view, and then hands that same
                        // instance back through onLoadDetail.
                        incidentCollection.setAttachments(attachments);
                        view.setLoadingIndicator(false);
                        view.onLoadDetail(incidentCollection);
                    }

                    @Override
                    public void onFailure(int statusCode, int message) {
                        view.setLoadingIndicator(false);
                        if(statusCode == 401) {
                            DraftsPresenter.this.view.onSessionExpired();
                        } else {
                            DraftsPresenter.this.view.showFileError(message);
                        }
                        // Here message is a string resource id, so getString turns it into text
                        // for the log after the view has been told.
                        Log.d("PSBD_LOG", "eroor is " + context.getString(message));



                    }

                    @Override
                    public void onFinish() {
                        DraftsPresenter.this.view.setLoadingIndicator(false);
                    }
                });
    }

}
