/*
 * Turns raw recognizer bytes into RecognitionPacket or CandidateList2 objects. parseSmsResult
 * sends resultType 32 to parseSmsJson and every other type to parseSmsData. Both decode UTF-8 and
 * use XmlResultParser when ResultUtils.isFinalCode accepts the type, and otherwise read word
 * segments from JSON. parseSmsData falls back to parseAiuiJson when the text is not one bare JSON
 * object. parseAsrResponse and parseAiuiJson fill a RecognitionResult from instruction slots or
 * from a UserDataCont/UserDataEdit pair, which applyEditMarks turns into edit segments, while
 * replacePunctuation is a separate text helper.
 */
package com.iflytek.inputmethod.smartengine;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Stateless parsers that turn recognizer output (JSON, XML, AIUI text and URL lists) into
 * RecognitionPacket, CandidateList2 and RecognitionResult. The only shared state is sharedBuilder, which
 * replacePunctuation reuses, so that method must not run on two threads at once.
 */
public final class SmsResultParser {
    /**
     * Created on the first replacePunctuation call and emptied at the start of each later call, so
     * one builder serves every call; each call returns its own String from toString.
     */
    private static StringBuilder sharedBuilder = null;

    /**
     * The parser is chosen by resultType, then status becomes 5 with useGoBack and 0 without. When
     * parsing yields null and useGoBack is set, an empty packet with sentenceNo 0 and status 5
     * replaces it, so a go-back caller always gets a packet; without useGoBack a null passes
     * straight through.
     */
    public static RecognitionPacket parseSmsResult(byte[] smsData, boolean useGoBack, boolean aiuiResult, int resultType, String category) {
        RecognitionPacket smsResult;
        // Only type 32 needs the dnm and rst wrapper read by parseSmsJson; all other types go to
        // parseSmsData, which accepts bare JSON, a header followed by JSON, or XML.
        if (resultType == 32) {
            smsResult = parseSmsJson(smsData, resultType);
        } else {
            smsResult = parseSmsData(smsData, aiuiResult, resultType, category);
        }
        if (smsResult != null) {
            if (useGoBack) {
                smsResult.status = 5;
            } else {
                smsResult.status = 0;
            }
        } else if (useGoBack) {
            smsResult = new RecognitionPacket();
            smsResult.sentenceNo = 0;
            smsResult.text = "";
            smsResult.status = 5;
        }
        return smsResult;
    }

    /**
     * Same go-back rule as parseSmsResult, applied to URL lists: with useGoBack a null parse
     * becomes one item with an empty URL and confidence 90, and any result gets status 5; without
     * it, parseUrlData's result, possibly null, is returned unchanged.
     */
    public static CandidateList2 parseUrlResult(byte[] urlData, boolean useGoBack) {
        CandidateList2 urlResult = parseUrlData(urlData);
        if (urlResult == null && useGoBack) {
            urlResult = new CandidateList2();
            UrlItem urlItem = new UrlItem();
            urlItem.urls = new String[]{""};
            urlItem.confidence = 90;
            urlResult.items.add(urlItem);
            urlResult.status = 5;
        } else if (urlResult != null && useGoBack) {
            urlResult.status = 5;
        }
        return urlResult;
    }

