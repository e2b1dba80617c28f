package com.belnelio.cra.webservice.rest.token;

import com.belnelio.cra.webservice.rest.RestClientException;

import java.util.Date;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Refresh token on expiration if more than half of the lifespan
 * of the token has elapsed.
 *
 * This task must be started by calling the {@link #refresh} method.
 */
public class TokenRefreshTask implements Runnable {

    // receivedAt date of the token
    private final Date receivedAt;
    // expiration date of the token
    private final Date expiresAt;
    // scheduler for the delayed execution and cancellation of this task
    private final ScheduledExecutorService scheduler;
    // refresh action executed on term
    private final RefreshAction refreshAction;
    // reference to the planned future task of this runnable
    private Future<?> scheduledTask;

    /**
     * Constructor of the token long-time refresher.
     *
     * @param receivedAt reception date of the token
     * @param expiresAt expiration date of the token
     * @param scheduler executor for the refresh task
     * @param refreshAction refresh action executed on term
     */
    public TokenRefreshTask(Date receivedAt, Date expiresAt, ScheduledExecutorService scheduler,
                            RefreshAction refreshAction) {
        this.receivedAt = receivedAt;
        this.expiresAt = expiresAt;
        this.scheduler = scheduler;
        this.refreshAction = refreshAction;
    }

    /**
     * Execute the action associated to this task if token is not expired.
     */
    @Override
    public void run() {
        // Runs are skipped once the expiry time has passed.
        if (new Date().before(expiresAt)) {
            try {
                refreshAction.execute();
            } catch (RestClientException e) {
                // With fixed-delay scheduling, an exception thrown here stops all further runs, so
                // one failed refresh ends the cycle.
                throw new RuntimeException(e);
            }
        }
        else {
            // Past expiry the task cancels itself; refresh() must be called again to restart it.
            cancel();
        }
    }

    /**
     * Schedule this task to fire every lifespan / 10 (10 % of lifetime)
     * starting from halfway through the lifespan of the token.
     */
    public void refresh() {
        // Lifespan in ms. For 3 600 000 ms, the first run comes after 1 800 000 ms, then 360 000
        // ms pass between the end of one run and the start of the next. A lifespan under 10 ms
        // gives a zero delay, which the scheduler rejects.
        long validityDelay = expiresAt.getTime() - receivedAt.getTime();
        scheduledTask = scheduler.scheduleWithFixedDelay(
                this,
                validityDelay / 2,
                validityDelay / 10,
                TimeUnit.MILLISECONDS);
    }

    /**
     * Canceling this task
     */
    public void cancel() {
        // Does nothing before refresh() is called or once the task has ended.
        if (scheduledTask != null && !scheduledTask.isDone()) {
            scheduledTask.cancel(true);
        }
    }

    /**
     * Action executed on term.
     */
    @FunctionalInterface
    public interface RefreshAction {
        void execute() throws RestClientException;
    }
}
