package com.belnelio.cra.controller;

import com.belnelio.cra.service.ConnectivityService;
import com.belnelio.cra.tools.config.Configuration;
import com.belnelio.cra.tools.config.keys.IntegerConfigurationKey;
import com.belnelio.cra.tools.worker.SimpleCommandWorker;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Business logic for all actions that can be done from Connectivity panel.
 *
 */
public class ConnectivityController {
  // Data
  private final ConnectivityService connectivityService;

  // Connectivity test task.
  private Timer timer = new Timer();
  /**
   * Replaced along with the timer on every restart.
   */
  private ConnectivityTask connectivityTask;
  // Gets delay between two connectivity tests.
  private int testPeriod;

  /**
   * Build a new instance.
   *
   * @param connectivityService
   *            Service responsible for checking connectivity
   */
  public ConnectivityController(final ConnectivityService connectivityService) {
    this.connectivityService = connectivityService;
    testPeriod = Configuration.getInstance().getIntegerPropertie(
        IntegerConfigurationKey.CONNECTIVITY_TEST_GLOBAL_PERIOD);
  }

  /**
   * Start the connectivity tests by starting a timer.
   */
  public void startConnectivityTests() {
    // The first test runs at once, then every testPeriod milliseconds.
    startTimer(0, testPeriod);
  }

  /**
   * Stop the connectivity tests by canceling the timer and stopping the service.
   */
  public void stopConnectivityTests() {
    // A cancelled Timer cannot be scheduled again, so startTimer always builds a new one.
    timer.cancel();
    connectivityService.stopCurrentTest();
  }

  /**
   * Create a timer and start a connectivity timed task.
   *
   * @param delay
   *            Delay before the first connectivity test
   * @param period
   *            Period during which to wait before launching a connectivity test
   */
  private void startTimer(int delay, int period) {
    connectivityTask = new ConnectivityTask();
    // A fresh Timer is required because the previous one may already be cancelled. Each Timer owns
    // its own thread.
    timer.cancel();
    timer = new Timer();
    timer.schedule(connectivityTask, delay, period);
  }

  /**
   * Launch a connectivity test.
   *
   * The timer is restarted afterwards.
   */
  public void buttonLaunchConnectivityPressed() {
    // The old schedule is cancelled first, so it cannot fire alongside the manual test. With
    // testPeriod 30000, the next automatic test runs 30 s after the press.
    timer.cancel();
    connectivityService.resetConnectivity();
    testConnectivity();
    startTimer(testPeriod, testPeriod);
  }

  /**
   * Execute a connectivity test in background.
   */
  private void testConnectivity() {
    SimpleCommandWorker<Void> worker = new SimpleCommandWorker<Void>() {

      @Override
      protected Void doInBackground() throws Exception {
        connectivityService.testConnectivity();
        return null;
      }
    };

    worker.doIt();
  }

  /**
   * TimerTask launching a connectivity test at each timer period.
   */
  private class ConnectivityTask extends TimerTask {
    @Override
    public void run() {
      // Runs on the timer thread. The test itself is handed to a worker, so the timer is not
      // blocked by a slow test.
      testConnectivity();
    }
  }
}
