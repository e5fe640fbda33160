/*
 * Defines three nano protobuf messages: a request that carries a CommonProtos.CommonRequest header
 * plus three version and time strings, a response that carries a CommonProtos.CommonResponse
 * header, a timestamp and a repeated list of resource items, and the resource item itself, which
 * holds nine strings and a repeated list of CommonProtos.Entry. Each class follows one pattern:
 * clear resets every field to its default, writeTo and computeSerializedSize go over the same
 * non-default fields in field-number order, mergeFrom reads tags until the input ends, and the
 * static parseFrom methods run mergeFrom on a fresh instance.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Serves only as a namespace that groups the three message classes; it declares no methods of its
 * own.
 */
public interface BundleUpdate {

    /**
     * Message whose fields are numbered 1 to 9 for the strings and 10 for the repeated extras, in
     * the order the fields are declared.
     */
    public static final class BundleResItem extends MessageNano {
        /**
         * Shared zero-length array, created lazily on first request; volatile so a thread that
         * sees it non-null also sees the finished array.
         */
        private static volatile BundleResItem[] _emptyArray;
        public String resId;
        public String name;
        public String version;
        public String linkUrl;
        public String type;
        public String timeWin;
        public String fileSize;
        public String fileCheck;
        public String backupLinkUrl;
        /**
         * Repeated field 10; clear sets it to a shared empty array rather than null, so writing
         * and sizing can loop over it without extra setup.
         */
        public CommonProtos.Entry[] extras;

        /**
         * Double-checked locking on the library's shared lock means at most one array is ever
         * stored, even when several threads call this at once.
         */
        public static BundleResItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BundleResItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Running clear here gives a new instance the same state as one reset later, so no string
         * field starts out null.
         */
        public BundleResItem() {
            clear();
        }

