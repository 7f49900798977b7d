package com.belnovan.psbd.network.callback;

import com.belnovan.psbd.R;

import java.net.SocketTimeoutException;

import io.reactivex.subscribers.ResourceSubscriber;
import retrofit2.HttpException;

/**
 * Subscriber of one backend call: each value goes to onSuccess; a failure goes to onFailure with
 * the HTTP status (NO_HTTP_STATUS when there was no HTTP answer; a 401 arrives as 401) and a
 * string resource naming the kind of failure; onFinish follows either.
 */
public abstract class BaseResourceSubscriber<T> extends ResourceSubscriber<T> {

    public static final int NO_HTTP_STATUS = -1;

    public abstract void onSuccess(T value);

    public abstract void onFailure(int httpStatus, int errorStringResId);

    public abstract void onFinish();

    @Override
    public void onNext(T value) {
        onSuccess(value);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            int message = R.string.exception_unknown;
            switch (code) {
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
            onFailure(code, message);
        } else if (e instanceof SocketTimeoutException) {
            onFailure(NO_HTTP_STATUS, R.string.exception_timeout);
        } else {
            onFailure(NO_HTTP_STATUS, R.string.exception_unknown);
        }
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }
}
