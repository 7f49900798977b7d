/*
 * Drives the inspection submission screen. It loads the form definition for the view's item and
 * submits the view's answers followed by the inspection. File uploading and retry skipping are
 * handed to an AttachmentUploader built from the same view and helper. Each network call runs on
 * the io scheduler and reports back on the Android main thread, where the view is updated.
 * Submission is two chained requests whose failures share one mapper that turns the error into a
 * string resource for the view.
 */
package com.belnovan.psbd.Activities.inspection.submission;

import android.util.Log;

import com.belnovan.psbd.Activities.inspection.submission.model.FormResponse;
import com.belnovan.psbd.Activities.inspection.submission.model.Section;
import com.belnovan.psbd.Activities.inspection.submission.model.request.QAnswer;
import com.belnovan.psbd.Activities.missing.AttachmentUploader;
import com.belnovan.psbd.R;
import com.belnovan.psbd.network.callback.BaseResourceSubscriber;
import com.belnovan.psbd.network.helper.RetrofitHelper;

import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.HttpException;

class SubmissionPresenter implements SubmissionContract.Presenter {
  private String TAG = "Presenter.class -->";
  SubmissionContract.View mView;
  RetrofitHelper mRetrofitHelper;
  int fileSize = 1;
  private final AttachmentUploader mUploader;

  /**
   * The uploader is created once here. This presenter only forwards uploadFiles and skipRetry to
   * it.
   */
  public SubmissionPresenter(SubmissionContract.View view, RetrofitHelper retrofitHelper) {
    mView = view;
    mRetrofitHelper = retrofitHelper;
    mUploader = new AttachmentUploader(view, retrofitHelper);
  }

  @Override
  public void getForms() {

    // The indicator is turned off in both onSuccess and onFailure. onFinish does nothing, so those
    // two paths must each clear it.
    mView.setLoadingIndicator(true);
    final String itemID = mView.getItemID();
    final String token = mView.getToken();
    Log.d(TAG, "itemID " + itemID);
    Log.d(TAG, "token " + itemID);
    mRetrofitHelper
        .iForms(token, itemID)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(
            new BaseResourceSubscriber<FormResponse>() {
              @Override
              public void onSuccess(final FormResponse formResponse) {
                Log.d(TAG, "successfully completed api");
                List<Section> sections = formResponse.getSections();
                // A response without sections is treated as an empty list, so the copy below does
                // not fail on null.
                if (sections == null) {
                  sections = new ArrayList<>();
                }
                ArrayList<Section> sectionss = new ArrayList<>();
                sectionss.addAll(sections);
                mView.onLoadForm(formResponse);
                mView.setLoadingIndicator(false);
              }

              @Override
              public void onFailure(int responseCode, int errorCode) {
                mView.setLoadingIndicator(false);
                // Only 401 is treated as an expired session. Any other code, for example 500,
                // falls through to the generic error.
                if (responseCode == 401) {
                  mView.onSessionExpired();
                } else {

                  mView.showError();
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

  private Observable<JSONObject> getJson() {
    return Observable.just(new JSONObject());
  }

  @Override
  public void skipRetry() {
    mUploader.skipRetry();
  }

  @Override
  public void submitAnnounce() {
    mView.setLoadingIndicator(true);
    final String token = mView.getToken();
    final String inspectionID = mView.getInspectionID();
    // The answers go into a fresh list, so the request holds its own list rather than the one the
    // view returned.
    ArrayList<QAnswer> qAnswers = new ArrayList<>();
    qAnswers.addAll(mView.getAllAnswers());

    mRetrofitHelper
        .postAnswers2(token, qAnswers)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new CompletableObserver() {
              @Override
              public void onSubscribe(Disposable d) {}

              @Override
              public void onComplete() {
                // The inspection is posted only after the answers request completes. If the
                // answers fail, handleError runs and this second request is never made.
                mRetrofitHelper
                    .postInspection2(token, inspectionID)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        new CompletableObserver() {
                          @Override
                          public void onSubscribe(Disposable d) {}

                          @Override
                          public void onComplete() {
                            Log.d(TAG, "successfully completed api");
                            mView.setLoadingIndicator(false);
                            // The indicator is cleared before the success callback, so the view
                            // sees a settled state.
                            mView.onSubmitAnnounceSuccess(0);
                          }

                          @Override
                          public void onError(Throwable e) {
                            handleError(e);
                          }
                        });
              }

              @Override
              public void onError(Throwable e) {
                handleError(e);
              }
            });
  }

  /**
   * Maps a failure from either request to a message resource. HTTP 404, 502 and 554 get their own
   * strings. Any other HTTP code, for example 500, keeps exception_unknown. A socket timeout gets
   * the timeout string, and every other throwable gets exception_unknown.
   */
  private void handleError(Throwable e) {
    if (e instanceof HttpException) {
      HttpException exception = (HttpException) e;
      int message = R.string.exception_unknown;
      switch (exception.code()) {
        case 404:
          message = R.string.exception_4_0_4;
          break;
        case 502:
          message = R.string.exception_5_0_2;
          break;
        case 554:
          message = R.string.exception_5_5_4;
          break;
      }

      onSubmissionFailed(message);
    } else if (e instanceof SocketTimeoutException) {
      onSubmissionFailed(R.string.exception_timeout);
    } else {
      onSubmissionFailed(R.string.exception_unknown);
    }
  }

  /**
   * Every error path ends here. The indicator is cleared before the failure is reported, so the
   * screen is not left loading.
   */
  private void onSubmissionFailed(int message) {
    Log.d(TAG, "failed detail api");
    mView.setLoadingIndicator(false);
    mView.onSubmitAnnounceFailure(message);
  }
}