    /**
     * Reads GB2312 text with one candidate per line and space-separated tokens per line. A token
     * containing confidence is read from index 11 on, so confidence=80 yields 80, and a token
     * containing url= is read from index 4 on; a later url token in the same line replaces an
     * earlier one. Lines without a url token are dropped, and null is returned when none remain.
     */
    private static CandidateList2 parseUrlData(byte[] urlData) {
        if (urlData == null) {
            return null;
        }
        // If decoding fails result stays empty; the split then gives one empty line with no url
        // token, so null is returned.
        String result = "";
        try {
            result = new String(urlData, "gb2312");
        } catch (UnsupportedEncodingException e) {
        }
        if (DebugLog.isEnabled()) {
            DebugLog.logDebug("MscDataParser", "Url Result:" + result);
        }
        CandidateList2 urlResults = new CandidateList2();
        // The word nomatch, in any case and with spaces and newlines ignored, is a valid answer:
        // one item with an empty URL and confidence 0 rather than null.
        if (result.replace(" ", "").replace("\n", "").toLowerCase().equals("nomatch")) {
            UrlItem urlResult = new UrlItem();
            urlResult.urls = new String[1];
            urlResult.urls[0] = "";
            urlResult.confidence = 0;
            urlResults.items.add(urlResult);
            return urlResults;
        }
        String[] resultItems = result.split("\n");
        // Only text made of newlines alone splits to zero lines, e.g. two newlines, since split
        // drops trailing empty strings; that text yields null.
        if (resultItems.length == 0) {
            return null;
        }
        for (int i = 0; i < resultItems.length; i++) {
            String[] itemData = resultItems[i].split(" ");
            // A line of spaces alone splits to an empty array and is skipped.
            if (itemData.length != 0) {
                UrlItem urlItem = new UrlItem();
                for (int k = 0; k < itemData.length; k++) {
                    if (-1 != itemData[k].indexOf("confidence")) {
                        urlItem.confidence = Integer.parseInt(itemData[k].substring(11));
                    } else if (-1 != itemData[k].indexOf("url=")) {
                        urlItem.urls = new String[1];
                        urlItem.urls[0] = itemData[k].substring(4);
                    }
                }
                if (urlItem.urls != null) {
                    urlResults.items.add(urlItem);
                }
            }
        }
        if (urlResults.items.isEmpty()) {
            return null;
        }
        return urlResults;
    }

