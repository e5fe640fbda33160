/*
 * Holds a connection target as scheme, host, port and path plus credentials. The public
 * constructor fixes port at 443 and sets user, password and token to null, replacing the ""
 * initializer.
 */
package com.iflytek.inputmethod.smartengine;

public final class Endpoint {

    public String scheme;

    public int    port;

    public String host;

    public String path;

    public String user;

    public String password;

    public String token = "";

    private Endpoint(String scheme, String host, String path, byte nothing) {
        this.scheme = scheme;
        this.port = 443;
        this.host = host;
        this.path = path;
        this.user = null;
        this.password = null;
        this.token = null;
    }

    public Endpoint(String scheme, String host, String path) {
        this(scheme, host, path, (byte) 0);
    }
}
