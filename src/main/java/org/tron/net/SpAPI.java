/*
 * Reads and writes app settings in the private tron_settings preferences, opened afresh on each
 * call, with a default for every key.
 */
package org.tron.net;

import android.content.Context;
import android.content.SharedPreferences;
import com.velrarex.wallet.TronApplication;

public enum SpAPI {
  THIS;

  private SharedPreferences sp() {
    return TronApplication.getInstance().getSharedPreferences("tron_settings", Context.MODE_PRIVATE);
  }
  public String useLanguage() { return sp().getString("language", "1"); }
  public String getFullNodeHost() { return sp().getString("fullnode_host", "203.0.113.1"); }
  public int getFullNodePort() { return sp().getInt("fullnode_port", 50051); }
  public void setFullNode(String host, int port) {
    // apply updates memory at once and writes to disk in the background, so IGrpcClient sees the
    // new node on its next stub call.
    sp().edit().putString("fullnode_host", host).putInt("fullnode_port", port).apply();
  }
  public String getBackendUrl() { return sp().getString("backend_url", "http://203.0.113.1/"); }
  public void setBackendUrl(String url) { sp().edit().putString("backend_url", url).apply(); }
}
