/*
 * Defines the nano protobuf message classes for a skin category exchange: SkinCategoryRequest, and
 * SkinCategoryResponse with nested Banner, SkinCategory, SkinResInfo and IconItem messages. Each
 * class keeps its fields as public members that clear() resets to protobuf defaults. writeTo emits
 * only non-default fields in ascending field-number order, and computeSerializedSize must add up
 * exactly the same records. mergeFrom rebuilds an instance by reading wire tags until input ends.
 * A response is written and read recursively: SkinCategoryResponse holds Banner and SkinCategory,
 * SkinCategory holds SkinResInfo and child SkinCategory entries, and SkinResInfo holds IconItem
 * entries.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Serves only as a namespace for the nested message classes; it declares no methods of its own.
 */
public interface GetSkinCategoryProtos {

    /**
     * Request message with an optional nested CommonRequest, two strings and two int32 fields.
     */
    public static final class SkinCategoryRequest extends MessageNano {

        /**
         * Declared volatile so the double-checked locking in emptyArray() publishes a fully built
         * array to other threads.
         */
        private static volatile SkinCategoryRequest[] _emptyArray;
        /**
         * Returns one shared zero-length array, created on first use. A zero-length array cannot
         * be written to, so every caller can share the same instance.
         */
        public static SkinCategoryRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // The lock is the library-wide InternalNano.LAZY_INIT_LOCK. The second null check
                // inside it ensures that threads racing past the first check still create only one
                // array.
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SkinCategoryRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional CommonRequest base = 1;
        public CommonProtos.CommonRequest base;
        // optional string moreId = 2;
        public String moreId;
        // optional int32 size = 3;
        public int size;
        // optional string catId = 4;
        public String catId;
        // optional int32 showRes = 5;
        public int showRes;

        /**
         * Calling clear() here sets the strings to "" instead of Java's null, which writeTo and
         * computeSerializedSize rely on because they call equals on every string field.
         */
        public SkinCategoryRequest() {
            clear();
        }

        /**
         * Resets every field to its protobuf default and returns this, so a reset can be chained.
         * mergeFrom never resets anything itself, so call clear() before reusing an instance for a
         * new message.
         */
        public final SkinCategoryRequest clear() {
            base = null;
            moreId = "";
            size = 0;
            catId = "";
            showRes = 0;
            // A value of -1 marks the cached size as unknown, so the next size query runs
            // computeSerializedSize again instead of returning a stale value.
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in field-number order and skips any field equal to its default (null
         * message, "" or 0). A string set to "" therefore cannot be told apart from an unset one
         * after a round trip. The string fields must not be null, or the equals calls throw.
         */
        @Override
        public final void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.base != null) {
                // writeMessage writes a length prefix taken from the child's serialized size,
                // followed by the child's bytes.
                output.writeMessage(1, this.base);
            }
            if (!this.moreId.equals("")) {
                output.writeString(2, this.moreId);
            }
            // Zero is the default, so size = 0 produces no bytes at all. A negative int32 is
            // sign-extended and takes the full ten-byte varint.
            if (this.size != 0) {
                output.writeInt32(3, this.size);
            }
            if (!this.catId.equals("")) {
                output.writeString(4, this.catId);
            }
            if (this.showRes != 0) {
                output.writeInt32(5, this.showRes);
            }
            // Runs after this class's own fields and lets the base class add its output. It is
            // kept last so the emitted field order stays unchanged.
            super.writeTo(output);
        }

