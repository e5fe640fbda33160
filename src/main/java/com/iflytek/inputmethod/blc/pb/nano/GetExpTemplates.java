/*
 * Defines the protobuf nano wire messages for an expression-template call. The request carries a
 * common request header, an integer type and a text string. The response carries a common response
 * header, a string and a repeated list of template entries, and each entry holds two strings, an
 * integer and four doubles. Every class follows the same cycle: the constructor calls clear to set
 * defaults, writeTo emits only non-default fields in field-number order, and computeSerializedSize
 * must count exactly what writeTo emits. mergeFrom reads tags until input ends, and the static
 * parseFrom methods create a fresh instance and merge input into it.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

/**
 * The message classes are nested in an interface, so they are implicitly public and static and
 * need no enclosing instance.
 */
public interface GetExpTemplates {
    public final class ExpTemplateRequest extends
            MessageNano {
        /**
         * Holds the shared zero-length array handed out by emptyArray. It is volatile so the
         * double-checked lazy initialization publishes a fully built array to other threads.
         */
        private static volatile ExpTemplateRequest[] _emptyArray;
        /**
         * Nested header message, null when absent. It is written as field 1 only when non-null,
         * and mergeFrom parses into it in place.
         */
        public CommonProtos.CommonRequest base;
        public int type;
        public String text;

        /**
         * The unsynchronized null check keeps later calls lock-free, and the second check inside
         * the lock stops two racing threads from each creating an array. Sharing one instance is
         * harmless because a zero-length array has no slots to change.
         */
        public static ExpTemplateRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ExpTemplateRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ExpTemplateRequest() {
            clear();
        }

        public final ExpTemplateRequest clear() {
            base = null;
            type = 0;
            // Strings default to the empty string rather than null; writeTo and
            // computeSerializedSize call equals on text, so it must stay non-null.
            text = "";
            // -1 marks the cached serialized size as stale, so the next size query recomputes it
            // instead of reusing a value from before clear.
            cachedSize = -1;
            return this;
        }

        @Override
        public final void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Only non-default fields go on the wire: a null base, a zero type and an empty text
            // are all omitted, and a reader then leaves them at their cleared defaults.
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (type != 0) {
                output.writeInt32(2, type);
            }
            if (!text.equals("")) {
                output.writeString(3, text);
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            // Must test exactly the same conditions as writeTo; a field counted here but not
            // written, or the reverse, would make the length prefix a parent writes for this
            // message disagree with the bytes that follow.
            int size = super.computeSerializedSize();
            if (base != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(1, base);
            }
            if (type != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(2, type);
            }
            if (!text.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(3, text);
            }
            return size;
        }

        @Override
        public final ExpTemplateRequest mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Each tag is the field number shifted left by three, OR'd with the wire type: 10 is
            // field 1 length-delimited, 16 is field 2 varint, 26 is field 3 length-delimited. A
            // tag of 0 means the input is exhausted and ends the loop.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // A repeated base record merges into the existing object instead of
                        // replacing it, so values from an earlier record survive unless the later
                        // one overwrites them.
                        if (base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        break;
                    }
                    case 16: {
                        // Scalar and string fields take the last value read; a later record for
                        // the same field replaces an earlier one.
                        type = input.readInt32();
                        break;
                    }
                    case 26: {
                        text = input.readString();
                        break;
                    }
                    default: {
                        // Unknown tags are skipped so input carrying fields this class does not
                        // declare still parses; parseUnknownField returns false on an end-group
                        // tag, which ends this message.
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh request from a complete byte array; malformed bytes raise
         * InvalidProtocolBufferNanoException.
         */
        public static ExpTemplateRequest parseFrom(
                byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano
                    .mergeFrom(new ExpTemplateRequest(), data);
        }

        /**
         * Reads from the stream's current position; the caller owns the stream and any limit set
         * on it.
         */
        public static ExpTemplateRequest parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ExpTemplateRequest()
                    .mergeFrom(input);
        }
    }

