/*
 * Callbacks from the consent dialog: agreement, and a tapped link together with its type.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;

public interface PromptCallback {

    void onAgree();

    void onLinkClick(Context context, int linkType);
}
