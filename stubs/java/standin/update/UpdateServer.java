package standin.update;

import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;
import com.iflytek.inputmethod.blc.update.CheckVersionProtos;
import com.google.protobuf.nano.MessageNano;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.Https;

/**
 * Stand-in for the update server (https://update.example/api/do.aspx), which can't be had here.
 * It serves HTTPS on port 443 of the address the hosts file gives update.example (127.0.0.3),
 * with the stand-ins' TLS key (see {@link Https}).
 *
 * It holds one release: a version name and the bytes of its APK. A posted VersionRequest
 * (gzipped when the request says so) is answered with a VersionResponse whose updateInfo says
 * "1" in needUpdate when the request's version is older than the release, else "0", and names
 * the APK's address; the APK is served at /update.apk. It keeps each request it decodes. Anything
 * it can't decode gets HTTP 400.
 */
public final class UpdateServer {

    private static final String PATH = "/api/do.aspx";
    private static final String APK_URL = "https://update.example/update.apk";

    private final String version;
    private final byte[] apk;
    private final List<CheckVersionProtos.VersionRequest> received =
            new CopyOnWriteArrayList<CheckVersionProtos.VersionRequest>();
    private HttpServer server;

    public UpdateServer(String version, byte[] apk) {
        this.version = version;
        this.apk = apk;
    }

    public void start() throws Exception {
        server = Https.start("update.example", PATH, this::check);
        server.createContext("/update.apk", exchange -> Https.reply(exchange, apk));
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /**
     * The version requests decoded so far, oldest first.
     */
    public List<CheckVersionProtos.VersionRequest> received() {
        return received;
    }

    private void check(HttpExchange exchange) throws IOException {
        byte[] answer = null;
        if ("POST".equals(exchange.getRequestMethod())) {
            try {
                CheckVersionProtos.VersionRequest request =
                        CheckVersionProtos.VersionRequest.parseFrom(Https.body(exchange));
                if (request.base != null) {
                    received.add(request);
                    answer = MessageNano.toByteArray(answer(request.base.version));
                }
            } catch (IOException e) {
                answer = null;
            }
        }
        Https.reply(exchange, answer);
    }

    private CheckVersionProtos.VersionResponse answer(String clientVersion) {
        CheckVersionProtos.VersionResponse response = new CheckVersionProtos.VersionResponse();
        response.base = new CommonProtos.CommonResponse();
        response.base.retCode = "000000";
        response.updateInfo = new CheckVersionProtos.UpdateInfo();
        response.updateInfo.needUpdate = older(clientVersion, version) ? "1" : "0";
        response.updateInfo.downloadUrl = APK_URL;
        return response;
    }

    /**
     * Compares dotted version names part by part as numbers; a missing part counts as 0.
     */
    static boolean older(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return p < q;
            }
        }
        return false;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
