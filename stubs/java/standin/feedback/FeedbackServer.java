package standin.feedback;

import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;
import com.iflytek.inputmethod.blc.pb.nano.FeedbackProtos;
import com.google.protobuf.nano.MessageNano;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.Https;

/**
 * Stand-in for the feedback server (https://feedback.example/api/do.aspx), which can't be had
 * here. It serves HTTPS on port 443 of the address the hosts file gives feedback.example
 * (127.0.0.1), with the stand-ins' TLS key (see {@link Https}).
 *
 * It takes what the client posts for command 4006: a FeedbackRequest, gzipped when the request
 * says "Content-Encoding: gzip". It keeps each request it decodes, and answers a FeedbackResponse
 * whose retCode is "000000" when the request carries a message and a contact, else "100001".
 * Anything it can't decode gets HTTP 400.
 */
public final class FeedbackServer {

    private static final String PATH = "/api/do.aspx";

    private final List<FeedbackProtos.FeedbackRequest> received =
            new CopyOnWriteArrayList<FeedbackProtos.FeedbackRequest>();
    private HttpServer server;

    public void start() throws Exception {
        server = Https.start("feedback.example", PATH, this::handle);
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
                reply = answer(FeedbackProtos.FeedbackRequest.parseFrom(Https.body(exchange)));
            }
        } catch (IOException e) {
            reply = null;
        }
        Https.reply(exchange, reply);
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
}
