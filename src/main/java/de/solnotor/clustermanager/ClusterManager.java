/*
 * Boots a Micronaut context from a cluster configuration file and an optional JGroups file, then
 * starts the cluster, the dashboard, the primary-server proxy and the health checks, in that
 * order. The connection provider fetched during startup backs isPrimaryServer, which reports false
 * until startCluster has run.
 */
package de.solnotor.clustermanager;

import de.solnotor.clustermanager.cluster.dashboard.DashboardServer;
import de.solnotor.clustermanager.cluster.networking.Cluster;
import de.solnotor.clustermanager.cluster.primaryproxy.PrimaryServerConnectionProvider;
import de.solnotor.clustermanager.cluster.primaryproxy.PrimaryServerProxy;
import de.solnotor.clustermanager.cluster.primaryproxy.healthcheck.ApplicationServerHealthChecker;
import de.solnotor.clustermanager.configuration.ClusterConfigurationService;

import io.micronaut.context.ApplicationContext;

import java.nio.file.Path;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * Main entrypoint into the ClusterManager library.
 */
public final class ClusterManager implements PrimaryServerChecker {

	private static final String DEFAULT_JGROUPS_CONFIG_NAME = "udp.xml";

	private final Path clusterManagerConfigurationFile;
	private final Path jGroupsConfigurationFile;
	private PrimaryServerConnectionProvider primaryServerConnectionProvider;

	public ClusterManager(Path clusterManagerConfigurationFile, Optional<Path> jGroupsConfigurationFile) {
		this.clusterManagerConfigurationFile = clusterManagerConfigurationFile;
		// Null marks a missing JGroups file, and createContextProperties then falls back to the
		// default name.
		this.jGroupsConfigurationFile = jGroupsConfigurationFile.orElse(null);
	}

	public void startCluster() {
		// The context stays open after the return, since the cluster, the dashboard, the proxy and the
		// health checks run on in its beans.
		var context = ApplicationContext.builder(createContextProperties()).start();
		var configurationService = context.getBean(ClusterConfigurationService.class);
		// The cluster is joined under the name read from the configuration file.
		var clusterName = configurationService.getConfigurationProperties().clusterName();

		var cluster = context.getBean(Cluster.class);
		cluster.startCluster(clusterName);

		var dashboardServer = context.getBean(DashboardServer.class);
		dashboardServer.startDashboardServer();

		// Kept in a field so isPrimaryServer can delegate to it; before this assignment that
		// method returns false.
		primaryServerConnectionProvider = context.getBean(PrimaryServerConnectionProvider.class);

		// only instantiates the proxy bean
		context.getBean(PrimaryServerProxy.class);

		var applicationServerHealthChecker = context.getBean(ApplicationServerHealthChecker.class);
		applicationServerHealthChecker.startChecking();
	}

	@Override
	public boolean isPrimaryServer() {
		if (Objects.isNull(primaryServerConnectionProvider)) {
			return false;
		}

		return primaryServerConnectionProvider.isPrimaryServer();
	}

	private Map<String, Object> createContextProperties() {
		// With no JGroups file the property is udp.xml, and with a relative path such as
		// conf/jg.xml it becomes that file's absolute path.
		var jgroupsConfigFileString = Objects.isNull(jGroupsConfigurationFile)
				? DEFAULT_JGROUPS_CONFIG_NAME
				: jGroupsConfigurationFile.toAbsolutePath().toString();

		// A null configuration path fails here with a NullPointerException from toFile.
		return Map.of(
				"app.config.configFile", clusterManagerConfigurationFile.toFile(),
				"app.config.jGroupsConfigFile", jgroupsConfigFileString);
	}

}
