/*
 * Converts any object to JSON with a fresh default Gson each call.
 */
package com.velrarex.wallet.utils;

import com.google.gson.Gson;

public class GsonUtils {
  public static String toGsonString(Object object) {
    return new Gson().toJson(object);
  }
}
