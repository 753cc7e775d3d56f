package com.velrarex.wallet.business.tabassets.tronpower.unstake;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;

import org.tron.protos.Protocol;

public class UnStakeActivity extends BaseActivity<EmptyPresenter, EmptyModel> {
  public static void start(Context context, Protocol.Account account) {
    context.startActivity(new Intent(context, UnStakeActivity.class).putExtra("account", account));
  }

  @Override
  protected void setLayout() {
    setView(R.layout.ac_info, 1);
    setHeaderBar(getString(R.string.unstake));
  }

  @Override
  protected void processData() {
    Object account = getIntent().getSerializableExtra("account");
    ((TextView) findViewById(R.id.tv_info)).setText(account == null ? "" : account.toString());
  }

  @Override
  protected void onLeftButtonClick() {
    finish();
  }
}
