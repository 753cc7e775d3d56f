/*
 * Events travel as two-element arrays of name and content through one shared subject, serialized
 * so posts from several threads reach subscribers one at a time.
 */
package com.velrarex.tron_base.frame.utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Event bus: post(event, content) reaches every on(event, consumer) on the main thread.
 */
public class RxManager {
  private static final Subject<Object[]> BUS = PublishSubject.<Object[]>create().toSerialized();

  /**
   * A PublishSubject keeps no history, so a consumer only sees events posted after it registers;
   * e[0] is the name, e[1] the content.
   */
  public void on(String event, Consumer<Object> consumer) {
    BUS.filter(e -> event.equals(e[0])).observeOn(AndroidSchedulers.mainThread())
        .subscribe(e -> consumer.accept(e[1]));
  }

  public void post(String event, Object content) {
    BUS.onNext(new Object[]{event, content});
  }
}
