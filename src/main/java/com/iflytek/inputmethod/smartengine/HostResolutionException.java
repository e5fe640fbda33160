/*
 * Unknown-host exception that also carries an address list in a public field.
 */
package com.iflytek.inputmethod.smartengine;

import java.net.UnknownHostException;

public final class HostResolutionException extends UnknownHostException {
    public AddressList addresses;
}
