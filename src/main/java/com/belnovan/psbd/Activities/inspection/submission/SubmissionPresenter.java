package com.belnovan.psbd.Activities.inspection.submission;

import android.util.Log;
import android.util.Pair;

import com.lanririo.data.chat.local.LogUtil;
import com.belnovan.psbd.Activities.inspection.submission.model.FormResponse;
import com.belnovan.psbd.Activities.inspection.submission.model.Section;
import com.belnovan.psbd.Activities.inspection.submission.model.request.QAnswer;
import com.belnovan.psbd.R;
import com.belnovan.psbd.network.callback.BaseResourceSubscriber;
import com.belnovan.psbd.network.helper.RetrofitHelper;
import com.belnovan.psbd.recyclerview.FileHelper;

import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.ResourceSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * Drives form loading, file uploads with retry of failed files, and answer submission for one
 * inspection screen.
 */
class SubmissionPresenter implements SubmissionContract.Presenter {
  private String TAG = "Presenter.class -->";
  SubmissionContract.View mView;
  RetrofitHelper mRetrofitHelper;
  int fileSize = 1;
  /**
   * Upload status per file path; true once the server accepted it. Survives between uploadFiles
   * calls so a retry only resends files still false.
   */
  private HashMap<String, Boolean> filesToUpload;
  /**
   * Files that failed in the current pass; cleared at the start of every pass.
   */
  private ArrayList<String> failedFiles;
  /**
   * Last file handed to the upload step, used to attribute an error to a file.
   */
  private String currentUploadingFile;

  public SubmissionPresenter(SubmissionContract.View view, RetrofitHelper retrofitHelper) {
    mView = view;
    mRetrofitHelper = retrofitHelper;
  }

