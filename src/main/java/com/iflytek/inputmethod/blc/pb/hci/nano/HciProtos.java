/*
 * Defines four protobuf nano message classes that carry a request and its response. HCIRequest
 * holds an optional CommonRequest, a timestamp string and a list of ReqItem entries. HCIResponse
 * has the same shape with a CommonResponse and RespItem entries. ReqItem and RespItem each carry
 * cmd and pver strings, a byte payload and repeated CommonProtos.Entry headers under field 99.
 * Each class encodes itself with writeTo, predicts that encoding's length with
 * computeSerializedSize, and rebuilds itself in mergeFrom by switching on the raw wire tag, which
 * is (field number << 3) | wire type.
 */
package com.iflytek.inputmethod.blc.pb.hci.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;

import java.util.Arrays;

/**
 * Has no methods of its own and serves only as a namespace for the nested message classes, so
 * callers refer to them as HciProtos.HCIRequest and so on.
 */
public interface HciProtos {
    /**
     * Outer request message: field 1 is base, field 2 is timestamp, and field 3 repeats once per
     * ReqItem; all three use the length-delimited wire type 2.
     */
    public static final class HCIRequest extends MessageNano {
        /**
         * One shared zero-length array per class, created on the first emptyArray call; volatile
         * lets a thread that skips the lock still see the fully assigned array.
         */
        private static volatile HCIRequest[] _emptyArray;
        public CommonProtos.CommonRequest base;
        public String timestamp;
        public ReqItem[] items;

