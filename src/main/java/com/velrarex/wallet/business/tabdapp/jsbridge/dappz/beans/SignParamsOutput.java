/*
 * Parcelable so it can travel in the confirm screen's result intent.
 */
package com.velrarex.wallet.business.tabdapp.jsbridge.dappz.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A signed message: the message and its hex signature.
 */
public class SignParamsOutput implements Parcelable {
  private final String message;
  private final String signature;

  public SignParamsOutput(String message, String signature) {
    this.message = message;
    this.signature = signature;
  }

  public static final Creator<SignParamsOutput> CREATOR = new Creator<SignParamsOutput>() {
    @Override
    public SignParamsOutput createFromParcel(Parcel in) {
      // Read order must match writeToParcel: message first, then signature.
      return new SignParamsOutput(in.readString(), in.readString());
    }

    @Override
    public SignParamsOutput[] newArray(int size) {
      return new SignParamsOutput[size];
    }
  };

  @Override
  public int describeContents() {
    // Holds no file descriptors, so no content flags.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(message);
    dest.writeString(signature);
  }
}
