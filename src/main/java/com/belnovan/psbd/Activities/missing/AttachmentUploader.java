package com.belnovan.psbd.Activities.missing;

import android.util.Log;
import android.util.Pair;

import com.lanririo.data.chat.local.LogUtil;
import com.belnovan.psbd.network.helper.RetrofitHelper;
import com.belnovan.psbd.recyclerview.FileHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.ResourceSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.google.gson.JsonObject;

import retrofit2.HttpException;

/**
 * Uploads a screen's attachments one by one after its form was sent, with retry of the files
 * that failed; the inspection submission and the missing-case reply both hand their uploads here.
 */
public class AttachmentUploader {

  /**
   * What the uploading screen supplies and is told.
   */
  public interface View extends Mvp.View {
    ArrayList<String> getAllFiles();

    String getAttachTypeId();

    String getAttachSource();

    String getAttachSourceId();

    void showFileProgress(String progress);

    /**
     * Receives only the count of files that failed in the latest upload pass.
     */
    void showRetry(int failedFilesCount);

    void showFileUploadError(String currentUploadingFile);

    void onUploadSuccess();
  }

  private String TAG = "AttachmentUploader.class -->";
  private final View mView;
  private final RetrofitHelper mRetrofitHelper;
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

  public AttachmentUploader(View view, RetrofitHelper retrofitHelper) {
    mView = view;
    mRetrofitHelper = retrofitHelper;
  }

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
            new Function<String, ObservableSource<Pair<String, JsonObject>>>() {
              @Override
              public ObservableSource<Pair<String, JsonObject>> apply(final String filePath)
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
                    new BiFunction<String, JsonObject, Pair<String, JsonObject>>() {
                      @Override
                      public Pair<String, JsonObject> apply(
                          @NonNull String s, @NonNull JsonObject jsonObject) throws Exception {
                        filesToUpload.put(s, true);
                        return new Pair<>(s, jsonObject);
                      }
                    })
                    .onErrorReturn(
                        new Function<Throwable, Pair<String, JsonObject>>() {
                          @Override
                          public Pair<String, JsonObject> apply(Throwable throwable) throws Exception {
                            Log.d("Presenter.class", "failed uploading file \n" + currentUploadingFile);
                            // Marks currentUploadingFile, which is the file last passed through
                            // doOnNext and not necessarily the one whose upload failed.
                            filesToUpload.put(currentUploadingFile, false);
                            failedFiles.add(currentUploadingFile);
                            return new Pair<String, JsonObject>(currentUploadingFile, new JsonObject());
                          }
                        });
              }
            })
        .toList()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new ResourceSingleObserver<List<Pair<String, JsonObject>>>() {
              @Override
              public void onSuccess(List<Pair<String, JsonObject>> pairs) {
                if (pairs != null) {
                  ArrayList<String> failed = new ArrayList<>();
                  for (Pair<String, JsonObject> pair : pairs) {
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

  public void skipRetry() {
    if (filesToUpload != null) filesToUpload.clear();
    if (failedFiles != null) failedFiles.clear();

    // Nulling both forces the next upload to rebuild the status map from the view's current file
    // list.
    filesToUpload = null;
    failedFiles = null;
    mView.onUploadSuccess();
  }
}
