/*
 * Probes one URL with a blocking GET whose body is discarded, each request limited to five
 * seconds, and turns the outcome into a boolean. The caller supplies the HttpClient, so redirect
 * and connection settings are whatever that client has.
 */
package de.solnotor.clustermanager.cluster.primaryproxy.healthcheck;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * GETs the health check URL; only a 2xx answer counts as healthy, any failure as unhealthy.
 */
class DefaultHealthCheckHttpClient implements HealthCheckHttpClient {

    private static final Duration REQUEST_TIMEOUT = Duration.ofSeconds(5);

    private final Logger logger = LoggerFactory.getLogger(DefaultHealthCheckHttpClient.class);

    private final HttpClient httpClient;

    DefaultHealthCheckHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    @Override
    public boolean checkHealth(String healthCheckUrl) {
        try {
            HttpRequest request = HttpRequest.newBuilder(URI.create(healthCheckUrl)).timeout(REQUEST_TIMEOUT).GET().build();
            int status = httpClient.send(request, HttpResponse.BodyHandlers.discarding()).statusCode();
            // For example, 204 gives true, while 301 gives false unless the supplied client
            // follows redirects itself.
            return status >= 200 && status < 300;
        } catch (InterruptedException e) {
            // Restores the interrupt flag, so the calling thread can still see that it was
            // interrupted.
            Thread.currentThread().interrupt();
            return false;
        } catch (Exception e) {
            // Also catches a malformed URL from URI.create, as well as timeouts and connection
            // errors.
            logger.debug("Health check of {} failed: {}", healthCheckUrl, e.toString());
            return false;
        }
    }
}
