/*
 * Defines three protobuf-nano messages for a prediction exchange. PredictRequest pairs a nested
 * CommonProtos.CommonRequest in field 1 with a repeated string list in field 2. PredictResponse
 * pairs a nested CommonProtos.CommonResponse in field 1 with repeated Label messages in field 2,
 * and Label holds two strings and an int. Each message runs the same cycle: the constructor calls
 * clear to set defaults, computeSerializedSize and writeTo walk the fields in field-number order
 * and must agree byte for byte, and mergeFrom reads tags until the input ends, overwriting
 * scalars, merging into nested messages and appending to repeated fields.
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
 * Declares no methods of its own and only groups the nested message classes.
 */
public interface PredictProtos {

    public static final class PredictRequest extends MessageNano {

        /**
         * Shared zero-length array, built lazily by emptyArray; the volatile field makes the
         * finished array visible to every thread once it is assigned.
         */
        private static volatile PredictRequest[] _emptyArray;
        public CommonProtos.CommonRequest base;

        /**
         * Repeated field 2. Null entries may sit in the array and are skipped both when writing
         * and when counting size, and mergeFrom appends to what is already here rather than
         * replacing it.
         */
        public String[] app;

        /**
         * Double-checked lazy init: the read outside the lock avoids locking after the first call,
         * and the second check inside the library-wide lock stops two threads from each creating
         * an array, so all callers share one instance.
         */
        public static PredictRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PredictRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PredictRequest() {
            clear();
        }

        /**
         * Returns this for chaining. app gets the library's shared empty string array, not null,
         * and a cachedSize of -1 makes the next size query recompute instead of reusing a size
         * taken from earlier contents.
         */
        public PredictRequest clear() {
            base = null;
            app = WireFormatNano.EMPTY_STRING_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // A null base means field 1 is absent from the output, and the size pass applies the
            // same test.
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            if (this.app != null && this.app.length > 0) {
                for (int i = 0; i < this.app.length; i++) {
                    String element = this.app[i];
                    if (element != null) {
                        output.writeString(2, element);
                    }
                }
            }
            // Pairs with the super.computeSerializedSize() starting value in the size pass, so
            // both passes cover the same bytes.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.base);
            }
            if (this.app != null && this.app.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.app.length; i++) {
                    String element = this.app[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano
                                .computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                // Each element costs its length-prefixed bytes plus one tag byte, since tag 18
                // fits in one varint byte. For example, non-null "ab" and "c" give dataSize
                // (1+2)+(1+1)=5 plus 2 tag bytes, 7 in all, and null entries add nothing, matching
                // writeTo.
                size += 1 * dataCount;
            }
            return size;
        }

        @Override
        public PredictRequest mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 at the end of input, which ends the loop. A tag is the field
                // number shifted left three bits plus the wire type, so 10 is field 1 and 18 is
                // field 2, both length-delimited.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // An existing base is merged into rather than replaced, so a second field
                        // 1 in the stream updates the same object.
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(this.base);
                        break;
                    }
                    case 18: {
                        // Counts how many field-2 entries follow back to back, then rewinds to the
                        // first one, so the whole run is read into an array that grows only once.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                                input, 18);
                        // Existing entries are kept and new ones go after them; a null array
                        // counts as length 0.
                        int i = this.app == null ? 0 : this.app.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.app, 0, newArray, 0, i);
                        }
                        // Every entry except the last is followed by another tag 18, which the
                        // count guarantees, so readTag here only consumes it. For example, 1
                        // existing and 3 new entries give 4 slots: indexes 1 and 2 are read in the
                        // loop and index 3 after it.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        // The tag after the last entry may belong to another field, so it is left
                        // for the outer loop's readTag.
                        newArray[i] = input.readString();
                        this.app = newArray;

                        break;
                    }
                    default: {
                        // Unrecognized fields are skipped so input carrying extra fields still
                        // decodes; a false result, from an end-group tag, stops the merge.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static PredictRequest parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            // Decodes a complete byte array into a fresh message; malformed data surfaces as
            // InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new PredictRequest(), data);
        }

        public static PredictRequest parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Reads from the stream's current position until its end or an end-group tag.
            return new PredictRequest().mergeFrom(input);
        }
    }

    public static final class PredictResponse extends MessageNano {

        private static volatile PredictResponse[] _emptyArray;
        public CommonProtos.CommonResponse base;

        /**
         * Repeated field 2 of nested Label messages; null slots are skipped when writing and
         * sizing.
         */
        public Label[] label;

        public static PredictResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PredictResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PredictResponse() {
            clear();
        }

        public PredictResponse clear() {
            base = null;
            // Uses Label's shared empty array, so a cleared response allocates no new array.
            label = Label.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            if (this.label != null && this.label.length > 0) {
                for (int i = 0; i < this.label.length; i++) {
                    Label element = this.label[i];
                    if (element != null) {
                        // Each label goes out as its own length-delimited field-2 entry, which
                        // mergeFrom's loop reads back one at a time.
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.base);
            }
            if (this.label != null && this.label.length > 0) {
                for (int i = 0; i < this.label.length; i++) {
                    Label element = this.label[i];
                    if (element != null) {
                        // The result covers the tag, the length prefix and the label's own size,
                        // and computing it also stores that size in the label, where writeMessage
                        // reads it for the length prefix.
                        size += CodedOutputByteBufferNano.computeMessageSize(2,
                                element);
                    }
                }
            }
            return size;
        }

        @Override
        public PredictResponse mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(this.base);
                        break;
                    }
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                                input, 18);
                        int i = this.label == null ? 0 : this.label.length;
                        Label[] newArray = new Label[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.label, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            // Each slot gets a fresh Label; readMessage reads the length prefix
                            // and limits the nested mergeFrom to that many bytes.
                            newArray[i] = new Label();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new Label();
                        input.readMessage(newArray[i]);
                        this.label = newArray;

                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static PredictResponse parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PredictResponse(), data);
        }

        public static PredictResponse parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new PredictResponse().mergeFrom(input);
        }
    }

    public static final class Label extends MessageNano {

        private static volatile Label[] _emptyArray;
        /**
         * clear sets key (field 1) and value (field 2) to empty strings, and writeTo passes them
         * to writeString with no null check, so they must stay non-null.
         */
        public String key;

        public String value;

        /**
         * Field 3, an int32 whose default 0 is left off the wire.
         */
        public int level;

        public static Label[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Label[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Label() {
            clear();
        }

        public Label clear() {
            key = "";
            value = "";
            level = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Unlike level, key and value are written even when empty. An empty string still costs
            // two bytes (tag plus a zero length), so an all-default Label serializes to 4 bytes.
            output.writeString(1, this.key);
            output.writeString(2, this.value);
            if (this.level != 0) {
                output.writeInt32(3, this.level);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
            size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
            if (this.level != 0) {
                // For example, level 5 costs 2 bytes: tag 24 plus one data byte. A negative level
                // costs 11 bytes, because an int32 varint is sign-extended to ten bytes.
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.level);
            }
            return size;
        }

        @Override
        public Label mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.key = input.readString();
                        break;
                    }
                    case 18: {
                        this.value = input.readString();
                        break;
                    }
                    // Tag 24 is field 3 with wire type 0, a varint.
                    case 24: {
                        this.level = input.readInt32();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static Label parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            // Builds a fresh Label from a complete byte array.
            return MessageNano.mergeFrom(new Label(), data);
        }

        public static Label parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new Label().mergeFrom(input);
        }
    }
}
