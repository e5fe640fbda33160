/*
 * Defines the nano-protobuf messages for a feedback exchange: a request that wraps a shared common
 * header and a Param payload of text fields and binary attachments, and a response that carries
 * only a common response header. Each message class follows the same cycle. clear() resets fields
 * to protobuf defaults, and writeTo() emits only non-default fields in ascending field-number
 * order. computeSerializedSize() must count exactly the bytes writeTo() emits, and mergeFrom()
 * reads tags until end of input, dispatching on the raw tag value. FeedbackRequest and
 * FeedbackResponse hand nested encoding to Param and the CommonProtos header classes through
 * writeMessage and readMessage.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface FeedbackProtos {
    /**
     * Feedback payload with four strings (fields 1 to 4), a voice byte blob (5), any number of
     * image blobs (6, repeated) and a log blob (7).
     */
    final class Param extends MessageNano {
        /**
         * Built lazily; volatile plus the second null check under the library-wide lock means
         * every thread sees one fully created zero-length instance.
         */
        private static volatile Param[] _emptyArray;

        /**
         * Returns the same instance on every call, so callers can use it as a default for repeated
         * Param fields without allocating.
         */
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

        /**
         * The string fields must stay non-null, because writeTo and computeSerializedSize call
         * equals on them directly; clear() sets them to empty strings.
         */
        public String info;
        public String type;
        public String contact;
        public String mode;
        public byte[] voiceContent;
        /**
         * Each non-null element is written as its own field-6 entry; null elements are skipped on
         * write, so they are gone after a round trip.
         */
        public byte[][] appendImages;
        public byte[] extralogs;

        public Param() {
            // Going through clear() makes a fresh message start in exactly the state a reused,
            // cleared one has.
            clear();
        }

        public Param clear() {
            this.info = "";
            this.type = "";
            this.contact = "";
            this.mode = "";
            this.voiceContent = WireFormatNano.EMPTY_BYTES;
            this.appendImages = WireFormatNano.EMPTY_BYTES_ARRAY;
            this.extralogs = WireFormatNano.EMPTY_BYTES;
            // -1 marks the cached size as stale, so the next getSerializedSize() recomputes it
            // through computeSerializedSize().
            this.cachedSize = -1;
            return this;
        }

        /**
         * Fields holding their default (empty string or empty byte array) are skipped so they cost
         * no bytes; a reader gets them back from clear(), so empty and unset cannot be told apart.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.info.equals("")) {
                output.writeString(1, this.info);
            }
            if (!this.type.equals("")) {
                output.writeString(2, this.type);
            }
            if (!this.contact.equals("")) {
                output.writeString(3, this.contact);
            }
            if (!this.mode.equals("")) {
                output.writeString(4, this.mode);
            }
            // Arrays.equals compares contents with the shared empty array, so a zero-length voice
            // blob is treated as absent just like the default.
            if (!java.util.Arrays.equals(this.voiceContent, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(5, this.voiceContent);
            }
            if (this.appendImages != null && this.appendImages.length > 0) {
                for (int i = 0; i < this.appendImages.length; i++) {
                    byte[] element = this.appendImages[i];
                    if (element != null) {
                        output.writeBytes(6, element);
                    }
                }
            }
            if (!java.util.Arrays.equals(this.extralogs, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(7, this.extralogs);
            }
            super.writeTo(output);
        }

        /**
         * Must match writeTo branch for branch: the library caches this total, and writeMessage
         * uses it as the length prefix when this message is nested, so any mismatch corrupts the
         * encoding.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.info.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.info);
            }
            if (!this.type.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.type);
            }
            if (!this.contact.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.contact);
            }
            if (!this.mode.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.mode);
            }
            if (!java.util.Arrays.equals(this.voiceContent, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(5, this.voiceContent);
            }
            if (this.appendImages != null && this.appendImages.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.appendImages.length; i++) {
                    byte[] element = this.appendImages[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeBytesSizeNoTag(element);
                    }
                }
                size += dataSize;
                // Field 6 with wire type 2 gives tag 50, which fits in one varint byte, so each
                // present element adds exactly one tag byte. Example: images of 3 and 200 bytes
                // cost (1+3) + (2+200) = 206 data bytes, plus 2 tag bytes, 208 in total.
                size += 1 * dataCount;
            }
            if (!java.util.Arrays.equals(this.extralogs, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(7, this.extralogs);
            }
            return size;
        }

        /**
         * Each tag is the field number shifted left three bits, OR'd with the wire type, so 10,
         * 18, 26, 34, 42, 50 and 58 are fields 1 to 7 as length-delimited values. readTag returns
         * 0 at end of input. A singular field seen twice keeps its last value, while field 6
         * appends.
         */
        @Override
        public Param mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.info = input.readString();
                        break;
                    case 18:
                        this.type = input.readString();
                        break;
                    case 26:
                        this.contact = input.readString();
                        break;
                    case 34:
                        this.mode = input.readString();
                        break;
                    case 42:
                        this.voiceContent = input.readBytes();
                        break;
                    case 50:
                        // Counts how many field-6 entries follow back to back, including this one,
                        // without consuming them, so the array grows once per run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                        // Filling starts after any images already stored, so a later merge appends
                        // rather than replaces. Example: one stored image and a run of two give a
                        // new array of 3, filled at indexes 1 and 2.
                        int i = this.appendImages == null ? 0 : this.appendImages.length;
                        byte[][] newArray = new byte[i + arrayLength][];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.appendImages, 0, newArray, 0, i);
                        }
                        // The run's first tag was already consumed by the outer loop, and each
                        // inner readTag consumes the next element's tag. The last element is read
                        // after the loop, so the tag that follows the run is left for the outer
                        // readTag.
                        while (i < newArray.length - 1) {
                            newArray[i] = input.readBytes();
                            input.readTag();
                            i++;
                        }
                        newArray[i] = input.readBytes();
                        this.appendImages = newArray;
                        break;
                    case 58:
                        this.extralogs = input.readBytes();
                        break;
                    default:
                        // Tags not listed above are skipped through parseUnknownField; it returns
                        // false on an end-group tag, which ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Param parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // The library helper wraps the bytes in an input buffer; malformed data surfaces as
            // InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new Param(), data);
        }

        public static Param parseFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads from the buffer's current position until its limit or an end-group tag, so the
            // caller decides how much input belongs to this message.
            return new Param().mergeFrom(input);
        }
    }

    /**
     * Wraps the shared request header as field 1 and the feedback payload as field 2; either may
     * be null, and a null one is left out of the output.
     */
    final class FeedbackRequest extends MessageNano {
        private static volatile FeedbackRequest[] _emptyArray;

        public static FeedbackRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FeedbackRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonProtos.CommonRequest base;
        public Param param;

        public FeedbackRequest() {
            clear();
        }

        public FeedbackRequest clear() {
            this.base = null;
            this.param = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            if (this.param != null) {
                output.writeMessage(2, this.param);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.base);
            }
            if (this.param != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.param);
            }
            return size;
        }

        @Override
        public FeedbackRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // An existing header is reused, so a second field-1 entry merges into the
                        // first instead of replacing it, as protobuf does for nested messages.
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(this.base);
                        break;
                    case 18:
                        if (this.param == null) {
                            this.param = new Param();
                        }
                        input.readMessage(this.param);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static FeedbackRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FeedbackRequest(), data);
        }

        public static FeedbackRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FeedbackRequest().mergeFrom(input);
        }
    }

    /**
     * Carries only the shared response header, as field 1; a null header encodes to nothing for
     * that field.
     */
    final class FeedbackResponse extends MessageNano {
        private static volatile FeedbackResponse[] _emptyArray;

        public static FeedbackResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FeedbackResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonProtos.CommonResponse base;

        public FeedbackResponse() {
            clear();
        }

        public FeedbackResponse clear() {
            this.base = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.base);
            }
            return size;
        }

        @Override
        public FeedbackResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static FeedbackResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FeedbackResponse(), data);
        }

        public static FeedbackResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new FeedbackResponse().mergeFrom(input);
        }
    }
}
