/*
 * Both JS entry points go through confirm, which opens the confirm screen with no saved model or
 * password, so each request starts from the selected wallet and an empty password field. isExist
 * drops further requests until revertIsExist, and onDestroy drops the activity so later calls from
 * the page do nothing.
 */
package com.velrarex.wallet.business.tabdapp.jsbridge.dappz;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.velrarex.wallet.business.tabdapp.jsbridge.dappconfirm.DappConfirmActivity;

/**
 * The page's zTron bridge: a transaction or a message to sign, confirmed under request 2025.
 */
public class ZTron {
  private Activity activity;
  private final String url;
  private boolean isExist;

  public ZTron(Activity activity, String url, WebView webView, int code) {
    this.activity = activity;
    this.url = url;
  }

  @JavascriptInterface
  public void signTransaction(String transactionHex, String functionName) {
    confirm(false, transactionHex, functionName);
  }

  @JavascriptInterface
  public void signMessage(String message, String functionName) {
    confirm(true, message, functionName);
  }

  private synchronized void confirm(boolean isMessage, String data, String functionName) {
    // Read once into a local so the check and the posted task use the same activity even if
    // onDestroy runs meanwhile.
    Activity activity = this.activity;
    if (isExist || activity == null) {
      return;
    }
    isExist = true;
    activity.runOnUiThread(() -> DappConfirmActivity.start(activity, 2025, isMessage, data, functionName, url, null, null));
  }

  public synchronized void revertIsExist() {
    isExist = false;
  }

  public void onDestroy() {
    activity = null;
  }
}
