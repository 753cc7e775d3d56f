/*
 * Builds Retrofit services with Gson conversion and RxJava2 call adapters, so interface methods
 * can return Observables.
 */
package com.velrarex.tron_base.frame.net;

import org.tron.net.SpAPI;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class IRequest {
  /**
   * A Retrofit service on the wallet backend's base URL setting.
   */
  public static <T> T getAPI(Class<T> api) {
    // A new Retrofit instance is built on every call, so a changed backend URL setting takes
    // effect on the next call.
    return new Retrofit.Builder().baseUrl(SpAPI.THIS.getBackendUrl())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build().create(api);
  }
}