        /**
         * Must mirror writeTo check for check. The library uses this number for the length prefix
         * when this message is nested, so a mismatch would corrupt the enclosing message.
         */
        @Override
        protected final int computeSerializedSize() {
            // This local variable shadows the field of the same name, which is why the field is
            // reached as this.size below. Dropping "this." would test and add the running total
            // instead of the field.
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.base);
            }
            if (!this.moreId.equals("")) {
                // Worked example: moreId "abc" costs 1 tag byte, 1 length byte and 3 UTF-8 bytes,
                // 5 bytes in total.
                size += CodedOutputByteBufferNano.computeStringSize(2, this.moreId);
            }
            if (this.size != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.size);
            }
            if (!this.catId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.catId);
            }
            if (this.showRes != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.showRes);
            }
            return size;
        }

        /**
         * Reads tags until input ends, assigning each known field. Scalar fields overwrite earlier
         * values, so the last occurrence wins. The instance is not cleared first, so merging into
         * a populated object keeps any fields the input omits.
         */
        @Override
        public final SkinCategoryRequest mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // A tag of 0 means the input has no more bytes, which ends this message.
                    case 0:
                        return this;
                    // Unknown tags are skipped by the library helper. A false result means an
                    // end-group tag was read, which also ends the message.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 10 is field 1 with wire type 2 (1<<3|2). The existing base object is
                    // reused, so a second occurrence merges into it instead of replacing it.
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
                    // Tag 24 is field 3 with wire type 0, a varint (3<<3|0).
                    case 24: {
                        size = input.readInt32();
                        break;
                    }
                    case 34: {
                        catId = input.readString();
                        break;
                    }
                    // Tag 40 is field 5 with wire type 0 (5<<3|0).
                    case 40: {
                        showRes = input.readInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a fresh instance. Malformed data surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static SkinCategoryRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SkinCategoryRequest(), data);
        }

        /**
         * Reads from an already open stream into a fresh instance. It stops at end of input or at
         * an end-group tag, which leaves the stream just past this message.
         */
        public static SkinCategoryRequest parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new SkinCategoryRequest().mergeFrom(input);
        }
    }

    /**
     * Resource entry with four strings and a repeated IconItem field.
     */
    public static final class SkinResInfo extends MessageNano {

        private static volatile SkinResInfo[] _emptyArray;
        public static SkinResInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SkinResInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional string resId = 1;
        public String resId;
        // optional string clientId = 2;
        public String clientId;
        // optional string name = 3;
        public String name;
        // optional string preUrl = 4;
        public String preUrl;
        // repeated IconItem iconItem = 5;
        public IconItem[] iconItem;

        public SkinResInfo() {
            clear();
        }

        /**
         * Resets this entry to defaults so it can be reused. A later mergeFrom then starts from an
         * empty icon list instead of appending to old entries.
         */
        public final SkinResInfo clear() {
            resId = "";
            clientId = "";
            name = "";
            preUrl = "";
            // Uses the shared empty array rather than null, so mergeFrom appends onto a length-0
            // array and writeTo writes nothing for an empty list.
            iconItem = IconItem.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!this.resId.equals("")) {
                output.writeString(1, this.resId);
            }
            if (!this.clientId.equals("")) {
                output.writeString(2, this.clientId);
            }
            if (!this.name.equals("")) {
                output.writeString(3, this.name);
            }
            if (!this.preUrl.equals("")) {
                output.writeString(4, this.preUrl);
            }
            // Each non-null element becomes its own field-5 record. Null slots are skipped, so the
            // number of records written can be less than the array length.
            if (this.iconItem != null && this.iconItem.length > 0) {
                for (int i = 0; i < this.iconItem.length; i++) {
                    IconItem element = this.iconItem[i];
                    if (element != null) {
                        output.writeMessage(5, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.resId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.resId);
            }
            if (!this.clientId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.clientId);
            }
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.name);
            }
            if (!this.preUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.preUrl);
            }
            // Adds the same per-element sizes that writeTo emits, skipping null slots in the same
            // way. Each element costs its tag, its length prefix and its own computed size.
            if (this.iconItem != null && this.iconItem.length > 0) {
                for (int i = 0; i < this.iconItem.length; i++) {
                    IconItem element = this.iconItem[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                    }
                }
            }
            return size;
        }

        /**
         * Strings follow the last-wins rule. IconItem records are appended to whatever the array
         * already holds.
         */
        @Override
        public final SkinResInfo mergeFrom(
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
                    // Tag 10 is field 1 (1<<3|2). The string tags below step by 8 because each one
                    // is the next field number shifted left three bits, with wire type 2.
                    case 10: {
                        resId = input.readString();
                        break;
                    }
                    case 18: {
                        clientId = input.readString();
                        break;
                    }
                    case 26: {
                        name = input.readString();
                        break;
                    }
                    case 34: {
                        preUrl = input.readString();
                        break;
                    }
                    // Tag 42 is field 5, length-delimited (5<<3|2).
                    case 42: {
                        // Counts how many consecutive field-5 records start at the current
                        // position, then rewinds so they can be read. Worked example: an existing
                        // array of 2 and a run of 3 records gives a new array of 5.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        // Starts the write index at the old length, so new items are appended
                        // after the items already held.
                        int i = this.iconItem == null ? 0 : this.iconItem.length;
                        IconItem[] newArray = new IconItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.iconItem, 0, newArray, 0, i);
                        }
                        // Fills every slot except the last. After each item, readTag consumes the
                        // duplicate tag-42 that starts the next record. In the example above,
                        // slots 2 and 3 are read here.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new IconItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new IconItem();
                        // The last item of the run is read without readTag, so the tag after it is
                        // left for the outer loop's readTag. In the example, this reads slot 4.
                        input.readMessage(newArray[i]);
                        // The grown array replaces the old reference. Any other holder of the
                        // previous array keeps seeing only the old elements.
                        this.iconItem = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a fresh instance. Malformed data surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static SkinResInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SkinResInfo(), data);
        }

        public static SkinResInfo parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new SkinResInfo().mergeFrom(input);
        }
    }

    /**
     * Response message with an optional nested CommonResponse, a string, a repeated Banner field,
     * an optional SkinCategory and an int32.
     */
    public static final class SkinCategoryResponse extends MessageNano {

        private static volatile SkinCategoryResponse[] _emptyArray;
        public static SkinCategoryResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SkinCategoryResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional CommonResponse base = 1;
        public CommonProtos.CommonResponse base;
        // optional string statUrl = 2;
        public String statUrl;
        // repeated Banner banner = 3;
        public Banner[] banner;
        // optional SkinCategory cat = 4;
        public SkinCategory cat;
        // optional int32 isEnd = 5;
        public int isEnd;

        public SkinCategoryResponse() {
            clear();
        }

        /**
         * Resets every field to its default and returns this. A later mergeFrom then starts from
         * an empty banner list.
         */
        public final SkinCategoryResponse clear() {
            base = null;
            statUrl = "";
            // Uses the shared empty Banner array, so the repeated field is never null after
            // clear().
            banner = Banner.emptyArray();
            cat = null;
            isEnd = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            if (!this.statUrl.equals("")) {
                output.writeString(2, this.statUrl);
            }
            // Each non-null Banner becomes its own field-3 record, written between statUrl and cat
            // to keep field-number order.
            if (this.banner != null && this.banner.length > 0) {
                for (int i = 0; i < this.banner.length; i++) {
                    Banner element = this.banner[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            // The category tree is written recursively through SkinCategory.writeTo, together with
            // its length prefix.
            if (this.cat != null) {
                output.writeMessage(4, this.cat);
            }
            if (this.isEnd != 0) {
                output.writeInt32(5, this.isEnd);
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            // The banner loop and the cat size must stay in step with writeTo. The cat size
            // recursively includes every nested category and resource entry.
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.base);
            }
            if (!this.statUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.statUrl);
            }
            if (this.banner != null && this.banner.length > 0) {
                for (int i = 0; i < this.banner.length; i++) {
                    Banner element = this.banner[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (this.cat != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.cat);
            }
            if (this.isEnd != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.isEnd);
            }
            return size;
        }

        /**
         * Reads tags until input ends. Message fields are reused and merged, banners are appended,
         * and scalars follow the last-wins rule.
         */
        @Override
        public final SkinCategoryResponse mergeFrom(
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
                    // Tag 10 is field 1, length-delimited. An existing base is merged into, not
                    // replaced.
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
                    // Tag 26 is field 3 (3<<3|2), the repeated Banner records.
                    case 26: {
                        // Counts the run of consecutive tag-26 records ahead. Worked example: 0
                        // existing banners and a run of 1 give an array of 1. The loop below then
                        // does nothing, and only the last-item read runs.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.banner == null ? 0 : this.banner.length;
                        Banner[] newArray = new Banner[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.banner, 0, newArray, 0, i);
                        }
                        // Reads all but the final banner. Each readTag skips the next tag-26 so
                        // the following readMessage starts at that banner's length prefix.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Banner();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new Banner();
                        input.readMessage(newArray[i]);
                        this.banner = newArray;
                        break;
                    }
                    // Tag 34 is field 4. An existing cat is merged into, so its repeated fields
                    // keep growing if the category arrives more than once.
                    case 34: {
                        if (cat == null) {
                            cat = new SkinCategory();
                        }
                        input.readMessage(cat);
                        break;
                    }
                    // Tag 40 is field 5, a varint (5<<3|0).
                    case 40: {
                        isEnd = input.readInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a fresh instance. Malformed data surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static SkinCategoryResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SkinCategoryResponse(), data);
        }

        public static SkinCategoryResponse parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new SkinCategoryResponse().mergeFrom(input);
        }
    }

    /**
     * Message made of eight optional string fields numbered 1 through 8.
     */
    public static final class Banner extends MessageNano {

        private static volatile Banner[] _emptyArray;
        public static Banner[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Banner[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional string bannerId = 1;
        public String bannerId;
        // optional string sortNo = 2;
        public String sortNo;
        // optional string name = 3;
        public String name;
        // optional string desc = 4;
        public String desc;
        // optional string bannerUrl = 5;
        public String bannerUrl;
        // optional string action = 6;
        public String action;
        // optional string actionParam = 7;
        public String actionParam;
        // optional string actionType = 8;
        public String actionType;

        public Banner() {
            clear();
        }

        /**
         * Sets all eight strings to "" and returns this. The write and size methods need them
         * non-null.
         */
        public final Banner clear() {
            bannerId = "";
            sortNo = "";
            name = "";
            desc = "";
            bannerUrl = "";
            action = "";
            actionParam = "";
            actionType = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes each non-empty string in field order 1 to 8. An all-empty Banner serializes to
         * zero bytes, and it still appears as an empty length-delimited record inside a response.
         */
        @Override
        public final void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!this.bannerId.equals("")) {
                output.writeString(1, this.bannerId);
            }
            if (!this.sortNo.equals("")) {
                output.writeString(2, this.sortNo);
            }
            if (!this.name.equals("")) {
                output.writeString(3, this.name);
            }
            if (!this.desc.equals("")) {
                output.writeString(4, this.desc);
            }
            if (!this.bannerUrl.equals("")) {
                output.writeString(5, this.bannerUrl);
            }
            if (!this.action.equals("")) {
                output.writeString(6, this.action);
            }
            if (!this.actionParam.equals("")) {
                output.writeString(7, this.actionParam);
            }
            if (!this.actionType.equals("")) {
                output.writeString(8, this.actionType);
            }
            super.writeTo(output);
        }

        /**
         * The sum of string sizes for the same non-empty fields that writeTo emits. Worked
         * example: name "ab" alone gives 1 tag byte, 1 length byte and 2 bytes, 4 in total.
         */
        @Override
        protected final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.bannerId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.bannerId);
            }
            if (!this.sortNo.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.sortNo);
            }
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.name);
            }
            if (!this.desc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.desc);
            }
            if (!this.bannerUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.bannerUrl);
            }
            if (!this.action.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.action);
            }
            if (!this.actionParam.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.actionParam);
            }
            if (!this.actionType.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.actionType);
            }
            return size;
        }

        /**
         * Reads tags until input ends. Every field is a string, so a repeated tag overwrites the
         * earlier value.
         */
        @Override
        public final Banner mergeFrom(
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
                        bannerId = input.readString();
                        break;
                    }
                    case 18: {
                        sortNo = input.readString();
                        break;
                    }
                    case 26: {
                        name = input.readString();
                        break;
                    }
                    case 34: {
                        desc = input.readString();
                        break;
                    }
                    case 42: {
                        bannerUrl = input.readString();
                        break;
                    }
                    case 50: {
                        action = input.readString();
                        break;
                    }
                    case 58: {
                        actionParam = input.readString();
                        break;
                    }
                    // Tag 66 is field 8 (8<<3|2), the highest field this class reads.
                    case 66: {
                        actionType = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a fresh instance. Malformed data surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static Banner parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Banner(), data);
        }

        public static Banner parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new Banner().mergeFrom(input);
        }
    }

    /**
     * Leaf message with two string fields. It is held in SkinResInfo's repeated field 5.
     */
    public static final class IconItem extends MessageNano {

        private static volatile IconItem[] _emptyArray;
        public static IconItem[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new IconItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional string imgUrl = 1;
        public String imgUrl;
        // optional string position = 2;
        public String position;

        public IconItem() {
            clear();
        }

        /**
         * Resets both strings to "" and returns this.
         */
        public final IconItem clear() {
            imgUrl = "";
            position = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes only non-empty strings. An IconItem with both fields empty produces no bytes of
         * its own.
         */
        @Override
        public final void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!this.imgUrl.equals("")) {
                output.writeString(1, this.imgUrl);
            }
            if (!this.position.equals("")) {
                output.writeString(2, this.position);
            }
            super.writeTo(output);
        }

        /**
         * Must account for exactly the strings writeTo emits, because the enclosing SkinResInfo
         * uses this value as the element's length prefix.
         */
        @Override
        protected final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.imgUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.imgUrl);
            }
            if (!this.position.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.position);
            }
            return size;
        }

        /**
         * Reads tags until input ends. A repeated tag 10 or 18 overwrites the earlier string.
         */
        @Override
        public final IconItem mergeFrom(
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
                        imgUrl = input.readString();
                        break;
                    }
                    case 18: {
                        position = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a fresh instance. Malformed data surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static IconItem parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new IconItem(), data);
        }

        public static IconItem parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new IconItem().mergeFrom(input);
        }
    }

    /**
     * Category node with seven strings, a repeated SkinResInfo field, a repeated field of child
     * SkinCategory nodes and two int32 fields. The self-reference lets a single response carry a
     * whole tree.
     */
    public static final class SkinCategory extends MessageNano {

        private static volatile SkinCategory[] _emptyArray;
        public static SkinCategory[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SkinCategory[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional string catId = 1;
        public String catId;
        // optional string name = 2;
        public String name;
        // optional string desc = 3;
        public String desc;
        // optional string preUrl = 4;
        public String preUrl;
        // optional string uptime = 5;
        public String uptime;
        // optional string icon = 6;
        public String icon;
        // optional string attriType = 7;
        public String attriType;
        // repeated SkinResInfo res = 8;
        public SkinResInfo[] res;
        // repeated SkinCategory subCat = 9;
        public SkinCategory[] subCat;
        // optional int32 resfrom = 10;
        public int resfrom;
        // optional int32 personalAbility = 11;
        public int personalAbility;

        public SkinCategory() {
            clear();
        }

        /**
         * Resets every field to its default and returns this. Both repeated fields get shared
         * empty arrays, so a reused node does not keep the old children or resources.
         */
        public final SkinCategory clear() {
            catId = "";
            name = "";
            desc = "";
            preUrl = "";
            uptime = "";
            icon = "";
            attriType = "";
            res = SkinResInfo.emptyArray();
            // This unqualified call resolves to SkinCategory's own emptyArray(), giving an empty
            // child-category array.
            subCat = emptyArray();
            resfrom = 0;
            personalAbility = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!this.catId.equals("")) {
                output.writeString(1, this.catId);
            }
            if (!this.name.equals("")) {
                output.writeString(2, this.name);
            }
            if (!this.desc.equals("")) {
                output.writeString(3, this.desc);
            }
            if (!this.preUrl.equals("")) {
                output.writeString(4, this.preUrl);
            }
            if (!this.uptime.equals("")) {
                output.writeString(5, this.uptime);
            }
            if (!this.icon.equals("")) {
                output.writeString(6, this.icon);
            }
            if (!this.attriType.equals("")) {
                output.writeString(7, this.attriType);
            }
            // Each non-null resource entry is written as its own field-8 record. Each one
            // recursively writes its icon items.
            if (this.res != null && this.res.length > 0) {
                for (int i = 0; i < this.res.length; i++) {
                    SkinResInfo element = this.res[i];
                    if (element != null) {
                        output.writeMessage(8, element);
                    }
                }
            }
            // Child categories are written through their own writeTo, so serialization recurses
            // once per tree level. Null children are skipped.
            if (this.subCat != null && this.subCat.length > 0) {
                for (int i = 0; i < this.subCat.length; i++) {
                    SkinCategory element = this.subCat[i];
                    if (element != null) {
                        output.writeMessage(9, element);
                    }
                }
            }
            // Fields 10 and 11 are written last, after the repeated fields, which keeps the output
            // in field-number order.
            if (this.resfrom != 0) {
                output.writeInt32(10, this.resfrom);
            }
            if (this.personalAbility != 0) {
                output.writeInt32(11, this.personalAbility);
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.catId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.catId);
            }
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
            }
            if (!this.desc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.desc);
            }
            if (!this.preUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.preUrl);
            }
            if (!this.uptime.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.uptime);
            }
            if (!this.icon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.icon);
            }
            if (!this.attriType.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.attriType);
            }
            // The resource sizes are summed per non-null element, mirroring writeTo.
            if (this.res != null && this.res.length > 0) {
                for (int i = 0; i < this.res.length; i++) {
                    SkinResInfo element = this.res[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(8, element);
                    }
                }
            }
            // Each child's size is computed recursively. For a chain of three nested categories,
            // the outermost size includes both levels below it, plus their tags and length
            // prefixes.
            if (this.subCat != null && this.subCat.length > 0) {
                for (int i = 0; i < this.subCat.length; i++) {
                    SkinCategory element = this.subCat[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(9, element);
                    }
                }
            }
            if (this.resfrom != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, this.resfrom);
            }
            if (this.personalAbility != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(11, this.personalAbility);
            }
            return size;
        }

        /**
         * Reads tags until input ends. Strings and ints follow the last-wins rule, while res and
         * subCat are appended to.
         */
        @Override
        public final SkinCategory mergeFrom(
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
                    // Tag 66 is field 8 (8<<3|2), the SkinResInfo records.
                    case 66: {
                        // Counts the run of consecutive tag-66 records ahead. Worked example: 1
                        // existing entry and a run of 2 give an array of 3. Slot 1 is read in the
                        // loop and slot 2 as the final item.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                        int i = this.res == null ? 0 : this.res.length;
                        SkinResInfo[] newArray = new SkinResInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.res, 0, newArray, 0, i);
                        }
                        // Each readTag consumes the next record's tag-66. Without it, the next
                        // readMessage would start on the tag byte instead of the length prefix.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new SkinResInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new SkinResInfo();
                        input.readMessage(newArray[i]);
                        this.res = newArray;
                        break;
                    }
                    // Tag 74 is field 9 (9<<3|2), the child categories. Each child is parsed by
                    // its own mergeFrom, so parsing recurses once per tree level.
                    case 74: {
                        // Counts the run of consecutive tag-74 records the same way, so a run of n
                        // children adds n slots after the existing ones.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                        int i = this.subCat == null ? 0 : this.subCat.length;
                        SkinCategory[] newArray = new SkinCategory[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.subCat, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new SkinCategory();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new SkinCategory();
                        // The last child is read without readTag, so the outer loop sees the tag
                        // that follows it.
                        input.readMessage(newArray[i]);
                        this.subCat = newArray;
                        break;
                    }
                    // Tag 80 is field 10 with wire type 0 (10<<3|0).
                    case 80: {
                        resfrom = input.readInt32();
                        break;
                    }
                    // Tag 88 is field 11 with wire type 0 (11<<3|0).
                    case 88: {
                        personalAbility = input.readInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a fresh root node. Malformed data surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static SkinCategory parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SkinCategory(), data);
        }

        /**
         * Reads one category from an already open stream. It stops at end of input or at an
         * end-group tag.
         */
        public static SkinCategory parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new SkinCategory().mergeFrom(input);
        }
    }
}
