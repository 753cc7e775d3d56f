/*
 * Callback that receives the wallet picked from an account list.
 */
package com.velrarex.wallet.interfaces;

import org.tron.walletserver.Wallet;

public interface OnSeleted2Listener {
  void onSeleted(Wallet wallet);
}
