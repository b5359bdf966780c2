/*
 * HTTP handler that answers each request with a JSON snapshot of the cluster: available servers,
 * own address, current primary, whether this node is primary, the configured proxy port, server
 * time and recorded events. All values are read fresh per request from the providers and the event
 * service, and the whole body is built in memory before any header is sent.
 */
package de.solnotor.clustermanager.cluster.dashboard;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import de.solnotor.clustermanager.cluster.primaryproxy.ApplicationServerAddress;
import de.solnotor.clustermanager.cluster.primaryproxy.AvailableServersProvider;
import de.solnotor.clustermanager.cluster.primaryproxy.PrimaryServerConnectionProvider;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

class ClusterStatusHandler implements HttpHandler {
    private static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ISO_ZONED_DATE_TIME;
    private final AvailableServersProvider availableServersProvider;
    private final PrimaryServerConnectionProvider primaryServerConnectionProvider;
    private final ClusterEventService clusterEventService;
    /**
     * Inserted into the JSON as-is, so a null value appears as the literal null.
     */
    private final Integer configuredPrimaryServerProxyPort;
    private final Clock clock;

    ClusterStatusHandler(
            AvailableServersProvider availableServersProvider,
            PrimaryServerConnectionProvider primaryServerConnectionProvider,
            ClusterEventService clusterEventService,
            Integer configuredPrimaryServerProxyPort,
            Clock clock) {
        this.availableServersProvider = availableServersProvider;
        this.primaryServerConnectionProvider = primaryServerConnectionProvider;
        this.clusterEventService = clusterEventService;
        this.configuredPrimaryServerProxyPort = configuredPrimaryServerProxyPort;
        this.clock = clock;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        // The body is encoded to bytes first because sendResponseHeaders needs the exact byte
        // length, which differs from the character count for non-ASCII text.
        byte[] responseBody = createResponseBody().getBytes(StandardCharsets.UTF_8); // Serialize the clusterInformation

        exchange.getResponseHeaders().add("Content-type", "application/json"); // Set the content type to JSON
        // Status is 200 for every request, whatever its method or path.
        exchange.sendResponseHeaders(200, responseBody.length); // Send the response headers

        try (OutputStream os = exchange.getResponseBody()) { // Write the response body to the output stream
            os.write(responseBody);
        }
    }

    private String createResponseBody() {
        // Descending id puts the newest event first; joining with brackets yields "[]" when there
        // are no events.
        String eventsJson = clusterEventService.getEvents().stream()
                .sorted(Comparator.comparing(ClusterEvent::getEventId).reversed())
                .map(ClusterEvent::toJson)
                .collect(Collectors.joining(",", "[", "]"));

        // When no primary is known the UNKNOWN placeholder's JSON is used, so the field is always
        // present.
        String primaryAddressJson = primaryServerConnectionProvider.getPrimaryServerConnection()
                .map(ApplicationServerAddress::toJson)
                .orElse(ApplicationServerAddress.UNKNOWN.toJson());

        // Values fill the template in order; the primary flag and port are unquoted so they become
        // JSON boolean and number literals, while the server time is quoted ISO zoned date-time
        // text from the injected clock.
        return """
            {
              "availableServers": %s,
              "ownAddress": %s,
              "primaryServerAddress": %s,
              "isPrimaryServer": %s,
              "primaryServerProxyPort": %s,
              "serverTime": "%s",
              "events": %s
            }
            """.formatted(
                toJsonArray(availableServersProvider.getAvailableServers()),
                availableServersProvider.getOwnServerAddress().toJson(),
                primaryAddressJson,
                primaryServerConnectionProvider.isPrimaryServer(),
                configuredPrimaryServerProxyPort,
                ZonedDateTime.now(clock).format(DATE_TIME_FORMATTER),
                eventsJson.isEmpty() ? "[]" : eventsJson
        );
    }

    /**
     * Renders each address with its own toJson and wraps them in brackets, giving "[]" for an
     * empty list.
     */
    private String toJsonArray(List<ApplicationServerAddress> serverAddresses) {
        return serverAddresses.stream()
                .map(ApplicationServerAddress::toJson)
                .collect(Collectors.joining(",", "[", "]"));
    }
}
