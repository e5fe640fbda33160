/*
 * Defines the protocol-buffer nano messages for a config-fetch exchange, serialized with the nano
 * runtime's coded buffers. GetConfigRequest wraps a common request header and a Param holding type
 * and childType strings. GetConfigResponse wraps a common response header, uid, caller and a
 * repeated list of Config entries. Every message class follows the same cycle: the constructor
 * calls clear() to set defaults, computeSerializedSize and writeTo emit only fields that differ
 * from their default, and mergeFrom reads tags until end of input. Param and Config are used as
 * nested messages by the two outer classes.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface GetConfigProtos {

    public static final class GetConfigRequest extends MessageNano {

        /**
         * Shared zero-length array, created on first use with double-checked locking; volatile
         * makes the published reference visible to other threads without them taking the lock.
         */
        private static volatile GetConfigRequest[] _emptyArray;

        /**
         * The first call allocates and later calls return that same instance, so callers can use
         * it as an empty default without allocating each time.
         */
        public static GetConfigRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetConfigRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * A null value means the header is absent: writeTo and computeSerializedSize skip it, and
         * mergeFrom creates it on first sight of field 1.
         */
        public CommonProtos.CommonRequest base;

        public Param param;

        /**
         * Delegating to clear gives a new message the same defaults as a reset one.
         */
        public GetConfigRequest() {
            clear();
        }

        /**
         * Setting cachedSize to -1 marks the serialized size as not yet computed, so stale sizes
         * are not reused after a reset; returning this allows chained calls.
         */
        public final GetConfigRequest clear() {
            base = null;
            param = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Fields are written in ascending field-number order, each nested message as a
            // length-delimited record.
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            if (this.param != null) {
                output.writeMessage(2, this.param);
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            // Must count exactly the fields writeTo emits, under the same null checks, because an
            // enclosing message writes this size as the length prefix of this one.
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, this.base);
            }
            if (this.param != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, this.param);
            }
            return size;
        }

        @Override
        public final GetConfigRequest mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Reads one tag per pass; a tag of 0 means the input is exhausted and parsing of this
            // message ends.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 shifted left three bits with wire type 2
                    // (length-delimited): 1 << 3 | 2 = 10.
                    case 10:
                        // An existing header is reused, so a second occurrence of field 1 merges
                        // into it instead of replacing it.
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(this.base);
                        break;
                    // Tag 18 is field 2 with wire type 2: 2 << 3 | 2 = 18.
                    case 18:
                        if (this.param == null) {
                            this.param = new Param();
                        }
                        input.readMessage(this.param);
                        break;
                    default:
                        // Unrecognized fields are skipped; parseUnknownField returns false on an
                        // end-group tag, which ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a complete byte array into a fresh message; malformed input surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static GetConfigRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetConfigRequest(), data);
        }

        /**
         * Reads from the stream's current position until tag 0 or an end-group tag.
         */
        public static GetConfigRequest parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new GetConfigRequest().mergeFrom(input);
        }
    }

    /**
     * Holds one configuration entry as eight string fields, numbered 1 to 8 in declaration order;
     * GetConfigResponse carries these as its repeated field 4.
     */
    public static final class Config extends MessageNano {

        private static volatile Config[] _emptyArray;

        public static Config[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Config[0];
                    }
                }
            }
            return _emptyArray;
        }

        // 类型
        public String type;

        // 子类型
        public String childType;

        // key 值
        public String key;

        // 值
        public String value;

        // url
        public String url;

        // 版本号
        public String version;

        // 描述
        public String desc;

        // 内容
        public String content;

        /**
         * Runs clear so every string starts as "" rather than null.
         */
        public Config() {
            clear();
        }

        /**
         * Strings default to "", and writeTo calls equals on each of them, so every field must be
         * non-null before serialization.
         */
        public final Config clear() {
            type = "";
            childType = "";
            key = "";
            value = "";
            url = "";
            version = "";
            desc = "";
            content = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // An empty string counts as unset and is not written, so after a round trip "" and an
            // absent field look the same.
            if (!this.type.equals("")) {
                output.writeString(1, this.type);
            }
            if (!this.childType.equals("")) {
                output.writeString(2, this.childType);
            }
            if (!this.key.equals("")) {
                output.writeString(3, this.key);
            }
            if (!this.value.equals("")) {
                output.writeString(4, this.value);
            }
            if (!this.url.equals("")) {
                output.writeString(5, this.url);
            }
            if (!this.version.equals("")) {
                output.writeString(6, this.version);
            }
            if (!this.desc.equals("")) {
                output.writeString(7, this.desc);
            }
            if (!this.content.equals("")) {
                output.writeString(8, this.content);
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each check mirrors the one in writeTo, keeping the computed size equal to the bytes
            // actually written.
            if (!this.type.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.type);
            }
            if (!this.childType.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.childType);
            }
            if (!this.key.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.key);
            }
            if (!this.value.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, this.value);
            }
            if (!this.url.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(5, this.url);
            }
            if (!this.version.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(6, this.version);
            }
            if (!this.desc.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(7, this.desc);
            }
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(8, this.content);
            }
            return size;
        }

        @Override
        public final Config mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                // Tags 10 to 66 step by 8, one per field: field n with wire type 2 gives n << 3 |
                // 2, for example field 8 gives 66.
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // A repeated occurrence of a string field overwrites the earlier value, so
                        // the last one in the input wins.
                        this.type = input.readString();
                        break;
                    case 18:
                        this.childType = input.readString();
                        break;
                    case 26:
                        this.key = input.readString();
                        break;
                    case 34:
                        this.value = input.readString();
                        break;
                    case 42:
                        this.url = input.readString();
                        break;
                    case 50:
                        this.version = input.readString();
                        break;
                    case 58:
                        this.desc = input.readString();
                        break;
                    case 66:
                        this.content = input.readString();
                        break;
                    default:
                        // Skips unknown tags so input with extra fields still parses; false stops
                        // at an end-group tag.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Config parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Config(), data);
        }

        public static Config parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new Config().mergeFrom(input);
        }
    }

    /**
     * Two-string message that GetConfigRequest carries as its field 2.
     */
    public static final class Param extends MessageNano {

        private static volatile Param[] _emptyArray;

        public static Param[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Param[0];
                    }
                }
            }
            return _emptyArray;
        }

        // 类型
        public String type;

        // 子类型
        public String childType;

        public Param() {
            clear();
        }

        /**
         * Both strings reset to "", which writeTo treats as absent.
         */
        public final Param clear() {
            type = "";
            childType = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Only non-empty strings are emitted; a Param with both fields empty serializes to no
            // bytes of its own.
            if (!this.type.equals("")) {
                output.writeString(1, this.type);
            }
            if (!this.childType.equals("")) {
                output.writeString(2, this.childType);
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.type.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.type);
            }
            if (!this.childType.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.childType);
            }
            return size;
        }

        @Override
        public final Param mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 reads field 1 into type and tag 18 reads field 2 into childType;
                    // later occurrences overwrite earlier ones.
                    case 10:
                        this.type = input.readString();
                        break;
                    case 18:
                        this.childType = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Param parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Param(), data);
        }

        public static Param parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new Param().mergeFrom(input);
        }
    }

    /**
     * Reply message whose config list can grow across several field-4 runs during one mergeFrom
     * call.
     */
    public static final class GetConfigResponse extends MessageNano {

        private static volatile GetConfigResponse[] _emptyArray;

        public static GetConfigResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetConfigResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Null until field 1 is parsed or assigned; skipped on output while null.
         */
        public CommonProtos.CommonResponse base;

        public String uid;

        public String caller;

        /**
         * After clear this is the shared empty array from Config.emptyArray, not null; mergeFrom
         * replaces it with a larger copy instead of writing into it.
         */
        public Config[] config;

        public GetConfigResponse() {
            clear();
        }

        public final GetConfigResponse clear() {
            base = null;
            uid = "";
            caller = "";
            // Using the shared empty array avoids an allocation and keeps the null checks in
            // writeTo from being the only guard.
            config = Config.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            if (!this.uid.equals("")) {
                output.writeString(2, this.uid);
            }
            if (!this.caller.equals("")) {
                output.writeString(3, this.caller);
            }
            // Each non-null element becomes its own field-4 record; null slots are skipped, so
            // fewer records than the array length may be written.
            if (this.config != null && this.config.length > 0) {
                for (int i = 0; i < this.config.length; i++) {
                    Config element = this.config[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, this.base);
            }
            if (!this.uid.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.uid);
            }
            if (!this.caller.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.caller);
            }
            // Applies the same null-element rule as writeTo so the size matches the written bytes.
            if (this.config != null && this.config.length > 0) {
                for (int i = 0; i < this.config.length; i++) {
                    Config element = this.config[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(4, element);
                    }
                }
            }
            return size;
        }

        @Override
        public final GetConfigResponse mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(this.base);
                        break;
                    case 18:
                        this.uid = input.readString();
                        break;
                    case 26:
                        this.caller = input.readString();
                        break;
                    case 34:
                        // Counts how many consecutive field-4 records start here, then rewinds the
                        // input so they can be read in turn.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        // Existing entries are kept: new ones are appended after the current
                        // length.
                        int i = this.config == null ? 0 : this.config.length;
                        // Example: 2 existing entries and a run of 3 records gives an array of 5,
                        // indexes 0 and 1 copied and 2 to 4 filled below.
                        Config[] newArray = new Config[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.config, 0, newArray, 0, i);
                        }
                        // Fills every slot but the last, reading the tag that follows each record;
                        // in the example that covers indexes 2 and 3.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Config();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last record is read without consuming the following tag, leaving it
                        // for the outer loop's readTag.
                        newArray[i] = new Config();
                        input.readMessage(newArray[i]);
                        // The field is swapped only after the whole run has been read.
                        this.config = newArray;
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a full byte array into a new response, including every run of config records.
         */
        public static GetConfigResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetConfigResponse(), data);
        }

        /**
         * Fresh instance, so config starts from the shared empty array and contains only the
         * entries read here.
         */
        public static GetConfigResponse parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new GetConfigResponse().mergeFrom(input);
        }
    }
}
