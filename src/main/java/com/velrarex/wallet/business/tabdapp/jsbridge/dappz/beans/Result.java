/*
 * Envelope for zTron answers: a numeric code and optional typed data.
 */
package com.velrarex.wallet.business.tabdapp.jsbridge.dappz.beans;

public class Result<T> {
  private int code;
  private T data;

  public void setCode(int code) {
    this.code = code;
  }

  public T getData() {
    return data;
  }

  public void setData(T data) {
    this.data = data;
  }
}
