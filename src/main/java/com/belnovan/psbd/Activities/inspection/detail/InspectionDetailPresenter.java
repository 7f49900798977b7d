/*
 * Loads an inspection's detail and its attachment list from the backend and hands them to the
 * view, and also accepts a task and then reloads its attachments. Each request reads the token,
 * language and ids from the view, prefixes the token with "Bearer ", runs the network calls on the
 * io scheduler and delivers results on the Android main thread. getDetail zips the detail call and
 * the file call into one InspectionDetailResult. getReceiveTask posts the acceptance and, only
 * when it completes, calls getReceiveTask2, which pairs the view's current inspection with a
 * freshly fetched file list. Outcomes reach the view through the public on... forwarders, with
 * HTTP 401 routed to onSessionExpired.
 */
package com.belnovan.psbd.Activities.inspection.detail;

import android.util.Log;

import com.lanririo.data.chat.local.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.belnovan.psbd.Activities.inspection.list.model.Inspection;
import com.belnovan.psbd.Model.Constant.DraftAttachment;
import com.belnovan.psbd.Model.Constant.DraftAttachmentList;
import com.belnovan.psbd.R;
import com.belnovan.psbd.network.callback.BaseResourceSubscriber;
import com.belnovan.psbd.network.helper.RetrofitHelper;

import io.reactivex.CompletableObserver;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

class InspectionDetailPresenter implements InspectionDetailContract.Presenter {
/**
 * Network client supplied by the constructor; every request method builds its Flowable or
 * Completable from it.
 */
RetrofitHelper mRetrofitHelper;
    String TAG = "MissingDetail.class -->";
    /**
     * Supplies all request inputs (token, ids, language) and receives the loading, success,
     * failure and session-expiry calls; it is dereferenced without a null check throughout.
     */
    InspectionDetailContract.View mView;

    public InspectionDetailPresenter(InspectionDetailContract.View view, RetrofitHelper retrofitHelper) {
        this.mView = view;
        this.mRetrofitHelper = retrofitHelper;
    }

