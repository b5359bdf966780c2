/*
 * Polls a health URL on a schedule and tells listeners only when the result flips between healthy
 * and unhealthy. startChecking schedules checkService at a fixed rate after an initial delay. Each
 * run asks the HTTP client for a boolean, swaps it into the stored previous result and compares
 * the two. Listeners are called on the executor thread. onDestroy stops the executor when the
 * container shuts down.
 */
package de.solnotor.clustermanager.cluster.primaryproxy.healthcheck;

import jakarta.annotation.PreDestroy;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ApplicationServerHealthChecker {

    private final Logger logger = LoggerFactory.getLogger(ApplicationServerHealthChecker.class);

    private final String healthCheckUrl;

    private final Duration initialCheckDelay;

    private final Duration checkInterval;

    private final List<ApplicationHealthCheckListener> applicationHealthCheckListeners;

    private final HealthCheckHttpClient healthCheckHttpClient;

    private final ScheduledExecutorService executorService;

    /**
     * Starts as false, so an unhealthy first check notifies nobody, while a healthy first check
     * counts as a change to true.
     */
    private final AtomicReference<Boolean> wasHealthyLastTime = new AtomicReference<>(false);

    ApplicationServerHealthChecker(final String healthCheckUrl,
                                   final HealthCheckHttpClient healthCheckHttpClient,
                                   final List<ApplicationHealthCheckListener> applicationHealthCheckListeners,
                                   final Duration initialCheckDelay,
                                   final Duration checkInterval,
                                   final ScheduledExecutorService executorService) {

        this.healthCheckUrl = healthCheckUrl;
        this.healthCheckHttpClient = healthCheckHttpClient;
        this.applicationHealthCheckListeners = applicationHealthCheckListeners;
        this.initialCheckDelay = initialCheckDelay;
        this.checkInterval = checkInterval;
        this.executorService = executorService;
    }

    public void startChecking() {
        // Both durations are passed in milliseconds. Under scheduleAtFixedRate a slow run delays
        // the next one rather than overlapping it. An exception escaping checkService, for example
        // from a listener, suppresses all later runs.
        executorService.scheduleAtFixedRate(this::checkService, initialCheckDelay.toMillis(), checkInterval.toMillis(), TimeUnit.MILLISECONDS);
    }

    private void checkService() {

        final boolean isHealthy = healthCheckHttpClient.checkHealth(healthCheckUrl);
        // getAndSet stores the new result and returns the previous one in a single atomic step.
        final boolean wasHealthyBefore = wasHealthyLastTime.getAndSet(isHealthy);

        logger.debug("Checked availability of monitored application - wasHealthy: [{}], isHealty: [{}].", wasHealthyBefore, isHealthy);

        // Example: previous false and now true gives onHealthStatusChanged(true). Two true results
        // in a row call no listener.
        if (wasHealthyBefore != isHealthy) {
            applicationHealthCheckListeners.forEach(listener -> listener.onHealthStatusChanged(isHealthy));
        }
    }

    @PreDestroy
    void onDestroy() {

        logger.info("Shutting down ApplicationServerHealthChecker.");
        // shutdown lets a running check finish but starts no new ones. The wait below then allows
        // up to 60 seconds before shutdownNow interrupts it.
        executorService.shutdown();

        try
        {
            if (! executorService.awaitTermination(60, TimeUnit.SECONDS))
            {
                executorService.shutdownNow();
            }
        }
        catch (InterruptedException e)
        {
            // Stops the executor at once and restores the interrupt flag so the caller can still
            // see the interruption.
            executorService.shutdownNow();
            Thread.currentThread().interrupt();
        }
    }
}
