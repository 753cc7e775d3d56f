// Stand-in for the AsyncJob library (not served by a registry): background and main-thread runners.
package com.arasthel.asyncjob;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncJob {
  private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

  public interface OnBackgroundJob {
    void doOnBackground();
  }

  public interface OnMainThreadJob {
    void doInUIThread();
  }

  public static void doInBackground(OnBackgroundJob job) {
    EXECUTOR.execute(job::doOnBackground);
  }

  public static void doOnMainThread(OnMainThreadJob job) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      job.doInUIThread();
    } else {
      new Handler(Looper.getMainLooper()).post(job::doInUIThread);
    }
  }
}
