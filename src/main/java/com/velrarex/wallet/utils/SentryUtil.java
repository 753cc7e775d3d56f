/*
 * Reports a throwable through the Sentry SDK's static entry point.
 */
package com.velrarex.wallet.utils;

import io.sentry.Sentry;

public class SentryUtil {
  public static void captureException(Throwable e) {
    Sentry.captureException(e);
  }
}
