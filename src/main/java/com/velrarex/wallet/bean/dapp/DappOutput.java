/*
 * Plain holder with no logic; balance and frozen are whole sun amounts as longs.
 */
package com.velrarex.wallet.bean.dapp;

/**
 * What the wallet backend's account infos call returns for one address; amounts in sun.
 */
public class DappOutput {
  public String address;
  public long balance;
  public long frozen;
}
