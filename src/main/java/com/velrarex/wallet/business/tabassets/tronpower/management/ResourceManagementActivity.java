/*
 * Resource management screen showing the selected wallet's name and address; it needs no extras.
 */
package com.velrarex.wallet.business.tabassets.tronpower.management;

import com.velrarex.wallet.R;
import com.velrarex.wallet.business.tabassets.StakeInfoActivity;

public class ResourceManagementActivity extends StakeInfoActivity {
  @Override
  protected int title() {
    return R.string.resource_management;
  }

  @Override
  protected String info() {
    return selectedWallet();
  }
}
