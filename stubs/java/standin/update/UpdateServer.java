package standin.update;

import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;
import com.iflytek.inputmethod.blc.update.CheckVersionProtos;
import com.google.protobuf.nano.MessageNano;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the update server (https://update.example/api/do.aspx), which can't be had here.
 * It serves HTTPS on port 443 of the loopback address that the hosts file gives update.example
 * (127.0.0.3), with the stand-ins' key (system properties "stub.tls.keystore" and
 * "stub.tls.password").
 *
 * It holds one release: a version name and the bytes of its APK. A posted VersionRequest
 * (gzipped when the request says so) is answered with a VersionResponse whose updateInfo says
 * "1" in needUpdate when the request's version is older than the release, else "0"; the APK is
 * served at /update.apk. It keeps each request it decodes. Anything it can't decode gets HTTP 400.
 */
public final class UpdateServer {

    public static final String PATH = "/api/do.aspx";
    public static final String APK_URL = "https://update.example/update.apk";

    private final String version;
    private final byte[] apk;
    private final List<CheckVersionProtos.VersionRequest> received =
            new CopyOnWriteArrayList<CheckVersionProtos.VersionRequest>();
    private HttpsServer server;

    public UpdateServer(String version, byte[] apk) {
        this.version = version;
        this.apk = apk;
    }

    public void start() throws Exception {
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("update.example"), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.createContext(PATH, this::check);
        server.createContext("/update.apk", exchange -> reply(exchange, apk));
        server.start();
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
                InputStream in = exchange.getRequestBody();
                if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                    in = new GZIPInputStream(in);
                }
                CheckVersionProtos.VersionRequest request = CheckVersionProtos.VersionRequest.parseFrom(readAll(in));
                if (request.base != null) {
                    received.add(request);
                    answer = MessageNano.toByteArray(answer(request.base.version));
                }
            } catch (IOException e) {
                answer = null;
            }
        }
        reply(exchange, answer);
    }

    private CheckVersionProtos.VersionResponse answer(String clientVersion) {
        CheckVersionProtos.VersionResponse response = new CheckVersionProtos.VersionResponse();
        response.base = new CommonProtos.CommonResponse();
        response.base.retCode = "000000";
        response.updateInfo = new CheckVersionProtos.UpdateInfo();
        response.updateInfo.needUpdate = older(clientVersion, version) ? "1" : "0";
        response.updateInfo.updateVersion = version;
        response.updateInfo.downloadUrl = APK_URL;
        response.updateInfo.fileSize = String.valueOf(apk.length);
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

    private static void reply(HttpExchange exchange, byte[] body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(400, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("stub.tls.password", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.tls.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }
}
