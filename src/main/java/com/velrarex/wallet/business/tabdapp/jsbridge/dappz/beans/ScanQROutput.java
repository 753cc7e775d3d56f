/*
 * Write-only holder for one QR code string.
 */
package com.velrarex.wallet.business.tabdapp.jsbridge.dappz.beans;

public class ScanQROutput {
  private String qrCode;

  public void setQrCode(String qrCode) {
    this.qrCode = qrCode;
  }
}
