package de.solnotor.clustermanager.cluster.primaryproxy.healthcheck;

/**
 * The checker acts only on changes between successive results of this call.
 */
interface HealthCheckHttpClient {

    /**
     * Checks the health of the service reachable at the 'healthCheckUrl'.
     *
     * @param healthCheckUrl The url to ping.
     * @return true if the service is able to serve requests.
     */
    boolean checkHealth(String healthCheckUrl);
}