        /**
         * Returns a single shared zero-length array so clear() in the containing message can reset
         * repeated fields without allocating each time.
         */
        public static HCIRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    // The check is repeated inside the lock because two threads may both pass the
                    // outer check; only the first to enter creates the array.
                    if (_emptyArray == null) {
                        _emptyArray = new HCIRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public HCIRequest() {
            // Calling clear here means a fresh message never has null strings or arrays, which
            // writeTo and computeSerializedSize rely on when they call equals or read lengths.
            clear();
        }

        public final HCIRequest clear() {
            base = null;
            timestamp = "";
            items = ReqItem.emptyArray();
            // A value of -1 marks the cached encoded length as stale, so the next size query
            // reruns computeSerializedSize instead of returning an old figure.
            cachedSize = -1;
            return this;
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A null base writes nothing for field 1; a reader then leaves base null, so null and
            // absent mean the same thing.
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            // An empty timestamp is left out of the output; on reading, clear() has already set it
            // to "", so the value survives a round trip.
            if (!this.timestamp.equals("")) {
                output.writeString(2, this.timestamp);
            }
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    ReqItem element = this.items[i];
                    // Null slots in items are skipped rather than written, so a parsed copy can
                    // have fewer entries than the array that was serialized.
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            // Appends whatever the base class writes after the declared fields.
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            // Must add exactly what writeTo emits, field by field and under the same conditions;
            // otherwise the cached size and the encoded length disagree.
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.base);
            }
            if (!this.timestamp.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.timestamp);
            }
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    ReqItem element = this.items[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public final HCIRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 at the end of the input, and the case 0 branch below uses that
                // to stop.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    // 10 = (1 << 3) | 2: field 1 as a length-delimited message.
                    case 10:
                        // An existing base is merged into rather than replaced, so parsing onto a
                        // populated message combines the two headers.
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(this.base);
                        continue;
                    case 18:
                        // Tag 18 is field 2; if the field occurs more than once, the last value
                        // read wins.
                        this.timestamp = input.readString();
                        continue;
                    case 26:
                        // Tag 26 is field 3. This counts how many consecutive entries with tag 26
                        // follow, so the array grows once per run, not once per element. Example:
                        // with 2 items already present and 3 incoming, arrayLength is 3, i starts
                        // at 2 and newArray has length 5.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.items == null ? 0 : this.items.length;
                        ReqItem[] newArray = new ReqItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.items, 0, newArray, 0, i);
                        }
                        // Each element except the last is followed by a readTag call that consumes
                        // the next tag-26 header. In the example, indices 2 and 3 are read here.
                        while (i < newArray.length - 1) {
                            newArray[i] = new ReqItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        // The last element (index 4 in the example) is read without consuming the
                        // following tag, because that tag belongs to another field and the outer
                        // loop's readTag must see it.
                        newArray[i] = new ReqItem();
                        input.readMessage(newArray[i]);
                        this.items = newArray;
                        continue;
                    default:
                        // Unknown fields are skipped and not kept. parseUnknownField returns false
                        // on an end-group tag, which falls through to return.
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            continue;
                        }
                }
                return this;
            }
        }

        public static HCIRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Wraps the bytes, parses to the end, and throws InvalidProtocolBufferNanoException if
            // the data is malformed or ends on a tag other than 0.
            return MessageNano.mergeFrom(new HCIRequest(), data);
        }

        public static HCIRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads from the stream's current position until the end or an end-group tag, without
            // checking which tag ended the loop.
            return new HCIRequest().mergeFrom(input);
        }
    }

    /**
     * Response counterpart of HCIRequest. Fields 1 and 2 match, but the items use field number 5,
     * so tags for fields 3 and 4 reach the default branch and are skipped.
     */
    public static final class HCIResponse extends MessageNano {
        private static volatile HCIResponse[] _emptyArray;
        public CommonProtos.CommonResponse base;
        public String timestamp;
        public RespItem[] items;

        public static HCIResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new HCIResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public HCIResponse() {
            clear();
        }

        public final HCIResponse clear() {
            base = null;
            timestamp = "";
            // Same shared-empty-array default as HCIRequest, so items is never null after clear.
            items = RespItem.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            if (!this.timestamp.equals("")) {
                output.writeString(2, this.timestamp);
            }
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    RespItem element = this.items[i];
                    if (element != null) {
                        // Field 5 here, unlike field 3 in HCIRequest; the size computation and the
                        // tag-42 branch of mergeFrom must use the same number.
                        output.writeMessage(5, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.base);
            }
            if (!this.timestamp.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.timestamp);
            }
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    RespItem element = this.items[i];
                    if (element != null) {
                        // Mirrors the field-5 writes above, skipping the same null elements.
                        size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                    }
                }
            }
            return size;
        }

        @Override
        public final HCIResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    case 10:
                        if (this.base == null) {
                            // As in HCIRequest, an existing base is merged into, not replaced.
                            this.base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(this.base);
                        continue;
                    case 18:
                        this.timestamp = input.readString();
                        continue;
                    // 42 = (5 << 3) | 2. The repeated items are appended after any existing ones
                    // using the same count-then-read pattern as HCIRequest.
                    case 42:
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        int i = this.items == null ? 0 : this.items.length;
                        RespItem[] newArray = new RespItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.items, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = new RespItem();
                            input.readMessage(newArray[i]);
                            // Consumes the next tag-42 header before the following element; the
                            // last element is read below without this step so the outer loop sees
                            // the next field's tag.
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new RespItem();
                        input.readMessage(newArray[i]);
                        this.items = newArray;
                        continue;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            continue;
                        }
                }
                return this;
            }
        }

        public static HCIResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Parses a complete buffer and checks that it ended cleanly; use the stream overload
            // when the message sits inside a larger input.
            return MessageNano.mergeFrom(new HCIResponse(), data);
        }

        public static HCIResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new HCIResponse().mergeFrom(input);
        }
    }

    /**
     * One request entry: fields 1 to 4 are cmd, pver, data and lastreqtime, and field 99 repeats
     * once per header entry.
     */
    public static final class ReqItem extends MessageNano {
        private static volatile ReqItem[] _emptyArray;
        public String cmd;
        public String pver;
        public byte[] data;
        public String lastreqtime;
        public CommonProtos.Entry[] headers;

        public static ReqItem[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReqItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ReqItem() {
            clear();
        }

        public final ReqItem clear() {
            cmd = "";
            pver = "";
            // Uses the library's shared empty byte array, so an untouched payload compares equal
            // to it in writeTo and is left out.
            data = WireFormatNano.EMPTY_BYTES;
            lastreqtime = "";
            // Headers default to the shared empty Entry array, so the null check in writeTo only
            // matters if a caller assigns null.
            headers = CommonProtos.Entry.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Unlike the other strings in this file, cmd and pver are written even when empty, so
            // a serialized ReqItem always contains fields 1 and 2.
            output.writeString(1, this.cmd);
            output.writeString(2, this.pver);
            // Arrays.equals compares contents, so any zero-length payload, not just the shared
            // instance, is omitted.
            if (!Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(3, this.data);
            }
            if (!this.lastreqtime.equals("")) {
                output.writeString(4, this.lastreqtime);
            }
            if (this.headers != null && this.headers.length > 0) {
                for (int i = 0; i < this.headers.length; i++) {
                    CommonProtos.Entry element = this.headers[i];
                    if (element != null) {
                        // Field 99 has a two-byte tag, (99 << 3) | 2 = 794, which is the value
                        // matched in mergeFrom.
                        output.writeMessage(99, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Counted without a condition to match the unconditional writes of cmd and pver in
            // writeTo.
            size += CodedOutputByteBufferNano.computeStringSize(1, this.cmd);
            size += CodedOutputByteBufferNano.computeStringSize(2, this.pver);
            if (!Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(3, this.data);
            }
            if (!this.lastreqtime.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.lastreqtime);
            }
            if (this.headers != null && this.headers.length > 0) {
                for (int i = 0; i < this.headers.length; i++) {
                    CommonProtos.Entry element = this.headers[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(99, element);
                    }
                }
            }
            return size;
        }

        @Override
        public final ReqItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    case 10:
                        this.cmd = input.readString();
                        continue;
                    case 18:
                        this.pver = input.readString();
                        continue;
                    case 26:
                        // The payload is replaced, not appended, when field 3 occurs more than
                        // once.
                        this.data = input.readBytes();
                        continue;
                    case 34:
                        this.lastreqtime = input.readString();
                        continue;
                    // 794 = (99 << 3) | 2, the header field. New entries are appended after any
                    // existing headers, so merging two encoded ReqItems keeps both sets.
                    case 794:
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 794);
                        int i = this.headers == null ? 0 : this.headers.length;
                        CommonProtos.Entry[] newArray = new CommonProtos.Entry[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.headers, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = new CommonProtos.Entry();
                            input.readMessage(newArray[i]);
                            // Consumes the next tag-794 header between elements; the final element
                            // is read after the loop without this step.
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new CommonProtos.Entry();
                        input.readMessage(newArray[i]);
                        this.headers = newArray;
                        continue;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            continue;
                        }
                }
                return this;
            }
        }

        public static ReqItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReqItem(), data);
        }

        public static ReqItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReqItem().mergeFrom(input);
        }
    }

    /**
     * One response entry: fields 1 to 4 are cmd, pver, returncode and desc, field 5 is data, and
     * field 99 repeats once per header entry.
     */
    public static final class RespItem extends MessageNano {
        private static volatile RespItem[] _emptyArray;
        public String cmd;
        public String pver;
        public String returncode;
        public String desc;
        public byte[] data;
        public CommonProtos.Entry[] headers;

        public static RespItem[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RespItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public RespItem() {
            clear();
        }

        public final RespItem clear() {
            cmd = "";
            pver = "";
            returncode = "";
            desc = "";
            data = WireFormatNano.EMPTY_BYTES;
            headers = CommonProtos.Entry.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // All four strings here are optional on the wire, unlike ReqItem, where cmd and pver
            // are always written.
            if (!this.cmd.equals("")) {
                output.writeString(1, this.cmd);
            }
            if (!this.pver.equals("")) {
                output.writeString(2, this.pver);
            }
            if (!this.returncode.equals("")) {
                output.writeString(3, this.returncode);
            }
            if (!this.desc.equals("")) {
                output.writeString(4, this.desc);
            }
            if (!Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) {
                // The payload is field 5 in this message but field 3 in ReqItem, so the two item
                // types are not wire-compatible with each other.
                output.writeBytes(5, this.data);
            }
            if (this.headers != null && this.headers.length > 0) {
                for (int i = 0; i < this.headers.length; i++) {
                    CommonProtos.Entry element = this.headers[i];
                    if (element != null) {
                        // Headers use the same field 99 as in ReqItem, so both item types encode
                        // their headers identically.
                        output.writeMessage(99, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            // Each condition below must match its counterpart in writeTo so the cached size equals
            // the bytes actually written.
            int size = super.computeSerializedSize();
            if (!this.cmd.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.cmd);
            }
            if (!this.pver.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.pver);
            }
            if (!this.returncode.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.returncode);
            }
            if (!this.desc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.desc);
            }
            if (!Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(5, this.data);
            }
            if (this.headers != null && this.headers.length > 0) {
                for (int i = 0; i < this.headers.length; i++) {
                    CommonProtos.Entry element = this.headers[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(99, element);
                    }
                }
            }
            return size;
        }

        @Override
        public final RespItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    case 10:
                        this.cmd = input.readString();
                        continue;
                    case 18:
                        this.pver = input.readString();
                        continue;
                    case 26:
                        // Tag 26 is field 3 here and is read as a string, whereas ReqItem reads
                        // tag 26 as bytes.
                        this.returncode = input.readString();
                        continue;
                    case 34:
                        this.desc = input.readString();
                        continue;
                    case 42:
                        // 42 = (5 << 3) | 2; a later occurrence replaces an earlier payload.
                        this.data = input.readBytes();
                        continue;
                    case 794:
                        // Counts the run of consecutive tag-794 headers. Example: with no existing
                        // headers and two incoming, the array has length 2; index 0 is read in the
                        // loop, then index 1 after it.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 794);
                        int i = this.headers == null ? 0 : this.headers.length;
                        CommonProtos.Entry[] newArray = new CommonProtos.Entry[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.headers, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = new CommonProtos.Entry();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new CommonProtos.Entry();
                        input.readMessage(newArray[i]);
                        this.headers = newArray;
                        continue;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            continue;
                        }
                }
                return this;
            }
        }

        public static RespItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Parses a whole buffer into a fresh RespItem and rejects input that does not end
            // cleanly.
            return MessageNano.mergeFrom(new RespItem(), data);
        }

        public static RespItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads a RespItem from the current stream position until the end of input or an
            // end-group tag.
            return new RespItem().mergeFrom(input);
        }
    }
}
