/*
 * Per-app entry of TronApplication.SDK_CACHE_MAPPING, holding that app's info.
 */
package com.velrarex.wallet.business.sdk.bean;

public class SdkCache {
  public AppInfo appInfo;
}
