/*
 * Wraps another configuration service and keeps its first non-null result, so later calls reuse it
 * without asking the delegate again.
 */
package de.solnotor.clustermanager.configuration;

import java.util.concurrent.atomic.AtomicReference;

public class CachingClusterConfigurationService implements ClusterConfigurationService {

    private final AtomicReference<ConfigurationProperties> cachedConfigurationProperties = new AtomicReference<>();

    private final ClusterConfigurationService delegate;

    public CachingClusterConfigurationService(ClusterConfigurationService delegate) {
        this.delegate = delegate;
    }

    @Override
    public ConfigurationProperties getConfigurationProperties() throws ClusterConfigurationException {
        // A thrown exception leaves the cache empty, so the next call retries; concurrent first
        // calls may each reach the delegate.
        return cachedConfigurationProperties.updateAndGet(cachedConfiguration -> cachedConfiguration == null ? delegate.getConfigurationProperties() : cachedConfiguration);
    }
}
