/*
 * Checks whether the VPN concentrators listed by the command manager can be reached and publishes
 * the result through a ConnectivityModel. testConnectivity fetches the list, then
 * getStatusFromVpnList runs one TestVpnConcentratorThread per concentrator on a fixed pool, waits
 * up to a global timeout and turns the success and failure counters into a ConnectivityStatus.
 * Workers update the shared counters through the synchronized applyTestResult, while
 * stopCurrentTest, on the same monitor, flags a user stop and interrupts the pool. Timeouts and
 * the retry count are read from Configuration when the class is loaded.
 */
package com.belnelio.cra.service;

import com.belnelio.cra.commands.ICommandManager;
import com.belnelio.cra.commands.exception.UraCommandException;
import com.belnelio.cra.model.ConnectivityModel;
import com.belnelio.cra.model.enums.ConnectivityStatus;
import com.belnelio.cra.model.listener.ConnectivityListener;
import com.belnelio.cra.tools.config.Configuration;
import com.belnelio.cra.tools.config.keys.IntegerConfigurationKey;
import com.belnelio.cra.tools.logger.XmlLogParser;
import com.belnelio.cra.tools.protocol.IProtocolClient;
import com.belnelio.cra.tools.protocol.TcpClient;
import com.belnelio.cra.tools.protocol.UdpClient;
import com.belnelio.cra.tools.protocol.exception.CreateProtocolClientException;