    /**
     * information
     */
    public final class ExpTemplateInfo extends
            MessageNano {
        /**
         * Besides emptyArray callers, this array is the default value of ExpTemplateResponse.item,
         * so every cleared response shares this one zero-length instance.
         */
        private static volatile ExpTemplateInfo[] _emptyArray;
        public String resId;
        /**
         * url
         */
        public String imgUrl;
        public int type;
        /**
         * The four doubles default to 0.0 and, when written, each goes out as a fixed 8-byte value
         * with wire type 1.
         */
        public double width;
        public double height;
        public double top;
        public double left;

        public static ExpTemplateInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ExpTemplateInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ExpTemplateInfo() {
            clear();
        }

        public final ExpTemplateInfo clear() {
            resId = "";
            imgUrl = "";
            type = 0;
            width = 0D;
            height = 0D;
            top = 0D;
            left = 0D;
            cachedSize = -1;
            return this;
        }

        @Override
        public final void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!resId.equals("")) {
                output.writeString(1, resId);
            }
            if (!imgUrl.equals("")) {
                output.writeString(2, imgUrl);
            }
            if (type != 0) {
                output.writeInt32(3, type);
            }
            // Comparing raw bits instead of using != means -0.0 counts as non-default and is
            // written, because its sign bit differs from +0.0, and NaN is written too; a round
            // trip keeps those exact values.
            if (Double.doubleToLongBits(width)
                    != Double.doubleToLongBits(0D)) {
                output.writeDouble(4, width);
            }
            if (Double.doubleToLongBits(height)
                    != Double.doubleToLongBits(0D)) {
                output.writeDouble(5, height);
            }
            if (Double.doubleToLongBits(top)
                    != Double.doubleToLongBits(0D)) {
                output.writeDouble(6, top);
            }
            if (Double.doubleToLongBits(left)
                    != Double.doubleToLongBits(0D)) {
                output.writeDouble(7, left);
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!resId.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(1, resId);
            }
            if (!imgUrl.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, imgUrl);
            }
            if (type != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(3, type);
            }
            // Each written double costs one tag byte plus eight data bytes, 9 in all, since tags
            // 33 to 57 for fields 4 to 7 fit in one varint byte.
            if (Double.doubleToLongBits(width)
                    != Double.doubleToLongBits(0D)) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeDoubleSize(4, width);
            }
            if (Double.doubleToLongBits(height)
                    != Double.doubleToLongBits(0D)) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeDoubleSize(5, height);
            }
            if (Double.doubleToLongBits(top)
                    != Double.doubleToLongBits(0D)) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeDoubleSize(6, top);
            }
            if (Double.doubleToLongBits(left)
                    != Double.doubleToLongBits(0D)) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeDoubleSize(7, left);
            }
            return size;
        }

        @Override
        public final ExpTemplateInfo mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Tags 33, 41, 49 and 57 are fields 4 to 7 with wire type 1, matching the writeDouble
            // calls; 10 and 18 are the two strings and 24 is the varint type.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        resId = input.readString();
                        break;
                    }
                    case 18: {
                        imgUrl = input.readString();
                        break;
                    }
                    case 24: {
                        type = input.readInt32();
                        break;
                    }
                    case 33: {
                        width = input.readDouble();
                        break;
                    }
                    case 41: {
                        height = input.readDouble();
                        break;
                    }
                    case 49: {
                        top = input.readDouble();
                        break;
                    }
                    case 57: {
                        left = input.readDouble();
                        break;
                    }
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static ExpTemplateInfo parseFrom(
                byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano
                    .mergeFrom(new ExpTemplateInfo(), data);
        }

        public static ExpTemplateInfo parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ExpTemplateInfo()
                    .mergeFrom(input);
        }
    }

    public final class ExpTemplateResponse extends
            MessageNano {
        private static volatile ExpTemplateResponse[] _emptyArray;
        public CommonProtos.CommonResponse base;
        /**
         * url
         */
        public String statUrl;
        /**
         * Repeated template entries; after clear this is the shared empty array rather than null,
         * and null slots are skipped when writing and sizing.
         */
        public ExpTemplateInfo[] item;

        public static ExpTemplateResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ExpTemplateResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ExpTemplateResponse() {
            clear();
        }

        public final ExpTemplateResponse clear() {
            base = null;
            statUrl = "";
            // Using the shared empty array means an empty response allocates nothing; mergeFrom
            // swaps in a new array rather than growing this one.
            item = ExpTemplateInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public final void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (!statUrl.equals("")) {
                output.writeString(2, statUrl);
            }
            // Each non-null entry is written as its own field-3 record, one after another; a null
            // slot is dropped, so a reader can get back fewer entries than item.length.
            if (item != null && item.length > 0) {
                for (int i = 0; i < item.length; i++) {
                    ExpTemplateInfo element = item[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (base != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(1, base);
            }
            if (!statUrl.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, statUrl);
            }
            if (item != null && item.length > 0) {
                for (int i = 0; i < item.length; i++) {
                    ExpTemplateInfo element = item[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public final ExpTemplateResponse mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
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
                        // getRepeatedFieldArrayLength counts how many field-3 records sit back to
                        // back, starting with the one whose tag was just read, then rewinds so the
                        // array is sized once. Example: item already holds 2 entries and 3
                        // consecutive records follow, so arrayLength is 3, the new array has 5
                        // slots, the first 2 are copied and 3 are parsed; entries are appended,
                        // never replaced.
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                                .getRepeatedFieldArrayLength(input, 26);
                        int i = item == null ? 0 : item.length;
                        ExpTemplateInfo[] newArray = new ExpTemplateInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(item, 0, newArray, 0, i);
                        }
                        // Between records the loop consumes the next tag, which the count
                        // guarantees is 26 again; the last record is read without consuming a tag
                        // so the outer loop's readTag sees the following field.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ExpTemplateInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ExpTemplateInfo();
                        input.readMessage(newArray[i]);
                        // Assigned only after every record parsed; if readMessage throws partway,
                        // item still refers to the previous array.
                        item = newArray;
                        break;
                    }
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static ExpTemplateResponse parseFrom(
                byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano
                    .mergeFrom(new ExpTemplateResponse(), data);
        }

        public static ExpTemplateResponse parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ExpTemplateResponse()
                    .mergeFrom(input);
        }
    }
}
