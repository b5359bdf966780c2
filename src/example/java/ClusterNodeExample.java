import de.solnotor.clustermanager.ClusterManager;

import java.nio.file.Path;
import java.util.Optional;

/**
 * Starts one cluster node and prints every few seconds whether it is the primary server:
 * {@code ClusterNodeExample <config file> [jgroups config]}.
 */
public class ClusterNodeExample {

    public static void main(String[] args) throws InterruptedException {
        if (args.length < 1) {
            System.err.println("usage: ClusterNodeExample <config file> [jgroups config]");
            System.exit(1);
        }
        Optional<Path> jGroupsConfig = args.length > 1 ? Optional.of(Path.of(args[1])) : Optional.empty();
        ClusterManager clusterManager = new ClusterManager(Path.of(args[0]), jGroupsConfig);
        clusterManager.startCluster();
        while (true) {
            System.out.println("isPrimaryServer: " + clusterManager.isPrimaryServer());
            Thread.sleep(3000);
        }
    }
}
