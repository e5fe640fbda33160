/*
 * Defines three protobuf-nano messages: the client header sent with requests (CommonRequest), the
 * result header of responses (CommonResponse), and the key/bytes pair (Entry) that CommonRequest
 * carries as repeated field 21. Each message follows the same cycle. clear() sets the defaults and
 * the constructor calls it. writeTo and computeSerializedSize skip the same default-valued fields,
 * so the computed size matches the bytes written. mergeFrom decodes tags until the input ends. The
 * static parseFrom methods build a fresh message and merge into it. Fields are public and
 * unsynchronized, so one message should not be changed while another thread serializes it.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The common header of every request (field 1, base, of each request message), the common header
 * of every response, and the key/value entry used for extras. Strings are numbered in the order
 * ClientInfoProvider fills them (appId = 1 ... traceId = 20), then extras = 21.
 */
public interface CommonProtos {

    /**
     * Client identity sent with each request. Empty strings are left out of the output.
     */
    final class CommonRequest extends MessageNano {
        private static volatile CommonRequest[] _emptyArray;

        /**
         * Double-checked lazy init under the library's LAZY_INIT_LOCK. The first null check avoids
         * locking once the array exists, and the second stops two threads that both saw null from
         * each creating one. Since it has no elements, one array can be shared by every instance,
         * as clear() does for extras.
         */
        public static CommonRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CommonRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Fields 1 to 20 are all plain strings. writeTo and computeSerializedSize call equals on
         * each, so none may be null, or both methods throw NullPointerException.
         */
        public String appId;
        public String uid;
        public String imei;
        public String mac;
        public String imsi;
        public String osid;
        public String ua;
        public String version;
        public String df;
        public String caller;
        public String cpu;
        public String androidId;
        public String cellId;
        public String state;
        public String userId;
        public String sid;
        public String ap;
        public String bundleInfo;
        public String callScene;
        public String traceId;
        /**
         * Repeated field 21. It may hold null slots, which writeTo and computeSerializedSize both
         * skip. Parsing appends to it rather than replacing it.
         */
        public Entry[] extras;

        /**
         * Starts from clear(), so a new message has no null fields.
         */
        public CommonRequest() {
            clear();
        }

