/*
 * Defines three protobuf-nano messages that convert between public fields and the protobuf wire
 * format. TagResItem holds five strings. TagResRequest holds a nested CommonProtos.CommonRequest
 * plus five strings. TagResResponse holds a nested CommonProtos.CommonResponse, strings, an int32
 * and a repeated TagResItem list. Each class follows one cycle: the constructor calls clear() to
 * set non-null defaults, writeTo emits only fields that differ from those defaults,
 * computeSerializedSize sums the bytes of exactly those fields, and mergeFrom reads tags until end
 * of input. TagResResponse takes its empty list from TagResItem.emptyArray() and fills list
 * entries through TagResItem.mergeFrom.
 */
package com.iflytek.inputmethod.blc.pb.tag.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;

public interface GetTagResProtos {

    /**
     * Five string fields numbered 1 to 5. An empty string is the default and is never written, so
     * after parsing a field set to "" cannot be told apart from a field that was absent.
     */
    final class TagResItem extends MessageNano {
        /**
         * Shared zero-length array, created on first use. It is volatile so that the unlocked null
         * test in emptyArray() sees a fully published array.
         */
        private static volatile com.iflytek.inputmethod.blc.pb.tag.nano.GetTagResProtos.TagResItem[] _emptyArray;

        /**
         * After the first call, every call returns the same instance. The outer null test skips
         * locking once the array exists, and the inner test under the library-wide lock stops two
         * racing threads from each creating one.
         */
        public static com.iflytek.inputmethod.blc.pb.tag.nano.GetTagResProtos.TagResItem[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new com.iflytek.inputmethod.blc.pb.tag.nano.GetTagResProtos.TagResItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1. It must not be null when writeTo or computeSerializedSize runs, because both
         * call equals on it; the same holds for the other string fields.
         */
        public String resid;

        public String imgurl;

        public String source;

        public String clientid;

        public String preurl;

        public TagResItem() {
            super();
            // clear() supplies the empty-string defaults that writeTo relies on; without it the
            // string fields would start as null.
            clear();
        }

        public com.iflytek.inputmethod.blc.pb.tag.nano.GetTagResProtos.TagResItem clear() {
            resid = "";
            imgurl = "";
            source = "";
            clientid = "";
            preurl = "";
            // -1 marks the cached size as not yet computed, so the next size query recomputes it
            // from the reset fields.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Fields go out in ascending field-number order, each skipped when it equals its
            // default. computeSerializedSize mirrors these exact conditions, so a change here must
            // be made there too, or the precomputed size will not match the bytes written.
            if (!this.resid.equals("")) {
                output.writeString(1, this.resid);
            }
            if (!this.imgurl.equals("")) {
                output.writeString(2, this.imgurl);
            }
            if (!this.source.equals("")) {
                output.writeString(3, this.source);
            }
            if (!this.clientid.equals("")) {
                output.writeString(4, this.clientid);
            }
            if (!this.preurl.equals("")) {
                output.writeString(5, this.preurl);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.resid.equals("")) {
                // Example: resid "abc" costs 1 tag byte, 1 length byte and 3 UTF-8 bytes, adding 5
                // to size.
                size += CodedOutputByteBufferNano.computeStringSize(1, this.resid);
            }
            if (!this.imgurl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.imgurl);
            }
            if (!this.source.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.source);
            }
            if (!this.clientid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.clientid);
            }
            if (!this.preurl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.preurl);
            }
            return size;
        }

        @Override
        public com.iflytek.inputmethod.blc.pb.tag.nano.GetTagResProtos.TagResItem mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                // readTag returns 0 at end of input, which ends the loop. Each tag is the field
                // number shifted left 3 bits, with the wire type in the low bits, so 10 is field 1
                // with the length-delimited wire type.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Tags not listed are skipped so unknown fields do not fail the parse;
                        // parseUnknownField returns false on an end-group tag, which ends this
                        // message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // A repeated occurrence of a single-valued field overwrites the earlier
                        // value, so the last one in the input wins.
                        this.resid = input.readString();
                        break;
                    }
                    case 18: {
                        this.imgurl = input.readString();
                        break;
                    }
                    case 26: {
                        this.source = input.readString();
                        break;
                    }
                    case 34: {
                        this.clientid = input.readString();
                        break;
                    }
                    case 42: {
                        this.preurl = input.readString();
                        break;
                    }
                }
            }
        }

        public static com.iflytek.inputmethod.blc.pb.tag.nano.GetTagResProtos.TagResItem parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            // Malformed or truncated bytes surface as InvalidProtocolBufferNanoException rather
            // than a partially filled result.
            return MessageNano.mergeFrom(new com.iflytek.inputmethod.blc.pb.tag.nano.GetTagResProtos.TagResItem(), data);
        }

        public static com.iflytek.inputmethod.blc.pb.tag.nano.GetTagResProtos.TagResItem parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            // Reads until end of input or an end-group tag, so the stream must be bounded to this
            // one message.
            return new com.iflytek.inputmethod.blc.pb.tag.nano.GetTagResProtos.TagResItem().mergeFrom(input);
        }
    }

    /**
     * Field 1 is a nested CommonRequest held by reference; fields 2 to 6 are strings that default
     * to empty.
     */
    final class TagResRequest extends MessageNano {
        private static volatile com.iflytek.inputmethod.blc.pb.tag.nano.GetTagResProtos.TagResRequest[] _emptyArray;

        public static com.iflytek.inputmethod.blc.pb.tag.nano.GetTagResProtos.TagResRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new com.iflytek.inputmethod.blc.pb.tag.nano.GetTagResProtos.TagResRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonProtos.CommonRequest base;

        public String restype;

        public String tagid;

        public String moreid;

        public String name;

        public String source;

        public TagResRequest() {
            super();
            clear();
        }

        public com.iflytek.inputmethod.blc.pb.tag.nano.GetTagResProtos.TagResRequest clear() {
            // null, not an empty message, so writeTo omits field 1 entirely until a CommonRequest
            // is assigned.
            base = null;
            restype = "";
            tagid = "";
            moreid = "";
            name = "";
            source = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.base != null) {
                // writeMessage prefixes the nested message with its length, which comes from that
                // message's own serialized size.
                output.writeMessage(1, this.base);
            }
            if (!this.restype.equals("")) {
                output.writeString(2, this.restype);
            }
            if (!this.tagid.equals("")) {
                output.writeString(3, this.tagid);
            }
            if (!this.moreid.equals("")) {
                output.writeString(4, this.moreid);
            }
            if (!this.name.equals("")) {
                output.writeString(5, this.name);
            }
            if (!this.source.equals("")) {
                output.writeString(6, this.source);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // The nested size includes its tag and length prefix, matching what writeMessage emits
            // for field 1.
            if (this.base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.base);
            }
            if (!this.restype.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.restype);
            }
            if (!this.tagid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.tagid);
            }
            if (!this.moreid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.moreid);
            }
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.name);
            }
            if (!this.source.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.source);
            }
            return size;
        }

        @Override
        public com.iflytek.inputmethod.blc.pb.tag.nano.GetTagResProtos.TagResRequest mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // An existing base is reused and merged into, so a second field-1 record
                        // combines with the first instead of replacing it; after clear() base is
                        // null, so a new instance is created.
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(this.base);
                        break;
                    }
                    case 18: {
                        this.restype = input.readString();
                        break;
                    }
                    case 26: {
                        this.tagid = input.readString();
                        break;
                    }
                    case 34: {
                        this.moreid = input.readString();
                        break;
                    }
                    case 42: {
                        this.name = input.readString();
                        break;
                    }
                    case 50: {
                        this.source = input.readString();
                        break;
                    }
                }
            }
        }

        public static com.iflytek.inputmethod.blc.pb.tag.nano.GetTagResProtos.TagResRequest parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            // Same contract as TagResItem.parseFrom(byte[]), starting from a freshly cleared
            // request.
            return MessageNano.mergeFrom(new com.iflytek.inputmethod.blc.pb.tag.nano.GetTagResProtos.TagResRequest(), data);
        }

        public static com.iflytek.inputmethod.blc.pb.tag.nano.GetTagResProtos.TagResRequest parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new com.iflytek.inputmethod.blc.pb.tag.nano.GetTagResProtos.TagResRequest().mergeFrom(input);
        }
    }

    /**
     * Fields 1 to 9: a nested CommonResponse, strings, a repeated TagResItem list at field 4 and
     * an int32 at field 5.
     */
    final class TagResResponse extends MessageNano {
        private static volatile com.iflytek.inputmethod.blc.pb.tag.nano.GetTagResProtos.TagResResponse[] _emptyArray;

        public static com.iflytek.inputmethod.blc.pb.tag.nano.GetTagResProtos.TagResResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new com.iflytek.inputmethod.blc.pb.tag.nano.GetTagResProtos.TagResResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonProtos.CommonResponse base;

        public String restype;

        public String tagid;

        /**
         * After clear() this holds the shared empty array rather than null. The writers still
         * accept null and skip null entries.
         */
        public com.iflytek.inputmethod.blc.pb.tag.nano.GetTagResProtos.TagResItem[] res;

        public int isend;

        public String stateurl;

        public String moreid;

        public String source;

        public String name;

        public TagResResponse() {
            super();
            clear();
        }

        public com.iflytek.inputmethod.blc.pb.tag.nano.GetTagResProtos.TagResResponse clear() {
            base = null;
            restype = "";
            tagid = "";
            // The shared instance has length zero, so nothing can be stored in it; to add items,
            // assign a new array.
            res = com.iflytek.inputmethod.blc.pb.tag.nano.GetTagResProtos.TagResItem.emptyArray();
            isend = 0;
            stateurl = "";
            moreid = "";
            source = "";
            name = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            if (!this.restype.equals("")) {
                output.writeString(2, this.restype);
            }
            if (!this.tagid.equals("")) {
                output.writeString(3, this.tagid);
            }
            // Each non-null item becomes its own field-4 record, in array order. Null entries are
            // dropped, so a parsed copy can be shorter than the array it was written from.
            if (this.res != null && this.res.length > 0) {
                for (int i = 0; i < this.res.length; i++) {
                    com.iflytek.inputmethod.blc.pb.tag.nano.GetTagResProtos.TagResItem element = this.res[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            // Zero is the default and is omitted. writeInt32 sign-extends a negative value, so it
            // takes ten varint bytes.
            if (this.isend != 0) {
                output.writeInt32(5, this.isend);
            }
            if (!this.stateurl.equals("")) {
                output.writeString(6, this.stateurl);
            }
            if (!this.moreid.equals("")) {
                output.writeString(7, this.moreid);
            }
            if (!this.source.equals("")) {
                output.writeString(8, this.source);
            }
            if (!this.name.equals("")) {
                output.writeString(9, this.name);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.base);
            }
            if (!this.restype.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.restype);
            }
            if (!this.tagid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.tagid);
            }
            if (this.res != null && this.res.length > 0) {
                for (int i = 0; i < this.res.length; i++) {
                    com.iflytek.inputmethod.blc.pb.tag.nano.GetTagResProtos.TagResItem element = this.res[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            if (this.isend != 0) {
                // Example: isend 1 costs one tag byte plus one value byte, adding 2.
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.isend);
            }
            if (!this.stateurl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.stateurl);
            }
            if (!this.moreid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.moreid);
            }
            if (!this.source.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.source);
            }
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.name);
            }
            return size;
        }

        @Override
        public com.iflytek.inputmethod.blc.pb.tag.nano.GetTagResProtos.TagResResponse mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(this.base);
                        break;
                    }
                    case 18: {
                        this.restype = input.readString();
                        break;
                    }
                    case 26: {
                        this.tagid = input.readString();
                        break;
                    }
                    case 34: {
                        // Counts this record and the field-4 records that directly follow it, then
                        // rewinds the input to the current record. The array is therefore resized
                        // once per run of records rather than once per item.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        // New items are appended after any already present, so merging two inputs
                        // concatenates their lists.
                        int i = this.res == null ? 0 : this.res.length;
                        // Example: 2 existing items and a run of 3 records give arrayLength 3, i 2
                        // and a new array of length 5.
                        com.iflytek.inputmethod.blc.pb.tag.nano.GetTagResProtos.TagResItem[] newArray = new com.iflytek.inputmethod.blc.pb.tag.nano.GetTagResProtos.TagResItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.res, 0, newArray, 0, i);
                        }
                        // In the example, slots 2 and 3 are read here. Each read is followed by
                        // readTag to consume the next record's tag, which the count has already
                        // shown to be 34.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new com.iflytek.inputmethod.blc.pb.tag.nano.GetTagResProtos.TagResItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new com.iflytek.inputmethod.blc.pb.tag.nano.GetTagResProtos.TagResItem();
                        // Leaving the tag after the run unread lets the outer loop's readTag
                        // dispatch it; in the example this read fills slot 4.
                        input.readMessage(newArray[i]);
                        // res is replaced only after every read succeeds; if readMessage throws
                        // partway, res keeps its old array.
                        this.res = newArray;
                        break;
                    }
                    case 40: {
                        // Tag 40 is field 5 with the varint wire type, unlike the length-delimited
                        // tags used for strings and messages.
                        this.isend = input.readInt32();
                        break;
                    }
                    case 50: {
                        this.stateurl = input.readString();
                        break;
                    }
                    case 58: {
                        this.moreid = input.readString();
                        break;
                    }
                    case 66: {
                        this.source = input.readString();
                        break;
                    }
                    case 74: {
                        this.name = input.readString();
                        break;
                    }
                }
            }
        }

        public static com.iflytek.inputmethod.blc.pb.tag.nano.GetTagResProtos.TagResResponse parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            // Starts from a cleared response, so res begins as the shared empty array and parsed
            // items are appended to it.
            return MessageNano.mergeFrom(new com.iflytek.inputmethod.blc.pb.tag.nano.GetTagResProtos.TagResResponse(), data);
        }

        public static com.iflytek.inputmethod.blc.pb.tag.nano.GetTagResProtos.TagResResponse parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            // Reads until end of input or an end-group tag, so the stream must be bounded to this
            // one response.
            return new com.iflytek.inputmethod.blc.pb.tag.nano.GetTagResProtos.TagResResponse().mergeFrom(input);
        }
    }
}
