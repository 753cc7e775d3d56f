/*
 * One shared instance showing short toasts on the application context, so it works without an
 * Activity once TronApplication.onCreate has run.
 */
package com.velrarex.tron_base.frame.view;

import android.widget.Toast;

import com.velrarex.wallet.TronApplication;

public class IToast {
  private static final IToast INSTANCE = new IToast();

  public static IToast getIToast() {
    return INSTANCE;
  }

  public void show(String msg) {
    Toast.makeText(TronApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
  }
}
