/*
 * Message-less checked exception IFlyOsMarshaller throws when input lacks registry or request.
 */
package com.iflytek.inputmethod.smartengine;

public final class MarshalException extends Exception {

}
