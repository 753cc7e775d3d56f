/*
 * start opens this activity as the capture screen; the calling activity then gets the scan in
 * onActivityResult, read with IntentIntegrator.parseActivityResult.
 */
package com.velrarex.wallet.customview.qr;

import android.app.Activity;

import com.google.zxing.integration.android.IntentIntegrator;
import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * zxing-android-embedded's capture screen; the result returns through IntentIntegrator.
 */
public class ScannerActivity extends CaptureActivity {
  public static void start(Activity activity) {
    new IntentIntegrator(activity).setCaptureActivity(ScannerActivity.class).initiateScan();
  }
}
