/*
 * Turns a response string into a BasicInfo for an operation type. The nested EmptyResultParser
 * returns null for every input and is RequestHelper's fallback parser.
 */
package com.iflytek.inputmethod.blc.net.parser;

import com.iflytek.inputmethod.blc.entity.BasicInfo;

public interface BaseResultParser
{

    BasicInfo parser(int operationType, String response);

    final class EmptyResultParser implements BaseResultParser
    {

        @Override
        public final BasicInfo parser(int operationType, String response)
        {
            return null;
        }
    }
}
