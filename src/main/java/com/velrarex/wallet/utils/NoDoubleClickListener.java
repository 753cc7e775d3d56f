/*
 * Subclasses put their action in onNoDoubleClick; the first click always passes because
 * lastClickTime starts at zero.
 */
package com.velrarex.wallet.utils;

import android.view.View;

/**
 * Drops a click that comes within a second of the last one it passed on.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
  private long lastClickTime;

  @Override
  public void onClick(View v) {
    long now = System.currentTimeMillis();
    // A dropped click does not change lastClickTime: after a click passes at t, a click at t+600
    // is dropped and one at t+1000 passes.
    if (now - lastClickTime >= 1000) {
      lastClickTime = now;
      onNoDoubleClick(v);
    }
  }

  protected abstract void onNoDoubleClick(View view);
}
