package com.belnovan.psbd.Activities.missing.detail;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.belnovan.psbd.Model.Constant.DraftAttachmentList;
import com.belnovan.psbd.Model.Constant.missing.DetailResponse;
import com.belnovan.psbd.network.callback.BaseResourceSubscriber;
import com.belnovan.psbd.network.helper.RetrofitHelper;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter for the missing/wanted detail screen: loads the case's detail and its attachment list
 * together and hands both to the view in one DetailResult, on the main thread.
 */
class MissingDetailPresenter implements DetailContract.Presenter {

    private String TAG = "MissingDetail.class -->";
    private final DetailContract.View mView;
    private final RetrofitHelper mRetrofitHelper;

    public MissingDetailPresenter(DetailContract.View view, RetrofitHelper retrofitHelper) {
        this.mView = view;
        this.mRetrofitHelper = retrofitHelper;
    }

    @Override
    public void getDetail() {
        mView.setLoadingIndicator(true);
        String authorizationToken = "Bearer " + mView.getToken();
        String missingId = mView.getMissingID();
        String code = mView.getAttachSourceId();
        String lang = mView.getLanguage();

        Flowable<DetailResponse> fDetail = mRetrofitHelper.missingListDetail(authorizationToken, missingId, lang)
                .subscribeOn(Schedulers.io());
        Flowable<JsonArray> fAttachment = mRetrofitHelper.getMissingFiles(authorizationToken, missingId, code)
                .subscribeOn(Schedulers.io());

        // Either request failing fails the whole load, so the view never shows half a detail.
        Flowable.zip(fDetail, fAttachment, new BiFunction<DetailResponse, JsonArray, DetailResult>() {
            @Override
            public DetailResult apply(DetailResponse detail, JsonArray jsonArray) throws Exception {
                // The array is wrapped under "mList", the key DraftAttachmentList reads.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("mList", new JSONArray(jsonArray.toString()));
                } catch (JSONException e) {
                    Log.e(TAG, "error in parsing response " + e.getMessage());
                }
                DraftAttachmentList attachmentList = new Gson().fromJson(jsonObject.toString(), DraftAttachmentList.class);
                DetailResult result = new DetailResult();
                result.setAttachments(attachmentList);
                result.setResponse(detail);
                return result;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new BaseResourceSubscriber<DetailResult>() {
                    @Override
                    public void onSuccess(DetailResult result) {
                        mView.setLoadingIndicator(false);
                        mView.onDetailSuccess(result);
                    }

                    @Override
                    public void onFailure(int code, int messageId) {
                        mView.setLoadingIndicator(false);
                        if (code == 401) {
                            mView.onSessionExpired();
                        } else {
                            mView.onDetailFailed(code);
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}
