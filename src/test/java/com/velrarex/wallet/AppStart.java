/*
 * Starts each chosen screen under Robolectric against the Host's local servers and prints the text
 * a user would see. The Host is built first, so the node, backend settings and wallets exist
 * before any activity reads them. Each screen is then set up, given time for its background work,
 * and its view tree walked.
 */
package com.velrarex.wallet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrarex.wallet.business.sdk.login.LoginActivity;
import com.velrarex.wallet.business.tabassets.web.CommonWebActivity;
import com.velrarex.wallet.business.tabmy.myhome.settings.unittest.SqliteDataActivity;
import com.velrarex.wallet.business.tabmy.myhome.settings.unittest.StakeV2TestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not part of the test run): mvn -q test -Dtest=AppStart -Dscreen=login|web|sqlite|stake|all
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
  @Test
  public void start() throws Exception {
    Host host = new Host();
    String screen = System.getProperty("screen", "all");
    // matches must fit the whole string, so only all or that exact screen name runs the block.
    if (screen.matches("all|login")) {
      show(LoginActivity.class, new Intent().putExtra("intent_param_packagename", "com.example.caller"));
    }
    if (screen.matches("all|web")) {
      Activity web = show(CommonWebActivity.class, new Intent().putExtra(CommonWebActivity.URL, "https://example.com/")
          .putExtra(CommonWebActivity.TITLE, "Example").putExtra(CommonWebActivity.NAME, "main"));
      // Reads, from Robolectric's shadow, the URL the activity passed to its WebView, since no
      // page actually loads.
      System.out.println("  loads: " + shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }
    if (screen.matches("all|sqlite")) {
      show(SqliteDataActivity.class, new Intent());
    }
    if (screen.matches("all|stake")) {
      show(StakeV2TestActivity.class, new Intent());
    }
    host.stop();
  }

  private Activity show(Class<? extends Activity> screen, Intent intent) throws InterruptedException {
    Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
    // The condition never holds, so this always waits the full five seconds, running queued
    // main-thread work.
    Host.await(() -> false);
    System.out.println("== " + screen.getSimpleName());
    print(activity.getWindow().getDecorView());
    return activity;
  }

  private void print(View view) {
    // Only shown TextViews with text are printed, and that includes Buttons, since they extend
    // TextView.
    if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
      System.out.println("  " + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        print(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
