/*
 * Application entry: records itself for static access, starts Fresco, and keeps TronConfig.hasNet
 * tracking whether a default network exists.
 */
package com.velrarex.wallet;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.Network;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.velrarex.wallet.business.sdk.bean.SdkCache;
import com.velrarex.wallet.config.TronConfig;

import java.util.HashMap;
import java.util.Map;

public class TronApplication extends Application {
  /**
   * SDK caches of calling apps, keyed by package name.
   */
  public static final Map<String, SdkCache> SDK_CACHE_MAPPING = new HashMap<>();
  private static TronApplication instance;

  public static TronApplication getInstance() {
    return instance;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Set first so getInstance works from the rest of onCreate on.
    instance = this;
    Fresco.initialize(this);
    ConnectivityManager cm = getSystemService(ConnectivityManager.class);
    // Seeds the flag at start; the callback below updates it as the default network comes and
    // goes.
    TronConfig.hasNet = cm.getActiveNetwork() != null;
    cm.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
      @Override
      public void onAvailable(Network network) {
        TronConfig.hasNet = true;
      }

      @Override
      public void onLost(Network network) {
        TronConfig.hasNet = false;
      }
    });
  }
}
