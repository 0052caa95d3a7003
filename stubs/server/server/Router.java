// Stand-in backend (stubs/server, see StubServer): the backend's routing of a path to its handler.
package server;

import java.util.HashMap;
import java.util.Map;

/** One handler per path, written as in Api.java (no leading slash), with the verb Retrofit uses. */
final class Router {
    interface Handler {
        /** Returns the envelope's data (message "成功"), or a Reply to set the message too. */
        Object handle(Request req) throws ApiError;
    }

    record Route(String method, Handler handler) {}

    /** A success reply with its own message. */
    record Reply(String message, Object data) {}

    /** A reply that is not the envelope but the bytes themselves (e.g. an uploaded file served back). */
    record Raw(String contentType, byte[] bytes) {}

    private final Map<String, Route> routes = new HashMap<>();

    Router get(String path, Handler h) {
        return add("GET", path, h);
    }

    Router post(String path, Handler h) {
        return add("POST", path, h);
    }

    Router put(String path, Handler h) {
        return add("PUT", path, h);
    }

    private Router add(String method, String path, Handler h) {
        if (routes.putIfAbsent("/" + path, new Route(method, h)) != null) {
            throw new IllegalStateException("duplicate route " + path);
        }
        return this;
    }

    Route find(String path) {
        return routes.get(path);
    }
}
