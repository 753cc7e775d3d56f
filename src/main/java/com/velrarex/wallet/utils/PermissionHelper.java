/*
 * The caller runs requestPermissions, then passes the activity's onRequestPermissionsResult
 * arguments to requestPermissionsResult. The outcome comes back through the same interface.
 */
package com.velrarex.wallet.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.velrarex.wallet.interfaces.PermissionInterface;

/**
 * Asks for the interface's permissions and reports success when all are granted, else failure.
 */
public class PermissionHelper {
  private final Activity activity;
  private final PermissionInterface callback;

  public PermissionHelper(Activity activity, PermissionInterface callback) {
    this.activity = activity;
    this.callback = callback;
  }

  public void requestPermissions() {
    for (String p : callback.getPermissions()) {
      if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
        // If any permission is missing, the whole list is requested again, and the answer arrives
        // later in requestPermissionsResult.
        activity.requestPermissions(callback.getPermissions(), callback.getPermissionsRequestCode());
        return;
      }
    }
    callback.requestPermissionsSuccess();
  }

  public boolean requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // False tells the caller the result belongs to another request.
    if (requestCode != callback.getPermissionsRequestCode()) {
      return false;
    }
    // An empty grantResults array, as when the request is interrupted, runs no check and falls
    // through to success.
    for (int result : grantResults) {
      if (result != PackageManager.PERMISSION_GRANTED) {
        callback.requestPermissionsFail();
        return true;
      }
    }
    callback.requestPermissionsSuccess();
    return true;
  }
}
