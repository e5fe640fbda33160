/*
 * String payload with a compressed flag that the constructor leaves false.
 */
package com.iflytek.inputmethod.smartengine;

public class Packet {

    public String payload;
    public boolean compressed;

    public Packet(String payload) {
        this.payload = payload;
    }
}
