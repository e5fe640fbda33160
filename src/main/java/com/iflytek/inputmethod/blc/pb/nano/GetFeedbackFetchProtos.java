/*
 * Defines the protobuf nano messages for a fetch call. The request pairs a common request header
 * with a parameter message of two strings, and the response pairs a common response header with a
 * repeated list of entries of six strings each. Each class resets to defaults in clear, writes
 * only non-empty or non-null fields in field-number order in writeTo, sizes those same fields in
 * computeSerializedSize and rebuilds itself from tags in mergeFrom. The static parseFrom methods
 * create an empty instance and merge input into it. Nested messages travel through writeMessage
 * and readMessage, so Param sits inside the request and Fbfetch entries inside the response.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

/**
 * Classes nested in this interface are implicitly public and static, so each message is created on
 * its own.
 */
public interface GetFeedbackFetchProtos {
    /**
     * param
     */
    public final class Param extends
            MessageNano {
        /**
         * Lazily filled shared zero-length array; volatile makes the double-checked initialization
         * in emptyArray publish a complete array.
         */
        private static volatile Param[] _emptyArray;
        /**
         * which fbfetch do you want
         */
        public String fid;
        /**
         * which page do you want
         */
        public String page;

        /**
         * The first check avoids the lock once the array exists; the second, inside the lock,
         * keeps two threads from both assigning. Returning one instance is harmless since it has
         * no elements.
         */
        public static Param[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Param[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Param() {
            clear();
        }

        /**
         * Both strings go back to empty, never null, which writeTo relies on when it calls equals.
         */
        public final Param clear() {
            fid = "";
            page = "";
            // -1 invalidates any cached serialized size so the next size query recomputes it.
            cachedSize = -1;
            return this;
        }

        @Override
        public final void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // fid and page must be non-null here because equals is called on each before writing.
            if (!fid.equals("")) {
                output.writeString(1, fid);
            }
            if (!page.equals("")) {
                output.writeString(2, page);
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // computeStringSize counts tag, length varint and UTF-8 bytes; for fid "abc" that is 1
            // + 1 + 3 = 5 bytes. The conditions must match writeTo exactly, or a parent's length
            // prefix for this message would be wrong.
            if (!fid.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(1, fid);
            }
            if (!page.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, page);
            }
            return size;
        }

        @Override
        public final Param mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Tag 10 is field 1 and 18 is field 2, both wire type 2 for length-delimited strings;
            // tag 0 signals the end of input.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        fid = input.readString();
                        break;
                    }
                    case 18: {
                        page = input.readString();
                        break;
                    }
                    default: {
                        // Any other tag is skipped so unexpected fields do not stop parsing; false
                        // from parseUnknownField means an end-group tag, which closes this
                        // message.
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
         * Wraps the whole byte array and merges it into a fresh Param; malformed bytes raise
         * InvalidProtocolBufferNanoException.
         */
        public static Param parseFrom(
                byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano
                    .mergeFrom(new Param(), data);
        }

        public static Param parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new Param()
                    .mergeFrom(input);
        }
    }

