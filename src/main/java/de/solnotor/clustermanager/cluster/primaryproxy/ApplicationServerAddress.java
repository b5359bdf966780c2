/*
 * Immutable, serializable value for one cluster member: a resolved host name, the host and port
 * its application listens on, and a priority. Equality and hashing use all four fields. Natural
 * order puts the highest priority first, so sorting a member list leaves the preferred member at
 * its head.
 */
package de.solnotor.clustermanager.cluster.primaryproxy;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Objects;

public final class ApplicationServerAddress implements Serializable, Comparable<ApplicationServerAddress> {

	private static final String UNKNOWN_HOST = "Not available";
	/**
	 * Shared instance with both host fields set to "Not available" and port and priority 0, so it
	 * sorts after any member with a positive priority.
	 */
	public static final ApplicationServerAddress UNKNOWN = new ApplicationServerAddress(UNKNOWN_HOST, UNKNOWN_HOST, 0, 0);
	private static final long serialVersionUID = 1L;
	private final String hostName;
	private final String applicationHost;
	private final int applicationPort;
	private final int priority;

	/**
	 * Package-private, so code outside this package gets instances from the factory or from
	 * UNKNOWN instead of building them.
	 */
	ApplicationServerAddress(String hostName, String applicationHost, int applicationPort, int priority) {
		this.hostName = hostName;
		this.applicationHost = applicationHost;
		this.applicationPort = applicationPort;
		this.priority = priority;
	}

	public String getHostName() {
		return hostName;
	}

	public String getApplicationHost() {
		return applicationHost;
	}

	public int getApplicationPort() {
		return applicationPort;
	}

	public int getPriority() {
		return priority;
	}

	@Override
	public int compareTo(final ApplicationServerAddress that) {
		// Orders by priority descending, then by hashCode ascending: priorities 5 and 10 put the
		// 10 first, and equal priorities still get a fixed order; equal objects share a hashCode
		// and compare as 0.
		return Comparator.comparingInt(ApplicationServerAddress::getPriority)
				.reversed()
				.thenComparingInt(ApplicationServerAddress::hashCode) // Better to use handle two members with same priority
				.compare(this, that);
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		final ApplicationServerAddress candidate = (ApplicationServerAddress) o;
		return Objects.equals(hostName, candidate.hostName)
				&& applicationPort == candidate.applicationPort
				&& priority == candidate.priority
				&& Objects.equals(applicationHost, candidate.applicationHost);
	}

	@Override
	public int hashCode() {
		return Objects.hash(hostName, applicationHost, applicationPort, priority);
	}

	@Override
	public String toString() {
		return "ApplicationServerAddress{" +
				"hostName='" + hostName + '\'' +
				", applicationHost='" + applicationHost + '\'' +
				", applicationPort=" + applicationPort +
				", priority=" + priority +
				'}';
	}

	public String toJson(){
		// String values go inside quotes exactly as they are, and port and priority become bare
		// JSON numbers.
		return """
				{
				  "hostName": "%s",
				  "applicationHost": "%s",
				  "applicationPort": %d,
				  "priority": %d
				}
				""".formatted(
					getHostName(),
					getApplicationHost(),
					getApplicationPort(),
					getPriority()
				);
	}
}
