/*
 * Turns a MarshalInput, which holds a ChannelRegistry and a Packet, into request bytes for the
 * streaming channel. Audio frames are sent as raw bytes and cancel and end packets as fixed text
 * markers. Other packets become one JSON object: iflyos_header comes from the registry's
 * Authorization session, iflyos_context from every registered channel, and iflyos_request from the
 * packet. Unknown packet types or channel names throw, and marshal or JSON failures are rethrown
 * unchecked.
 */
package com.iflytek.inputmethod.smartengine;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class IFlyOsMarshaller implements Marshaller {

    @Override
    public final InputStream serialize(Object data) {
        // Anything other than a MarshalInput fails with ClassCastException.
        return buildRequestStream((MarshalInput) data);
    }

    @Override
    public final Object deserialize(InputStream content) {
        return null;
    }

    private static InputStream buildRequestStream(MarshalInput input) {
        try {
            ChannelRegistry ctx = input.context;
            // A missing registry or request raises MarshalException, rethrown below as a
            // RuntimeException.
            if (ctx == null) {
                throw new MarshalException();
            }
            Packet request = input.request;
            if (request == null) {
                throw new MarshalException();
            }
            byte[] data;
            // The packet's payload field names its type and selects the encoding.
            String type = request.payload;
            if ("recognizer.audio_in.audio".equals(type)) {
                // The packet must be an AudioRequest; its audio array is sent unchanged, with no
                // header.
                AudioRequest recognize = (AudioRequest) request;
                if (AixLog.enabled) {
                    AixLog.log("IFlyOSMarshaller", "request byte : " + recognize);
                }
                data = recognize.audio;
            } else if ("recognizer.audio_in.cancel".equals(type)) {
                if (AixLog.enabled) {
                    AixLog.log("IFlyOSMarshaller", "request json : __CANCEL__");
                }
                data = "__CANCEL__".getBytes(Charset.forName("utf-8"));
            } else if ("recognizer.audio_in.end".equals(type)) {
                if (AixLog.enabled) {
                    AixLog.log("IFlyOSMarshaller", "request json : __END__");

                }
                data = "__END__".getBytes(Charset.forName("utf-8"));
            } else {
                // Every other type gets the full envelope, even if the switch below then rejects
                // it.
                JSONObject jobj = new JSONObject();
                {
                    // The registry's session must be an Authorization; its fields fill the header.
                    Authorization session = (Authorization) ctx.session;
                    JSONObject jhdr = new JSONObject();
                    // type and token2 are joined by one space, e.g. "X" and "y" give "X y"; a null
                    // field is printed as "null".
                    jhdr.put("authorization", session.type + " " + session.token2);
                    {
                        JSONObject jdev = new JSONObject();
                        // sessionId becomes device_id, ticket the platform name and token the
                        // platform version.
                        jdev.put("device_id", session.sessionId);
                        {
                            JSONObject jplt = new JSONObject();
                            jplt.put("name", session.ticket);
                            jplt.put("version", session.token);
                            jdev.put("platform", jplt);
                        }
                        jhdr.put("device", jdev);
                    }
                    jobj.put("iflyos_header", jhdr);
                }
                jobj.put("iflyos_context", buildModules(ctx));
                {
                    JSONObject json = null;
                    // Only audio_in and text_in are encodable; any other payload throws after
                    // header and context are already built.
                    switch (request.payload) {
                        case "recognizer.audio_in": {
                            RecognizeRequest recognize = (RecognizeRequest) request;
                            json = new JSONObject();
                            {
                                JSONObject jhdr = new JSONObject();
                                jhdr.put("name", "recognizer.audio_in");
                                jhdr.put("request_id", recognize.requestId);
                                json.put("header", jhdr);
                            }
                            {
                                JSONObject jinp = new JSONObject();
                                // An audio_in request becomes a header with its name and
                                // request_id plus a payload of reply_key, enable_vad, profile and
                                // format.
                                jinp.put("reply_key", recognize.replyKey);
                                jinp.put("enable_vad", recognize.enableVad);
                                jinp.put("profile", recognize.profile);
                                jinp.put("format", recognize.format);
                                json.put("payload", jinp);
                            }
                            break;
                        }
                        case "recognizer.text_in": {
                            TextRequest recognize = (TextRequest) request;
                            json = new JSONObject();
                            {
                                JSONObject jhdr = new JSONObject();
                                jhdr.put("name", "recognizer.text_in");
                                jhdr.put("request_id", recognize.requestId);
                                json.put("header", jhdr);
                            }
                            {
                                JSONObject jinp = new JSONObject();
                                // A text_in request carries reply_key, query and with_tts in its
                                // payload.
                                jinp.put("reply_key", recognize.replyKey);
                                jinp.put("query", recognize.query);
                                jinp.put("with_tts", recognize.withTts);
                                json.put("payload", jinp);
                            }
                            break;
                        }
                        default:
                            throw new RuntimeException("not support today");
                    }
                    jobj.put("iflyos_request", json);
                }
                String params = jobj.toString();

                if (AixLog.enabled) {
                    // the authorization token is masked before logging
                    JSONObject logged = new JSONObject(params);
                    logged.getJSONObject("iflyos_header").put("authorization", "***");
                    AixLog.log("IFlyOSMarshaller", "request json : " + logged);

                }

                // The unmasked JSON is what gets sent; only the logged copy hides the token.
                data = params.getBytes(Charset.forName("UTF-8"));
            }
            return new ByteArrayInputStream(data);
        } catch (MarshalException e) {
            throw new RuntimeException(e);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Emits one entry per registered channel, keyed by channel name; an unknown name aborts the
     * whole request.
     */
    private static JSONObject buildModules(ChannelRegistry ctx) throws JSONException {
        JSONObject jctx = new JSONObject();
        {
            Collection<Channel> modules = ctx.channels.values();
            for (Channel m : modules) {
                // The name decides which concrete Channel type is cast to, so a name that does not
                // match the object's class throws ClassCastException.
                switch (m.name) {
                    case "recognizer": {
                        RecognizerModule module = (RecognizerModule) m;
                        JSONObject jmod = new JSONObject();
                        jmod.put("version", module.version);
                        jctx.put("recognizer", jmod);
                        break;
                    }
                    case "speaker": {
                        SpeakerModule module = (SpeakerModule) m;
                        JSONObject jmod = new JSONObject();
                        jmod.put("version", module.version);
                        jmod.put("volume", module.volume);
                        jmod.put("type", module.type);
                        jctx.put("speaker", jmod);
                        break;
                    }
                    case "audio_player": {
                        AudioPlayerModule module = (AudioPlayerModule) m;
                        JSONObject jmod = new JSONObject();
                        jmod.put("version", module.version);
                        AudioPlayerModule.PlaybackState state = module.playback;
                        // playback is optional; without it the audio_player entry carries only its
                        // version.
                        if (state != null) {
                            JSONObject jobj = new JSONObject();
                            jobj.put("state", state.state);
                            jobj.put("resource_id", state.resourceId);
                            jobj.put("offset", state.offset);
                            jmod.put("playback", jobj);
                        }
                        jctx.put("audio_player", jmod);
                        break;
                    }
                    case "system": {
                        SystemModule module = (SystemModule) m;
                        JSONObject jmod = new JSONObject();
                        jmod.put("version", module.version);
                        jctx.put("system", jmod);
                        break;
                    }
                    case "interceptor": {
                        InterceptorModule module = (InterceptorModule) m;
                        JSONObject jmod = buildInterceptor(module);
                        jctx.put("interceptor", jmod);
                        break;
                    }
                    default:
                        throw new RuntimeException("not support today");
                }
            }
        }
        return jctx;
    }

    /**
     * Builds the interceptor entry in three steps: the version, then optional editor state under
     * iflyos.data, then each extras entry as a top-level string field.
     */
    private static JSONObject buildInterceptor(InterceptorModule module) throws JSONException {
        JSONObject jmod = new JSONObject();
        jmod.put("version", module.version);
        String text = module.text;
        // Editor state is added only when text is set. It is nested as data.dataInfo holding text
        // and cursor under speechEditor::default, with activeStatus fg and sceneStatus default.
        if (text != null) {
            JSONObject user_data = new JSONObject();
            {
                int start = module.cursorStart;
                int end = module.cursorEnd;
                JSONObject content = new JSONObject();
                content.put("text", text);
                {
                    JSONObject jcursor = new JSONObject();
                    // The cursor gets positions only when both are non-negative: start 2 and end 5
                    // give {"start":2,"end":5}, while start -1 leaves it {}.
                    if (start >= 0 && end >= 0) {
                        jcursor.put("start", start);
                        jcursor.put("end", end);
                    }
                    content.put("cursor", jcursor);
                }
                JSONObject dataInfo = new JSONObject();
                dataInfo.put("dataInfo", content);
                JSONObject editorState = new JSONObject();
                editorState.put("data", dataInfo);
                editorState.put("activeStatus", "fg");
                editorState.put("sceneStatus", "default");
                JSONObject editorData = new JSONObject();
                editorData.put("speechEditor::default", editorState);
                // The editor object is stored as a JSON string, not a nested object, so the
                // receiver gets user_data as text to parse again.
                user_data.put("user_data", editorData.toString());
            }
            jmod.put("iflyos.data", user_data);
        }
        // Extras are added last, so an extras key such as version or iflyos.data replaces the
        // value set above.
        Map<String, String> extra = module.extras;
        if (extra != null) {
            for (Map.Entry<String, String> entry : extra.entrySet()) {
                jmod.put(entry.getKey(), entry.getValue());
            }
        }
        return jmod;
    }
}
