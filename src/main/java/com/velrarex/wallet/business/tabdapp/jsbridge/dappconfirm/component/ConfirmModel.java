/*
 * Serializable so it travels as an intent extra between the web screen and the confirm screen.
 */
package com.velrarex.wallet.business.tabdapp.jsbridge.dappconfirm.component;

import java.io.Serializable;

/**
 * What the confirm screen was confirmed with; the page's next request opens with it.
 */
public class ConfirmModel implements Serializable {
  public String walletName;
}
