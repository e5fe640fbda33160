package standin.feedback;

import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;
import com.iflytek.inputmethod.blc.pb.nano.FeedbackProtos;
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
 * Stand-in for the feedback server (https://feedback.example/api/do.aspx), which can't be had
 * here. It serves HTTPS on loopback port 443 with the key in the keystore named by the system
 * property "stub.tls.keystore" (password "stub.tls.password"); the build makes that key and the
 * trust store the test JVM uses, and a hosts file points feedback.example at 127.0.0.1.
 *
 * It takes what the client posts for command 4006: a FeedbackRequest, gzipped when the request
 * says "Content-Encoding: gzip". It keeps each request it decodes, and answers a FeedbackResponse
 * whose retCode is "000000" when the request carries a message and a contact, else "100001".
 * Anything it can't decode gets HTTP 400.
 */
public final class FeedbackServer {

    public static final String PATH = "/api/do.aspx";

    private final List<FeedbackProtos.FeedbackRequest> received =
            new CopyOnWriteArrayList<FeedbackProtos.FeedbackRequest>();
    private HttpsServer server;

    public void start() throws Exception {
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.createContext(PATH, this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /**
     * The requests decoded so far, oldest first.
     */
    public List<FeedbackProtos.FeedbackRequest> received() {
        return received;
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] reply = null;
        try {
            String query = exchange.getRequestURI().getRawQuery();
            if ("POST".equals(exchange.getRequestMethod()) && query != null
                    && ("&" + query + "&").contains("&c=4006&")) {
                InputStream in = exchange.getRequestBody();
                if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                    in = new GZIPInputStream(in);
                }
                reply = answer(FeedbackProtos.FeedbackRequest.parseFrom(readAll(in)));
            }
        } catch (IOException e) {
            reply = null;
        }
        if (reply == null) {
            exchange.sendResponseHeaders(400, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        }
        exchange.close();
    }

    private byte[] answer(FeedbackProtos.FeedbackRequest request) {
        received.add(request);
        boolean complete = request.param != null && !request.param.info.isEmpty()
                && !request.param.contact.isEmpty();
        FeedbackProtos.FeedbackResponse response = new FeedbackProtos.FeedbackResponse();
        response.base = new CommonProtos.CommonResponse();
        response.base.retCode = complete ? "000000" : "100001";
        response.base.desc = complete ? "received" : "message or contact missing";
        return MessageNano.toByteArray(response);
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
