package com.velrarex.wallet.business.tabassets.stakev2.unstake;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;

import org.tron.api.GrpcAPI;
import org.tron.protos.Protocol;

public class UnStakeV2Activity extends BaseActivity<EmptyPresenter, EmptyModel> {
  public static void start(Context context, Protocol.Account account, GrpcAPI.AccountResourceMessage accountRes) {
    context.startActivity(new Intent(context, UnStakeV2Activity.class).putExtra("account", account)
        .putExtra("accountRes", accountRes));
  }

  private String show(String key) {
    Object value = getIntent().getSerializableExtra(key);
    return value == null ? "" : value.toString();
  }

  @Override
  protected void setLayout() {
    setView(R.layout.ac_info, 1);
    setHeaderBar(getString(R.string.unstake_v2));
  }

  @Override
  protected void processData() {
    ((TextView) findViewById(R.id.tv_info)).setText(show("account") + "\n" + show("accountRes"));
  }

  @Override
  protected void onLeftButtonClick() {
    finish();
  }
}
