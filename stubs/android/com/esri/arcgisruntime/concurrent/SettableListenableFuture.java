// Stand-in for the ArcGIS Runtime SDK for Android, which can't be had here: only the members
// this app calls. The ListenableFuture the stand-in hands out: completed once with a value or an error.
package com.esri.arcgisruntime.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class SettableListenableFuture<V> implements ListenableFuture<V> {

    private final CountDownLatch done = new CountDownLatch(1);
    private final List<Runnable> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private V value;
    private Throwable error;
    private boolean cancelled;

    public static <V> SettableListenableFuture<V> completed(V value) {
        SettableListenableFuture<V> future = new SettableListenableFuture<>();
        future.set(value);
        return future;
    }

    public void set(V value) {
        complete(value, null);
    }

    public void setException(Throwable error) {
        complete(null, error);
    }

    private void complete(V value, Throwable error) {
        List<Runnable> toRun;
        synchronized (this) {
            if (done.getCount() == 0) {
                return;
            }
            this.value = value;
            this.error = error;
            done.countDown();
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : toRun) {
            mainHandler.post(listener);
        }
    }

    @Override
    public void addDoneListener(Runnable listener) {
        synchronized (this) {
            if (done.getCount() != 0) {
                listeners.add(listener);
                return;
            }
        }
        mainHandler.post(listener);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        synchronized (this) {
            if (done.getCount() == 0) {
                return false;
            }
            cancelled = true;
        }
        setException(new java.util.concurrent.CancellationException());
        return true;
    }

    @Override
    public synchronized boolean isCancelled() {
        return cancelled;
    }

    @Override
    public boolean isDone() {
        return done.getCount() == 0;
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        done.await();
        return result();
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        if (!done.await(timeout, unit)) {
            throw new TimeoutException();
        }
        return result();
    }

    private synchronized V result() throws ExecutionException {
        if (error != null) {
            throw new ExecutionException(error);
        }
        return value;
    }
}
