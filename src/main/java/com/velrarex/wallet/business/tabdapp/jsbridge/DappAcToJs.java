/*
 * Methods marked JavascriptInterface run on a WebView background thread, so each one moves its
 * work to the UI thread. sign and signMessage share confirm, which sets isExist and drops further
 * requests until the owner calls revertIsExist after the confirm screen returns. setModel stores
 * what that screen sent back, so the next confirm screen opens with the same wallet and, if kept,
 * password.
 */
package com.velrarex.wallet.business.tabdapp.jsbridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.velrarex.wallet.business.tabdapp.jsbridge.dappconfirm.DappConfirmActivity;
import com.velrarex.wallet.business.tabdapp.jsbridge.dappconfirm.component.ConfirmModel;

/**
 * The page's iTron bridge: header show/hide, QR scan, and transactions (2022) and messages (2024)
 * to sign through the confirm screen, one request at a time.
 */
public class DappAcToJs {
  private final Activity activity;
  private final String url;
  private OnHeaderNotifyListener headerNotifyListener;
  private DappJsListener dappJsListener;
  /**
   * Page function of the pending request, read back through getFunctionName to route the answer.
   */
  private String functionName;
  private ConfirmModel confirmModel;
  private String password;
  private boolean isExist;

  public interface OnHeaderNotifyListener {
    void onNotify(String code);
  }

  public interface DappJsListener {
    void onScan(String callbackMethod);
  }

  public DappAcToJs(Activity activity, String url, WebView webView, String title, String icon, String walletName,
                    int code) {
    this.activity = activity;
    this.url = url;
  }

  public void setOnHeaderNotifyListener(OnHeaderNotifyListener listener) {
    headerNotifyListener = listener;
  }

  public void setDappJsListener(DappJsListener listener) {
    dappJsListener = listener;
  }

  /**
   * "1" shows the header, "2" hides it.
   */
  @JavascriptInterface
  public void header(String code) {
    // The listener must be set before the page calls this, or the UI-thread task throws.
    activity.runOnUiThread(() -> headerNotifyListener.onNotify(code));
  }

  @JavascriptInterface
  public void scan(String callbackMethod) {
    activity.runOnUiThread(() -> dappJsListener.onScan(callbackMethod));
  }

  @JavascriptInterface
  public void sign(String transactionHex, String functionName) {
    confirm(2022, false, transactionHex, functionName);
  }

  @JavascriptInterface
  public void signMessage(String message, String functionName) {
    confirm(2024, true, message, functionName);
  }

  /**
   * Synchronized so two page calls cannot both pass the isExist check; example: sign then
   * signMessage before revertIsExist opens one screen, and the second request gets no reply.
   */
  private synchronized void confirm(int requestCode, boolean isMessage, String data, String functionName) {
    if (isExist) {
      return;
    }
    isExist = true;
    this.functionName = functionName;
    activity.runOnUiThread(() -> DappConfirmActivity.start(activity, requestCode, isMessage, data, functionName, url,
        confirmModel, password));
  }

  public String getFunctionName() {
    return functionName;
  }

  /**
   * changed false keeps the previous model; hasPassword false clears the stored password.
   */
  public void setModel(boolean changed, ConfirmModel model, boolean hasPassword, String password) {
    if (changed) {
      confirmModel = model;
    }
    this.password = hasPassword ? password : null;
  }

  public synchronized void revertIsExist() {
    isExist = false;
  }
}
