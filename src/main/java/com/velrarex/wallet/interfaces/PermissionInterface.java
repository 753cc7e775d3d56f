/*
 * Gives PermissionHelper the permissions and request code, and receives the outcome.
 */
package com.velrarex.wallet.interfaces;

public interface PermissionInterface {
  int getPermissionsRequestCode();

  String[] getPermissions();

  void requestPermissionsSuccess();

  void requestPermissionsFail();
}
