/*
 * Answers reach the page by loading a javascript: URL that calls the named function with the
 * result as a JSON string in single quotes.
 */
package com.velrarex.wallet.business.tabdapp.jsbridge.dappz;

import android.webkit.WebView;

import com.velrarex.wallet.business.tabdapp.jsbridge.dappz.beans.Result;
import com.velrarex.wallet.utils.GsonUtils;

/**
 * Hands zTron results to the page's named JS function.
 */
public class ZTronModel {
  /**
   * Result code of a request that the user cancelled.
   */
  public static final int CODE_CANCEL = 10001;
  private final WebView webView;

  public ZTronModel(WebView webView) {
    this.webView = webView;
  }

  public void loadJs(String functionName, Result result) {
    String js = "javascript:" + functionName + "('" + GsonUtils.toGsonString(result) + "')";
    // Posted to the WebView's thread, since loadUrl must run there and callers may be on other
    // threads.
    webView.post(() -> webView.loadUrl(js));
  }

  /**
   * Example: cancelDialog("cb") runs cb with a JSON result whose code is 10001 and whose data is
   * not set.
   */
  public void cancelDialog(String functionName) {
    Result<Object> result = new Result<>();
    result.setCode(CODE_CANCEL);
    loadJs(functionName, result);
  }
}
