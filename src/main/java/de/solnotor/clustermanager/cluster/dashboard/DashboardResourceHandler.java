/*
 * Serves the dashboard's static files from the classpath under a fixed base path. A request path
 * containing ".." gets 403; one of the index aliases is mapped to /index.html; the result is
 * appended to the base and looked up as a class resource. A missing resource gives 404, otherwise
 * the file bytes are returned with a content type chosen from the file extension.
 */
package de.solnotor.clustermanager.cluster.dashboard;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.Set;

import org.slf4j.LoggerFactory;

/**
 * Reads static resources from classpath with given base path.
 * Requests with base path will respond with file content and a mapped mime type.
 * Path shifting and other security alike attempts may respond with 403 forbidden.
 * Everything else will respond with 404 not found.
 */
public class DashboardResourceHandler implements HttpHandler {
    private static final int HTTP_FORBIDDEN = 403;
    private static final int HTTP_NOT_FOUND = 404;
    private static final int HTTP_OK = 200;
    private static final String INDEX_FILE = "/index.html";
    /**
     * Empty path, slash and both index names all resolve to the single index file.
     */
    private static final Set<String> INDEX_ALIAS_LIST = Set.of("", "/", "/index.htm", INDEX_FILE);
    private static final String DEFAULT_MIME_TYPE = "application/octet-stream";

    private static final Map<String, String> MIME_MAP = Map.of(
            "css", "text/css",
            "html", "text/html",
            "js", "application/javascript",
            "svg", "image/svg+xml",
            "woff2", "font/woff2"
    );

    private final String dashboardBaseResource;

    public DashboardResourceHandler(String dashboardBaseResource) {
        this.dashboardBaseResource = dashboardBaseResource;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String requestedPath = exchange.getRequestURI().getPath();

        // Any occurrence of two dots, even inside a name such as a..b.js, is refused before the
        // path reaches the resource lookup.
        if (requestedPath.contains("..")) {
            // Length -1 tells HttpServer that the response has no body.
            exchange.sendResponseHeaders(HTTP_FORBIDDEN, -1); // Forbidden
            return;
        }

        String indexAliasAwarePath = mapIndexAliasesOrReturnFileName(requestedPath);
        // The request path already starts with a slash, e.g. /app.js becomes /dashboard/app.js;
        // the leading slash makes getResourceAsStream resolve from the classpath root rather than
        // from this class's package.
        String resourcePath = dashboardBaseResource + indexAliasAwarePath;
        LoggerFactory.getLogger(DashboardResourceHandler.class).info("resourcePath: {}", resourcePath);
        try (InputStream is = DashboardResourceHandler.class.getResourceAsStream(resourcePath)) {
            if (is == null) {
                exchange.sendResponseHeaders(HTTP_NOT_FOUND, -1); // Not Found
                return;
            }
            // The type comes from the mapped path, so a root request is served as text/html.
            String mimeType = getMimeType(indexAliasAwarePath);
            exchange.getResponseHeaders().set("Content-Type", mimeType);

            // The whole file is read into memory so its length can be sent in the headers before
            // the body.
            byte[] fileBytes = is.readAllBytes();
            exchange.sendResponseHeaders(HTTP_OK, fileBytes.length); // OK
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(fileBytes);
            }
        }
    }

    private String mapIndexAliasesOrReturnFileName(String requestedPath) {
        return INDEX_ALIAS_LIST.contains(requestedPath) ? INDEX_FILE : requestedPath;
    }

    /**
     * Takes the text after the last dot, e.g. main.css gives css; unknown extensions and names
     * without a dot fall back to application/octet-stream, and matching is case-sensitive, so .CSS
     * is not mapped.
     */
    private String getMimeType(String fileName) {
        int lastDot = fileName.lastIndexOf('.');
        if (lastDot != -1) {
            String fileExtension = fileName.substring(lastDot + 1);
            return MIME_MAP.getOrDefault(fileExtension, DEFAULT_MIME_TYPE);
        }
        return DEFAULT_MIME_TYPE;
    }
}
