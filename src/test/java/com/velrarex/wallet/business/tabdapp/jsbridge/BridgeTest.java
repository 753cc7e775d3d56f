/*
 * Drives the iTron and zTron JavaScript bridges of a dApp page from request to callback. Each
 * bridge call starts a confirm activity; e() builds it from the started intent, types a password
 * and confirms, or cancels when the password is null. b() then feeds the result back and reads the
 * JavaScript callback from the last loaded URL. Field i holds the pending request intent and is
 * cleared once answered, so only the next request builds a new confirm screen.
 */
package com.velrarex.wallet.business.tabdapp.jsbridge;

import static com.velrarex.wallet.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.*;

import android.app.Activity;
import android.content.Intent;
import com.velrarex.wallet.*;
import com.velrarex.wallet.business.tabdapp.jsbridge.dappz.ZTron;
import org.junit.*;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.tron.net.*;

/** W5, W6: iTron and zTron bridges. */
@org.junit.runner.RunWith(RobolectricTestRunner.class)
public class BridgeTest {
  Activity w, c;
  ShadowWebView v;
  Intent i;

  Intent n() { return shadowOf(w).getNextStartedActivity(); }
  String b(int r, Intent d) throws Exception {
    if (d != null) shadowOf(w).receiveResult(i, r, d);
    i = null;
    await(() -> true);
    // substring(11) drops the 11-character "javascript:" prefix, leaving a call such as f('...').
    return v.getLastLoadedUrl().substring(11);
  }
  String e(String p) throws Exception {
    // After a wrong password i stays set, so the retry reuses the same confirm screen.
    if (i == null) c = Robolectric.buildActivity(
        com.velrarex.wallet.business.tabdapp.jsbridge.dappconfirm.DappConfirmActivity.class, i = n()).setup().get();
    ((android.widget.TextView) c.findViewById(R.id.et_password)).setText(p);
    c.findViewById(p == null ? R.id.tv_cancel : R.id.tv_confirm).performClick();
    await(c::isFinishing);
    // If the screen stays open, the latest toast is returned instead, e.g. "Wrong password".
    return c.isFinishing() ? b(shadowOf(c).getResultCode(), shadowOf(c).getResultIntent())
        : ShadowToast.getTextOfLatestToast();
  }

  @Test public void bridges() throws Exception {
    new Host();
    w = Robolectric.buildActivity(com.velrarex.wallet.business.tabassets.web.CommonWebActivity.class,
        new Intent().putExtra("URL", "d").putExtra("NAME", "main").putExtra("ISDAPP", true)).setup().get();
    v = shadowOf((android.webkit.WebView) w.findViewById(R.id.webview));
    DappAcToJs t = (DappAcToJs) v.getJavascriptInterface("iTron");
    // A second sign request while one is pending should start nothing, which the assertNull after
    // the first e() checks.
    t.sign("0a00", "f");
    t.sign("0a00", "f");
    assertEquals("Wrong password", e("x"));
    assertNull(n());
    // The callback f('hex') is cut down to its hex, parsed back into a transaction, and must carry
    // exactly one signature.
    assertEquals(1, WalletUtils.packTransaction(e(PASSWORD).replaceAll("f\\('(\\w+)'\\)", "$1")).getSignatureCount());
    t.signMessage("m", "g");
    // 130 hex characters are a 65-byte signature.
    assertTrue(e(PASSWORD).matches("g\\('0x\\w{130}'\\)"));
    t.sign("0a00", "f");
    assertEquals("onerror('cancle')", e(null));
    t.scan("s");
    // Request 20000 denied with -1 (PERMISSION_DENIED) should answer the scan callback with code
    // 10005; no result is fed back, since b gets a null intent.
    w.onRequestPermissionsResult(20000, null, new int[] {-1});
    assertEquals("s('{\"code\":10005}')", b(0, null));
    shadowOf(w).grantPermissions("android.permission.CAMERA");
    t.scan("s");
    i = n();
    // -1 is RESULT_OK; the scanned text comes back as data.qrCode.
    assertEquals("s('{\"code\":0,\"data\":{\"qrCode\":\"hello\"}}')", b(-1, new Intent().putExtra("SCAN_RESULT", "hello")));
    ZTron z = (ZTron) v.getJavascriptInterface("zTron");
    z.signTransaction("0a00", "z");
    assertTrue(e(PASSWORD).startsWith("z('{\"code\":0,\"data\":{\"transaction\":\"{\\\"txID"));
    z.signTransaction("0a00", "z");
    // Cancelling a zTron request answers code 10001, where iTron answered onerror('cancle').
    assertEquals("z('{\"code\":10001}')", e(null));
  }
}
