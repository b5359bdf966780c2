/*
 * Immutable host and port pair used as the key of the replicated member map; it is Serializable so
 * entries can travel between nodes, and equality covers both fields, so one host with two ports
 * gives two distinct keys.
 */
package de.solnotor.clustermanager.cluster.networking;

import java.io.Serializable;
import java.util.Objects;

import org.jgroups.stack.IpAddress;

/**
 * A cluster node's address.
 *
 */
public final class ClusterNodeAddress implements Serializable {
    /**
     * A fixed version id lets nodes running this class deserialize each other's keys.
     */
    private static final long serialVersionUID = 1L;

    private final String hostAddress;
    private final int applicationPort;

    static ClusterNodeAddress fromIpAddress(IpAddress ipAddress) {
        String address = ipAddress.printIpAddress();
        int lastColonIndex = address.lastIndexOf(":");
        String host = address.substring(0, lastColonIndex);
        int port = Integer.parseInt(address.substring((lastColonIndex + 1)));
        return new ClusterNodeAddress(host, port);
    }

    ClusterNodeAddress(String hostAddress, int applicationPort) {
        this.hostAddress = hostAddress;
        this.applicationPort = applicationPort;
    }

    public String getHostAddress() {
        return hostAddress;
    }

    public int getApplicationPort() {
        return applicationPort;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ClusterNodeAddress address = (ClusterNodeAddress) o;
        return applicationPort == address.applicationPort && Objects.equals(hostAddress, address.hostAddress);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, as hash map keys require.
        return Objects.hash(hostAddress, applicationPort);
    }

    @Override
    public String toString() {
        return "ClusterNodeAddress{" +
                "hostAddress='" + hostAddress + '\'' +
                ", port=" + applicationPort +
                '}';
    }
}
