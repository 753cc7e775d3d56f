/*
 * Drives the login picker activity under Robolectric against a fresh Host for each test. The first
 * test waits for the selected wallet's name and balance, opens the wallet popup, switches to the
 * second wallet and confirms, then checks the OK result and its JSON extra. The second covers
 * cancel and the case where no wallet is stored.
 */
package com.velrarex.wallet.business.sdk.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.*;
import android.widget.*;
import com.velrarex.wallet.Host;
import com.velrarex.wallet.R;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;
import org.tron.net.WalletUtils;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
  Host host;
  LoginActivity a;

  @Before public void up() throws Exception {
    host = new Host();
    a = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("intent_param_packagename", "x")).setup().get();
  }
  @After public void down() { host.stop(); }

  /**
   * Prefixing with an empty string turns the CharSequence into a String and gives "null" rather
   * than throwing when the text is null.
   */
  String t(View v) { return "" + ((TextView) v).getText(); }
  String shown() { return t(a.mWalletNameTv) + " " + t(a.mBalanceTv); }
  void click(View v) throws Exception { v.performClick(); Host.await(() -> true); }

  @Test public void picksAndLogsIn() throws Exception {
    // Both the shown text and mDappList are awaited, so the click below never runs before both are
    // set.
    Host.await(() -> shown().equals("main 2.5 TRX") && ReflectionHelpers.getField(a, "mDappList") != null);
    assertEquals("main 2.5 TRX", shown());
    click(a.mWalletNameTv);
    PopupWindow w = shadowOf(a.getApplication()).getLatestPopupWindow();
    ViewGroup l = (ViewGroup) w.getContentView();
    String s = WalletUtils.getWallet("second").getAddress();
    // Each row is name, address and amounts, with a check mark only on the current wallet: main
    // has 2.5 TRX (2,500,000 sun, as TronAPITest reads it) and 300 TRX staked, second has 7 TRX
    // and nothing staked.
    assertEquals("✓ main\n" + WalletUtils.getWallet("main").getAddress() + "\nBalance 2.5 TRX, staked 300.0 TRX|second\n"
        + s + "\nBalance 7.0 TRX, staked 0.0 TRX", t(l.getChildAt(0)) + "|" + t(l.getChildAt(1)));
    click(l.getChildAt(1));
    Host.await(() -> shown().equals("second 7.0 TRX"));
    assertEquals("second 7.0 TRX", shown());
    // Picking a row must also dismiss the popup, not just change the header.
    assertFalse(w.isShowing());
    click(a.findViewById(R.id.tv_login));
    // -1 is Activity.RESULT_OK; the extra carries the picked wallet's address and name as JSON.
    assertEquals(-1, shadowOf(a).getResultCode());
    assertEquals("{\"address\":\"" + s + "\",\"name\":\"second\"}", shadowOf(a).getResultIntent().getStringExtra("intent_address_result"));
  }

  @Test public void cancel() throws Exception {
    click(a.findViewById(R.id.tv_cancel));
    assertTrue(a.isFinishing());
    // 0 is Activity.RESULT_CANCELED.
    assertEquals(0, shadowOf(a).getResultCode());
    // With the wallets preferences cleared, a fresh activity is expected to finish during setup,
    // even without the package name extra.
    a.getSharedPreferences("wallets", 0).edit().clear().commit();
    assertTrue(Robolectric.buildActivity(LoginActivity.class).setup().get().isFinishing());
  }
}
