package standin.stats;

import com.iflytek.statssdk.app.RequestConstant;
import com.iflytek.statssdk.utils.StringCodec;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the stats server, on loopback. It decodes each command the SDK sends (the body is
 * encoded with StringCodec under the time in the "t" query parameter) and answers from it:
 * anonlogin gives the device (its uuid) a uid, active answers with the config lists set here (a
 * CrashConfig list by default), uplog and upmd keep the logs they carry. A POST with a "biz"
 * parameter is a file upload, answered with its name and size. The server binds a free port and
 * points the SDK's data address at it (RequestConstant.setDataUrl), keeping the host name, which a
 * hosts file maps to 127.0.0.1.
 */
public final class StatsServer {

    /** Every log of the uplog and upmd commands. */
    private final List<JSONObject> logs = new CopyOnWriteArrayList<JSONObject>();
    /** Config lists served by the active command, by flag. */
    public final Map<String, List<Map<String, String>>> configs = new ConcurrentHashMap<String, List<Map<String, String>>>();
    /** While true, every request is answered with HTTP 500 and counted in refused. */
    public volatile boolean failing;
    public final AtomicInteger refused = new AtomicInteger();

    private final Map<String, String> uids = new ConcurrentHashMap<String, String>();
    private final HttpServer server;

    private StatsServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        Map<String, String> crash = new HashMap<String, String>();
        crash.put("mimosa_enable", "true");
        crash.put("traffic_limit_mb", "20");
        crash.put("file_expire_h", "72");
        crash.put("file_size_limit_mb", "10");
        crash.put("mimosa_limit_count", "3");
        crash.put("phone_heap_limit_mb", "64");
        configs.put("CrashConfig", new CopyOnWriteArrayList<Map<String, String>>(java.util.Collections.singletonList(crash)));
    }

    public static StatsServer start() throws IOException {
        StatsServer stats = new StatsServer();
        stats.server.start();
        int port = stats.server.getAddress().getPort();
        RequestConstant.setDataUrl("http://test.service.example:" + port + "/drip-data-service/do");
        return stats;
    }

    public void stop() {
        server.stop(0);
    }

    /** The logs received so far whose type and name match. */
    public List<JSONObject> logsOf(String type, String name) {
        List<JSONObject> found = new CopyOnWriteArrayList<JSONObject>();
        for (JSONObject log : logs) {
            if (type.equals(log.optString("type")) && name.equals(log.optString("name"))) {
                found.add(log);
            }
        }
        return found;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            if (failing) {
                refused.incrementAndGet();
                answer(exchange, 500, "failing");
            } else if (query.containsKey("biz")) {
                answer(exchange, 200, "stored " + query.get("name") + " " + body.length);
            } else {
                String json = StringCodec.decodeString(body, Long.parseLong(query.get("t")));
                answer(exchange, 200, reply(new JSONObject(json)).toString());
            }
        } catch (Exception e) {
            answer(exchange, 400, String.valueOf(e));
        }
    }

    private JSONObject reply(JSONObject command) throws Exception {
        JSONObject reply = new JSONObject().put("status", "000000");
        String cmd = command.optString("cmd");
        JSONObject common = command.optJSONObject("common");
        if ("anonlogin".equals(cmd)) {
            String device = common == null ? "" : common.optString("uuid");
            boolean isNew = !uids.containsKey(device);
            if (isNew) {
                uids.put(device, String.valueOf(100000 + uids.size()));
            }
            reply.put("uid", uids.get(device)).put("isnew", isNew);
        } else if ("active".equals(cmd)) {
            JSONObject lists = new JSONObject();
            for (Map.Entry<String, List<Map<String, String>>> entry : configs.entrySet()) {
                JSONArray array = new JSONArray();
                for (Map<String, String> map : entry.getValue()) {
                    array.put(new JSONObject(map));
                }
                lists.put(entry.getKey(), array);
            }
            reply.put("configs", lists);
        } else {
            JSONArray received = command.optJSONArray("logs");
            for (int i = 0; received != null && i < received.length(); i++) {
                logs.add(received.getJSONObject(i));
            }
            reply.put("received", received == null ? 0 : received.length());
        }
        return reply;
    }

    private static Map<String, String> parseQuery(String query) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    private static void answer(HttpExchange exchange, int code, String text) throws IOException {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, data.length);
        OutputStream out = exchange.getResponseBody();
        out.write(data);
        out.close();
    }
}
