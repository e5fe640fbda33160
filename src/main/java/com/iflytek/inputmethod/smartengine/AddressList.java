/*
 * A List of InetAddress values given its own interface type.
 */
package com.iflytek.inputmethod.smartengine;

import java.net.InetAddress;
import java.util.List;

public interface AddressList extends List<InetAddress> {
}