        /**
         * Returns this so a reset can be chained; the same instance can then be filled again by
         * mergeFrom.
         */
        public BundleResItem clear() {
            resId = "";
            name = "";
            version = "";
            linkUrl = "";
            type = "";
            timeWin = "";
            fileSize = "";
            fileCheck = "";
            backupLinkUrl = "";
            extras = CommonProtos.Entry.emptyArray();
            // A value of -1 marks the cached serialized size as not yet computed, so a stale size
            // is not reused after a reset.
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in ascending field-number order and skips any string equal to the empty
         * default, so a cleared message writes no field bytes at all.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Each string field must be non-null here, because equals is called on it directly;
            // assigning null to any of them makes this method throw.
            if (!resId.equals("")) {
                output.writeString(1, resId);
            }
            if (!name.equals("")) {
                output.writeString(2, name);
            }
            if (!version.equals("")) {
                output.writeString(3, version);
            }
            if (!linkUrl.equals("")) {
                output.writeString(4, linkUrl);
            }
            if (!type.equals("")) {
                output.writeString(5, type);
            }
            if (!timeWin.equals("")) {
                output.writeString(6, timeWin);
            }
            if (!fileSize.equals("")) {
                output.writeString(7, fileSize);
            }
            if (!fileCheck.equals("")) {
                output.writeString(8, fileCheck);
            }
            if (!backupLinkUrl.equals("")) {
                output.writeString(9, backupLinkUrl);
            }
            // Writes each entry as its own length-delimited field 10, skipping null slots; an
            // empty array writes nothing.
            if (this.extras != null && this.extras.length > 0) {
                for (int i = 0; i < this.extras.length; i++) {
                    CommonProtos.Entry element = this.extras[i];
                    if (element != null) {
                        output.writeMessage(10, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Must apply exactly the same skip conditions as writeTo; if the two disagree, the size
         * the library relies on no longer matches the bytes that are written.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!resId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, resId);
            }
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, name);
            }
            if (!version.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, version);
            }
            if (!linkUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, linkUrl);
            }
            if (!type.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, type);
            }
            if (!timeWin.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, timeWin);
            }
            if (!fileSize.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, fileSize);
            }
            if (!fileCheck.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, fileCheck);
            }
            if (!backupLinkUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, backupLinkUrl);
            }
            if (this.extras != null && this.extras.length > 0) {
                for (int i = 0; i < this.extras.length; i++) {
                    CommonProtos.Entry element = this.extras[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(10, element);
                    }
                }
            }
            return size;
        }

        /**
         * Reads tag after tag until end of input: a string field read again replaces the earlier
         * value, while repeated extras are appended to the existing array, not replaced.
         */
        @Override
        public BundleResItem mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // A tag of 0 means the input is exhausted, so the message is complete.
                    case 0:
                        return this;
                    // Each tag is the field number shifted left by three and combined with wire
                    // type 2 (length-delimited): field 1 gives 1*8+2=10, and field 9 gives
                    // 9*8+2=74.
                    case 10: {
                        resId = input.readString();
                        break;
                    }
                    case 18: {
                        name = input.readString();
                        break;
                    }
                    case 26: {
                        version = input.readString();
                        break;
                    }
                    case 34: {
                        linkUrl = input.readString();
                        break;
                    }
                    case 42: {
                        type = input.readString();
                        break;
                    }
                    case 50: {
                        timeWin = input.readString();
                        break;
                    }
                    case 58: {
                        fileSize = input.readString();
                        break;
                    }
                    case 66: {
                        fileCheck = input.readString();
                        break;
                    }
                    case 74: {
                        backupLinkUrl = input.readString();
                        break;
                    }
                    // Tag 82 is field 10 (10*8+2). The helper counts how many consecutive tags of
                    // 82 lie ahead; for example, with 2 existing extras and 3 incoming ones,
                    // arrayLength is 3, newArray has 5 slots, and slots 0 and 1 are copied over.
                    case 82: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                        int i = this.extras == null ? 0 : this.extras.length;
                        CommonProtos.Entry[] newArray = new CommonProtos.Entry[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.extras, 0, newArray, 0, i);
                        }
                        // Continuing that example, slots 2 and 3 are each parsed and then followed
                        // by readTag, which consumes the next tag of 82 so the stream lines up
                        // with the following entry.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new CommonProtos.Entry();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last entry is read without consuming a tag, so the outer loop's
                        // readTag picks up whatever field comes after the run.
                        newArray[i] = new CommonProtos.Entry();
                        input.readMessage(newArray[i]);
                        this.extras = newArray;
                        break;
                    }
                    // Skips fields with unknown numbers; the helper returns false for an end-group
                    // tag, which stops parsing and returns the message as filled so far.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh instance and fills it from the whole byte array; malformed bytes surface
         * as InvalidProtocolBufferNanoException.
         */
        public static BundleResItem parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(new BundleResItem(), data);
        }

        /**
         * Reads from the current position until mergeFrom stops, either at end of input or at an
         * end-group tag.
         */
        public static BundleResItem parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            return new BundleResItem().mergeFrom(input);
        }
    }

    /**
     * Response message: field 1 is the common header, field 2 the timestamp string, and field 3
     * the repeated resource items.
     */
    public static final class BundleUpdateResponse extends MessageNano {
        private static volatile BundleUpdateResponse[] _emptyArray;
        /**
         * Stays null until set or parsed; writing and sizing include field 1 only when it is
         * non-null.
         */
        public CommonProtos.CommonResponse base;
        public String timestamp;
        public BundleResItem[] res;

        public static BundleUpdateResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BundleUpdateResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public BundleUpdateResponse() {
            clear();
        }

        public BundleUpdateResponse clear() {
            // Resetting drops the header reference instead of clearing it, so a header object
            // shared elsewhere is left untouched.
            base = null;
            timestamp = "";
            res = BundleResItem.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // The header is written as a nested length-delimited message; its own size feeds into
            // computeMessageSize when the length prefix is computed.
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            if (!timestamp.equals("")) {
                output.writeString(2, timestamp);
            }
            if (this.res != null && this.res.length > 0) {
                for (int i = 0; i < this.res.length; i++) {
                    BundleResItem element = this.res[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Keeps the same conditions and order as writeTo: header if non-null, timestamp if
         * non-empty, then every non-null item.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.base);
            }
            if (!timestamp.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, timestamp);
            }
            if (this.res != null && this.res.length > 0) {
                for (int i = 0; i < this.res.length; i++) {
                    BundleResItem element = this.res[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        /**
         * Merges into the existing state: a second header field is read into the same
         * CommonResponse object, and item runs are appended to res.
         */
        @Override
        public BundleUpdateResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Creating the header only when it is absent means repeated occurrences of
                        // field 1 merge into one object rather than each replacing the last.
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(this.base);
                        break;
                    }
                    case 18: {
                        timestamp = input.readString();
                        break;
                    }
                    // Tag 26 is field 3 (3*8+2); the items are gathered the same way as the extras
                    // in BundleResItem, by growing the array once per consecutive run.
                    case 26: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.res == null ? 0 : this.res.length;
                        BundleResItem[] newArray = new BundleResItem[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.res, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new BundleResItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new BundleResItem();
                        input.readMessage(newArray[i]);
                        this.res = newArray;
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

        /**
         * Convenience entry point for a complete serialized response held in memory.
         */
        public static BundleUpdateResponse parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(new BundleUpdateResponse(), data);
        }

        public static BundleUpdateResponse parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            return new BundleUpdateResponse().mergeFrom(input);
        }
    }

    /**
     * Request message with no repeated fields: field 1 is the common header, and fields 2 to 4 are
     * the frameVer, protocolVer and timestamp strings.
     */
    public static final class BundleUpdateRequest extends MessageNano {
        private static volatile BundleUpdateRequest[] _emptyArray;
        public CommonProtos.CommonRequest base;
        public String frameVer;
        public String protocolVer;
        public String timestamp;

        public static BundleUpdateRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BundleUpdateRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public BundleUpdateRequest() {
            clear();
        }

        public BundleUpdateRequest clear() {
            // As in the response, the header becomes null and the strings become empty, so a
            // cleared request serializes to zero field bytes.
            base = null;
            frameVer = "";
            protocolVer = "";
            timestamp = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            // The three strings must be non-null, because equals is called on each one; an empty
            // string is treated as absent and left out of the output.
            if (!frameVer.equals("")) {
                output.writeString(2, frameVer);
            }
            if (!protocolVer.equals("")) {
                output.writeString(3, protocolVer);
            }
            if (!timestamp.equals("")) {
                output.writeString(4, timestamp);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.base);
            }
            if (!frameVer.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, frameVer);
            }
            if (!protocolVer.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, protocolVer);
            }
            if (!timestamp.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, timestamp);
            }
            return size;
        }

        /**
         * Same loop as the other messages, but every known field simply overwrites or merges and
         * there is no array handling.
         */
        @Override
        public BundleUpdateRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Reusing an existing header lets a later field 1 merge its values into
                        // the earlier one.
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(this.base);
                        break;
                    }
                    case 18: {
                        frameVer = input.readString();
                        break;
                    }
                    case 26: {
                        protocolVer = input.readString();
                        break;
                    }
                    // Tag 34 is field 4 (4*8+2), the timestamp.
                    case 34: {
                        timestamp = input.readString();
                        break;
                    }
                    // Fields with unknown numbers are skipped, so input that carries extra fields
                    // still parses and only the known fields are kept.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses a full serialized request from a byte array into a new instance.
         */
        public static BundleUpdateRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(new BundleUpdateRequest(), data);
        }

        public static BundleUpdateRequest parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            return new BundleUpdateRequest().mergeFrom(input);
        }
    }
}
