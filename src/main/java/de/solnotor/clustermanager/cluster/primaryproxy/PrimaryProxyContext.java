/*
 * Micronaut factory, with each bean a singleton: the connection provider wraps the available
 * servers, the proxy uses the configured proxy port, and the address factory gets the configured
 * client port, priority and optional host.
 */
package de.solnotor.clustermanager.cluster.primaryproxy;

import de.solnotor.clustermanager.configuration.ClusterConfigurationService;
import de.solnotor.clustermanager.configuration.ConfigurationProperties;

import io.micronaut.context.annotation.Factory;
import io.micronaut.context.annotation.Value;

import jakarta.inject.Singleton;

import java.io.IOException;
import java.util.Optional;

@Factory
class PrimaryProxyContext {

	@Singleton
	PrimaryServerProxy primaryServerProxy(
			final ClusterConfigurationService configurationService,
			final PrimaryServerConnectionProvider connectionProvider) throws IOException {
		final ConfigurationProperties configurationProperties = configurationService.getConfigurationProperties();
		// Creating this bean binds the proxy port and starts its accept thread at once; a bind
		// failure surfaces as the IOException declared here.
		return new PrimaryServerProxy(
				configurationProperties.primaryServerProxyPort(),
				connectionProvider);
	}

	@Singleton
	PrimaryServerConnectionProvider primaryServerConnectionProvider(
			final AvailableServersProvider availableServersProvider){
		return new DefaultPrimaryServerConnectionProvider(availableServersProvider);
	}

	@Singleton
	ApplicationServerAddressFactory applicationServerAddressFactory(
			@Value("${MONITORED_APPLICATION_HOST}") Optional<String> configuredHost,
			final ClusterConfigurationService clusterConfigurationService){
		// configuredHost is empty when MONITORED_APPLICATION_HOST is unset, and the factory then
		// uses the host it is given.
		final ConfigurationProperties configurationProperties = clusterConfigurationService.getConfigurationProperties();
		return new ApplicationServerAddressFactory(configurationProperties.clientApplicationPort(),
				configurationProperties.priority(), configuredHost);
	}

}
