/*
 * Defines four protocol buffer nano messages that describe a resource-file request and its reply.
 * The reply nests a list of categories, and each category holds a list of items made of twelve
 * string fields. Every message keeps the same cycle. clear() restores defaults and invalidates the
 * cached size. computeSerializedSize() and writeTo() visit the same non-default fields in the same
 * field-number order. mergeFrom() reads tags until end of input, passing tags it does not know to
 * WireFormatNano.parseUnknownField.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Only groups the message classes as nested static types; the interface declares no methods or
 * constants of its own.
 */
public interface GetResFileProtos {
    /**
     * Request message; its base field reuses CommonProtos.CommonRequest, so the encoding of that
     * field depends on that class's own writeTo and mergeFrom.
     */
    public static final class ResFileRequest extends
            MessageNano {
        /**
         * Volatile so that a thread reading a non-null value in the unsynchronized first check
         * sees a fully built array under double-checked locking.
         */
        private static volatile ResFileRequest[] _emptyArray;

        /**
         * Returns one shared zero-length array per class; because it has no slots, handing the
         * same instance to many callers cannot leak state between them.
         */
        public static ResFileRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // The lock is the library-wide InternalNano.LAZY_INIT_LOCK, shared with every
                // other nano message class, not a per-class monitor.
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    // Re-checked inside the lock because another thread may have created the array
                    // between the first check and acquiring the lock.
                    if (_emptyArray == null) {
                        _emptyArray = new ResFileRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional CommonRequest base = 1;
        public CommonProtos.CommonRequest base;

        // optional string type = 2;
        public String type;

        // optional string uptime = 3;
        public String uptime;

        // optional string quality = 4;
        public String quality;

        // optional int32 osbit = 5;
        public int osbit;

        /**
         * Calling clear() here means every String field starts as "" rather than null, which
         * writeTo and computeSerializedSize rely on when they call equals on them.
         */
        public ResFileRequest() {
            clear();
        }

        /**
         * Returns this so a caller can reset and reuse an instance in one expression, for example
         * msg.clear().mergeFrom(input).
         */
        public final ResFileRequest clear() {
            base = null;
            type = "";
            uptime = "";
            quality = "";
            osbit = 0;
            // -1 marks the cached serialized size as stale, so the next size query recomputes it
            // instead of returning a value from before the reset.
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in ascending field number; the set of fields written must match
         * computeSerializedSize exactly, or a length prefix computed there will disagree with the
         * bytes written here.
         */
        @Override
        public final void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // A null base means the field is absent and nothing is written for field 1.
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            // Empty strings are the default and are skipped, so an empty value and an unset one
            // produce identical bytes and both read back as "".
            if (!this.type.equals("")) {
                output.writeString(2, this.type);
            }
            if (!this.uptime.equals("")) {
                output.writeString(3, this.uptime);
            }
            if (!this.quality.equals("")) {
                output.writeString(4, this.quality);
            }
            // Zero is skipped like an empty string, so a parsed osbit of 0 cannot tell "sent as 0"
            // from "not sent".
            if (this.osbit != 0) {
                output.writeInt32(5, this.osbit);
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            // Starts from the superclass total and then adds one term per field that writeTo would
            // emit, using the same conditions.
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, this.base);
            }
            if (!this.type.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.type);
            }
            if (!this.uptime.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.uptime);
            }
            if (!this.quality.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, this.quality);
            }
            if (this.osbit != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(5, this.osbit);
            }
            return size;
        }

        /**
         * Reads tags in a loop and merges into the current fields, so calling it on a populated
         * instance overwrites scalars and merges into base rather than resetting first.
         */
        @Override
        public final ResFileRequest mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // A tag of 0 means the input is exhausted, which ends the merge normally.
                    case 0:
                        return this;
                    // Any tag not listed below is handed to parseUnknownField; when that returns
                    // false the merge stops and returns what was read so far.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input,
                                tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited embedded
                    // message.
                    case 10: {
                        // An existing base is reused, so a second occurrence of field 1 merges
                        // into it instead of replacing it.
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(this.base);
                        break;
                    }
                    // Tag 18 is field 2 as a length-delimited string (2 << 3 | 2); a later
                    // occurrence overwrites an earlier one.
                    case 18: {
                        this.type = input.readString();
                        break;
                    }
                    case 26: {
                        this.uptime = input.readString();
                        break;
                    }
                    case 34: {
                        this.quality = input.readString();
                        break;
                    }
                    // Tag 40 is field 5 with wire type 0 (5 << 3 | 0), a varint read as a 32-bit
                    // int.
                    case 40: {
                        this.osbit = input.readInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh instance and fills it from the whole byte array; malformed bytes surface
         * as InvalidProtocolBufferNanoException.
         */
        public static ResFileRequest parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ResFileRequest(),
                    data);
        }

        /**
         * Reads from an existing coded stream until tag 0 or a stopping unknown tag, leaving the
         * stream positioned there.
         */
        public static ResFileRequest parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new ResFileRequest()
                    .mergeFrom(input);
        }
    }

    /**
     * Response message; besides its scalar fields it carries a repeated list of ResCategory
     * entries under field 4.
     */
    public static final class ResFileResponse extends
            MessageNano {
        private static volatile ResFileResponse[] _emptyArray;

        /**
         * Same double-checked lazy creation of a shared zero-length array as in ResFileRequest.
         */
        public static ResFileResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ResFileResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional CommonResponse base = 1;
        public CommonProtos.CommonResponse base;

        // optional string statUrl = 2;
        public String statUrl;

        // optional string type = 3;
        public String type;

        // repeated ResCategory cat = 4;
        public ResCategory[] cat;

        /**
         * Defaults come from clear(), so cat starts as the shared empty array and never as null.
         */
        public ResFileResponse() {
            clear();
        }

        /**
         * Resets cat to the shared empty array; mergeFrom builds a new array rather than writing
         * into it, so this instance is never modified.
         */
        public final ResFileResponse clear() {
            base = null;
            statUrl = "";
            type = "";
            cat = ResCategory.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // As in the request, a null base omits field 1 entirely.
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            if (!this.statUrl.equals("")) {
                output.writeString(2, this.statUrl);
            }
            if (!this.type.equals("")) {
                output.writeString(3, this.type);
            }
            // Each element is written as its own field-4 record; null slots are skipped, so they
            // are lost on a round trip rather than encoded.
            if (this.cat != null && this.cat.length > 0) {
                for (int i = 0; i < this.cat.length; i++) {
                    ResCategory element = this.cat[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Mirrors writeTo term by term, including skipping null elements in cat, so the two
            // always agree on the byte count.
            if (this.base != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, this.base);
            }
            if (!this.statUrl.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.statUrl);
            }
            if (!this.type.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.type);
            }
            // One computeMessageSize term per non-null element, each including its own tag and
            // length prefix.
            if (this.cat != null && this.cat.length > 0) {
                for (int i = 0; i < this.cat.length; i++) {
                    ResCategory element = this.cat[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(4, element);
                    }
                }
            }
            return size;
        }

        /**
         * Same tag loop as the request; tags 18 and 26 overwrite strings, while tag 34 appends to
         * cat.
         */
        @Override
        public final ResFileResponse mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input,
                                tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 10 is field 1 as an embedded message; an existing base is merged into
                    // rather than replaced.
                    case 10: {
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(this.base);
                        break;
                    }
                    case 18: {
                        this.statUrl = input.readString();
                        break;
                    }
                    case 26: {
                        this.type = input.readString();
                        break;
                    }
                    // Tag 34 is field 4 as a length-delimited message (4 << 3 | 2), one record per
                    // category.
                    case 34: {
                        // Counts how many records with tag 34 follow back to back, starting with
                        // the current one, so the array can grow once for the whole run instead of
                        // once per element.
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 34);
                        // New elements are appended after any categories already present, so
                        // merging twice concatenates the lists.
                        int i = this.cat == null ? 0 : this.cat.length;
                        // Example: with two existing categories and three consecutive tag-34
                        // records, arrayLength is 3 and the new array has 5 slots.
                        ResCategory[] newArray = new ResCategory[i
                                + arrayLength];
                        // Copies the existing entries into the front of the larger array; skipped
                        // when there are none.
                        if (i != 0) {
                            System.arraycopy(this.cat, 0, newArray, 0, i);
                        }
                        // Continuing the example, slots 2 and 3 are read here, and each readTag
                        // consumes the tag-34 header of the following record.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ResCategory();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ResCategory();
                        // Slot 4 in the example; the next tag after it is left for the outer loop
                        // to read and dispatch.
                        input.readMessage(newArray[i]);
                        // Assigned only after every element has been read, so an exception partway
                        // through leaves cat unchanged.
                        this.cat = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array into a fresh response, including nested categories and items.
         */
        public static ResFileResponse parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ResFileResponse(),
                    data);
        }

        public static ResFileResponse parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new ResFileResponse()
                    .mergeFrom(input);
        }
    }

    /**
     * Category message holding only a repeated list of ResItem entries under field number 12.
     */
    public static final class ResCategory extends
            MessageNano {
        private static volatile ResCategory[] _emptyArray;

        /**
         * Lazily created shared zero-length array, used by ResFileResponse.clear() as its default
         * cat value.
         */
        public static ResCategory[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ResCategory[0];
                    }
                }
            }
            return _emptyArray;
        }

        // repeated ResItem res = 12;
        public ResItem[] res;

        public ResCategory() {
            clear();
        }

        /**
         * Resets res to the shared empty ResItem array and invalidates the cached size.
         */
        public final ResCategory clear() {
            res = ResItem.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Each non-null item becomes its own field-12 record; null slots are dropped.
            if (this.res != null && this.res.length > 0) {
                for (int i = 0; i < this.res.length; i++) {
                    ResItem element = this.res[i];
                    if (element != null) {
                        output.writeMessage(12, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Sums one computeMessageSize term per non-null item, matching writeTo.
            if (this.res != null && this.res.length > 0) {
                for (int i = 0; i < this.res.length; i++) {
                    ResItem element = this.res[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(12, element);
                    }
                }
            }
            return size;
        }

        /**
         * Only field 12 is known; every other tag goes to parseUnknownField.
         */
        @Override
        public final ResCategory mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input,
                                tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 98 is field 12 as a length-delimited message (12 << 3 | 2).
                    case 98: {
                        // Counts the run of consecutive tag-98 records, as ResFileResponse does
                        // for tag 34, so the array grows once.
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 98);
                        // Existing items are kept and the new run is appended after them.
                        int i = this.res == null ? 0 : this.res.length;
                        ResItem[] newArray = new ResItem[i
                                + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.res, 0, newArray, 0, i);
                        }
                        // All but the last item are followed by readTag to consume the next
                        // record's tag-98 header.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ResItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ResItem();
                        input.readMessage(newArray[i]);
                        // Replaces the field only after the whole run has parsed.
                        this.res = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array into a fresh category.
         */
        public static ResCategory parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ResCategory(), data);
        }

        public static ResCategory parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new ResCategory()
                    .mergeFrom(input);
        }
    }

    /**
     * Item message made entirely of optional string fields numbered 1 to 12, all defaulting to "".
     */
    public static final class ResItem extends
            MessageNano {
        private static volatile ResItem[] _emptyArray;

        /**
         * Lazily created shared zero-length array, used by ResCategory.clear() as its default res
         * value.
         */
        public static ResItem[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ResItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional string resId = 1;
        public String resId;

        // optional string name = 2;
        public String name;

        // optional string desc = 3;
        public String desc;

        // optional string linkUrl = 4;
        public String linkUrl;

        // optional string version = 5;
        public String version;

        // optional string showId = 6;
        public String showId;

        // optional string size = 7;
        public String size;

        // optional string upType = 8;
        public String upType;

        // optional string upTime = 9;
        public String upTime;

        // optional string fileCheck = 10;
        public String fileCheck;

        // optional string clientId = 11;
        public String clientId;

        // optional string backupLinkUrl = 12;
        public String backupLinkUrl;

        /**
         * Every field is set to "" by clear(), so equals calls in writeTo and
         * computeSerializedSize start from non-null values.
         */
        public ResItem() {
            clear();
        }

        /**
         * Resets all twelve strings to "" and marks the cached size stale.
         */
        public final ResItem clear() {
            resId = "";
            name = "";
            desc = "";
            linkUrl = "";
            version = "";
            showId = "";
            size = "";
            upType = "";
            upTime = "";
            fileCheck = "";
            clientId = "";
            backupLinkUrl = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes each non-empty string under its field number from 1 to 12 in ascending order;
         * empty strings are omitted.
         */
        @Override
        public final void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!this.resId.equals("")) {
                output.writeString(1, this.resId);
            }
            if (!this.name.equals("")) {
                output.writeString(2, this.name);
            }
            if (!this.desc.equals("")) {
                output.writeString(3, this.desc);
            }
            if (!this.linkUrl.equals("")) {
                output.writeString(4, this.linkUrl);
            }
            if (!this.version.equals("")) {
                output.writeString(5, this.version);
            }
            if (!this.showId.equals("")) {
                output.writeString(6, this.showId);
            }
            if (!this.size.equals("")) {
                output.writeString(7, this.size);
            }
            if (!this.upType.equals("")) {
                output.writeString(8, this.upType);
            }
            if (!this.upTime.equals("")) {
                output.writeString(9, this.upTime);
            }
            if (!this.fileCheck.equals("")) {
                output.writeString(10, this.fileCheck);
            }
            if (!this.clientId.equals("")) {
                output.writeString(11, this.clientId);
            }
            if (!this.backupLinkUrl.equals("")) {
                output.writeString(12, this.backupLinkUrl);
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            // The local int named size shadows the String field size, so the field is reached
            // through this.size below.
            int size = super.computeSerializedSize();
            if (!this.resId.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.resId);
            }
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.name);
            }
            if (!this.desc.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.desc);
            }
            if (!this.linkUrl.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, this.linkUrl);
            }
            if (!this.version.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(5, this.version);
            }
            if (!this.showId.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(6, this.showId);
            }
            // this.size here is the String field 7, not the running int total.
            if (!this.size.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(7, this.size);
            }
            if (!this.upType.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(8, this.upType);
            }
            if (!this.upTime.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(9, this.upTime);
            }
            if (!this.fileCheck.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(10, this.fileCheck);
            }
            if (!this.clientId.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(11, this.clientId);
            }
            if (!this.backupLinkUrl.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(12, this.backupLinkUrl);
            }
            return size;
        }

        /**
         * Each known tag is field number << 3 | 2, so fields 1 through 12 map to tags 10, 18, …,
         * 98 in steps of 8.
         */
        @Override
        public final ResItem mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Unknown tags go to parseUnknownField; a false result ends the merge early
                    // with the fields read so far.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input,
                                tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        this.resId = input.readString();
                        break;
                    }
                    case 18: {
                        this.name = input.readString();
                        break;
                    }
                    case 26: {
                        this.desc = input.readString();
                        break;
                    }
                    case 34: {
                        this.linkUrl = input.readString();
                        break;
                    }
                    case 42: {
                        this.version = input.readString();
                        break;
                    }
                    case 50: {
                        this.showId = input.readString();
                        break;
                    }
                    case 58: {
                        this.size = input.readString();
                        break;
                    }
                    case 66: {
                        this.upType = input.readString();
                        break;
                    }
                    case 74: {
                        this.upTime = input.readString();
                        break;
                    }
                    case 82: {
                        this.fileCheck = input.readString();
                        break;
                    }
                    case 90: {
                        this.clientId = input.readString();
                        break;
                    }
                    // Tag 98 is field 12; here it is a plain string, while in ResCategory the same
                    // tag carries an embedded ResItem.
                    case 98: {
                        this.backupLinkUrl = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array into a fresh item.
         */
        public static ResItem parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ResItem(), data);
        }

        /**
         * Reads one item from a coded stream until tag 0 or a stopping unknown tag.
         */
        public static ResItem parseFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            return new ResItem().mergeFrom(input);
        }
    }
}
