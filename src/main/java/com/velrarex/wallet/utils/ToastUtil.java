/*
 * A shared instance shows a short toast with the given text; it must be called on a thread with a
 * looper, usually the main thread.
 */
package com.velrarex.wallet.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
  private static final ToastUtil INSTANCE = new ToastUtil();

  public static ToastUtil getInstance() {
    return INSTANCE;
  }

  public void show(Context context, String msg) {
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
  }
}
