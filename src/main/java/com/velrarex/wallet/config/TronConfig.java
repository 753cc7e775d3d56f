/*
 * Volatile so writes from the network callback thread are seen by readers; it starts true.
 */
package com.velrarex.wallet.config;

public class TronConfig {
  /**
   * Kept current by TronApplication from the default network's callbacks.
   */
  public static volatile boolean hasNet = true;
}
