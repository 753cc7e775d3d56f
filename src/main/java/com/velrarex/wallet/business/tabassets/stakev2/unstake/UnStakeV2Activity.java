/*
 * Unstake screen for the second stake version, started with the account and its resource message
 * as extras.
 */
package com.velrarex.wallet.business.tabassets.stakev2.unstake;

import android.content.Context;
import android.content.Intent;

import com.velrarex.wallet.R;
import com.velrarex.wallet.business.tabassets.StakeInfoActivity;

import org.tron.api.GrpcAPI;
import org.tron.protos.Protocol;

public class UnStakeV2Activity extends StakeInfoActivity {
  public static void start(Context context, Protocol.Account account, GrpcAPI.AccountResourceMessage accountRes) {
    // Both protobuf messages go in as Serializable extras under the keys info reads back.
    context.startActivity(new Intent(context, UnStakeV2Activity.class).putExtra("account", account)
        .putExtra("accountRes", accountRes));
  }

  @Override
  protected int title() {
    return R.string.unstake_v2;
  }

  @Override
  protected String info() {
    // Account text, a newline, then the resource text; either part is empty if missing.
    return extra("account") + "\n" + extra("accountRes");
  }
}