    @Override
    public void getDetail() {
        // Shows the indicator before any request starts; only the success path below clears it.
        showLoading();
    // Unlike getReceiveTask2, the inspection returned here is not kept, because the detail is
    // fetched from the server instead.
    mView.getDetail();
        String accessToken = mView.getToken();
        String code = mView.getAttachSourceId();
        String lang = mView.getLanguage();
        // The detail request uses the missing id, while the file request uses the instance id;
        // both are read from the view.
        String taskId = mView.getMissingID();
        String IsIInstanceID = mView.getInstanceID();


        // For an access token "abc" the header becomes "Bearer abc"; a null token gives "Bearer
        // null" through string concatenation.
        String authorizationToken="Bearer " + accessToken;
        // Each source subscribes on io, so zip starts both requests at once rather than one after
        // the other.
        Flowable<Inspection> fInspection=mRetrofitHelper.iDetail(authorizationToken, taskId,lang).
                subscribeOn(Schedulers.io());
        Flowable<JsonArray> fAttachment = mRetrofitHelper.getFiles(authorizationToken,IsIInstanceID ,code).
                subscribeOn(Schedulers.io());

        // zip waits for one item from each source and pairs them; if either source errors, the
        // combined stream errors instead of producing a result.
        Flowable.zip(fInspection, fAttachment, new BiFunction<Inspection, JsonArray, InspectionDetailResult>() {
            @Override
            public InspectionDetailResult apply(Inspection inspection, JsonArray jsonArray) throws Exception {
                Log.d(TAG,"======parsing attachments======");
                JSONArray list = null;
                try {
                    // Converts Gson's JsonArray into an org.json JSONArray through its text form
                    // so it can be put into a JSONObject.
                    JsonElement element = new Gson().toJsonTree(jsonArray.getAsJsonArray());
                    list = new JSONArray(element.toString());
                } catch (JSONException e) {
                    Log.e(TAG, "error in parsing response " + e.getMessage());
                    e.printStackTrace();
                }
                // Wraps the array under "mList", the key DraftAttachmentList is read from; if
                // parsing above failed, list is null, put removes the key, and Gson parses an
                // empty object.
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("mList", list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d(TAG, "attachment list :-> " + jsonObject.toString());
                Gson gson = new Gson();
                // convert JSON objects to Java
                DraftAttachmentList attachmentList = gson.fromJson(jsonObject.toString(), DraftAttachmentList.class);
                // Bundles the parsed attachments with the server inspection so the view receives
                // both in one callback.
                InspectionDetailResult result=new InspectionDetailResult();
                result.setAttachments(attachmentList);
                result.setResponse(inspection);
                return result;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new BaseResourceSubscriber<InspectionDetailResult>() {
            @Override
            public void onSuccess(InspectionDetailResult response) {
                Log.d(TAG,"successfully completed api");
                onDetailSuccess(response);
                hideLoading();
            }
            @Override
            public void onFailure(int error_code, int messageId) {
                Log.d(TAG,"failed detail api");
                // HTTP 401 (unauthorized) goes to onSessionExpired; any other failure shows the
                // message id chosen by the base subscriber.
                if (error_code == 401) {
                    mView.onSessionExpired();
                } else {
                    onDetailFailed(messageId);
                }

            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Accepts the task on the server; attachments are reloaded only after this Completable
     * completes, through getReceiveTask2.
     */
    @Override
    public void getReceiveTask() {
        showLoading();
    mView.getDetail();

        String accessToken = mView.getToken();
        String code = mView.getAttachSourceId();
        String lang = mView.getLanguage();
        String taskId = mView.getMissingID();

        String authorizationToken="Bearer " + accessToken;
        // Sends the bearer header, the missing id and the attach source id; a Completable carries
        // no body, only completion or error.
        mRetrofitHelper.iReceiveTask2(authorizationToken, taskId,code).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onComplete() {

                        // Chained only from onComplete, so attachments are fetched only after the
                        // acceptance succeeded.
                        getReceiveTask2();
                    }
                    @Override
                    public void onError(Throwable e) {

                        // Default for HTTP codes without a case below and for errors that reach no
                        // other branch.
                        int messageId = R.string.exception_unknown;
                        if (e instanceof HttpException) {
                            // Maps 404, 502 and 554 to their own strings; for example a 500 keeps
                            // exception_unknown.
                            switch (((HttpException) e).code()) {
                                case 404:
                                    messageId = R.string.exception_4_0_4;
                                    break;

                                case 502:
                                    messageId = R.string.exception_5_0_2;
                                    break;

                                case 554:
                                    messageId = R.string.exception_5_5_4;
                                    break;
                            }

                            // Checked after the switch because 401 has no case there; it goes to
                            // onSessionExpired instead of showing a message.
                            if (((HttpException) e).code() == 401) {
                                mView.onSessionExpired();
                            } else {
                                onSubmissionFailed(messageId);
                            }
                        } else if (e instanceof SocketTimeoutException) {
                            onSubmissionFailed(R.string.exception_timeout);
                        } else {
                            onSubmissionFailed(R.string.exception_unknown);
                        }
                    }
                });
    }
    /**
     * Pairs the inspection already held by the view with a freshly fetched attachment list, so
     * only the file list is requested again; called from getReceiveTask after acceptance and
     * public for direct use.
     */
    public void getReceiveTask2(){
        showLoading();
        // Flowable.just emits this object as it is; a null here makes just throw a
        // NullPointerException.
        Inspection missing=this.mView.getDetail();
        String accessToken = mView.getToken();
        String code = mView.getAttachSourceId();
        String lang = mView.getLanguage();
        // Named taskId but holds the instance id, the same id getDetail passes to getFiles.
        String taskId = mView.getInstanceID();

        String authorizationToken="Bearer " + accessToken;
        Flowable<Inspection> fInspection=Flowable.just(missing).
                subscribeOn(Schedulers.io());
        Flowable<JsonArray> fAttachment = mRetrofitHelper.getFiles(authorizationToken,taskId ,code).
                subscribeOn(Schedulers.io());

        Flowable.zip(fInspection, fAttachment, new BiFunction<Inspection, JsonArray, InspectionDetailResult>() {
            @Override
            public InspectionDetailResult apply(Inspection inspection, JsonArray jsonArray) throws Exception {
                Log.d(TAG,"======parsing attachments======");
                JSONArray list = null;
                try {
                    JsonElement element = new Gson().toJsonTree(jsonArray.getAsJsonArray());
                    list = new JSONArray(element.toString());
                } catch (JSONException e) {
                    Log.e(TAG, "error in parsing response " + e.getMessage());
                    e.printStackTrace();
                }
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("mList", list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d(TAG, "attachment list :-> " + jsonObject.toString());
                Gson gson = new Gson();
                // convert JSON objects to Java
                DraftAttachmentList attachmentList = gson.fromJson(jsonObject.toString(), DraftAttachmentList.class);
                InspectionDetailResult result=new InspectionDetailResult();
                result.setAttachments(attachmentList);
                result.setResponse(inspection);
                return result;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new BaseResourceSubscriber<InspectionDetailResult>() {
                    @Override
                    public void onSuccess(InspectionDetailResult response) {
                        Log.d(TAG,"successfully completed api");
                        // Goes to onReceiveTaskSuccess rather than onDetailSuccess, so the view
                        // handles the refresh on a separate path.
                        onReceivetaskSuccess(response);
                        hideLoading();
                    }
                    @Override
                    public void onFailure(int error_code, int messageId) {
                        Log.d(TAG,"failed detail api");
                        if (error_code == 401) {
                            mView.onSessionExpired();
                        } else {
                            // Non-401 failures of the refresh are reported as receive-task
                            // failures, not detail failures.
                            onSubmissionFailed(messageId);
                        }

                    }
                    @Override
                    public void onFinish() {
                    }
                });
    }
    /**
     * Only toggles the view's indicator; callers pair showLoading and hideLoading themselves.
     */
    private void showLoading() {
        mView.setLoadingIndicator(true);
    }

    private void hideLoading() {
        mView.setLoadingIndicator(false);
    }

    private void sendDummy(){
        DraftAttachmentList list=new DraftAttachmentList();
        DraftAttachment draftAttachment=new DraftAttachment();
        draftAttachment.setFileName("test");
        draftAttachment.setFileType("test.jpg");
        list.add(draftAttachment);

        DraftAttachment draftAttachment2=new DraftAttachment();
        draftAttachment2.setFileName("test");
        draftAttachment2.setFileType("test.mp3");
        list.add(draftAttachment2);

        DraftAttachment draftAttachment3=new DraftAttachment();
        draftAttachment3.setFileName("test");
        draftAttachment3.setFileType("test.mp4");
        list.add(draftAttachment3);
        InspectionDetailResult result=new InspectionDetailResult();
        result.setAttachments(list);
        mView.onDetailSuccess(result);
    }

    /**
     * Logs through LogUtil and forwards the zipped result unchanged to the view.
     */
    public void onDetailSuccess(InspectionDetailResult response) {
        LogUtil.Debug(TAG, "detail api success");
        mView.onDetailSuccess(response);
    }

    public void onDetailFailed(int messageId) {
        LogUtil.Debug(TAG, "detail api failed");
        // messageId must be a valid string resource, since getString throws
        // Resources.NotFoundException for an unknown id before the view is notified.
        LogUtil.Debug(TAG, "message is " + mView.context().getString(messageId));
        mView.onDetailFailed(messageId);
    }

    public void onDetailError(String message) {
        LogUtil.Debug(TAG, "detail api error");
        LogUtil.Debug(TAG, "message is " + message);
        mView.onDetailError(message);
    }

    public void onReceivetaskSuccess(InspectionDetailResult response) {
        LogUtil.Debug(TAG, "detail api success");
        mView.onReceiveTaskSuccess(response);
    }

    /**
     * Used for both a failed acceptance and a failed attachment refresh, and reports either to the
     * view's onReceivetaskFailed.
     */
    public void onSubmissionFailed(int messageId) {
        LogUtil.Debug(TAG, "detail api failed");
        LogUtil.Debug(TAG, "message is " + mView.context().getString(messageId));
        mView.onReceivetaskFailed(messageId);
    }




}
