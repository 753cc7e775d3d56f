/*
 * Unstake screen started with one account extra, whose text it shows.
 */
package com.velrarex.wallet.business.tabassets.tronpower.unstake;

import android.content.Context;
import android.content.Intent;

import com.velrarex.wallet.R;
import com.velrarex.wallet.business.tabassets.StakeInfoActivity;

import org.tron.protos.Protocol;

public class UnStakeActivity extends StakeInfoActivity {
  public static void start(Context context, Protocol.Account account) {
    // The key matches the one info reads, so changing one needs changing both.
    context.startActivity(new Intent(context, UnStakeActivity.class).putExtra("account", account));
  }

  @Override
  protected int title() {
    return R.string.unstake;
  }

  @Override
  protected String info() {
    return extra("account");
  }
}
