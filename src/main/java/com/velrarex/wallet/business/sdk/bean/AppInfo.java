/*
 * Plain holder for one app's icon field, reached through SdkCache.
 */
package com.velrarex.wallet.business.sdk.bean;

public class AppInfo {
  public String appIcon;
}
