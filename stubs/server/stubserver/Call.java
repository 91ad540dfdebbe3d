/* Part of the stand-in server (see StubServer): one request and its answer. */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Call {
    public final String method;
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<String, String>();
    public final byte[] body;
    private final HttpExchange exchange;

    Call(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getPath();
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; )
            out.write(buf, 0, n);
        body = out.toByteArray();
        decode(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.startsWith("application/x-www-form-urlencoded"))
            decode(new String(body, "UTF-8"));
    }

    private void decode(String query) throws IOException {
        if (query == null || query.isEmpty())
            return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    public String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The app's envelope: errno "0" and the data. */
    public void ok(Object data) throws IOException {
        envelope("0", "", data);
    }

    /** The app's envelope with an error number and message. */
    public void fail(String errno, String error) throws IOException {
        envelope(errno, error, null);
    }

    private void envelope(String errno, String error, Object data) throws IOException {
        try {
            JSONObject o = new JSONObject();
            o.put("errno", errno);
            o.put("error", error);
            o.put("data", data == null ? "" : data);
            reply(200, "application/json; charset=utf-8", o.toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    public void reply(int status, String contentType, String text) throws IOException {
        reply(status, contentType, text.getBytes("UTF-8"));
    }

    public void reply(int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream os = exchange.getResponseBody();
        os.write(bytes);
        os.close();
    }
}
