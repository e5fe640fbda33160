/*
 * Protocol buffer nano message classes for hot search tags: a tag record with an int id and a
 * name; a response with a common response header, an integer end flag and a repeated tag list; and
 * a request with a common request header and two strings. Each class resets its fields in clear(),
 * which the constructor calls. writeTo and computeSerializedSize emit only non-default fields,
 * under matching conditions. mergeFrom loops over tags until the input ends. The response nests
 * ThemeHotTag messages as repeated field 3 and uses ThemeHotTag's empty array as its default.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface GetThemeHotProtos {

    /*
     * 热搜标签
     */
    public static final class ThemeHotTag extends MessageNano {
        /**
         * Shared zero-length array, lazily created under the library's lock;
         * ThemeHotSearchResponse.clear() uses it as its default list.
         */
        private static volatile ThemeHotTag[] _emptyArray;
        // 热搜标签ID
        public int tagId;
        // 热搜标签名称
        public String tagName;

        public static ThemeHotTag[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ThemeHotTag[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ThemeHotTag() {
            super();
            clear();
        }

        public ThemeHotTag clear() {
            // 0 is the default id and is not written, so an id of 0 cannot be told apart from an
            // absent id after a round trip.
            tagId = 0;
            tagName = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Non-zero ids go out as field 1 varints; negative ids take 10 bytes on the wire.
            if (tagId != 0) {
                output.writeInt32(1, tagId);
            }
            if (!tagName.equals("")) {
                output.writeString(2, tagName);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (tagId != 0) {
                // Must match writeTo's condition. Example: tagId 5 adds 1 tag byte + 1 varint byte
                // = 2; tagId -1 adds 1 + 10 = 11.
                size += CodedOutputByteBufferNano.computeInt32Size(1,
                        tagId);
            }
            if (!tagName.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, tagName);
            }
            return size;
        }

        @Override
        public ThemeHotTag mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Each pass reads one tag; 0 signals end of input and returns the message.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Unrecognised fields are skipped; an end-group tag makes
                        // parseUnknownField return false and ends parsing.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 8 is field 1 with wire type 0 (varint); tag 18 below is field 2,
                    // length-delimited.
                    case 8: {
                        tagId = input.readInt32();
                        break;
                    }
                    case 18: {
                        tagName = input.readString();
                        break;
                    }
                }
            }
        }

        public static ThemeHotTag parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Builds a new instance from the bytes; malformed data raises
            // InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new ThemeHotTag(), data);
        }

        public static ThemeHotTag parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Fresh instance, so the result holds only what this input contains.
            return new ThemeHotTag().mergeFrom(input);
        }
    }

    /*
     * 返回详情
     */
    public static final class ThemeHotSearchResponse extends
            MessageNano {
        /**
         * Lazily created zero-length array shared by all callers of emptyArray().
         */
        private static volatile ThemeHotSearchResponse[] _emptyArray;
        // 公共返回
        public CommonProtos.CommonResponse base;
        // 是否结束
        public int isEnd;
        // 热搜标签
        public ThemeHotTag[] hotTags;

        public static ThemeHotSearchResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ThemeHotSearchResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ThemeHotSearchResponse() {
            super();
            clear();
        }

        public ThemeHotSearchResponse clear() {
            // A null header is treated as absent and is not serialized.
            base = null;
            isEnd = 0;
            // Defaults to ThemeHotTag's shared empty array rather than null, so mergeFrom's append
            // starts at length 0.
            hotTags = ThemeHotTag.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            // Unlike ThemeCtgResponse, the end flag here is field 2, and the list is field 3.
            if (isEnd != 0) {
                output.writeInt32(2, isEnd);
            }
            // Each non-null tag is written as its own field 3 entry; null slots are dropped from
            // the output.
            if (hotTags != null && hotTags.length > 0) {
                for (int i = 0; i < hotTags.length; i++) {
                    ThemeHotTag element = hotTags[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Mirrors writeTo: the header, the non-zero flag and each non-null list element are
            // counted under the same tests.
            int size = super.computeSerializedSize();
            if (base != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, base);
            }
            if (isEnd != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2,
                        isEnd);
            }
            if (hotTags != null && hotTags.length > 0) {
                for (int i = 0; i < hotTags.length; i++) {
                    ThemeHotTag element = hotTags[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public ThemeHotSearchResponse mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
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
                        // Creates the header once, then merges later field 1 entries into the same
                        // object.
                        if (base == null) {
                            base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(base);
                        break;
                    }
                    // Tag 16 is field 2 with wire type 0 (varint).
                    case 16: {
                        isEnd = input.readInt32();
                        break;
                    }
                    case 26: {
                        // Looks ahead to count the run of consecutive tag-26 entries, the current
                        // one included, so the array is reallocated once per run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                                input, 26);
                        // New entries are appended after existing ones. Example: 1 existing tag
                        // plus a run of 4 gives a new array of 5.
                        int i = hotTags == null ? 0 : hotTags.length;
                        ThemeHotTag[] newArray = new ThemeHotTag[i
                                + arrayLength];
                        if (i != 0) {
                            System.arraycopy(hotTags, 0, newArray, 0, i);
                        }
                        // After each element except the last, readTag consumes the next tag-26
                        // that the lookahead counted.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ThemeHotTag();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ThemeHotTag();
                        input.readMessage(newArray[i]);
                        // Replacing the field with the grown array lets separate runs of field 3
                        // accumulate in arrival order.
                        hotTags = newArray;
                        break;
                    }
                }
            }
        }

        public static ThemeHotSearchResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses into a new instance; malformed input raises
            // InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new ThemeHotSearchResponse(),
                    data);
        }

        public static ThemeHotSearchResponse parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new ThemeHotSearchResponse().mergeFrom(input);
        }
    }

    /*
     * 请求详情
     */
    public static final class ThemeHotSearchRequest extends
            MessageNano {
        /**
         * Lazily created zero-length array returned by emptyArray().
         */
        private static volatile ThemeHotSearchRequest[] _emptyArray;
        // 公共请求
        public CommonProtos.CommonRequest base;
        // 当前类别分类形态
        public String moreId;
        // 请求条数
        public String size;

        public static ThemeHotSearchRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ThemeHotSearchRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ThemeHotSearchRequest() {
            super();
            clear();
        }

        public ThemeHotSearchRequest clear() {
            base = null;
            // moreId and size are strings; "" is their default, and a field set to "" is not sent.
            moreId = "";
            size = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (!moreId.equals("")) {
                output.writeString(2, moreId);
            }
            if (!size.equals("")) {
                output.writeString(3, size);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // The local running total shadows the size field, so the field is reached through
            // this.size.
            int size = super.computeSerializedSize();
            if (base != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, base);
            }
            if (!moreId.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, moreId);
            }
            // Counts the string field, not the running total.
            if (!this.size.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.size);
            }
            return size;
        }

        @Override
        public ThemeHotSearchRequest mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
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
                        if (base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        break;
                    }
                    case 18: {
                        moreId = input.readString();
                        break;
                    }
                    case 26: {
                        // Tag 26 is field 3 as a length-delimited string here; a later occurrence
                        // overwrites an earlier one.
                        size = input.readString();
                        break;
                    }
                }
            }
        }

        public static ThemeHotSearchRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Fresh instance per call; malformed bytes raise InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new ThemeHotSearchRequest(),
                    data);
        }

        public static ThemeHotSearchRequest parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Reads until end of input or an end-group tag, into a new instance.
            return new ThemeHotSearchRequest().mergeFrom(input);
        }
    }
}
