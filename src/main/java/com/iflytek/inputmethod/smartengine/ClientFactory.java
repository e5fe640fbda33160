/*
 * Builds a Client2 from a cookie, a token and a client id.
 */
package com.iflytek.inputmethod.smartengine;

public interface ClientFactory {

    Client2 createClient(String cookie, String token, int clientId);

}
