/*
 * Picks the primary as the first available member in natural order, which is the highest priority.
 */
package de.solnotor.clustermanager.cluster.primaryproxy;

import java.util.Optional;

public class DefaultPrimaryServerConnectionProvider implements PrimaryServerConnectionProvider {

	private final AvailableServersProvider availableServersProvider;

	public DefaultPrimaryServerConnectionProvider(AvailableServersProvider availableServersProvider) {
		this.availableServersProvider = availableServersProvider;
	}


	@Override
	public Optional<ApplicationServerAddress> getPrimaryServerConnection() {
		return availableServersProvider.getAvailableServers().stream().sorted().findFirst();
	}

	@Override
	public boolean isPrimaryServer() {
		// An empty member list gives an empty Optional and so false; the match uses equals, so all
		// four address fields must agree.
		return getPrimaryServerConnection()
				.map(primary -> primary.equals(availableServersProvider.getOwnServerAddress())).orElse(false);
	}
}
