/*
 * Plain holder for one address row; id stays null until AddressController.searchAll fills it.
 */
package com.velrarex.wallet.db.bean;

public class AddressDao {
  private Long id;
  public String name;
  public String address;
  public String description;

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public String getAddress() {
    return address;
  }

  public String getDescription() {
    return description;
  }
}
