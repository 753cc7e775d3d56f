/*
 * Clicks the debug buttons of the SQLite and socket test screen and reads back what they log under
 * the devlog tag. click clears the log, clicks each view in turn, waits until at least two devlog
 * lines exist, and returns them joined with "|".
 */
package com.velrarex.wallet.business.tabmy.myhome.settings.unittest;

import static org.junit.Assert.*;

import android.view.View;
import com.velrarex.wallet.Host;
import java.net.ServerSocket;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class SqliteDataActivityTest {
  SqliteDataActivity a = Robolectric.buildActivity(SqliteDataActivity.class).setup().get();

  String click(View... vs) throws Exception {
    ShadowLog.clear();
    for (View v : vs) { v.performClick(); Host.await(() -> true); }
    Host.await(() -> ShadowLog.getLogsForTag("devlog").size() > 1);
    return ShadowLog.getLogsForTag("devlog").stream().map(l -> l.msg).collect(Collectors.joining("|"));
  }

  @Test public void rows() throws Exception {
    // Two inserts then a read should log rows 1 and 2, row 1 holding the demo name and two
    // numbers.
    String r = click(a.idata, a.idata, a.rdata);
    assertTrue(r.matches("the address is 1 demo \\d+ \\d+\\|the address is 2 .*"));
    assertEquals("operation finished. read logs.", ShadowToast.getTextOfLatestToast());
    // After 5 ms, the changed row 1 must read differently from the first read while row 2 stays
    // the same.
    Thread.sleep(5);
    String c = click(a.cdata, a.rdata);
    assertTrue(c.startsWith("the address is 1 demo ") && !c.equals(r) && c.endsWith(r.split("\\|")[1]));
  }

  @Test public void socket() throws Exception {
    // While a socket listens on the configured full-node port, the test logs a runtime; after it
    // closes, the same click logs a ConnectException.
    org.tron.net.SpAPI.THIS.setFullNode("127.0.0.1", 50051);
    try (ServerSocket s = new ServerSocket(50051)) {
      assertTrue(click(a.socketTest).matches(".*\\|test node runtime : \\d+"));
    }
    assertTrue(click(a.socketTest).contains("runtime : java.net.ConnectException"));
  }
}
