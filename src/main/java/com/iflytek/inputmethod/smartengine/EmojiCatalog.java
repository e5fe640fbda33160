/*
 * Declares an interface that extends HostResolver and adds no members of its own.
 */
package com.iflytek.inputmethod.smartengine;

public interface EmojiCatalog extends HostResolver {
}
