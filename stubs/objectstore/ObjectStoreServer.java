// Stand-in for an object storage server, on 127.0.0.1 at a free port (JDK HttpServer): a PUT
// keeps the body under the request path and answers 200, a GET gives it back or 404. It keeps
// each request's headers, and refuse(status) makes it answer every request with that status.
package objectstore;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ObjectStoreServer {
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    public final List<Headers> requestHeaders = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private volatile int refusal;

    public ObjectStoreServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** "http://127.0.0.1:port" */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void refuse(int status) {
        refusal = status;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        requestHeaders.add(exchange.getRequestHeaders());
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (refusal != 0) {
            answer(exchange, refusal, "<Error><Code>AccessDenied</Code><Message>refused</Message></Error>"
                    .getBytes(StandardCharsets.UTF_8));
        } else if ("PUT".equals(exchange.getRequestMethod())) {
            objects.put(path, body);
            answer(exchange, 200, new byte[0]);
        } else if (objects.containsKey(path)) {
            answer(exchange, 200, objects.get(path));
        } else {
            answer(exchange, 404, new byte[0]);
        }
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