        /**
         * Resets every field to its default and returns this for chaining. cachedSize -1 marks the
         * serialized size as not yet computed, so a later size query recomputes it instead of
         * reusing a value from before the reset.
         */
        public CommonRequest clear() {
            this.appId = "";
            this.uid = "";
            this.imei = "";
            this.mac = "";
            this.imsi = "";
            this.osid = "";
            this.ua = "";
            this.version = "";
            this.df = "";
            this.caller = "";
            this.cpu = "";
            this.androidId = "";
            this.cellId = "";
            this.state = "";
            this.userId = "";
            this.sid = "";
            this.ap = "";
            this.bundleInfo = "";
            this.callScene = "";
            this.traceId = "";
            this.extras = Entry.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A string equal to "" is the default and is not written. A reader then sees no field
            // 1 and keeps its own "" default, so the round trip still yields "".
            if (!this.appId.equals("")) {
                output.writeString(1, this.appId);
            }
            if (!this.uid.equals("")) {
                output.writeString(2, this.uid);
            }
            if (!this.imei.equals("")) {
                output.writeString(3, this.imei);
            }
            if (!this.mac.equals("")) {
                output.writeString(4, this.mac);
            }
            if (!this.imsi.equals("")) {
                output.writeString(5, this.imsi);
            }
            if (!this.osid.equals("")) {
                output.writeString(6, this.osid);
            }
            if (!this.ua.equals("")) {
                output.writeString(7, this.ua);
            }
            if (!this.version.equals("")) {
                output.writeString(8, this.version);
            }
            if (!this.df.equals("")) {
                output.writeString(9, this.df);
            }
            if (!this.caller.equals("")) {
                output.writeString(10, this.caller);
            }
            if (!this.cpu.equals("")) {
                output.writeString(11, this.cpu);
            }
            if (!this.androidId.equals("")) {
                output.writeString(12, this.androidId);
            }
            if (!this.cellId.equals("")) {
                output.writeString(13, this.cellId);
            }
            if (!this.state.equals("")) {
                output.writeString(14, this.state);
            }
            if (!this.userId.equals("")) {
                output.writeString(15, this.userId);
            }
            if (!this.sid.equals("")) {
                output.writeString(16, this.sid);
            }
            if (!this.ap.equals("")) {
                output.writeString(17, this.ap);
            }
            if (!this.bundleInfo.equals("")) {
                output.writeString(18, this.bundleInfo);
            }
            if (!this.callScene.equals("")) {
                output.writeString(19, this.callScene);
            }
            if (!this.traceId.equals("")) {
                output.writeString(20, this.traceId);
            }
            // Each non-null element becomes its own length-delimited field 21 record, in array
            // order. An empty or null array writes nothing.
            if (this.extras != null && this.extras.length > 0) {
                for (int i = 0; i < this.extras.length; i++) {
                    Entry element = this.extras[i];
                    if (element != null) {
                        output.writeMessage(21, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must add up exactly what writeTo writes, under the same skip conditions, since this
            // byte count is used for the output and for length prefixes of enclosing messages. A
            // field added to one method and not the other corrupts the encoding.
            int size = super.computeSerializedSize();
            // computeStringSize counts tag, length prefix and UTF-8 bytes; for appId "ab" that is
            // 1 + 1 + 2 = 4 bytes.
            if (!this.appId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.appId);
            }
            if (!this.uid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.uid);
            }
            if (!this.imei.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.imei);
            }
            if (!this.mac.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.mac);
            }
            if (!this.imsi.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.imsi);
            }
            if (!this.osid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.osid);
            }
            if (!this.ua.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.ua);
            }
            if (!this.version.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.version);
            }
            if (!this.df.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.df);
            }
            if (!this.caller.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.caller);
            }
            if (!this.cpu.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.cpu);
            }
            if (!this.androidId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, this.androidId);
            }
            if (!this.cellId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, this.cellId);
            }
            if (!this.state.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(14, this.state);
            }
            if (!this.userId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(15, this.userId);
            }
            if (!this.sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(16, this.sid);
            }
            if (!this.ap.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(17, this.ap);
            }
            if (!this.bundleInfo.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(18, this.bundleInfo);
            }
            if (!this.callScene.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(19, this.callScene);
            }
            if (!this.traceId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(20, this.traceId);
            }
            if (this.extras != null && this.extras.length > 0) {
                for (int i = 0; i < this.extras.length; i++) {
                    Entry element = this.extras[i];
                    if (element != null) {
                        // computeMessageSize counts the nested Entry's own serialized size plus
                        // its field 21 tag and length prefix.
                        size += CodedOutputByteBufferNano.computeMessageSize(21, element);
                    }
                }
            }
            return size;
        }

        @Override
        public CommonRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 once the input is exhausted, which ends the loop at case 0.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Each case value is the tag (field number << 3) | 2, where wire type 2 is
                    // length-delimited: field 1 gives 10, field 8 gives 66.
                    case 10:
                        this.appId = input.readString();
                        break;
                    case 18:
                        this.uid = input.readString();
                        break;
                    case 26:
                        this.imei = input.readString();
                        break;
                    case 34:
                        this.mac = input.readString();
                        break;
                    case 42:
                        this.imsi = input.readString();
                        break;
                    case 50:
                        this.osid = input.readString();
                        break;
                    case 58:
                        this.ua = input.readString();
                        break;
                    case 66:
                        this.version = input.readString();
                        break;
                    case 74:
                        this.df = input.readString();
                        break;
                    case 82:
                        this.caller = input.readString();
                        break;
                    case 90:
                        this.cpu = input.readString();
                        break;
                    case 98:
                        this.androidId = input.readString();
                        break;
                    case 106:
                        this.cellId = input.readString();
                        break;
                    case 114:
                        this.state = input.readString();
                        break;
                    case 122:
                        this.userId = input.readString();
                        break;
                    // From field 16 on, the tag no longer fits in one varint byte: 16 << 3 | 2 =
                    // 130, which is encoded as two bytes. readTag returns the decoded value, so
                    // the switch needs no special case.
                    case 130:
                        this.sid = input.readString();
                        break;
                    case 138:
                        this.ap = input.readString();
                        break;
                    case 146:
                        this.bundleInfo = input.readString();
                        break;
                    case 154:
                        this.callScene = input.readString();
                        break;
                    case 162:
                        this.traceId = input.readString();
                        break;
                    // 21 << 3 | 2 = 170. getRepeatedFieldArrayLength counts how many field 21
                    // records follow back to back and returns to where it started, so all of them
                    // are read in this one case.
                    case 170:
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 170);
                        // Existing entries stay in front. For example, 2 held and 3 in the input
                        // give a new array of 5, with slots 0 and 1 copied over.
                        int i = this.extras == null ? 0 : this.extras.length;
                        Entry[] newArray = new Entry[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.extras, 0, newArray, 0, i);
                        }
                        // Every slot but the last is followed by a readTag that consumes the next
                        // tag, already known to be 170. In the 5-slot example, slots 2 and 3 are
                        // read this way.
                        while (i < newArray.length - 1) {
                            newArray[i] = new Entry();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        // The last slot is read without consuming a tag, so the readTag at the top
                        // of the loop picks up whatever field comes next.
                        newArray[i] = new Entry();
                        input.readMessage(newArray[i]);
                        this.extras = newArray;
                        break;
                    default:
                        // Any other tag, such as one for a field this message does not define, is
                        // skipped and its data is not kept. A false result from parseUnknownField
                        // stops parsing and returns what was read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a whole byte array into a fresh message; malformed data raises
         * InvalidProtocolBufferNanoException.
         */
        public static CommonRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CommonRequest(), data);
        }

        /**
         * Reads from the stream into a fresh message until a 0 tag, or a tag that
         * parseUnknownField refuses.
         */
        public static CommonRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CommonRequest().mergeFrom(input);
        }
    }

    /**
     * Result header of each response: retCode "000000" means success, desc says why not.
     */
    final class CommonResponse extends MessageNano {
        private static volatile CommonResponse[] _emptyArray;

        public static CommonResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CommonResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String retCode;
        public String desc;

        public CommonResponse() {
            clear();
        }

        /**
         * With both strings back at "", a response with neither field set serializes to zero
         * bytes.
         */
        public CommonResponse clear() {
            this.retCode = "";
            this.desc = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // retCode is written only when it is not "", so a missing code and an empty code read
            // back the same.
            if (!this.retCode.equals("")) {
                output.writeString(1, this.retCode);
            }
            if (!this.desc.equals("")) {
                output.writeString(2, this.desc);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.retCode.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.retCode);
            }
            if (!this.desc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.desc);
            }
            return size;
        }

        @Override
        public CommonResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.retCode = input.readString();
                        break;
                    case 18:
                        this.desc = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static CommonResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CommonResponse(), data);
        }

        public static CommonResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CommonResponse().mergeFrom(input);
        }
    }

    /**
     * One extra: a string key (field 1) and raw bytes (field 2).
     */
    final class Entry extends MessageNano {
        private static volatile Entry[] _emptyArray;

        public static Entry[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Entry[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Must not be null, since writeTo and computeSerializedSize call equals on it.
         */
        public String key;
        public byte[] value;

        public Entry() {
            clear();
        }

        public Entry clear() {
            this.key = "";
            this.value = WireFormatNano.EMPTY_BYTES;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.key.equals("")) {
                output.writeString(1, this.key);
            }
            // Arrays.equals compares contents, so any zero-length value is left out, not only the
            // shared EMPTY_BYTES instance.
            if (!java.util.Arrays.equals(this.value, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(2, this.value);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.key.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
            }
            if (!java.util.Arrays.equals(this.value, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, this.value);
            }
            return size;
        }

        @Override
        public Entry mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.key = input.readString();
                        break;
                    case 18:
                        // Tag 18 is field 2, kept as raw bytes with no text decoding.
                        this.value = input.readBytes();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Entry parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Entry(), data);
        }

        public static Entry parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Entry().mergeFrom(input);
        }
    }
}
