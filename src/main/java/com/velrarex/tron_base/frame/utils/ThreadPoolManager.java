/*
 * One process-wide cached thread pool: newInstance returns the same instance each time, and tasks
 * run on reused or new threads with no bound on their number.
 */
package com.velrarex.tron_base.frame.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {
  private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
  private final ExecutorService pool = Executors.newCachedThreadPool();

  public static ThreadPoolManager newInstance() {
    return INSTANCE;
  }

  public void addExecuteTask(Runnable task) {
    pool.execute(task);
  }
}
