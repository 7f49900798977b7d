/*
 * Loads the user's submitted security reports, their attachments and a report's detail for the
 * view. loadData calls the Volley-based WsInvokerSingleton with a token read from DatabaseHelper
 * and parses the reply into ReportHistrory. getFiles uses RetrofitHelper and RxJava like the
 * drafts presenter, but it takes the record from getIncidentId and hands it back through the
 * reports onLoadDetail overload. getDetail requests the report detail and only logs a successful
 * result. A 401 on any of these paths calls onSessionExpired.
 */
package com.belnovan.psbd.Activities.reports.mvp;

import android.content.Context;
import android.util.Log;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Helper.PleaseWaitDialogSingleton;
import com.belnovan.psbd.Interface.VolleyCallBack;
import com.belnovan.psbd.Model.Constant.DraftAttachmentList;
import com.belnovan.psbd.Model.Constant.reports.Collection;
import com.belnovan.psbd.Model.Constant.reports.ReportHistrory;
import com.belnovan.psbd.WSconsumer.WsInvokerSingleton;
import com.belnovan.psbd.network.callback.BaseResourceSubscriber;
import com.belnovan.psbd.network.helper.RetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mvp.Presenter declares no methods, so implementing it adds no obligations.
 */
public class HistoryPresenter implements Mvp.Presenter {

    private final RetrofitHelper retrofitHelper;
    private Mvp.View view;
    private final Context context;

    public HistoryPresenter(Mvp.View view) {
        retrofitHelper = new RetrofitHelper(view.getMvpContext());
        this.view = view;
        context = this.view.getMvpContext();
    }

    public void loadData() {

        // Read before the try block, so an exception from the database helper reaches the caller
        // instead of showError.
        String token = new DatabaseHelper(view.getMvpContext()).getToken();


        DiagnosticHelper.writeMemberEntry();
        try {
            this.view.showLoading();
            int userId = this.view.getUserID();
            Context context = this.view.getMvpContext();

            // The request runs asynchronously, so the catch below covers only failures while it is
            // being sent.
            WsInvokerSingleton.getInstance().getAllSubmittedSecurityReports(context, userId, token, this.view.getPageIndex(), new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject result) {
                    // The shared please-wait dialog is hidden as well as the view's own loading
                    // display.
                    PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                    try {
                        Gson gson = new Gson();

                        // A parse failure hides loading, shows the generic error and logs the
                        // exception through DiagnosticHelper.
                        ReportHistrory reportListResult = gson.fromJson(result.toString(), ReportHistrory.class);
                        HistoryPresenter.this.view.onLoadNewData(reportListResult.getCollection());
                        HistoryPresenter.this.view.hideLoading();

                    } catch (Exception e) {
                        HistoryPresenter.this.view.hideLoading();
                        HistoryPresenter.this.view.showError();
                        DiagnosticHelper.writeException(e);
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    HistoryPresenter.this.view.hideLoading();

                    // Volley leaves networkResponse null when no HTTP response arrived, such as on
                    // a connection failure, so those cases show the generic error.
                    if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                        HistoryPresenter.this.view.onSessionExpired();
                    } else {
                        HistoryPresenter.this.view.showError();
                    }
                }
            });
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
            this.view.hideLoading();
            this.view.showError();
        }
        DiagnosticHelper.writeMemberExit();
    }


    public void getFiles() {
        view.setLoadingIndicator(true);
        // The view must return a non-null report, whose IncidentId field is the record id sent for
        // the files.
        final Collection incidentCollection = view.getIncidentId();
        String token = "Bearer " + view.getToken();
        String tokenId = String.valueOf(incidentCollection.IncidentId);
        String rcd_type_id = "9";
        retrofitHelper.getFiles(token, tokenId, rcd_type_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResourceSubscriber<JsonArray>() {
                    @Override
                    public void onSuccess(JsonArray array) {
                        Log.d("PSBD_LOG", "result is " + array.toString());
                        // Starts as null, unlike the drafts version. If conversion fails,
                        // org.json's put with a null value leaves no "mList" key, so Gson fills
                        // nothing from the list.
                        JSONArray resultArray = null;
                        try {
                            JsonArray jsonArray = array.getAsJsonArray();
                            JsonElement status = new Gson().toJsonTree(jsonArray);
                            resultArray = new JSONArray(status.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        JSONObject finalObject = new JSONObject();
                        try {
                            finalObject.put("mList", resultArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Log.d("PSBD_LOG", "parsing attachments " + finalObject.toString());

                        DraftAttachmentList attachments = new Gson().fromJson(finalObject.toString(), DraftAttachmentList.class);
                        incidentCollection.setAttachments(attachments);
                        // The reports Collection goes to the matching onLoadDetail overload.
                        HistoryPresenter.this.view.onLoadDetail(incidentCollection);
                    }

                    @Override
                    public void onFailure(int statusCode, int message) {
                        view.setLoadingIndicator(false);
                        if(statusCode == 401) {
                            HistoryPresenter.this.view.onSessionExpired();
                        } else {
                            HistoryPresenter.this.view.showFileError(message);
                        }
                        Log.d("PSBD_LOG", "eroor is " + context.getString(message));



                    }

                    @Override
                    public void onFinish() {
                        HistoryPresenter.this.view.setLoadingIndicator(false);
                    }
                });
    }

    /**
     * The token is sent without the "Bearer " prefix. On success the result is only logged and the
     * view gets nothing; on error the indicator is cleared, and only a 401 reaches the view.
     */
    public void getDetail() {
        String security_report_id = String.valueOf(this.view.getIncidentId().IncidentId);
        String token = this.view.getToken();
        this.view.getUserID();
        Context context = this.view.getMvpContext();

        WsInvokerSingleton.getInstance().getSecurityReportDetailByIdNew(context, security_report_id, token, new VolleyCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                Log.d("PSBD_LOG", "result is " + result.toString());
                DiagnosticHelper.writeLine("RESUKLT IS " + result.toString());
            }

            @Override
            public void onError(VolleyError error) {
                Log.d("PSBD_LOG", "error is " + error.getMessage());
                view.setLoadingIndicator(false);
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    HistoryPresenter.this.view.onSessionExpired();
                }
            }
        });
    }
}
