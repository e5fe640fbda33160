package com.iflytek.inputmethod.blc.entity;

/**
 * The protocol command name of an operation type, sent as "ecmd" when a business listener is
 * registered. Only the names the protocol is known to use are listed.
 */
public final class ProtocolCmdType {

    private ProtocolCmdType() {
    }

    /**
     * Null for an operation type with no known command name.
     */
    public static String getCmd(int operationType) {
        switch (operationType) {
            case OperationType.GET_CONFIG:
                return "getconfig";
            default:
                return null;
        }
    }
}
