/*
 * Serializes a payload with the call's request codec and sends it over the call's okhttp socket;
 * run sends a binary frame, while WebSocketCall.setRequest calls deliverMessage to send text.
 */
package com.iflytek.inputmethod.smartengine;

import okhttp3.internal.Util;
import okio.ByteString;

import java.io.DataInputStream;
import java.nio.charset.Charset;

public final class MessageDelivery implements Runnable {

    final WebSocketCall<?, ?> call;
    final Object payload;

    public MessageDelivery(WebSocketCall<?, ?> call, Object payload) {
        this.call = call;
        this.payload = payload;
    }

    @Override
    public void run() {
        deliverMessage(this.call, this.payload, false);
    }

    static void deliverMessage(WebSocketCall call, Object payload, boolean onlyText) {
        okhttp3.WebSocket socket = call.socket;
        // Nothing is sent once the socket is missing or the call is closed, so a payload given
        // after cancel is dropped silently.
        if (socket != null && !call.closed) {
            DataInputStream in = null;
            try {
                in = new DataInputStream(call.spec.requestMarshaller.serialize(payload));
                byte[] array = new byte[in.available()];
                in.readFully(array);
                if (onlyText) {
                    socket.send(new String(array, 0, array.length, Charset.forName("UTF-8")));
                } else {
                    socket.send(ByteString.of(array));
                }

            } catch (Exception e) {
                // A failure here passes a null response, so WebSocketCall reports code 14 or 2.
                call.onFailure(e, null);
            } finally {
                Util.closeQuietly(in);
            }
        }
    }
}
