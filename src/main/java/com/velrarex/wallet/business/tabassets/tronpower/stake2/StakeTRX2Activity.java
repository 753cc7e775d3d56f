/*
 * Stake screen showing the selected wallet's name and address; it needs no extras.
 */
package com.velrarex.wallet.business.tabassets.tronpower.stake2;

import com.velrarex.wallet.R;
import com.velrarex.wallet.business.tabassets.StakeInfoActivity;

public class StakeTRX2Activity extends StakeInfoActivity {
  @Override
  protected int title() {
    return R.string.stake_trx;
  }

  @Override
  protected String info() {
    return selectedWallet();
  }
}