    /**
     * Final-code types are read as XML, taking the focus translated text as text and original as
     * originalText. Other types are tried as one JSON object through parseJsonResult. On a
     * JSONException the text is taken as a header followed by AIUI JSON, with rawText, the
     * category passed by parseSmsResult, as the expected header.
     */
    private static RecognitionPacket parseSmsData(byte[] smsData, boolean aiuiResult, int resultType, String rawText) {
        String result = "";
        try {
            if (smsData != null) {
                result = new String(smsData, "UTF-8");
            }
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug("MscDataParser", "Sms Result:" + result);
            }
        } catch (UnsupportedEncodingException e) {
        }
        RecognitionPacket smsResult = new RecognitionPacket();
        if (ResultUtils.isFinalCode(resultType)) {
            XmlResultParser.XmlResult xmlResult = new XmlResultParser().parseXml(result);
            // Without a translated focus the packet keeps its defaults and is still returned, not
            // null.
            if (!(xmlResult == null || xmlResult.focus == null || xmlResult.focus.translated == null)) {
                smsResult.text = xmlResult.focus.translated;
                smsResult.originalText = xmlResult.focus.original;
            }
        } else {
            try {
                JSONTokener jsonTokener = new JSONTokener(result);
                JSONObject json = new JSONObject(jsonTokener);
                parseJsonResult(smsResult, json, aiuiResult);
            } catch (JSONException e) {
                // parseJsonResult may already have filled fields of smsResult before it threw; the
                // same object is passed on to parseAiuiJson. An empty category or empty text gives
                // null instead.
                if (TextUtils.isEmpty(rawText) || TextUtils.isEmpty(result)) {
                    return null;
                }
                // For category abc and text abc followed by a JSON object, the header is abc and
                // only the object from the brace on is parsed.
                if (result.startsWith(rawText)) {
                    smsResult = parseAiuiJson(smsResult, rawText, result.substring(rawText.length()), aiuiResult);
                } else if (result.contains("{")) {
                    // Otherwise the text is split at its first brace; the part before it becomes
                    // the header only if rawText contains it, so rawText hello world with text
                    // hello{...} gives header hello, while an unrelated prefix leaves rawText as
                    // the header.
                    int index = result.indexOf('{');
                    String preText = result.substring(0, index);
                    if (rawText.contains(preText) && !TextUtils.isEmpty(preText)) {
                        rawText = preText;
                    }
                    smsResult = parseAiuiJson(smsResult, rawText, result.substring(index), aiuiResult);
                } else {
                    // With no brace the JSON parse inside parseAiuiJson fails while json is still
                    // null, so the packet comes back with only the header set on its editResult.
                    smsResult = parseAiuiJson(smsResult, result, result, aiuiResult);
                }
            }
        }
        return smsResult;
    }

    /**
     * Expects an object with dnm and rst, where rst holds sn and a ws array whose items hold bg
     * and a cw array of w and sc pairs. Any missing key or wrong type throws JSONException and
     * gives null. Text is built from the first candidate of each segment.
     */
    private static RecognitionPacket parseSmsJson(byte[] smsData, int resultType) {
        String result = "";
        try {
            if (smsData != null) {
                result = new String(smsData, "UTF-8");
            }
            if (DebugLog.isEnabled()) {
                DebugLog.logDebug("MscDataParser", "Sms Result:" + result);
            }
        } catch (UnsupportedEncodingException e) {
        }
        RecognitionPacket smsResult = new RecognitionPacket();
        if (ResultUtils.isFinalCode(resultType)) {
            XmlResultParser.XmlResult xmlResult = new XmlResultParser().parseXml(result);
            if (!(xmlResult == null || xmlResult.focus == null || xmlResult.focus.translated == null)) {
                smsResult.text = xmlResult.focus.translated;
                smsResult.originalText = xmlResult.focus.original;
            }
        } else {
            try {
                JSONTokener jsonTokener = new JSONTokener(result);
                JSONObject json = new JSONObject(jsonTokener);
                smsResult.domain = json.getString("dnm");
                JSONObject rst = json.getJSONObject("rst");
                smsResult.sentenceNo = rst.getInt("sn");
                smsResult.text = "";
                JSONArray ws = rst.getJSONArray("ws");
                for (int i = 0; i < ws.length(); i++) {
                    WordSegment smsItem = new WordSegment();
                    JSONObject wsItem = ws.getJSONObject(i);
                    smsItem.begin = wsItem.getInt("bg");
                    // offset is where this segment starts in text: top words ni and hao give
                    // offsets 0 and 2 and text nihao.
                    smsItem.offset = smsResult.text.length();
                    JSONArray cw = wsItem.getJSONArray("cw");
                    int jSize = cw.length();
                    // multiCandidateCount counts segments with more than one candidate, not
                    // candidates.
                    if (jSize > 1) {
                        smsResult.multiCandidateCount++;
                    }
                    for (int k = 0; k < jSize; k++) {
                        CandidateWord candidateWord = new CandidateWord();
                        JSONObject cwItem = cw.getJSONObject(k);
                        candidateWord.word = cwItem.getString("w");
                        candidateWord.score = cwItem.getInt("sc");
                        smsItem.candidates.add(candidateWord);
                    }
                    // Precondition: each cw array is non-empty, since get(0) on an empty list
                    // throws IndexOutOfBoundsException, which the JSONException handler does not
                    // catch.
                    smsResult.text = smsResult.text + smsItem.candidates.get(0).word;
                    smsResult.segments.add(smsItem);
                }
            } catch (JSONException e) {
                return null;
            }
        }
        return smsResult;
    }

    /**
     * Always returns a packet with status 5 and a RecognitionResult whose header is sessionId. An
     * instruction in data adds one zero-width segment and ends there; otherwise the first item's
     * UserDataCont becomes content and its edit marks are applied, and with no items only codes
     * 3307011 and 3307013 count, taking content from the text slots in data. JSONException escapes
     * from getString and getJSONObject calls on malformed data or items.
     */
    public static RecognitionPacket parseAsrResponse(NlpResult response, String sessionId) throws JSONException {
        RecognitionPacket smsResult = new RecognitionPacket();
        smsResult.status = 5;
        smsResult.editResult = new RecognitionResult();
        smsResult.editResult.header = sessionId;
        try {
            // A missing or non-numeric code leaves the RecognitionResult default.
            smsResult.editResult.code = Integer.parseInt(response.code);
        } catch (Exception e) {
            if (DebugLog.isEnabled()) {
                e.printStackTrace();
            }
        }
        // Set once the response was taken as an instruction or an edit result
        boolean isImportantResult = false;
        JSONObject data = response.data;
        // Both keys are needed; with either missing the instruction check is skipped and the items
        // path runs.
        if (data != null && data.has("operation") && data.has("insType")) {
            String intention = data.getString("operation");
            String insType = data.getString("insType");
            // Each insType maps to one segment type: CANCEL 5, NOT_CANCEL 6, EMPTY 4. Other
            // insType values fall through to the items path.
            if ("INSTRUCTION".equals(intention)) {
                if ("CANCEL".equals(insType)) {
                    smsResult.editResult.addSegment(new RecognitionResult.Segment(0, 0, null, 5));
                    isImportantResult = true;
                } else if ("NOT_CANCEL".equals(insType)) {
                    smsResult.editResult.addSegment(new RecognitionResult.Segment(0, 0, null, 6));
                    isImportantResult = true;
                } else if ("EMPTY".equals(insType)) {
                    smsResult.editResult.addSegment(new RecognitionResult.Segment(0, 0, null, 4));
                    isImportantResult = true;
                }
            }
        }
        // Only on this path are state set to 0 and text set to the query; an instruction leaves
        // both at their defaults.
        if (!isImportantResult) {
            JSONArray results = response.items;
            if (results == null || results.length() <= 0) {
                // For example, no items with code 3307011 marks the result important, so content
                // comes from extractEditText and data is not kept as semanticSlots.
                isImportantResult = smsResult.editResult.code == 3307011 || smsResult.editResult.code == 3307013;
                if (isImportantResult) {
                    // data may be null here; extractEditText then catches the failure and returns
                    // null.
                    smsResult.editResult.content = extractEditText(data);
                }
            } else {
                isImportantResult = true;
                JSONObject resultJson = results.getJSONObject(0);
                // optString gives an empty string for a missing key, so content becomes empty and
                // applyEditMarks adds no segments.
                String originalValue = resultJson.optString("UserDataCont");
                String transValue = resultJson.optString("UserDataEdit");
                smsResult.editResult.content = originalValue;
                applyEditMarks(smsResult.editResult, originalValue, transValue);
                JSONArray supplements = resultJson.optJSONArray("Supplement");
                if (supplements != null && supplements.length() > 0) {
                    JSONObject supplement = supplements.getJSONObject(0);
                    String cont = supplement.optString("Cont");
                    String candidateWords = supplement.optString("SupplementCont");
                    smsResult.editResult.supplement = cont;
                    // Because optString yields an empty string for a missing key, a supplement
                    // without SupplementCont still gets a words list, which stays empty since the
                    // single empty piece is skipped.
                    if (cont != null && candidateWords != null) {
                        smsResult.editResult.supplementWords = new ArrayList<>();
                        // Pieces are split on a literal pipe, with empty pieces and repeats
                        // dropped and order kept: a||b|a gives a and b.
                        for (String s : candidateWords.split("\\|")) {
                            if (!TextUtils.isEmpty(s) && !smsResult.editResult.supplementWords.contains(s)) {
                                smsResult.editResult.supplementWords.add(s);
                            }
                        }
                    } else {
                        smsResult.editResult.supplementWords = null;
                    }
                }
            }
            smsResult.editResult.state = 0;
            smsResult.editResult.text = response.query;
        }
        // The raw data is kept as semanticSlots only when the response was neither an instruction,
        // an edit result nor one of the two listed codes.
        if (!(isImportantResult || data == null)) {
            smsResult.semanticSlots = data;
        }
        return smsResult;
    }

    /**
     * Returns the value of the first present key in the order OriText, DelText, AddRefText. A null
     * data, a key that is not an object, or a missing value gives null through the catch.
     */
    private static String extractEditText(JSONObject data) {
        try {
            if (data.has("OriText")) {
                return data.getJSONObject("OriText").getString("value");
            }
            if (data.has("DelText")) {
                return data.getJSONObject("DelText").getString("value");
            }
            if (data.has("AddRefText")) {
                return data.getJSONObject("AddRefText").getString("value");
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The header always becomes the header of a new editResult, and an empty body returns with
     * only that. The body needs rc; instruction slots under semantic.slots add one segment and set
     * code 0, otherwise data.result[0] supplies content and edit marks, or data.error.code
     * supplies the code, and text is read last. status becomes 5 only when all of this succeeds; a
     * JSONException after the body parsed retries it as plain recognizer JSON through
     * parseJsonResult.
     */
    private static RecognitionPacket parseAiuiJson(RecognitionPacket smsResult, String aiuiHeadJson, String aiuiJson, boolean aiuiResult) {
        JSONObject json = null;
        if (TextUtils.isEmpty(aiuiHeadJson)) {
            return null;
        }
        RecognitionResult asrResult = new RecognitionResult();
        asrResult.header = aiuiHeadJson;
        smsResult.editResult = asrResult;
        // An empty body returns with status unchanged; parseSmsResult sets the status afterwards.
        if (TextUtils.isEmpty(aiuiJson)) {
            return smsResult;
        }
        try {
            json = new JSONObject(new JSONTokener(aiuiJson));
            String errNo = json.getString("rc");
            // An empty rc also returns before status is set.
            if (TextUtils.isEmpty(errNo)) {
                return smsResult;
            }
            try {
                // A non-numeric rc leaves code at its default and parsing goes on.
                asrResult.code = Integer.parseInt(errNo);
            } catch (Exception e) {
            }
            boolean hasVoiceInstruction = false;
            if (json.has("semantic")) {
                JSONObject data = json.getJSONObject("semantic");
                if (data != null && data.has("slots")) {
                    JSONObject slots = data.getJSONObject("slots");
                    if (slots != null && slots.has("operation") && slots.has("insType")) {
                        String intention = slots.getString("operation");
                        String insType = slots.getString("insType");
                        if ("INSTRUCTION".equals(intention)) {
                            if ("CANCEL".equals(insType)) {
                                asrResult.addSegment(new RecognitionResult.Segment(0, 0, null, 5));
                                hasVoiceInstruction = true;
                                // An instruction overrides whatever code rc gave with 0.
                                asrResult.code = 0;
                            } else if ("NOT_CANCEL".equals(insType)) {
                                asrResult.addSegment(new RecognitionResult.Segment(0, 0, null, 6));
                                hasVoiceInstruction = true;
                                asrResult.code = 0;
                            } else if ("EMPTY".equals(insType)) {
                                asrResult.addSegment(new RecognitionResult.Segment(0, 0, null, 4));
                                hasVoiceInstruction = true;
                                asrResult.code = 0;
                            }
                        }
                    }
                }
            }
            if (!hasVoiceInstruction) {
                if (json.has("data")) {
                    JSONObject jsonData = json.getJSONObject("data");
                    if (jsonData != null && jsonData.has("result")) {
                        JSONArray asrData = jsonData.getJSONArray("result");
                        if (asrData != null && asrData.length() > 0) {
                            JSONObject asrDataJson = asrData.getJSONObject(0);
                            if (asrDataJson != null) {
                                String aiuiDataCont = null;
                                String aiuiDataEdit = null;
                                String aiuiData = null;
                                String supplementCont = null;
                                if (asrDataJson.has("UserDataCont")) {
                                    aiuiDataCont = asrDataJson.getString("UserDataCont");
                                }
                                if (asrDataJson.has("UserDataEdit")) {
                                    aiuiDataEdit = asrDataJson.getString("UserDataEdit");
                                }
                                if (asrDataJson.has("Supplement")) {
                                    JSONArray supplements = asrDataJson.getJSONArray("Supplement");
                                    if (!(supplements == null || supplements.length() <= 0)) {
                                        JSONObject supplement = supplements.getJSONObject(0);
                                        if (supplement.has("Cont")) {
                                            aiuiData = supplement.getString("Cont");
                                        }
                                        if (supplement.has("SupplementCont")) {
                                            supplementCont = supplement.getString("SupplementCont");
                                        }
                                    }
                                }
                                // applyEditMarks is called even when either value is null; it then
                                // adds nothing and returns false.
                                applyEditMarks(asrResult, aiuiDataCont, aiuiDataEdit);
                                asrResult.supplement = aiuiData;
                                if (supplementCont == null || aiuiData == null) {
                                    asrResult.supplementWords = null;
                                } else {
                                    asrResult.supplementWords = new ArrayList<>();
                                    for (String s : supplementCont.split("\\|")) {
                                        if (!TextUtils.isEmpty(s) && !asrResult.supplementWords.contains(s)) {
                                            asrResult.supplementWords.add(s);
                                        }
                                    }
                                }
                                asrResult.content = aiuiDataCont;
                            }
                        } else if (jsonData.has("error")) {
                            JSONObject error = jsonData.getJSONObject("error");
                            if (error != null && error.has("code")) {
                                int errCode = error.getInt("code");
                                asrResult.code = errCode;
                                if (errCode == 3307011 || errCode == 3307013) {
                                    asrResult.content = extractErrorText(json);
                                }
                            }
                        }
                    }
                    // state becomes 0 whenever the body has a data key, even if it held neither
                    // result items nor an error.
                    asrResult.state = 0;
                }
                // text is required on the non-instruction path; if it is missing, the
                // JSONException sends the body to parseJsonResult and status is not set to 5.
                asrResult.text = json.getString("text");
            }
            smsResult.status = 5;
        } catch (JSONException e) {
            // json is only null when the body itself was not valid JSON, in which case nothing
            // more is tried. If parseJsonResult also fails, only a warning is logged and the
            // packet returns as far as it was filled.
            if (json != null) {
                try {
                    parseJsonResult(smsResult, json, aiuiResult);
                } catch (JSONException ex) {
                    if (DebugLog.isEnabled()) {
                        DebugLog.logWarn("MscDataParser", "parserAiUiResult : " + e.getMessage());
                    }
                }
            }
        }
        return smsResult;
    }

    /**
     * Same lookup order as extractEditText, but inside semantic.slots of the whole AIUI body; a
     * missing semantic or slots object gives null.
     */
    private static String extractErrorText(JSONObject data) {
        try {
            JSONObject slots = data.getJSONObject("semantic").getJSONObject("slots");
            if (slots.has("OriText")) {
                return slots.getJSONObject("OriText").getString("value");
            }
            if (slots.has("DelText")) {
                return slots.getJSONObject("DelText").getString("value");
            }
            if (slots.has("AddRefText")) {
                return slots.getJSONObject("AddRefText").getString("value");
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Walks the edited text while aiuiDataPos tracks the matching position in the original. A
     * bracket where the two differ, or after the original ends, opens a mark read up to the
     * closing bracket and split on pipes: ADD adds type 1 at pos, DEL type 3 over the old text,
     * MOD type 2 over the old text with the new text. For original abcd and edit ab[MOD|c|x]d the
     * bracket meets c at pos 2, adds segment (2, 3, x, 2), and the final d lines up with pos 3.
     * The edited text must be longer than the original, or nothing is done.
     */
    private static boolean applyEditMarks(RecognitionResult result, String aiuiOriginalValue, String aiuiTransValue) {
        if (TextUtils.isEmpty(aiuiOriginalValue) || TextUtils.isEmpty(aiuiTransValue)
                || aiuiTransValue.length() <= aiuiOriginalValue.length()) {
            return false;
        }
        int aiuiDataPos = 0;
        char[] aiuiDataCont = aiuiOriginalValue.toCharArray();
        char[] aiuiDataEdit = aiuiTransValue.toCharArray();
        StringBuilder aiuiBuilder = null;
        // Characters that differ without a bracket still advance both positions by one, so only
        // bracketed marks produce segments.
        for (int editPos = 0; editPos < aiuiDataEdit.length; editPos++) {
            // An edit mark "[OP|text]" or "[OP|old|new]" starts where the edited text leaves the original
            if ((aiuiDataPos < aiuiDataCont.length && aiuiDataCont[aiuiDataPos] != aiuiDataEdit[editPos]
                    || aiuiDataPos == aiuiDataCont.length) && aiuiDataEdit[editPos] == '[') {
                editPos++;
                if (aiuiBuilder == null) {
                    aiuiBuilder = new StringBuilder();
                } else {
                    aiuiBuilder.delete(0, aiuiBuilder.length());
                }
                boolean isValidEdit = false;
                while (true) {
                    if (editPos >= aiuiDataEdit.length) {
                        break;
                    } else if (aiuiDataEdit[editPos] == ']') {
                        isValidEdit = true;
                        break;
                    } else {
                        aiuiBuilder.append(aiuiDataEdit[editPos]);
                        editPos++;
                    }
                }
                // A mark with no closing bracket runs editPos to the end and ends the loop; an
                // empty mark adds nothing.
                if (isValidEdit && aiuiBuilder.length() > 0) {
                    String[] editData = aiuiBuilder.toString().split("\\|");
                    // Marks with fewer than two or more than three parts are logged and skipped;
                    // an unknown operation or a MOD with two parts adds no segment and pos only
                    // takes the usual single step.
                    if (editData != null && editData.length >= 2 && editData.length <= 3) {
                        RecognitionResult.Segment segment = null;
                        if ("ADD".equals(editData[0])) {
                            segment = new RecognitionResult.Segment(aiuiDataPos, aiuiDataPos, editData[1], 1);
                            // An insertion consumes no original character, so cancel the loop-end step.
                            aiuiDataPos--;
                        } else if ("DEL".equals(editData[0])) {
                            segment = new RecognitionResult.Segment(aiuiDataPos, editData[1].length() + aiuiDataPos, editData[1], 3);
                            // pos moves past the removed text less one, and the loop-end step adds
                            // the last one: deleting bc at pos 1 leaves pos at 3.
                            aiuiDataPos += editData[1].length() - 1;
                        } else if ("MOD".equals(editData[0]) && editData.length == 3) {
                            segment = new RecognitionResult.Segment(aiuiDataPos, editData[1].length() + aiuiDataPos, editData[2], 2);
                            aiuiDataPos += editData[1].length() - 1;
                        }
                        if (segment != null) {
                            result.addSegment(segment);
                        }
                    } else if (DebugLog.isEnabled()) {
                        DebugLog.logWarn("MscDataParser", "ERR: msg--" + aiuiBuilder.toString());
                    }
                }
            }
            aiuiDataPos++;
        }
        // True when result holds any segment, including ones it held before this call.
        return result.segments != null && result.segments.size() > 0;
    }

    /**
     * Reads two JSON shapes. With an rs array, every item needs pgs; each item followed by an apd
     * item contributes all its candidate words to a prefix, and the last item supplies sn and the
     * segments appended after that prefix. Without rs the object itself is one sentence with sn,
     * ws and an optional pgs. isAppend is set only when aiuiResult is true and some item, or the
     * object, has pgs apd.
     */
    private static void parseJsonResult(RecognitionPacket smsResult, JSONObject json, boolean aiuiResult) throws JSONException {
        if (json.has("rs")) {
            JSONArray rsItems = json.getJSONArray("rs");
            StringBuffer aiuiDataCont = new StringBuffer();
            boolean hasApdResult = false;
            for (int i = 0; i < rsItems.length(); i++) {
                JSONObject rsItem = rsItems.getJSONObject(i);
                if ("apd".equals(rsItem.getString("pgs"))) {
                    hasApdResult = true;
                }
                // Items not followed by an apd item add nothing unless they are the last.
                if (i != rsItems.length() - 1) {
                    if ("apd".equals(rsItems.getJSONObject(i + 1).getString("pgs"))) {
                        JSONArray ws = rsItem.getJSONArray("ws");
                        for (int j = 0; j < ws.length(); j++) {
                            JSONArray cw = ws.getJSONObject(j).getJSONArray("cw");
                            for (int k = 0; k < cw.length(); k++) {
                                // Every candidate is appended, not just the first, so one segment
                                // with candidates a and b adds ab to the prefix.
                                aiuiDataCont.append(cw.getJSONObject(k).getString("w"));
                            }
                        }
                    }
                } else {
                    smsResult.sentenceNo = rsItem.getInt("sn");
                    smsResult.text = aiuiDataCont.toString();
                    if (aiuiResult && hasApdResult) {
                        smsResult.isAppend = true;
                    }
                    JSONArray ws = rsItem.getJSONArray("ws");
                    for (int j2 = 0; j2 < ws.length(); j2++) {
                        WordSegment smsItem = new WordSegment();
                        JSONObject wsItem = ws.getJSONObject(j2);
                        smsItem.begin = wsItem.getInt("bg");
                        // Offsets count from the start of the prefix: with prefix ab, the first
                        // segment of the last item starts at offset 2.
                        smsItem.offset = smsResult.text.length();
                        JSONArray cw = wsItem.getJSONArray("cw");
                        int jSize = cw.length();
                        if (jSize > 1) {
                            smsResult.multiCandidateCount++;
                        }
                        for (int k2 = 0; k2 < jSize; k2++) {
                            CandidateWord candidateWord = new CandidateWord();
                            JSONObject cwItem = cw.getJSONObject(k2);
                            candidateWord.word = cwItem.getString("w");
                            candidateWord.score = cwItem.getInt("sc");
                            smsItem.candidates.add(candidateWord);
                        }
                        smsResult.text = smsResult.text + smsItem.candidates.get(0).word;
                        smsResult.segments.add(smsItem);
                    }
                }
            }
            return;
        }
        smsResult.sentenceNo = json.getInt("sn");
        smsResult.text = "";
        if (aiuiResult) {
            try {
                // pgs is optional in this shape; a missing one is swallowed and isAppend stays
                // false.
                if ("apd".equals(json.getString("pgs"))) {
                    smsResult.isAppend = true;
                }
            } catch (JSONException e) {
            }
        }
        JSONArray ws = json.getJSONArray("ws");
        for (int i2 = 0; i2 < ws.length(); i2++) {
            WordSegment smsItem2 = new WordSegment();
            JSONObject wsItem = ws.getJSONObject(i2);
            smsItem2.begin = wsItem.getInt("bg");
            smsItem2.offset = smsResult.text.length();
            JSONArray cw = wsItem.getJSONArray("cw");
            int jSize2 = cw.length();
            if (jSize2 > 1) {
                smsResult.multiCandidateCount++;
            }
            for (int j3 = 0; j3 < jSize2; j3++) {
                CandidateWord candidateWord2 = new CandidateWord();
                JSONObject cwItem = cw.getJSONObject(j3);
                candidateWord2.word = cwItem.getString("w");
                candidateWord2.score = cwItem.getInt("sc");
                smsItem2.candidates.add(candidateWord2);
            }
            smsResult.text = smsResult.text + smsItem2.candidates.get(0).word;
            smsResult.segments.add(smsItem2);
        }
    }

    /**
     * Replaces ASCII and full-width sentence punctuation with separator and keeps a dot that
     * follows an ASCII digit, so 3.5 ok. yes becomes 3.5 ok, then separator, then yes. Null or
     * empty input is returned as it is.
     */
    public static String replacePunctuation(String input, String separator) {
        int i = 0;
        if (TextUtils.isEmpty(input)) {
            return input;
        }
        // lastCh starts at 0, below the digit range, so a dot at the very start is replaced.
        char lastCh = 0;
        if (sharedBuilder == null) {
            sharedBuilder = new StringBuilder();
        } else {
            sharedBuilder.delete(0, sharedBuilder.length());
        }
        char[] chars = input.toCharArray();
        int length = chars.length;
        while (i < length) {
            char ch = chars[i];
            switch (ch) {
                case '!':
                case ',':
                case '?':
                case '\u3002':
                case '\uff01':
                case '\uff0c':
                case '\uff1f':
                    sharedBuilder.append(separator);
                    break;
                case '.':
                    // A dot after a digit is a decimal point and stays
                    if (lastCh < '0' || lastCh > '9') {
                        sharedBuilder.append(separator);
                        break;
                    }
                    sharedBuilder.append(ch);
                    break;
                default:
                    sharedBuilder.append(ch);
                    break;
            }
            i++;
            lastCh = ch;
        }
        return sharedBuilder.toString();
    }
}
