/*
 * Write-only holder: address and name can be set but are not read back here.
 */
package com.velrarex.wallet.business.sdk.bean;

public class Walllet {
  private String address;
  private String name;

  public void setAddress(String address) {
    this.address = address;
  }

  public void setName(String name) {
    this.name = name;
  }
}
