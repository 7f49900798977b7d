package com.lanririo.network.callback;

import com.lanririo.R;

import java.io.IOException;

import io.reactivex.subscribers.ResourceSubscriber;
import retrofit2.HttpException;

/**
 * Subscriber of one chat server call: the first value goes to onSuccess; a failure goes to
 * onFailure with the HTTP status (-1 when there was no HTTP answer) and a string resource
 * naming the kind of failure; onFinish follows either.
 */
public abstract class BaseResourceSubscriber<T> extends ResourceSubscriber<T> {

    public static final int NO_HTTP_STATUS = -1;

    public abstract void onSuccess(T value);

    public abstract void onFailure(int errorCode, int errorStringResId);

    public abstract void onFinish();

    @Override
    public void onNext(T value) {
        onSuccess(value);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            onFailure(((HttpException) e).code(), R.string.chat_error_server);
        } else if (e instanceof IOException) {
            onFailure(NO_HTTP_STATUS, R.string.chat_error_network);
        } else {
            onFailure(NO_HTTP_STATUS, R.string.chat_error_unknown);
        }
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }
}
