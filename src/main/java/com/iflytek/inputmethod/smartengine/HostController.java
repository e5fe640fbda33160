package com.iflytek.inputmethod.smartengine;

/**
 * Manages the content of one {@link HostBase}.
 */
public final class HostController {
}
