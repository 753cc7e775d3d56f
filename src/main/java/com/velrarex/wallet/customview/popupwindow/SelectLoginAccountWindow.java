/*
 * The constructor sets up an empty popup, and each show call rebuilds the rows from the wallet
 * list, so one instance can be shown again with a different selected name. A row holds the name, a
 * check mark when the name equals selectedName, the address, and one info line for each DappOutput
 * whose address matches. dapps may be null, which skips the info lines. Tapping a row passes that
 * wallet to the listener and does not close the popup.
 */
package com.velrarex.wallet.customview.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.dapp.DappOutput;
import com.velrarex.wallet.interfaces.OnSeleted2Listener;

import java.util.List;

import org.tron.walletserver.Wallet;

/**
 * Lists the signing wallets, with the backend's info for each address when it came; the selected
 * one is marked and a tap hands the wallet to the listener.
 */
public class SelectLoginAccountWindow extends PopupWindow {
  private final Activity activity;
  private final OnSeleted2Listener listener;
  private final List<Wallet> wallets;
  private final List<DappOutput> dapps;
  private final LinearLayout list;

  public SelectLoginAccountWindow(Activity activity, OnSeleted2Listener listener, List<Wallet> wallets,
                                  List<DappOutput> dapps) {
    super(new LinearLayout(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    this.activity = activity;
    this.listener = listener;
    this.wallets = wallets;
    this.dapps = dapps;
    list = (LinearLayout) getContentView();
    list.setOrientation(LinearLayout.VERTICAL);
    setBackgroundDrawable(new ColorDrawable(Color.WHITE));
  }

  public void show(View anchor, String selectedName) {
    // Clearing first keeps the rows from doubling when show is called again.
    list.removeAllViews();
    for (Wallet wallet : wallets) {
      StringBuilder text = new StringBuilder(wallet.getWalletName().equals(selectedName) ? "✓ " : "")
          .append(wallet.getWalletName()).append('\n').append(wallet.getAddress());
      if (dapps != null) {
        for (DappOutput dapp : dapps) {
          if (wallet.getAddress().equals(dapp.address)) {
            // balance and frozen are divided by one million before formatting; for example, a
            // balance of 2500000 shows as 2.5.
            text.append('\n').append(activity.getString(R.string.account_info, dapp.balance / 1000000.0, dapp.frozen / 1000000.0));
          }
        }
      }
      TextView row = new TextView(activity);
      row.setText(text);
      row.setTextColor(Color.BLACK);
      row.setPadding(40, 24, 40, 24);
      // Each lambda captures its own loop wallet, so every row reports its own entry.
      row.setOnClickListener(v -> listener.onSeleted(wallet));
      list.addView(row);
    }
    showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
  }
}
