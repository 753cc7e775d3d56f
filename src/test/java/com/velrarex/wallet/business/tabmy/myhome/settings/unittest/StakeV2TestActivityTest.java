/*
 * Opens the stake-v2 test screen against a Host's node, waits for its loading dialog to close,
 * then clicks the buttons. Four of them must open the named activities; the sixth and seventh run
 * work whose effect the ledger must show. down interrupts every thread whose stack mentions an
 * Activity$ class before stopping the Host.
 */
package com.velrarex.wallet.business.tabmy.myhome.settings.unittest;

import static org.junit.Assert.*;
import static org.tron.net.WalletUtils.*;

import android.content.Intent;
import com.velrarex.wallet.*;
import java.util.*;
import org.junit.*;
import org.robolectric.*;

@org.junit.runner.RunWith(RobolectricTestRunner.class)
public class StakeV2TestActivityTest {
  Host h;
  StakeV2TestActivity a;
  @After public void down() {
    Thread.getAllStackTraces().forEach((t, s) -> { if (Arrays.toString(s).contains("Activity$")) t.interrupt(); });
    h.stop();
  }
  /**
   * Tries Host.await up to ten times, then asserts the condition once more, so the test fails if
   * it never held.
   */
  void w(java.util.function.BooleanSupplier c) throws Exception {
    for (int i = 0; i < 10; i++) Host.await(c);
    assertTrue(c.getAsBoolean());
  }
  Intent go(int id, String c) {
    a.findViewById(id).performClick();
    Intent i = Shadows.shadowOf(a).getNextStartedActivity();
    // A null suffix skips the target check, and the returned intent may then be null.
    assertTrue(c == null || i.getComponent().getClassName().endsWith(c + "Activity"));
    return i;
  }
  @Test public void stake() throws Exception {
    h = new Host();
    byte[] m = address(h.main);
    a = Robolectric.buildActivity(StakeV2TestActivity.class).setup().get();
    w(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    assertEquals(h.node.account(m), go(R.id.bt_2, ".UnStakeV2").getSerializableExtra("account"));
    go(R.id.bt_3, ".StakeTRX2");
    go(R.id.bt_4, ".UnStake");
    go(R.id.bt_5, ".ResourceManagement");
    // Seeds the main account with 999,000,000 sun of staked energy and no balance before the last
    // two buttons.
    h.node.seed(m, 0, 0, 999_000_000);
    go(R.id.bt_6, null);
    go(R.id.bt_7, null);
    // Expects 31,000,000 sun unstaked (999,000,000 down to 968,000,000), more than 19 distinct
    // test addresses with acquired energy, and their sum equal to main's delegated energy.
    w(() -> {
      long[] e = org.robolectric.util.ReflectionHelpers.<List<String>>getField(a, "testAddressList").stream()
          .distinct().mapToLong(r -> h.node.account(org.tron.walletserver.StringTronUtil.decodeFromBase58Check(r)).getAcquiredEnergy()).filter(v -> v > 0).toArray();
      return h.node.account(m).getFrozenEnergy() == 968_000_000 && e.length > 19 && Arrays.stream(e).sum() == h.node.account(m).getDelegatedEnergy();
    });
  }
}
