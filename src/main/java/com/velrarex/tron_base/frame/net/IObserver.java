/*
 * Adapter from RxJava's Observer: every event carries the code fixed at construction, so one
 * callback can tell requests apart.
 */
package com.velrarex.tron_base.frame.net;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands an Observable's events to an ICallback, tagged with the request code.
 */
public class IObserver<T> implements Observer<T> {
  private final ICallback<T> callback;
  private final String code;

  public IObserver(ICallback<T> callback, String code) {
    this.callback = callback;
    this.code = code;
  }

  @Override
  public void onSubscribe(Disposable d) {
    callback.onSubscribe(d);
  }

  @Override
  public void onNext(T t) {
    callback.onResponse(code, t);
  }

  @Override
  public void onError(Throwable e) {
    // Only the throwable's text reaches the callback, not the throwable itself.
    callback.onFailure(code, e.toString());
  }

  /**
   * Completion is not forwarded; callers learn the outcome only through onResponse or onFailure.
   */
  @Override
  public void onComplete() {
  }
}
