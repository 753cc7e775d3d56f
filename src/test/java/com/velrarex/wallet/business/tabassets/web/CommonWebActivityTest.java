/*
 * Exercises the web page activity in dApp mode through the Robolectric WebView shadow, which loads
 * nothing, so the tests call the client callbacks themselves. The fields are rebuilt for each test
 * from an intent carrying the URL, wallet name and title. page checks the load, title, toolbar,
 * injected scripts, PDF and tel: routing and the popup menu. errorsFilesAndBack covers the
 * no-network view, reloads, the file chooser and back navigation. shieldDialog checks the
 * shielded-wallet prompt.
 */
package com.velrarex.wallet.business.tabassets.web;

import static com.velrarex.wallet.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.setField;

import android.content.*;
import android.net.Uri;
import android.view.*;
import android.webkit.*;
import android.widget.TextView;
import com.velrarex.wallet.utils.DappJs;
import org.junit.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** W1-W4, W7, W8. */
@org.junit.runner.RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {
  String U = "http://a/";
  CommonWebActivity a = Robolectric.buildActivity(CommonWebActivity.class, new Intent().putExtra("URL", U)
      .putExtra("NAME", "main").putExtra("title", "T").putExtra("ISDAPP", true)).setup().get();
  WebView v = a.webview;
  ShadowWebView s = shadowOf(v);
  WebViewClient c = s.getWebViewClient();

  View f(int id) { return a.findViewById(id); }

  /**
   * A progress change to 9 is expected to inject exactly the given script, seen as the last
   * evaluated JavaScript.
   */
  void js(String t) {
    s.getWebChromeClient().onProgressChanged(v, 9);
    assertEquals(t, s.getLastEvaluatedJavascript());
  }

  @Test public void page() {
    assertEquals(U + "T", s.getLastLoadedUrl() + ((TextView) f(tv_title)).getText());
    for (int i : new int[]{iv_close, iv_refresh, iv_right}) assertTrue(f(i).isShown());
    js(DappJs.THIS.getJsText());
    // A link ending in .pdf is expected to reload through the bundled pdf.html page, with the
    // original URL as its query.
    c.shouldOverrideUrlLoading(v, U + ".pdf");
    assertEquals("file:///android_asset/pdf.html?" + U + ".pdf", s.getLastLoadedUrl());
    // tel: links leave the WebView and start an activity with the same URI as its data.
    c.shouldOverrideUrlLoading(v, "tel:1");
    assertEquals("tel:1", shadowOf(a).getNextStartedActivity().getDataString());
    f(iv_right).performClick();
    ViewGroup m = (ViewGroup) shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
    m.getChildAt(0).performClick();
    assertEquals(U + "Copied", a.getSystemService(ClipboardManager.class).getText() + ShadowToast.getTextOfLatestToast());
    m.getChildAt(2).performClick();
    js(DappJs.THIS.getvConsoleJsText());
  }

  @Test public void errorsFilesAndBack() {
    // -2 is WebViewClient.ERROR_HOST_LOOKUP.
    c.onReceivedError(v, -2, "", U);
    // After the error, the no-network view's third child should show only while hasNet is false:
    // n=0 sets hasNet false and expects it shown, n=1 sets it true and expects it hidden.
    for (int n = 0; n < 2; n++) {
      com.velrarex.wallet.config.TronConfig.hasNet = n > 0;
      c.onPageFinished(v, U);
      assertEquals(n < 1, a.noNetView.getChildAt(2).isShown());
    }
    // A new page start clears the error state, so the next finish shows the WebView again.
    c.onPageStarted(v, U, null);
    c.onPageFinished(v, U);
    assertEquals(View.VISIBLE, v.getVisibility());
    c.onReceivedError(v, -2, "", U);
    // With the dApp search flag and an https weburl, finishing after a failed load should leave U
    // as the last loaded URL and register no iTron bridge.
    setField(a, "mIsFromDappSearch", true);
    setField(a, "weburl", "https://a/");
    c.onPageFinished(v, U);
    assertEquals(U, s.getLastLoadedUrl());
    assertNull(s.getJavascriptInterface("iTron"));
    // Storage permission is granted first, so the chooser starts an activity for result that the
    // loop can answer.
    shadowOf(a.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
    Object[] got = {0};
    // r=-1 (RESULT_OK) should hand back the intent's data, Uri.EMPTY; r=0 (RESULT_CANCELED) should
    // call back with null, recorded as "none".
    for (int r = -1; r < 1; r++) {
      s.getWebChromeClient().onShowFileChooser(v, p -> got[0] = p == null ? "none" : p[0], null);
      shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, r,
          new Intent().setData(Uri.EMPTY));
      assertEquals(r < 0 ? Uri.EMPTY : "none", got[0]);
    }
    // With two history entries, the first back click goes back inside the WebView; the second,
    // with no history left, finishes the activity.
    s.pushEntryToHistory(U);
    s.pushEntryToHistory(U);
    f(iv_back).performClick();
    assertEquals(1, s.getGoBackInvocations());
    f(iv_back).performClick();
    assertTrue(a.isFinishing());
  }

  @Test public void shieldDialog() throws Exception {
    new com.velrarex.wallet.Host().stop();
    // Posting this event with a null payload should open a dialog naming the selected shielded
    // wallet's address; idling the main looper delivers it.
    new com.velrarex.tron_base.frame.utils.RxManager().post("shield_wallet_ak_null", null);
    ShadowLooper.idleMainLooper();
    android.app.Dialog d = ShadowDialog.getLatestDialog();
    assertTrue(((TextView) d.findViewById(tv_content)).getText().toString()
        .contains(org.tron.net.WalletUtils.getSelectedShieldWallet().getAddress()));
    // The dialog's second OK button is expected to close the activity.
    d.findViewById(tv_ok2).performClick();
    assertTrue(a.isFinishing());
  }
}
