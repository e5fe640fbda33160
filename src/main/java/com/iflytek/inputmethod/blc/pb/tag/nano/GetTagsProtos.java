/*
 * Defines three protobuf-nano messages: Tag with three strings, TagsRequest with a nested
 * CommonProtos.CommonRequest and four strings, and TagsResponse with a nested
 * CommonProtos.CommonResponse, strings, an int32 and a repeated Tag list at field 3. clear() sets
 * non-null defaults. writeTo and computeSerializedSize walk the same non-default fields in
 * ascending number order, and mergeFrom loops over tags until end of input or an end-group tag.
 * TagsResponse takes its empty list from Tag.emptyArray() and builds list entries through
 * Tag.mergeFrom.
 */
package com.iflytek.inputmethod.blc.pb.tag.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;

public interface GetTagsProtos {

    /**
     * Three strings at fields 1 to 3. A value of "" is not serialized and reads back as "".
     */
    final class Tag extends MessageNano {
        /**
         * Zero-length array shared by all callers. volatile makes the lazily stored reference
         * visible to threads that skip the lock.
         */
        private static volatile com.iflytek.inputmethod.blc.pb.tag.nano.GetTagsProtos.Tag[] _emptyArray;

        /**
         * Double-checked initialization: the lock is taken only while the array is still null, and
         * the second test keeps a racing thread from replacing an array already stored.
         */
        public static com.iflytek.inputmethod.blc.pb.tag.nano.GetTagsProtos.Tag[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new com.iflytek.inputmethod.blc.pb.tag.nano.GetTagsProtos.Tag[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String tagid;

        public String name;

        public String source;

        public Tag() {
            super();
            clear();
        }

        /**
         * Every field is reset, not only unset ones, so calling clear() on a parsed instance
         * prepares it for a fresh parse.
         */
        public com.iflytek.inputmethod.blc.pb.tag.nano.GetTagsProtos.Tag clear() {
            tagid = "";
            name = "";
            source = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // None of the strings may be null here, since equals is called on each; clear() keeps
            // them non-null until a caller assigns null.
            if (!this.tagid.equals("")) {
                output.writeString(1, this.tagid);
            }
            if (!this.name.equals("")) {
                output.writeString(2, this.name);
            }
            if (!this.source.equals("")) {
                output.writeString(3, this.source);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: name "ab" at field 2 costs 1 tag byte, 1 length byte and 2 bytes, adding 4.
            if (!this.tagid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.tagid);
            }
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
            }
            if (!this.source.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.source);
            }
            return size;
        }