import fr.belnelio.xchange.ura.api.v1.ConcentratorDto;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConnectivityService {

  private static final Logger LOGGER = LoggerFactory.getLogger(ConnectivityService.class);

  /**
   * Global wait for all concentrator tests, used in milliseconds by awaitTermination.
   */
  private static final int CONNECTIVITY_TEST_TIMEOUT =
      Configuration.getInstance().getIntegerPropertie(IntegerConfigurationKey.CONNECTIVITY_TEST_GLOBAL_TIMEOUT);

  /**
   * Read timeout handed to each TCP or UDP client when it is created.
   */
  private static final int READ_VPN_RESPONSE_TIMEOUT =
      Configuration.getInstance().getIntegerPropertie(IntegerConfigurationKey.CONNECTIVITY_TEST_VPN_TIMEOUT);
  /**
   * Upper bound on UDP probe attempts per concentrator; zero or less means no attempt is made and
   * the concentrator counts as unreachable.
   */
  private static final int REQUEST_VPN_RESPONSE_MAX_RETRY =
      Configuration.getInstance().getIntegerPropertie(IntegerConfigurationKey.CONNECTIVITY_TEST_VPN_MAX_RETRY);

  private static final byte[] CONNECTIVITY_TEST_REQUEST_MSG = { 0x38, 0x01, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
  /**
   * Only the first byte of the reply is compared with this value.
   */
  private static final byte CONNECTIVITY_TEST_RESPONSE_BYTE = 0x40;


  private ConnectivityModel model = new ConnectivityModel();
  private ExecutorService executor;
  /**
   * Per-run tallies changed by workers only inside the synchronized applyTestResult and zeroed at
   * the start of each run.
   */
  private int nbTestSucceed;
  private int nbTestFailed;
  private ICommandManager commandManager;
  /**
   * Set by stopCurrentTest so that a run ending after a user stop reports RESET; cleared together
   * with the executor when the run ends.
   */
  private boolean interruptedByUSer;

  // CONSTRUCTORS
  public ConnectivityService(ICommandManager commandManager) {
    this.commandManager = commandManager;
    executor = null;
    interruptedByUSer = false;

    resetTestResultCounter();
  }

  // SERVICES
  /**
   * Clear data
   */
  private void resetTestResultCounter() {
    nbTestSucceed = 0;
    nbTestFailed = 0;
  }

  /**
   * Test the connectivity of each available VPN concentrator. The protocol is defined by the one used by the
   * concentrator
   */
  public void testConnectivity() {
    try {
      model.setLastLaunchDate(new Date());

      // Reset nb test to avoid wrong result at start
      resetTestResultCounter();

      List<ConcentratorDto> concentrators = commandManager.getAvailableVpnConcentrators();
      XmlLogParser.logMessage("C023M0015", LOGGER);

      if (!concentrators.isEmpty()) {
        // List not empty -> test each VPN
        model.setConnectivity(getStatusFromVpnList(concentrators));
      } else {
        // Empty list -> no VPN to test
        model.setConnectivity(ConnectivityStatus.NO_VPN_AVAILABLE);
      }

    } catch (UraCommandException e) {
      model.setConnectivity(ConnectivityStatus.BO_NOT_AVAILABLE);
      XmlLogParser.logMessage("C023M0016", LOGGER);
    } finally {
      // Runs even when fetching concentrators throws, so the outcome is logged and listeners are
      // notified in that case too.
      logTestResult(model.getConnectivity());
      model.fireModelChanged();
    }
  }

  private void logTestResult(ConnectivityStatus testResult) {
    switch (testResult) {
    case ALL_VPN_REACHABLE:
    case ONE_VPN_REACHABLE:
      XmlLogParser.logMessage("C023M0014", LOGGER, testResult);
      break;
    case BO_NOT_AVAILABLE:
    case INTERNAL_ERROR:
    case NO_VPN_AVAILABLE:
    case NO_VPN_REACHABLE:
      XmlLogParser.logMessage("C023M0009", LOGGER, testResult);
      break;
    // RESET and any status not listed produce no log entry.
    case RESET:
    default:
      break;
    }
  }

  /**
   * Stops the running tests, if any
   */
  public synchronized void stopCurrentTest() {
    // Does nothing when no test is running; otherwise the flag makes getStatusFromVpnList report
    // RESET if the interrupted workers finish within the global timeout.
    if (executor != null) {
      interruptedByUSer = true;
      executor.shutdownNow(); // send interrupt in all threads
    }
  }

  private ConnectivityStatus getStatusFromVpnList(List<ConcentratorDto> concentrators) {
    ConnectivityStatus ret;

    // One thread per concentrator so all are probed in parallel; callers reach this only with a
    // non-empty list, since a pool size of zero is rejected.
    executor = Executors.newFixedThreadPool(concentrators.size());

    try {
      XmlLogParser.logMessage("C023M0005", LOGGER, Integer.toString(concentrators.size()));
      for (ConcentratorDto concentrator : concentrators) {
        XmlLogParser.logMessage("C023M0006", LOGGER, concentrator.getName());
        TestVpnConcentratorThread currentTask = new TestVpnConcentratorThread(concentrator);

        // Start the test of a VPN in a separate thread
        executor.execute(currentTask);

      }

      // This will make the executor accept no new threads
      // without canceling any executing threads
      executor.shutdown();

      // Global timeout reach or interrupt call => an exception is thrown
      boolean areAllTaskExecuted = executor.awaitTermination(CONNECTIVITY_TEST_TIMEOUT, TimeUnit.MILLISECONDS);

      // False means the global timeout passed with workers still running; throwing here sends it
      // to the same INTERNAL_ERROR handling as an interrupt of this thread.
      if (!areAllTaskExecuted) {
        throw new InterruptedException(XmlLogParser.getLogMessage("C023M0003"));
      }
      if (!interruptedByUSer) {
        XmlLogParser.logMessage("C023M0007", LOGGER, Integer.toString(nbTestSucceed));
        XmlLogParser.logMessage("C023M0008", LOGGER, Integer.toString(nbTestFailed));
        // With three concentrators: 3 successes give ALL_VPN_REACHABLE, 3 failures give
        // NO_VPN_REACHABLE, and any mix such as 1 success and 2 failures gives ONE_VPN_REACHABLE.
        if (nbTestSucceed == concentrators.size()) {
          ret = ConnectivityStatus.ALL_VPN_REACHABLE;
        } else if (nbTestFailed == concentrators.size()) {
          ret = ConnectivityStatus.NO_VPN_REACHABLE;
        } else {
          ret = ConnectivityStatus.ONE_VPN_REACHABLE;
        }
      } else {
        ret = ConnectivityStatus.RESET;
      }

    } catch (InterruptedException e) {
      // Interrupts workers still running so they stop probing and, through the check in
      // applyTestResult, leave the counters alone.
      executor.shutdownNow(); // send interrupt in all threads
      LOGGER.debug(e.toString());
      XmlLogParser.logMessage("C023M0000", LOGGER);
      ret = ConnectivityStatus.INTERNAL_ERROR;
    } finally {
      // Cleared under the same lock as stopCurrentTest so a stop request cannot act on a finished
      // executor or carry its flag into the next run.
      synchronized (this) {
        executor = null;
        interruptedByUSer = false;
      }
    }

    return ret;
  }

  private synchronized void applyTestResult(boolean result) {
    // A worker interrupted by shutdownNow belongs to a finished run and must not touch the counts.
    if (Thread.currentThread().isInterrupted()) {
      return;
    }
    if (result) {
      nbTestSucceed++;
    } else {
      nbTestFailed++;
    }
  }

  public void addListener(ConnectivityListener listener) {
    model.addListener(listener);
  }

  /**
   * Only publishes RESET with a new launch date; a test already running is not stopped.
   */
  public void resetConnectivity() {
    model.setLastLaunchDate(new Date());
    model.setConnectivity(ConnectivityStatus.RESET);
    model.fireModelChanged();
  }

  // INNER CLASS
  private class TestVpnConcentratorThread implements Runnable {
    private ConcentratorDto concentrator = null;

    public TestVpnConcentratorThread(ConcentratorDto concentrator) {
      this.concentrator = concentrator;
    }

    /**
     * Unsupported protocols and IOException during client construction both surface as
     * CreateProtocolClientException, which run counts as a failed test.
     */
    private IProtocolClient initClient(ConcentratorDto concentrator) throws CreateProtocolClientException {
      IProtocolClient client = null;

      try {
        switch (concentrator.getProtocol()) {
        case TCP:
          client = new TcpClient(concentrator.getAddress(), concentrator.getPort(), READ_VPN_RESPONSE_TIMEOUT);
          break;
        case UDP:
          client = new UdpClient(concentrator.getAddress(), concentrator.getPort(), READ_VPN_RESPONSE_TIMEOUT);
          break;
        default:
          XmlLogParser.logMessage("C023M0017", LOGGER, concentrator.getName());
          throw new CreateProtocolClientException();

        }
      } catch (IOException e) {
        LOGGER.debug(e.toString());
        throw new CreateProtocolClientException();
      }

      return client;
    }

    /**
     * @param client
     * @param loop
     * @return true if the server answered the test request
     */
    private boolean testServer(IProtocolClient client, int loop) {
      boolean succeed = false;

      XmlLogParser.logMessage("C023M0010", LOGGER, concentrator.getName(), loop);
      try {
        client.send(CONNECTIVITY_TEST_REQUEST_MSG);

        // Test successful if server answer with "CONNECTIVITY_TEST_RESPONSE_BYTE"
        byte dataRead = client.read();
        // Any other byte is a failed attempt without a log entry; a read timeout or IOException
        // also returns false, so the caller's loop tries again.
        if (dataRead == CONNECTIVITY_TEST_RESPONSE_BYTE) {
          XmlLogParser.logMessage("C023M0011", LOGGER, concentrator.getName(), loop, "SUCCESS");
          succeed = true;
        }
      } catch (SocketTimeoutException e) {
        XmlLogParser.logMessage("C023M0011", LOGGER, concentrator.getName(), loop, "TIMEOUT occured");
      } catch (IOException e) {
        LOGGER.debug(e.toString());
        XmlLogParser.logMessage("C023M0002", LOGGER, new Object[] { this.concentrator.getName() });
      }
      return succeed;
    }

    @SuppressWarnings("squid:S109")
    @Override
    public void run() {
      try {
        XmlLogParser.logMessage("C023M0012", LOGGER, this.concentrator.getName(), this.concentrator.getAddress(),
            Integer.toString(this.concentrator.getPort()), this.concentrator.getProtocol());

        // Default success value set to false
        boolean succeed = false;

        IProtocolClient client = initClient(this.concentrator);

        // Test the server depending on the protocol used
        switch (this.concentrator.getProtocol()) {
        // TCP counts as reachable as soon as initClient returned, without sending the test
        // message.
        case TCP:
          // connection already checked with initClient()
          succeed = true;
          break;
        case UDP:
          // With a maximum of 3: attempt 1 times out, attempt 2 gets the expected byte, so the
          // loop stops with succeed true; an interrupt also ends it before the next attempt.
          for (int loop = 1; !succeed && loop <= REQUEST_VPN_RESPONSE_MAX_RETRY
              && !Thread.currentThread().isInterrupted(); loop++) {
            succeed = testServer(client, loop);
          }
          break;
        default:
          XmlLogParser.logMessage("C023M0017", LOGGER, this.concentrator.getName());
          succeed = false;
        }

        // The result is counted before the client is closed, so an IOException from close does not
        // change the tallies.
        applyTestResult(succeed);
        XmlLogParser.logMessage("C023M0013", LOGGER, this.concentrator.getName(), String.valueOf(succeed));

        client.close();

      } catch (CreateProtocolClientException e) {
        XmlLogParser.logMessage("C023M0001", LOGGER, this.concentrator.getName());
        // A client that could not be created counts as a failure, so this concentrator still takes
        // part in the ALL, NO or ONE decision.
        applyTestResult(false);
      } catch (IOException e) {
        LOGGER.debug(e.toString());
        XmlLogParser.logMessage("C023M0004", LOGGER, new Object[] { this.concentrator.getName() });
      }
    }

  }

}
