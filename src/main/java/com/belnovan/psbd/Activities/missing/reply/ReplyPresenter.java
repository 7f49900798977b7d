package com.belnovan.psbd.Activities.missing.reply;

import android.location.Location;
import android.util.Log;

import com.belnovan.psbd.Activities.missing.AttachmentUploader;
import com.belnovan.psbd.Model.Constant.anounce.MissingSubmission;
import com.belnovan.psbd.network.callback.BaseResourceSubscriber;
import com.belnovan.psbd.network.helper.RetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Submits a sighting reply to a missing or wanted case; its attachments then go through the
 * AttachmentUploader, as in the inspection submission.
 */
class ReplyPresenter implements ReplyContract.Presenter {
  private String TAG = "ReplyPresenter.class -->";
  ReplyContract.View mView;
  RetrofitHelper mRetrofitHelper;
  private final AttachmentUploader mUploader;

  public ReplyPresenter(ReplyContract.View view, RetrofitHelper retrofitHelper) {
    mView = view;
    mRetrofitHelper = retrofitHelper;
    mUploader = new AttachmentUploader(view, retrofitHelper);
  }

  /**
   * Sends the form as a MissingSubmission; the view's token already carries the Bearer scheme.
   * The id of the created reply goes to onSubmitAnnounceSuccess.
   */
  @Override
  public void submitAnnounce() {
    mView.setLoadingIndicator(true);
    final String token = mView.getToken();
    Location location = mView.getLocation();
    MissingSubmission submission = new MissingSubmission.Builder()
        .withWantedAndMissingId(mView.getMissingOrWantedID())
        .withDescription(mView.getDescription())
        .withEmirateId(mView.getEmirateID())
        .withCityId(String.valueOf(mView.getCityID()))
        .withLatitude(location.getLatitude())
        .withLongitude(location.getLongitude())
        .withLocationName(mView.getLocationName())
        .build();

    mRetrofitHelper
        .sendAnnounce(token, submission)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(
            new BaseResourceSubscriber<AnnounceResponse>() {
              @Override
              public void onSuccess(AnnounceResponse response) {
                Log.d(TAG, "successfully completed api");
                mView.setLoadingIndicator(false);
                mView.onSubmitAnnounceSuccess(response.getId());
              }

              @Override
              public void onFailure(int responseCode, int message) {
                mView.setLoadingIndicator(false);
                if (responseCode == 401) {
                  mView.onSessionExpired();
                } else {
                  onSubmissionFailed(message);
                }
              }

              @Override
              public void onFinish() {}
            });
  }

  @Override
  public void uploadFiles() {
    mUploader.uploadFiles();
  }

  @Override
  public void skipRetry() {
    mUploader.skipRetry();
  }

  private void onSubmissionFailed(int message) {
    Log.d(TAG, "failed detail api");
    mView.setLoadingIndicator(false);
    mView.onSubmitAnnounceFailure(message);
  }
}
