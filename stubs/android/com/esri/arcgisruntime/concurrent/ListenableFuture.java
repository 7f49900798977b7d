// Stand-in for the ArcGIS Runtime SDK for Android, which can't be had here: only the members
// this app calls. A Future that also tells listeners, on the main thread, when it is done.
package com.esri.arcgisruntime.concurrent;

import java.util.concurrent.Future;

public interface ListenableFuture<V> extends Future<V> {
    void addDoneListener(Runnable listener);
}
