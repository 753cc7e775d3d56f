/*
 * Holds only the id that DAppDataManager keys beans and favourites by.
 */
package com.velrarex.wallet.business.tabdapp.dapphistory.bean;

public class DAppDataBean {
  public String id;
}
