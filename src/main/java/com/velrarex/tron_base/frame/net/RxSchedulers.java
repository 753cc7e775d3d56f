/*
 * Supplies a transformer that subscribes on the io scheduler and delivers results on the Android
 * main thread.
 */
package com.velrarex.tron_base.frame.net;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {
  public static <T> ObservableTransformer<T, T> io_main() {
    return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
  }
}
