/*
 * Protocol buffer nano message classes for exchanging theme category data: a request with a common
 * request header, a string "moreId" and a string "size"; a response with a common response header,
 * a URL string, a repeated list of categories and an integer end flag; and a category record of
 * seven strings. Each class has the same life cycle. The constructor calls clear() to set default
 * values. writeTo and computeSerializedSize emit only fields that differ from their defaults, and
 * they must agree on that test. mergeFrom reads tags in a loop until the input ends. The response
 * embeds ThemeCtgCategory messages as repeated field 3, so its parsing and sizing call into that
 * class.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface GetThemeClassifyProtos {

    /*
     * 分类详情
     */
    public static final class ThemeCtgCategory extends
            MessageNano {
        /**
         * Shared zero-length array, created lazily; volatile so a thread that sees it non-null
         * also sees the fully built array.
         */
        private static volatile ThemeCtgCategory[] _emptyArray;
        // 分类Id
        public String catId;
        // 分类名称
        public String name;
        // 分类描述
        public String desc;
        // 分类预览链接
        public String preUrl;
        // 分类更新时间
        public String uptime;
        // 分类icon
        public String icon;
        // 分类属性
        public String attriType;

        /**
         * Double-checked locking on the library-wide LAZY_INIT_LOCK makes every call return the
         * same instance; ThemeCtgResponse.clear() uses it as the default for its category list.
         */
        public static ThemeCtgCategory[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ThemeCtgCategory[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ThemeCtgCategory() {
            super();
            // Running clear() here means every string field starts as "" rather than null, which
            // writeTo and computeSerializedSize depend on.
            clear();
        }

        public ThemeCtgCategory clear() {
            // "" is the default for all seven fields; writeTo skips fields equal to "", so a field
            // set to "" is not sent and parses back as "".
            catId = "";
            name = "";
            desc = "";
            preUrl = "";
            uptime = "";
            icon = "";
            attriType = "";
            // -1 marks the cached serialized size as not computed, so the next size query
            // recomputes it after the reset.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Fields are written in ascending field-number order, 1 to 7. Each string must be
            // non-null: a null value throws NullPointerException at equals().
            if (!catId.equals("")) {
                output.writeString(1, catId);
            }
            if (!name.equals("")) {
                output.writeString(2, name);
            }
            if (!desc.equals("")) {
                output.writeString(3, desc);
            }
            if (!preUrl.equals("")) {
                output.writeString(4, preUrl);
            }
            if (!uptime.equals("")) {
                output.writeString(5, uptime);
            }
            if (!icon.equals("")) {
                output.writeString(6, icon);
            }
            if (!attriType.equals("")) {
                output.writeString(7, attriType);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // The conditions here must match writeTo field for field, or the size reported for the
            // output buffer will not match the bytes written. Example: catId "ab" adds 1 tag byte
            // + 1 length byte + 2 data bytes = 4.
            int size = super.computeSerializedSize();
            if (!catId.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, catId);
            }
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, name);
            }
            if (!desc.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, desc);
            }
            if (!preUrl.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, preUrl);
            }
            if (!uptime.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(5, uptime);
            }
            if (!icon.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(6, icon);
            }
            if (!attriType.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(7, attriType);
            }
            return size;
        }

        @Override
        public ThemeCtgCategory mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            // Reads one tag per pass; readTag returns 0 at the end of input, which ends the
            // message.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Unknown tags are skipped so newer senders can add fields;
                        // parseUnknownField returns false on an end-group tag, which ends this
                        // message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag = field number × 8 + wire type; 10 is field 1 with wire type 2
                    // (length-delimited), and 18 through 58 follow as fields 2 to 7.
                    case 10: {
                        // A repeated occurrence of the same field overwrites the earlier value, so
                        // the last one wins.
                        catId = input.readString();
                        break;
                    }
                    case 18: {
                        name = input.readString();
                        break;
                    }
                    case 26: {
                        desc = input.readString();
                        break;
                    }
                    case 34: {
                        preUrl = input.readString();
                        break;
                    }
                    case 42: {
                        uptime = input.readString();
                        break;
                    }
                    case 50: {
                        icon = input.readString();
                        break;
                    }
                    case 58: {
                        attriType = input.readString();
                        break;
                    }
                }
            }
        }

        public static ThemeCtgCategory parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses into a fresh instance; malformed bytes raise
            // InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new ThemeCtgCategory(),
                    data);
        }

        public static ThemeCtgCategory parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            // A new instance is used, so nothing from an earlier parse is merged in; reading stops
            // at end of input or at an end-group tag.
            return new ThemeCtgCategory().mergeFrom(input);
        }
    }

    /*
     * 返回详情
     */
    public static final class ThemeCtgResponse extends MessageNano {
        /**
         * Lazily created zero-length array shared by all callers of emptyArray().
         */
        private static volatile ThemeCtgResponse[] _emptyArray;
        // 公共返回
        public CommonProtos.CommonResponse base;
        // 类别得分页地址
        public String statUrl;
        // 分类详情
        public ThemeCtgCategory[] cat;
        // 是否结束
        public int isEnd;

        public static ThemeCtgResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ThemeCtgResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ThemeCtgResponse() {
            super();
            clear();
        }

        public ThemeCtgResponse clear() {
            // null means the header is absent; writeTo and computeSerializedSize both skip it.
            base = null;
            statUrl = "";
            // Starts as the shared empty array rather than null, so the length checks and the
            // append logic in mergeFrom see length 0.
            cat = ThemeCtgCategory.emptyArray();
            isEnd = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (base != null) {
                // Written as a nested length-delimited message under field 1.
                output.writeMessage(1, base);
            }
            if (!statUrl.equals("")) {
                output.writeString(2, statUrl);
            }
            // Each non-null element becomes a separate field 3 entry. Null entries are skipped, so
            // fewer entries than cat.length can reach the wire.
            if (cat != null && cat.length > 0) {
                for (int i = 0; i < cat.length; i++) {
                    ThemeCtgCategory element = cat[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (isEnd != 0) {
                // An isEnd of 0 is omitted. A negative value is written with writeInt32 as a
                // 10-byte varint.
                output.writeInt32(4, isEnd);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the base class size, then adds the same fields, under the same
            // conditions, that writeTo emits.
            int size = super.computeSerializedSize();
            if (base != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, base);
            }
            if (!statUrl.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, statUrl);
            }
            if (cat != null && cat.length > 0) {
                for (int i = 0; i < cat.length; i++) {
                    ThemeCtgCategory element = cat[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(3, element);
                    }
                }
            }
            if (isEnd != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4,
                        isEnd);
            }
            return size;
        }

        @Override
        public ThemeCtgResponse mergeFrom(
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
                        // Repeated field 1 entries merge into the existing header object instead
                        // of replacing it.
                        if (base == null) {
                            base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(base);
                        break;
                    }
                    case 18: {
                        statUrl = input.readString();
                        break;
                    }
                    case 26: {
                        // Counts how many consecutive field 3 entries lie ahead, the current one
                        // included, without consuming them. This lets the array grow once per run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                                input, 26);
                        // Appends after any categories already present. Example: 2 existing plus a
                        // run of 3 gives a new array of 5, with 2 copied and 3 read.
                        int i = cat == null ? 0 : cat.length;
                        ThemeCtgCategory[] newArray = new ThemeCtgCategory[i
                                + arrayLength];
                        if (i != 0) {
                            System.arraycopy(cat, 0, newArray, 0, i);
                        }
                        // Between elements, readTag consumes the next tag, which the lookahead
                        // count has already shown to be 26.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ThemeCtgCategory();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ThemeCtgCategory();
                        input.readMessage(newArray[i]);
                        // The grown array replaces the field, so several separate runs of field 3
                        // accumulate in order.
                        cat = newArray;
                        break;
                    }
                    case 32: {
                        // Tag 32 is field 4 with wire type 0 (varint).
                        isEnd = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static ThemeCtgResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ThemeCtgResponse(),
                    data);
        }

        public static ThemeCtgResponse parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new ThemeCtgResponse().mergeFrom(input);
        }
    }

    /*
     * 请求详情
     */
    public static final class ThemeCtgRequest extends MessageNano {
        /**
         * Lazily created zero-length array returned by emptyArray().
         */
        private static volatile ThemeCtgRequest[] _emptyArray;
        // 公共请求
        public CommonProtos.CommonRequest base;
        // 当前类别分类形态
        public String moreId;
        // 请求条数
        public String size;

        public static ThemeCtgRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ThemeCtgRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ThemeCtgRequest() {
            super();
            clear();
        }

        public ThemeCtgRequest clear() {
            base = null;
            // Both moreId and size are strings, not numbers; an empty string means the field is
            // not sent.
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
            // This local shadows the size field, which is why the field is read as this.size
            // below.
            int size = super.computeSerializedSize();
            if (base != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, base);
            }
            if (!moreId.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, moreId);
            }
            // Refers to the string field, not the running byte count declared above.
            if (!this.size.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.size);
            }
            return size;
        }

        @Override
        public ThemeCtgRequest mergeFrom(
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
                        // The header is created on first sight and merged into on later
                        // occurrences.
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
                        // In this message, tag 26 is the plain string field 3. In ThemeCtgResponse
                        // the same tag carries the repeated category list, because tag meanings
                        // are defined per message.
                        size = input.readString();
                        break;
                    }
                }
            }
        }

        public static ThemeCtgRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ThemeCtgRequest(),
                    data);
        }

        public static ThemeCtgRequest parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new ThemeCtgRequest().mergeFrom(input);
        }
    }
}
