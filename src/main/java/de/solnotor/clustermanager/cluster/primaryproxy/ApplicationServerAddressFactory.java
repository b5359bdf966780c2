/*
 * Builds this node's ApplicationServerAddress from the host the caller passes, a fixed port and
 * priority, and an optional host override; the stored name is looked up from whichever host is
 * used.
 */
package de.solnotor.clustermanager.cluster.primaryproxy;

import java.net.InetAddress;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ApplicationServerAddressFactory {

	private final Logger logger = LoggerFactory.getLogger(ApplicationServerAddressFactory.class);
	private final int configuredApplicationPort;
	private final int configuredPriority;
	private final Optional<String> configuredApplicationHost;

	public ApplicationServerAddressFactory(int configuredApplicationPort, int configuredPriority, Optional<String> configuredApplicationHost) {
		this.configuredApplicationPort = configuredApplicationPort;
		this.configuredPriority = configuredPriority;
		this.configuredApplicationHost = configuredApplicationHost;
	}

	public ApplicationServerAddress createForHost(final String host) {
		configuredApplicationHost.ifPresent(h ->
				logger.warn("Using custom-configured host [{}]. Typically, this is expected only in testing scenarios.", h));
		// A configured host always wins over the argument, and the warning above is logged on
		// every call.
		final String hostToUse = configuredApplicationHost.orElse(host);
		return new ApplicationServerAddress(
				readHostName(hostToUse),
				hostToUse,
				configuredApplicationPort,
				configuredPriority);
	}

	private String readHostName(String hostAddress) {
		try {
			// getByName accepts a name or an address literal, and getHostName may then do a
			// reverse lookup. Any exception yields the text "Unknown hostname", so address
			// creation still succeeds.
			InetAddress addr = InetAddress.getByName(hostAddress);
			return addr.getHostName();
		} catch (Exception e) {
			logger.warn("Could not resolve hostname for {}", hostAddress);
			return "Unknown hostname";
		}
	}
}
