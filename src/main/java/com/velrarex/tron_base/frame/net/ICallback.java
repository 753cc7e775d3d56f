/*
 * Receives a request's result or failure, tagged with a code, plus its subscription.
 */
package com.velrarex.tron_base.frame.net;

import io.reactivex.disposables.Disposable;

public interface ICallback<T> {
  void onResponse(String code, T response);

  void onFailure(String code, String msg);

  void onSubscribe(Disposable d);
}