    /**
     * request
     */
    public final class FbfetchRequest extends
            MessageNano {
        private static volatile FbfetchRequest[] _emptyArray;
        /**
         * Common request header, written as field 1 only when set.
         */
        public CommonProtos.CommonRequest base;
        /**
         * Nested Param, null when absent. When present it is written as length-delimited field 2
         * even if both its strings are empty, producing just a tag byte and a zero length.
         */
        public Param param;

        public static FbfetchRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FbfetchRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FbfetchRequest() {
            clear();
        }

        /**
         * Both nested messages revert to null, so a cleared request writes nothing of its own.
         */
        public final FbfetchRequest clear() {
            base = null;
            param = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public final void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // base is written before param so fields go out in ascending number order 1 then 2.
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (param != null) {
                output.writeMessage(2, param);
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            // computeMessageSize adds the tag, the length varint and the nested message's own
            // size, so each nested message is sized as part of this total.
            int size = super.computeSerializedSize();
            if (base != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(1, base);
            }
            if (param != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(2, param);
            }
            return size;
        }

        @Override
        public final FbfetchRequest mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // A later base record merges into the same object rather than replacing
                        // it.
                        if (base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        break;
                    }
                    case 18: {
                        // A second field-2 record merges into the same Param; since empty strings
                        // are never written, a later record overrides only the strings it actually
                        // carries.
                        if (param == null) {
                            param = new Param();
                        }
                        input.readMessage(param);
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

        /**
         * Entry point for a complete byte array; parsing errors come back as
         * InvalidProtocolBufferNanoException.
         */
        public static FbfetchRequest parseFrom(
                byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano
                    .mergeFrom(new FbfetchRequest(), data);
        }

        /**
         * Parses from the caller's stream at its current position into a new request.
         */
        public static FbfetchRequest parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new FbfetchRequest()
                    .mergeFrom(input);
        }
    }

    /**
     * fbfetch
     */
    public final class Fbfetch extends
            MessageNano {
        private static volatile Fbfetch[] _emptyArray;
        /**
         * fbfetch id
         */
        public String fid;
        /**
         * fbfetch title
         */
        public String ft;
        /**
         * fbfetch content
         */
        public String fc;
        /**
         * Fields 4 to 6 follow the same rule as the first three: plain strings, empty means not
         * written.
         */
        public String at;
        public String ap;
        public String ac;

        public static Fbfetch[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Fbfetch[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Fbfetch() {
            clear();
        }

        /**
         * All six strings reset to empty, never null, because writeTo and computeSerializedSize
         * call equals on each.
         */
        public final Fbfetch clear() {
            fid = "";
            ft = "";
            fc = "";
            at = "";
            ap = "";
            ac = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public final void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Strings are written in field order 1 to 6 and each is skipped when empty, so an
            // entry with only fid set serializes to just that one field.
            if (!fid.equals("")) {
                output.writeString(1, fid);
            }
            if (!ft.equals("")) {
                output.writeString(2, ft);
            }
            if (!fc.equals("")) {
                output.writeString(3, fc);
            }
            if (!at.equals("")) {
                output.writeString(4, at);
            }
            if (!ap.equals("")) {
                output.writeString(5, ap);
            }
            if (!ac.equals("")) {
                output.writeString(6, ac);
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            // Mirrors writeTo test for test; each written string adds its tag byte, length varint
            // and UTF-8 bytes.
            int size = super.computeSerializedSize();
            if (!fid.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(1, fid);
            }
            if (!ft.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, ft);
            }
            if (!fc.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(3, fc);
            }
            if (!at.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(4, at);
            }
            if (!ap.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(5, ap);
            }
            if (!ac.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(6, ac);
            }
            return size;
        }

        @Override
        public final Fbfetch mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Tags 10, 18, 26, 34, 42 and 50 are fields 1 to 6, all wire type 2; a repeated tag
            // just overwrites the earlier string.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        fid = input.readString();
                        break;
                    }
                    case 18: {
                        ft = input.readString();
                        break;
                    }
                    case 26: {
                        fc = input.readString();
                        break;
                    }
                    case 34: {
                        at = input.readString();
                        break;
                    }
                    case 42: {
                        ap = input.readString();
                        break;
                    }
                    case 50: {
                        ac = input.readString();
                        break;
                    }
                    default: {
                        // Unrecognised tags are skipped; an end-group tag makes parseUnknownField
                        // return false and ends this entry.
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
         * Builds one entry from a full byte array, raising InvalidProtocolBufferNanoException on
         * malformed input.
         */
        public static Fbfetch parseFrom(
                byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano
                    .mergeFrom(new Fbfetch(), data);
        }

        public static Fbfetch parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new Fbfetch()
                    .mergeFrom(input);
        }
    }

    /**
     * response
     */
    public final class FbfetchResponse extends
            MessageNano {
        private static volatile FbfetchResponse[] _emptyArray;
        /**
         * Common response header, null when the input had no field 1.
         */
        public CommonProtos.CommonResponse base;
        /**
         * Repeated entries; after clear this is the shared empty array from Fbfetch.emptyArray
         * rather than null.
         */
        public Fbfetch[] fbfetch;

        public static FbfetchResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FbfetchResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FbfetchResponse() {
            clear();
        }

        public final FbfetchResponse clear() {
            base = null;
            // The shared empty array lets an empty response allocate nothing; mergeFrom replaces
            // the reference instead of writing into it.
            fbfetch = Fbfetch.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public final void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            // Each non-null entry becomes a separate field-2 record in array order; null slots are
            // dropped, so the count read back can be smaller.
            if (fbfetch != null && fbfetch.length > 0) {
                for (int i = 0; i < fbfetch.length; i++) {
                    Fbfetch element = fbfetch[i];
                    if (element != null) {
                        output.writeMessage(2, element);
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
            // Counts only the non-null entries, matching the writeTo loop, each with its own tag
            // and length prefix.
            if (fbfetch != null && fbfetch.length > 0) {
                for (int i = 0; i < fbfetch.length; i++) {
                    Fbfetch element = fbfetch[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public final FbfetchResponse mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Header records merge into one existing object instead of replacing it.
                        if (base == null) {
                            base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(base);
                        break;
                    }
                    case 18: {
                        // Counts consecutive field-2 records from the current one, then rewinds,
                        // so the array is sized once. Example: fbfetch is empty and 4 records
                        // follow, so i starts at 0, the new array has 4 slots, nothing is copied
                        // and all 4 are parsed; with 1 existing entry it would have 5 slots and
                        // keep that entry first.
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                                .getRepeatedFieldArrayLength(input, 18);
                        int i = fbfetch == null ? 0 : fbfetch.length;
                        Fbfetch[] newArray = new Fbfetch[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(fbfetch, 0, newArray, 0, i);
                        }
                        // Each pass after the first record consumes the following tag, known to be
                        // 18; the last record is read without taking a tag so the outer loop's
                        // readTag sees whatever field comes next.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Fbfetch();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new Fbfetch();
                        input.readMessage(newArray[i]);
                        // Assigned only once all records parsed; an exception partway leaves
                        // fbfetch on its previous array.
                        fbfetch = newArray;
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

        /**
         * Merges a complete byte array into a fresh response; malformed input raises
         * InvalidProtocolBufferNanoException.
         */
        public static FbfetchResponse parseFrom(
                byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano
                    .mergeFrom(new FbfetchResponse(), data);
        }

        /**
         * Parses a response from the caller's stream starting at its current position.
         */
        public static FbfetchResponse parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new FbfetchResponse()
                    .mergeFrom(input);
        }
    }
}
