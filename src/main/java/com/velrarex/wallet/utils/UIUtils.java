/*
 * Clipboard and dp helpers that go through the application instance, so callers need no context.
 */
package com.velrarex.wallet.utils;

import android.content.ClipData;
import android.content.ClipboardManager;

import com.velrarex.wallet.TronApplication;

public class UIUtils {
  public static void copy(String text) {
    TronApplication.getInstance().getSystemService(ClipboardManager.class)
        .setPrimaryClip(ClipData.newPlainText(null, text));
  }

  public static int dip2px(int dip) {
    // Adding 0.5 before truncating rounds the result: 10 dp at density 2.75 gives 27.5 + 0.5, so
    // 28 px.
    return (int) (dip * TronApplication.getInstance().getResources().getDisplayMetrics().density + 0.5f);
  }
}
