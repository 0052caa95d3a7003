// Stand-in backend (stubs/server, see StubServer): the backend's reading of a call (query, form, JSON body, token).
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One call as Retrofit sends it: query string and form body (UTF-8) merged, header, raw body. */
final class Request {
    final String method;
    final String path;
    /** http://host:port as the client addressed us, for absolute image URLs. */
    final String baseUrl;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final String authorization;
    private final byte[] body;

    private Request(HttpExchange ex, byte[] body) throws ApiError {
        this.method = ex.getRequestMethod();
        this.path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        this.baseUrl = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
        this.authorization = ex.getRequestHeaders().getFirst("authorization");
        this.body = body;
        parse(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8));
        }
    }

    static Request read(HttpExchange ex) throws IOException, ApiError {
        return new Request(ex, ex.getRequestBody().readAllBytes());
    }

    private void parse(String encoded) throws ApiError {
        if (encoded == null || encoded.isEmpty()) return;
        try {
            for (String pair : encoded.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                params.putIfAbsent(name, value);
            }
        } catch (IllegalArgumentException e) {
            throw new ApiError(400, "参数编码错误");
        }
    }

    /** The parameter (query or form field), or null when absent. */
    String param(String name) {
        return params.get(name);
    }

    String required(String name) throws ApiError {
        String v = params.get(name);
        if (v == null || v.isBlank()) throw new ApiError(400, "缺少参数 " + name);
        return v.trim();
    }

    int requiredInt(String name) throws ApiError {
        return toInt(name, required(name));
    }

    int intParam(String name, int dflt) throws ApiError {
        String v = params.get(name);
        return v == null || v.isBlank() ? dflt : toInt(name, v.trim());
    }

    private static int toInt(String name, String v) throws ApiError {
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new ApiError(400, "参数 " + name + " 应为整数");
        }
    }

    /** The token of "authorization: Bearer <token>", or null when missing or empty. */
    String bearerToken() {
        if (authorization == null) return null;
        String t = authorization.trim();
        if (t.regionMatches(true, 0, "Bearer ", 0, 7)) t = t.substring(7).trim();
        return t.isEmpty() || t.equals("null") ? null : t;
    }

    /** The raw body (e.g. of a multipart upload). */
    byte[] body() {
        return body;
    }

    /** The @Body of a JSON call. */
    JsonNode json() throws ApiError {
        try {
            return StubServer.JSON.readTree(body);
        } catch (IOException e) {
            throw new ApiError(400, "请求体不是有效的JSON");
        }
    }

    /** Absolute URL of a file this server serves from stubs/server/files/. */
    String fileUrl(String name) {
        return name == null || name.isEmpty() ? "" : baseUrl + "/files/" + name;
    }

    /** The rows of page pageNo (1-based, default 1) of size pageSize (default 10). */
    <T> List<T> slice(List<T> all) throws ApiError {
        int no = intParam("pageNo", 1), size = intParam("pageSize", 10);
        if (no < 1 || size < 1) throw new ApiError(400, "分页参数错误");
        int from = (int) Math.min((long) (no - 1) * size, all.size());
        return all.subList(from, (int) Math.min((long) from + size, all.size()));
    }

    /** A paged list as the app's PageEntity reads it. */
    Map<String, Object> page(List<?> all) throws ApiError {
        List<?> rows = slice(all);
        int size = intParam("pageSize", 10);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("totalPages", (int) ((all.size() + (long) size - 1) / size));
        m.put("page", intParam("pageNo", 1));
        m.put("total", all.size());
        m.put("pageSize", size);
        m.put("data", rows);
        return m;
    }
}
