/*
 * Maps URL paths to handler classes; getPath matches a handler by its exact runtime class, so
 * subclasses don't match, and it returns empty when no entry fits.
 */
package de.solnotor.clustermanager.cluster.dashboard;

import com.sun.net.httpserver.HttpHandler;

import java.util.Map;
import java.util.Optional;

interface SiteMap {
    Map<String, Class<? extends HttpHandler>> getSiteMap();

    default Optional<String> getPath(HttpHandler httpHandler) {
        return getSiteMap().entrySet().stream()
                .filter(entry -> httpHandler.getClass().equals(entry.getValue()))
                .map(Map.Entry::getKey)
                .findFirst();
    }
}
