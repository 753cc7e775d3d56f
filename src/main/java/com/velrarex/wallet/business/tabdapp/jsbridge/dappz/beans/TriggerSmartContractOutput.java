/*
 * Write-only holder for one transaction string.
 */
package com.velrarex.wallet.business.tabdapp.jsbridge.dappz.beans;

public class TriggerSmartContractOutput {
  private String transaction;

  public void setTransaction(String transaction) {
    this.transaction = transaction;
  }
}