  @Override
  public void getForms() {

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
                // A missing section list is treated as empty.
                List<Section> sections = formResponse.getSections();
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

    mView.setLoadingIndicator(true);
    final String token = mView.getToken();
    final ArrayList<String> files = mView.getAllFiles();
    StringBuilder builder = new StringBuilder();
    builder.append("\n-------========---------");
    for (String file : files) {
      builder.append(" file in list " + file);
    }
    builder.append("\n-------====FILE-LIST====---------\n");
    LogUtil.Debug(TAG, "" + builder.toString());

    // Built only on the first call, so files added to the view after that have no entry; the
    // filter would then unbox a null status and fail the whole pass.
    if (filesToUpload == null) {
      filesToUpload = new HashMap<>();
      for (String file : files) {
        filesToUpload.put(file, false);
      }
    }
    builder = new StringBuilder();
    builder.append("\n-------====FILE-STATUS====---------");
    for (String file : filesToUpload.keySet()) {
      builder.append(" file -> " + file);
      builder.append(" file status-> " + filesToUpload.get(file));
    }
    builder.append("\n-------========---------\n");
    LogUtil.Debug(TAG, "" + builder.toString());

    if (failedFiles == null) {
      failedFiles = new ArrayList<>();
    } else {
      failedFiles.clear();
    }

    LogUtil.Debug(TAG, "failed files are " + failedFiles.size());
    final String type = mView.getAttachTypeId();
    final String source = mView.getAttachSource();
    final String sourceID = mView.getAttachSourceId();
    // Files marked done in an earlier pass are filtered out, so a retry resends only the rest.
    Observable.fromIterable(files)
        .filter(
            new Predicate<String>() {
              @Override
              public boolean test(String s) throws Exception {
                boolean b = filesToUpload.get(s);
                return !b;
              }
            })
        .doOnNext(
            new Consumer<String>() {
              @Override
              public void accept(String stringBooleanPair) throws Exception {
                Log.d("Presenter.class", "starting upload for file \n" + stringBooleanPair);
                currentUploadingFile = stringBooleanPair;
                // Progress counts finished files across the whole map, e.g. 2 of 5 when two
                // earlier uploads succeeded.
                int counter = 0;
                Collection<Boolean> values = filesToUpload.values();
                for (Boolean b : values) {
                  if (b) {
                    counter++;
                  }
                }
                mView.showFileProgress(String.valueOf(counter) + " of " + values.size());
              }
            })
        .flatMap(
            new Function<String, ObservableSource<Pair<String, JSONObject>>>() {
              @Override
              public ObservableSource<Pair<String, JSONObject>> apply(final String filePath)
                  throws Exception {

                Log.d("Presenter.class", "started uploading file \n" + filePath);
                String fileFormat = FileHelper.getFileFormatFromUrl(filePath);
                // The server-side name is the current time in milliseconds plus the original
                // extension, e.g. 1700000000000.jpg, so two files in the same millisecond get the
                // same name.
                String cupairedFileName = String.valueOf(System.currentTimeMillis()) + fileFormat;
                RequestBody fName = RequestBody.create(MediaType.parse("text/plain"), cupairedFileName);
                RequestBody sType = RequestBody.create(MediaType.parse("text/plain"), type);
                RequestBody sSourceID = RequestBody.create(MediaType.parse("text/plain"), sourceID);
                RequestBody sSource = RequestBody.create(MediaType.parse("text/plain"), source);
                MultipartBody.Part body = prepareFilePart(filePath);

                // Pairs the path with the server reply so the success step knows which file to
                // mark done.
                return Observable.zip(
                    Observable.just(filePath),
                    mRetrofitHelper.upload3(token, fName, sType, sSourceID, sSource, body),
                    new BiFunction<String, JSONObject, Pair<String, JSONObject>>() {
                      @Override
                      public Pair<String, JSONObject> apply(
                          @NonNull String s, @NonNull JSONObject jsonObject) throws Exception {
                        filesToUpload.put(s, true);
                        return new Pair<>(s, jsonObject);
                      }
                    })
                    .onErrorReturn(
                        new Function<Throwable, Pair<String, JSONObject>>() {
                          @Override
                          public Pair<String, JSONObject> apply(Throwable throwable) throws Exception {
                            Log.d("Presenter.class", "failed uploading file \n" + currentUploadingFile);
                            // Marks currentUploadingFile, which is the file last passed through
                            // doOnNext and not necessarily the one whose upload failed.
                            filesToUpload.put(currentUploadingFile, false);
                            failedFiles.add(currentUploadingFile);
                            return new Pair<String, JSONObject>(currentUploadingFile, new JSONObject());
                          }
                        });
              }
            })
        .toList()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new ResourceSingleObserver<List<Pair<String, JSONObject>>>() {
              @Override
              public void onSuccess(List<Pair<String, JSONObject>> pairs) {
                if (pairs != null) {
                  ArrayList<String> failed = new ArrayList<>();
                  for (Pair<String, JSONObject> pair : pairs) {
                    Log.d("FileUpload-->", pair.first + "-_-_-_" + pair.second.toString());
                  }
                  LogUtil.Debug(TAG, "failed files are " + failedFiles.size());
                  // Any recorded failure leaves the statuses in place so the next uploadFiles call
                  // retries only those files.
                  if (failedFiles.size() > 0) {
                    mView.setLoadingIndicator(false);
                    mView.showRetry(failedFiles.size());
                  } else {
                    mView.setLoadingIndicator(false);
                    mView.onUploadSuccess();
                  }
                }
              }

              @Override
              public void onError(Throwable e) {
                Log.d("Presenter.class", "onFailure");
                mView.setLoadingIndicator(false);
                if (e instanceof HttpException && ((HttpException) e).code() == 401) {
                  mView.onSessionExpired();
                } else {
                  mView.showFileUploadError(currentUploadingFile);
                }
              }
            });
  }

  private Observable<JSONObject> getJson() {
    return Observable.just(new JSONObject());
  }

  /**
   * Wraps the file at the given path as the multipart field "file", keeping its own name and a
   * MIME type derived from the path.
   */
  private MultipartBody.Part prepareFilePart(String partName) {
    File file = new File(partName);
    // create RequestBody instance from file
    RequestBody requestFile =
        RequestBody.create(MediaType.parse(FileHelper.getMIMEType(partName)), file);
    // MultipartBody.Part is used to send also the actual file name
    return MultipartBody.Part.createFormData("file", file.getName(), requestFile);
  }

  @Override
  public void skipRetry() {
    if (filesToUpload != null) filesToUpload.clear();
    if (failedFiles != null) failedFiles.clear();

    // Nulling both forces the next upload to rebuild the status map from the view's current file
    // list.
    filesToUpload = null;
    failedFiles = null;
    mView.onUploadSuccess();
  }

  @Override
  public void submitAnnounce() {
    mView.setLoadingIndicator(true);
    final String token = mView.getToken();
    final String inspectionID = mView.getInspectionID();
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
   * Maps HTTP 404, 502 and 554, timeouts and anything else to a message resource for the view;
   * other HTTP codes, 401 included, get the unknown message.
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

  private void onSubmissionFailed(int message) {
    Log.d(TAG, "failed detail api");
    mView.setLoadingIndicator(false);
    mView.onSubmitAnnounceFailure(message);
  }
}
