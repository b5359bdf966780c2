/*
 * Mounts ClusterStatusHandler at /status and DashboardResourceHandler at the root path.
 */
package de.solnotor.clustermanager.cluster.dashboard;

import com.sun.net.httpserver.HttpHandler;

import java.util.Map;

class StaticSiteMap implements SiteMap {

    /**
     * Map.of has no fixed iteration order, which is harmless because each class appears only once.
     */
    private static final Map<String, Class<? extends HttpHandler>> SITEMAP = Map.of(
            "/status", ClusterStatusHandler.class,
            "/", DashboardResourceHandler.class
    );

    @Override
    public Map<String, Class<? extends HttpHandler>> getSiteMap() {
        return SITEMAP;
    }
}
