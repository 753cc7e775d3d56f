/*
 * Single-constant enum that reads a named asset fully into a UTF-8 string on every call, with no
 * caching.
 */
package com.velrarex.wallet.utils;

import com.velrarex.wallet.TronApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Page scripts from assets: the bridge that page code calls, and a small on-page log console.
 */
public enum DappJs {
  THIS;

  public String getJsText() {
    return read("dapp.js");
  }

  public String getvConsoleJsText() {
    return read("vconsole.js");
  }

  private String read(String name) {
    try (InputStream in = TronApplication.getInstance().getAssets().open(name)) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buf = new byte[4096];
      // read returns -1 at end of stream, which ends the loop; chunks are appended in order.
      for (int n; (n = in.read(buf)) > 0; ) {
        out.write(buf, 0, n);
      }
      return out.toString("UTF-8");
    } catch (IOException e) {
      // A missing or unreadable asset surfaces as an unchecked exception.
      throw new IllegalStateException(e);
    }
  }
}
