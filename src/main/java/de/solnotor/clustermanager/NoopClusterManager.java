package de.solnotor.clustermanager;

/**
 * Fallback that always reports this node as the primary server
 */
public class NoopClusterManager implements PrimaryServerChecker {

	@Override
	public boolean isPrimaryServer() {
		// Returning true lets callers run primary-only work without any cluster check.
		return true;
	}
}
