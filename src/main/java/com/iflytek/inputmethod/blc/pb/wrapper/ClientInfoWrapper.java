package com.iflytek.inputmethod.blc.pb.wrapper;

import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;

import java.util.Map;

/**
 * Supplies the client's common request part, as a protobuf header or as an xml request body.
 */
public interface ClientInfoWrapper {

    String getChannelId();

    CommonProtos.CommonRequest getCommonProtos();

    CommonProtos.CommonRequest getCommonProtos(String callScene);

    CommonProtos.CommonRequest getCommonProtos(String callScene, String traceId);

    String packXmlData(String cmd, Map<String, Object> params);
}
