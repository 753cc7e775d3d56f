/*
 * Returns the intent's data Uri as it is; a null intent throws.
 */
package com.velrarex.wallet.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public enum UriUtils {
  INSTANCE;

  /**
   * The picked image's Uri from a gallery result.
   */
  public Uri getImageUri(Context context, Intent data) {
    return data.getData();
  }
}
