/*
 * Turns a response string into a BasicInfo by request type: some types are read as a flat XML
 * status document, the rest keep the raw text.
 */
package com.iflytek.inputmethod.smartengine;

import com.iflytek.inputmethod.blc.entity.BasicInfo;
import com.iflytek.inputmethod.blc.net.parser.BaseResultParser;

import java.util.HashMap;

public final class OperationResultParser implements BaseResultParser {
    @Override
    public BasicInfo parser(int type, String result) {
        return parse(type, result);
    }

    public static BasicInfo parse(int type, String result) {
        if (DebugLog.isEnabled() == true) {
            DebugLog.logDebug("OperationResultFactory", "type = "
                    + type + ", result = " + result);
        }
        BasicInfo resultBean = null;
        // Null or empty input never reaches the XML path; it yields a BasicInfo with the type and
        // the unchanged response text.
        if (result == null || result.length() <= 0) {
            resultBean = new BasicInfo();
            resultBean.mType = type;
            resultBean.mResponseData = result;
            return resultBean;
        }
        switch (type) {
            // these request types answer with a flat status/descinfo document
            case 3:
            case 5:
            case 7:
            case 10:
            case 11:
            case 12:
            case 23:
                resultBean = getBasicInfoFromXml(result);
                break;
            default:
                resultBean = new BasicInfo();
                resultBean.mType = type;
                resultBean.mResponseData = result;
                break;
        }
        return resultBean;
    }

    /**
     * Returns null when the text is empty, the map cannot be built, or status is absent or empty;
     * otherwise only mSuccessful and mDesc are set.
     */
    private static BasicInfo getBasicInfoFromXml(String result) {
        if (result == null || result.length() == 0) {
            return null;
        }
        HashMap<String, String> map = XmlMapUtil.parseFlatMap(result);
        if (map == null) {
            return null;
        }
        String status = map.get("status");
        if (status == null || status.length() == 0) {
            return null;
        }
        BasicInfo basicInfo;
        basicInfo = new BasicInfo();
        // Matching ignores case, so status SUCCESS or 000000 gives true and status fail gives
        // false.
        basicInfo.mSuccessful = status.equalsIgnoreCase("success") ||
                status.equalsIgnoreCase("000000");
        basicInfo.mDesc = map.get("descinfo");
        return basicInfo;
    }
}
