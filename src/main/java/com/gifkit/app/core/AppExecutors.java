/*
 * Holds one cached thread pool, shared for background work across the app's screens.
 */
package com.gifkit.app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppExecutors {

  /** Runs the screens' background work. */
  public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
}