        @Override
        public com.iflytek.inputmethod.blc.pb.tag.nano.GetTagsProtos.Tag mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                // A tag of 0 means the input is exhausted. The other tags combine the field number
                // and wire type; for example, 26 is field 3 shifted left 3 bits (24) plus wire
                // type 2.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Unrecognized fields are skipped; a false result means an end-group tag
                        // was reached, which ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        this.tagid = input.readString();
                        break;
                    }
                    case 18: {
                        this.name = input.readString();
                        break;
                    }
                    case 26: {
                        this.source = input.readString();
                        break;
                    }
                }
            }
        }

        public static com.iflytek.inputmethod.blc.pb.tag.nano.GetTagsProtos.Tag parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            // Malformed or truncated bytes raise InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new com.iflytek.inputmethod.blc.pb.tag.nano.GetTagsProtos.Tag(), data);
        }

        public static com.iflytek.inputmethod.blc.pb.tag.nano.GetTagsProtos.Tag parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new com.iflytek.inputmethod.blc.pb.tag.nano.GetTagsProtos.Tag().mergeFrom(input);
        }
    }

    /**
     * Field 1 is a nested CommonRequest and fields 2 to 5 are strings. The numbers differ from
     * TagResRequest's even where the names match: source is 4 here but 6 there.
     */
    final class TagsRequest extends MessageNano {
        private static volatile com.iflytek.inputmethod.blc.pb.tag.nano.GetTagsProtos.TagsRequest[] _emptyArray;

        public static com.iflytek.inputmethod.blc.pb.tag.nano.GetTagsProtos.TagsRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new com.iflytek.inputmethod.blc.pb.tag.nano.GetTagsProtos.TagsRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonProtos.CommonRequest base;

        public String restype;

        public String moreid;

        public String source;

        public String catId;

        public TagsRequest() {
            super();
            clear();
        }

        public com.iflytek.inputmethod.blc.pb.tag.nano.GetTagsProtos.TagsRequest clear() {
            // base starts null, so field 1 is absent from the output until a CommonRequest is
            // assigned.
            base = null;
            restype = "";
            moreid = "";
            source = "";
            catId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // writeTo must agree with computeSerializedSize field by field, because the nested
            // length prefix written for this message by an enclosing writer comes from that size.
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            if (!this.restype.equals("")) {
                output.writeString(2, this.restype);
            }
            if (!this.moreid.equals("")) {
                output.writeString(3, this.moreid);
            }
            if (!this.source.equals("")) {
                output.writeString(4, this.source);
            }
            if (!this.catId.equals("")) {
                output.writeString(5, this.catId);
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
            if (!this.moreid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.moreid);
            }
            if (!this.source.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.source);
            }
            if (!this.catId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.catId);
            }
            return size;
        }

        @Override
        public com.iflytek.inputmethod.blc.pb.tag.nano.GetTagsProtos.TagsRequest mergeFrom(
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
                        // Merging into an existing base combines repeated field-1 records instead
                        // of keeping only the last one.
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
                        this.moreid = input.readString();
                        break;
                    }
                    case 34: {
                        this.source = input.readString();
                        break;
                    }
                    case 42: {
                        this.catId = input.readString();
                        break;
                    }
                }
            }
        }

        public static com.iflytek.inputmethod.blc.pb.tag.nano.GetTagsProtos.TagsRequest parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            // Parses into a new, cleared request, so fields missing from the bytes keep their
            // defaults.
            return MessageNano.mergeFrom(new com.iflytek.inputmethod.blc.pb.tag.nano.GetTagsProtos.TagsRequest(), data);
        }

        public static com.iflytek.inputmethod.blc.pb.tag.nano.GetTagsProtos.TagsRequest parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new com.iflytek.inputmethod.blc.pb.tag.nano.GetTagsProtos.TagsRequest().mergeFrom(input);
        }
    }

    /**
     * The repeated Tag list is at field 3 and the int32 at field 4, each one number lower than the
     * matching fields of TagResResponse.
     */
    final class TagsResponse extends MessageNano {
        private static volatile com.iflytek.inputmethod.blc.pb.tag.nano.GetTagsProtos.TagsResponse[] _emptyArray;

        public static com.iflytek.inputmethod.blc.pb.tag.nano.GetTagsProtos.TagsResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new com.iflytek.inputmethod.blc.pb.tag.nano.GetTagsProtos.TagsResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonProtos.CommonResponse base;

        public String restype;

        public com.iflytek.inputmethod.blc.pb.tag.nano.GetTagsProtos.Tag[] tags;

        public int isend;

        public String moreid;

        public String source;

        public TagsResponse() {
            super();
            clear();
        }

        public com.iflytek.inputmethod.blc.pb.tag.nano.GetTagsProtos.TagsResponse clear() {
            base = null;
            restype = "";
            // Assigns the shared zero-length array, so tags is non-null after clear(); grow it by
            // assigning a new array, never by writing into this one.
            tags = com.iflytek.inputmethod.blc.pb.tag.nano.GetTagsProtos.Tag.emptyArray();
            isend = 0;
            moreid = "";
            source = "";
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
            // Every non-null Tag is written as a separate field-3 record in array order; null
            // slots produce no bytes.
            if (this.tags != null && this.tags.length > 0) {
                for (int i = 0; i < this.tags.length; i++) {
                    com.iflytek.inputmethod.blc.pb.tag.nano.GetTagsProtos.Tag element = this.tags[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            // The zero default is omitted, so a parsed response reads back 0 whether the field was
            // sent as 0 or left out.
            if (this.isend != 0) {
                output.writeInt32(4, this.isend);
            }
            if (!this.moreid.equals("")) {
                output.writeString(5, this.moreid);
            }
            if (!this.source.equals("")) {
                output.writeString(6, this.source);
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
            if (this.tags != null && this.tags.length > 0) {
                for (int i = 0; i < this.tags.length; i++) {
                    com.iflytek.inputmethod.blc.pb.tag.nano.GetTagsProtos.Tag element = this.tags[i];
                    if (element != null) {
                        // Each entry's size includes its own tag and length prefix, mirroring the
                        // per-entry writeMessage call.
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (this.isend != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.isend);
            }
            if (!this.moreid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.moreid);
            }
            if (!this.source.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.source);
            }
            return size;
        }

        @Override
        public com.iflytek.inputmethod.blc.pb.tag.nano.GetTagsProtos.TagsResponse mergeFrom(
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
                        // Counts the run of consecutive field-3 records starting at the current
                        // one, then restores the read position. Example: 1 existing tag and a run
                        // of 2 records give a new array of length 3.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        // Parsed tags are appended to the existing ones rather than replacing
                        // them.
                        int i = this.tags == null ? 0 : this.tags.length;
                        com.iflytek.inputmethod.blc.pb.tag.nano.GetTagsProtos.Tag[] newArray = new com.iflytek.inputmethod.blc.pb.tag.nano.GetTagsProtos.Tag[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.tags, 0, newArray, 0, i);
                        }
                        // In the example, only slot 1 is read in this loop, and readTag then
                        // consumes the 26 that starts the next record of the run.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new com.iflytek.inputmethod.blc.pb.tag.nano.GetTagsProtos.Tag();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new com.iflytek.inputmethod.blc.pb.tag.nano.GetTagsProtos.Tag();
                        // Slot 2 is read without consuming the following tag, so the outer loop's
                        // readTag sees the first tag after the run.
                        input.readMessage(newArray[i]);
                        // Assigned only after all entries are read, so an exception partway leaves
                        // tags unchanged.
                        this.tags = newArray;
                        break;
                    }
                    case 32: {
                        // Tag 32 is field 4 with the varint wire type.
                        this.isend = input.readInt32();
                        break;
                    }
                    case 42: {
                        this.moreid = input.readString();
                        break;
                    }
                    case 50: {
                        // A repeated source record overwrites the earlier value; the last
                        // occurrence wins.
                        this.source = input.readString();
                        break;
                    }
                }
            }
        }

        public static com.iflytek.inputmethod.blc.pb.tag.nano.GetTagsProtos.TagsResponse parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            // Starts from a cleared response, so tags begins as the shared empty array and parsed
            // entries are appended to it.
            return MessageNano.mergeFrom(new com.iflytek.inputmethod.blc.pb.tag.nano.GetTagsProtos.TagsResponse(), data);
        }

        public static com.iflytek.inputmethod.blc.pb.tag.nano.GetTagsProtos.TagsResponse parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            // Reads until end of input or an end-group tag, so the stream must be bounded to this
            // one response.
            return new com.iflytek.inputmethod.blc.pb.tag.nano.GetTagsProtos.TagsResponse().mergeFrom(input);
        }
    }
}
