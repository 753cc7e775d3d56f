/*
 * Immutable wallet record; key is null for watch-only wallets and whenever WalletUtils loads a
 * wallet without a password.
 */
package org.tron.walletserver;

import org.web3j.crypto.ECKeyPair;

public class Wallet {
  private final String name, address;
  private final boolean watchOnly;
  private final ECKeyPair key;

  public Wallet(String name, String address, boolean watchOnly, ECKeyPair key) {
    this.name = name; this.address = address; this.watchOnly = watchOnly; this.key = key;
  }
  public String getAddress() { return address; }
  public String getWalletName() { return name; }
  public boolean isWatchOnly() { return watchOnly; }
  public ECKeyPair getECKey() { return key; }
}
