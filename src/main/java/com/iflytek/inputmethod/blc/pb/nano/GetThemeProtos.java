/*
 * Defines a family of message classes that encode to and decode from the protobuf wire format
 * through the nano runtime, with ThemeResponse and ThemeRequest as the outermost types.
 * ThemeResponse nests a list of ThemeCategory. Each category nests ThemeBanner lists of
 * ThemeBannerItem, ThemeSusICon entries, ThemeResItem records and further ThemeCategory
 * subcategories, and each ThemeResItem in turn nests IconItem, ThemeBanner, ThemeTag and one
 * ShareLockInfo. Every class follows one lifecycle: its constructor calls clear,
 * computeSerializedSize supplies the length prefixes that writeTo relies on, and mergeFrom reads
 * tags until readTag returns 0. The only state shared across instances is one lazily created
 * zero-length array per class, created under InternalNano.LAZY_INIT_LOCK.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Acts only as a namespace: the interface declares no methods, and every message class below is
 * nested in it, so callers name them as GetThemeProtos.ThemeRequest and so on.
 */
public interface GetThemeProtos {

    /**
     * Holds two string fields, numbers 1 and 2, and appears inside ThemeResItem as the repeated
     * message field 25.
     */
    public final static class IconItem extends MessageNano {

        /**
         * Volatile so that a thread which sees a non-null value in the unlocked first check of
         * emptyArray also sees a fully built array.
         */
        private static volatile IconItem[] _emptyArray;

        /**
         * Returns one zero-length array shared by every caller, created on first use with
         * double-checked locking; ThemeResItem.clear uses it so its iconItem list starts non-null
         * without allocating a new array on each reset.
         */
        public static IconItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    // Checked again under the lock because another thread may have created the
                    // array between the first check and acquiring the lock; without this second
                    // check two different empty arrays could be handed out.
                    if (_emptyArray == null) {
                        _emptyArray = new IconItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, length-delimited; the empty string means absent, so a value of "" is never
         * written and reads back as unset.
         */
        public String imgUrl;

        /**
         * Field 2, held as text, so no numeric parsing or range check happens on it here.
         */
        public String position;

        /**
         * Runs clear so both strings start as "" rather than null, which writeTo and
         * computeSerializedSize depend on because they call equals on each field.
         */
        public IconItem() {
            clear();
        }

        /**
         * Resets both fields to their defaults and returns this for chaining; to reuse an
         * instance, call clear before mergeFrom, because mergeFrom alone keeps the old value of
         * any field absent from the new input.
         */
        public IconItem clear() {
            imgUrl = "";
            position = "";
            // Minus one marks the serialized size as not yet computed, so the next size query runs
            // computeSerializedSize again instead of returning a stale number from before the
            // reset.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Empty strings are skipped, following the protobuf default rule; a field set to null
            // instead of "" would throw NullPointerException at this equals call.
            if (!this.imgUrl.equals("")) {
                output.writeString(1, this.imgUrl);
            }
            if (!this.position.equals("")) {
                output.writeString(2, this.position);
            }
            // Called after the fields so anything the base class adds comes last;
            // computeSerializedSize likewise starts from the base size, keeping the two in step.
            super.writeTo(output);
        }

        /**
         * Must test exactly the same conditions as writeTo, because a parent writes this message
         * behind the length returned here; if the two disagree, the parent's length prefix no
         * longer matches the bytes that follow it.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.imgUrl.equals("")) {
                // Counts one tag byte, the length varint and the UTF-8 bytes of the text; for
                // imgUrl "abc" that is 1 + 1 + 3 = 5 bytes.
                size += CodedOutputByteBufferNano.computeStringSize(1, this.imgUrl);
            }
            if (!this.position.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.position);
            }
            return size;
        }

        /**
         * Reads tag after tag into this same instance until the input ends; a string field that
         * occurs twice keeps only its last value, and fields not present are left as they were.
         */
        @Override
        public IconItem mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                // A tag packs field number and wire type as (number << 3) | type, so the switch
                // below matches whole tag values rather than field numbers.
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the input or at the end of a nested
                    // message's pushed limit, which is how parsing stops both at top level and
                    // inside a parent's readMessage.
                    case 0:
                        return this;
                    default: {
                        // An unrecognised tag is skipped past its payload and stored nowhere, so
                        // it is lost if this message is written out again; a false result, as for
                        // an end-group tag, ends parsing at once.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // 10 is field 1 with wire type 2, length-delimited: (1 << 3) | 2.
                    case 10: {
                        this.imgUrl = input.readString();
                        break;
                    }
                    // 18 is field 2, length-delimited: (2 << 3) | 2.
                    case 18: {
                        this.position = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a byte array that holds exactly one IconItem, without the tag and length a parent
         * puts in front of it; malformed bytes surface as InvalidProtocolBufferNanoException.
         */
        public static IconItem parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new IconItem(), data);
        }

        /**
         * Reads from an input the caller has already positioned, into a fresh instance, stopping
         * where readTag returns 0, so the caller decides where the message ends through the
         * input's limit.
         */
        public static IconItem parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new IconItem().mergeFrom(input);
        }
    }

    /**
     * Four string fields numbered 1 to 4, carried by ThemeResItem as its single, non-repeated
     * message field 30.
     */
    public final static class ShareLockInfo extends MessageNano {

        private static volatile ShareLockInfo[] _emptyArray;

        /**
         * Same lazily created shared empty array as the other classes, kept separately per class
         * because a ShareLockInfo[] cannot stand in for an array of another element type.
         */
        public static ShareLockInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ShareLockInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, tag 10; like the three fields after it, omitted from the output when empty.
         */
        public String buttonText;

        public String guideImgUrl;

        public String sharedRedirectUrl;

        /**
         * Field 4, tag 34, the highest number in this message, so every tag here fits in a single
         * byte.
         */
        public String guideSuccImgUrl;

        public ShareLockInfo() {
            clear();
        }

        /**
         * Sets all four strings to "" so none is null when written; note that ThemeResItem.clear
         * sets its shareLock reference to null rather than calling this method.
         */
        public ShareLockInfo clear() {
            buttonText = "";
            guideImgUrl = "";
            sharedRedirectUrl = "";
            guideSuccImgUrl = "";
            // Invalidates any size cached before the reset, since the cleared message now
            // serializes to zero bytes.
            cachedSize = -1;
            return this;
        }

        /**
         * Writes the present fields in ascending field number; mergeFrom accepts them in any
         * order, but computeSerializedSize must count exactly the set written here.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!this.buttonText.equals("")) {
                output.writeString(1, this.buttonText);
            }
            if (!this.guideImgUrl.equals("")) {
                output.writeString(2, this.guideImgUrl);
            }
            if (!this.sharedRedirectUrl.equals("")) {
                output.writeString(3, this.sharedRedirectUrl);
            }
            if (!this.guideSuccImgUrl.equals("")) {
                output.writeString(4, this.guideSuccImgUrl);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Mirrors writeTo; with buttonText "OK" and the other three fields empty, the total is
            // 1 + 1 + 2 = 4 bytes.
            if (!this.buttonText.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.buttonText);
            }
            if (!this.guideImgUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.guideImgUrl);
            }
            if (!this.sharedRedirectUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.sharedRedirectUrl);
            }
            if (!this.guideSuccImgUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.guideSuccImgUrl);
            }
            return size;
        }

        /**
         * Each string case replaces the current value; an input holding none of these fields
         * leaves whatever the instance already held, which matters when ThemeResItem merges a
         * second field-30 record into the same object.
         */
        @Override
        public ShareLockInfo mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Skips unknown fields, so data for field numbers beyond 4 is discarded
                        // rather than kept for re-encoding.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        this.buttonText = input.readString();
                        break;
                    }
                    case 18: {
                        this.guideImgUrl = input.readString();
                        break;
                    }
                    // 26 is field 3: (3 << 3) | 2.
                    case 26: {
                        this.sharedRedirectUrl = input.readString();
                        break;
                    }
                    // 34 is field 4: (4 << 3) | 2.
                    case 34: {
                        this.guideSuccImgUrl = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh instance from bytes that contain only this message's fields.
         */
        public static ShareLockInfo parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ShareLockInfo(), data);
        }

        /**
         * Builds a fresh instance from the current position up to the input's end or limit.
         */
        public static ShareLockInfo parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ShareLockInfo().mergeFrom(input);
        }
    }

    /**
     * Eight string fields numbered 1 to 8, stored as the repeated entries of ThemeBanner; every
     * tag here stays below 128, so each takes one byte on the wire.
     */
    public final static class ThemeBannerItem extends MessageNano {

        private static volatile ThemeBannerItem[] _emptyArray;

        public static ThemeBannerItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ThemeBannerItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1; like every field of this class, a string whose empty value counts as absent.
         */
        public String bannerId;

        /**
         * Field 2, kept as text; nothing in this class orders entries by it or checks that it
         * holds digits.
         */
        public String sortNo;

        public String name;

        public String desc;

        public String bannerUrl;

        public String action;

        public String actionParam;

        /**
         * Field 8, tag 66, the last and highest-numbered field of the record.
         */
        public String actionType;

        public ThemeBannerItem() {
            clear();
        }

        /**
         * Resets all eight strings so a reused instance carries nothing over from an earlier
         * parse.
         */
        public ThemeBannerItem clear() {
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
         * Makes eight independent checks; with only name and action set, exactly two
         * length-delimited records are written, for fields 3 and 6 in that order.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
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

        @Override
        protected int computeSerializedSize() {
            // Begins from the base class's size and adds only the non-empty fields below.
            int size = super.computeSerializedSize();
            // Example: bannerId "12" with every other field empty sizes to 1 tag byte + 1 length
            // byte + 2 = 4 bytes.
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
         * Follows the same tag loop as the other records; every known case here is a
         * length-delimited string, so each case is a single readString.
         */
        @Override
        public ThemeBannerItem mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Unknown tags, such as a field 9, are skipped and dropped; only an
                        // end-group tag stops the loop early.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        this.bannerId = input.readString();
                        break;
                    }
                    case 18: {
                        this.sortNo = input.readString();
                        break;
                    }
                    case 26: {
                        this.name = input.readString();
                        break;
                    }
                    case 34: {
                        this.desc = input.readString();
                        break;
                    }
                    // 42 is field 5: (5 << 3) | 2.
                    case 42: {
                        this.bannerUrl = input.readString();
                        break;
                    }
                    case 50: {
                        this.action = input.readString();
                        break;
                    }
                    // 58 is field 7: (7 << 3) | 2.
                    case 58: {
                        this.actionParam = input.readString();
                        break;
                    }
                    // 66 is field 8: (8 << 3) | 2.
                    case 66: {
                        this.actionType = input.readString();
                        break;
                    }
                }
            }
        }

        public static ThemeBannerItem parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ThemeBannerItem(), data);
        }

        public static ThemeBannerItem parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ThemeBannerItem().mergeFrom(input);
        }
    }

    /**
     * A wrapper whose only field is the repeated ThemeBannerItem list, number 1; ThemeCategory
     * holds a list of these as field 4 and ThemeResItem as field 20.
     */
    public final static class ThemeBanner extends MessageNano {

        private static volatile ThemeBanner[] _emptyArray;

        public static ThemeBanner[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ThemeBanner[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Never null after clear; null elements are tolerated because writeTo and
         * computeSerializedSize skip them, but such gaps do not survive an encode and decode.
         */
        public ThemeBannerItem[] bannerItem;

        public ThemeBanner() {
            clear();
        }

        public ThemeBanner clear() {
            // Points at the class-wide empty array instead of allocating; being zero-length, it
            // has no slots that one message could change for another.
            bannerItem = ThemeBannerItem.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Each element becomes its own field-1 record with tag, length and body; repeated
            // messages are written one record per element, never packed.
            if (this.bannerItem != null && this.bannerItem.length > 0) {
                for (int i = 0; i < this.bannerItem.length; i++) {
                    ThemeBannerItem element = this.bannerItem[i];
                    // Null slots are skipped, so an array of length 3 holding one null writes two
                    // records and reads back as length 2.
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.bannerItem != null && this.bannerItem.length > 0) {
                for (int i = 0; i < this.bannerItem.length; i++) {
                    ThemeBannerItem element = this.bannerItem[i];
                    if (element != null) {
                        // Adds tag, length varint and nested size; an item whose only field is
                        // bannerId "7" is 3 bytes inside, so this adds 1 + 1 + 3 = 5.
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        /**
         * Appends the items from each run of tag 10 to the existing array instead of replacing it,
         * so two mergeFrom calls on one instance concatenate their lists.
         */
        @Override
        public ThemeBanner mergeFrom(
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
                        // Counts how many field-1 records follow back to back, including the
                        // current one, then rewinds to where it started, so the array can be sized
                        // once per run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // Existing items keep their place at the front; a null array, which clear
                        // never leaves but a caller could assign, counts as empty.
                        int i = this.bannerItem == null ? 0 : this.bannerItem.length;
                        // Example: 2 existing items and a run of 3 records give a new array of
                        // length 5, filled from index 2.
                        ThemeBannerItem[] newArray = new ThemeBannerItem[i + arrayLength];
                        if (i != 0) {
                            // Copies earlier items, which come from previous runs of this tag
                            // separated by other fields or from an earlier merge.
                            System.arraycopy(this.bannerItem, 0, newArray, 0, i);
                        }
                        // Stops one short of the end so the tag after the last record is left for
                        // the outer loop; in the example this loop reads indices 2 and 3.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ThemeBannerItem();
                            input.readMessage(newArray[i]);
                            // Consumes the next tag, which the count above guarantees is another
                            // 10, so the next readMessage starts at that record's length prefix.
                            input.readTag();
                        }
                        // Reads the last record, index 4 in the example, without consuming a
                        // further tag, so the outer readTag sees whatever follows the run.
                        newArray[i] = new ThemeBannerItem();
                        input.readMessage(newArray[i]);
                        this.bannerItem = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Decodes a standalone byte array holding one banner list.
         */
        public static ThemeBanner parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ThemeBanner(), data);
        }

        /**
         * Decodes from a caller-positioned input up to its end or limit.
         */
        public static ThemeBanner parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ThemeBanner().mergeFrom(input);
        }
    }

    /**
     * Six string fields numbered 1 to 6, held by ThemeCategory as its repeated field 5.
     */
    public final static class ThemeSusICon extends MessageNano {

        private static volatile ThemeSusICon[] _emptyArray;

        public static ThemeSusICon[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ThemeSusICon[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1; empty means absent, as for every string here.
         */
        public String id;

        public String text;

        /**
         * Field 3; a plain string, with nothing here tying it to any ThemeCategory.catId.
         */
        public String catId;

        public String action;

        public String actionParam;

        /**
         * Field 6, tag 50, the highest-numbered field in this record.
         */
        public String rdTitle;

        public ThemeSusICon() {
            clear();
        }

        /**
         * Resets all six strings to "" so that writeTo can call equals on each of them.
         */
        public ThemeSusICon clear() {
            id = "";
            text = "";
            catId = "";
            action = "";
            actionParam = "";
            rdTitle = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Emits up to six length-delimited records in field-number order; a fully empty instance
         * writes nothing at all.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!this.id.equals("")) {
                output.writeString(1, this.id);
            }
            if (!this.text.equals("")) {
                output.writeString(2, this.text);
            }
            if (!this.catId.equals("")) {
                output.writeString(3, this.catId);
            }
            if (!this.action.equals("")) {
                output.writeString(4, this.action);
            }
            if (!this.actionParam.equals("")) {
                output.writeString(5, this.actionParam);
            }
            if (!this.rdTitle.equals("")) {
                output.writeString(6, this.rdTitle);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // With text "Go" alone set, the result is 1 tag byte + 1 length byte + 2 = 4 bytes.
            int size = super.computeSerializedSize();
            if (!this.id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
            }
            if (!this.text.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.text);
            }
            if (!this.catId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.catId);
            }
            if (!this.action.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.action);
            }
            if (!this.actionParam.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.actionParam);
            }
            if (!this.rdTitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.rdTitle);
            }
            return size;
        }

        /**
         * Reads string fields until the input ends; a repeated occurrence of a field replaces the
         * earlier value.
         */
        @Override
        public ThemeSusICon mergeFrom(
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
                        this.id = input.readString();
                        break;
                    }
                    case 18: {
                        this.text = input.readString();
                        break;
                    }
                    case 26: {
                        this.catId = input.readString();
                        break;
                    }
                    case 34: {
                        this.action = input.readString();
                        break;
                    }
                    // 42 is field 5: (5 << 3) | 2.
                    case 42: {
                        this.actionParam = input.readString();
                        break;
                    }
                    // 50 is field 6: (6 << 3) | 2.
                    case 50: {
                        this.rdTitle = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Decodes one standalone record from bytes.
         */
        public static ThemeSusICon parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ThemeSusICon(), data);
        }

        /**
         * Decodes from a caller-positioned input up to its end or limit.
         */
        public static ThemeSusICon parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ThemeSusICon().mergeFrom(input);
        }
    }

    /**
     * The largest record: 25 string fields, three repeated message fields and one singular message
     * field, numbered 1 to 30 with 21 left unassigned; ThemeCategory holds a list of these as
     * field 6.
     */
    public final static class ThemeResItem extends MessageNano {

        private static volatile ThemeResItem[] _emptyArray;

        public static ThemeResItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ThemeResItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String resId;

        public String clientId;

        public String name;

        public String preUrl;

        public String desc;

        public String linkUrl;

        public String version;

        /**
         * Field 8, a string, so any count it carries stays text and is never compared numerically
         * here.
         */
        public String downCount;

        public String uptime;

        /**
         * Field 10, also text; no size arithmetic happens on it in this class.
         */
        public String fileSize;

        public String imgUrl;

        public String shareText;

        public String shareImgUrl;

        public String shareUrl;

        public String author;

        /**
         * Field 16, the first whose tag, 130, needs two varint bytes on the wire.
         */
        public String authoreUrl;

        public String imgZipUrl;

        public String attachedType;

        public String attriType;

        /**
         * Field 20, a list of ThemeBanner, each of which is itself a list of ThemeBannerItem.
         */
        public ThemeBanner[] attachedBanner;

        /**
         * Field 22; no member uses number 21, so a field-21 record on the wire is skipped as
         * unknown.
         */
        public String backupLinkUrl;

        public String backupImgZipUrl;

        public String videoUrl;

        /**
         * Field 25, the list of IconItem records.
         */
        public IconItem[] iconItem;

        public String unlockType;

        public String upgradeType;

        public String upgradeUrl;

        /**
         * Field 29, the list of ThemeTag records.
         */
        public ThemeTag[] attachedTag;

        /**
         * Field 30, singular; null means absent, and unlike the repeated fields it gets no default
         * instance from clear.
         */
        public ShareLockInfo shareLock;


        public ThemeResItem() {
            clear();
        }

        /**
         * Strings become "", the three lists share their classes' empty arrays, and shareLock
         * becomes null, so a cleared item serializes to zero bytes.
         */
        public ThemeResItem clear() {
            resId = "";
            clientId = "";
            name = "";
            preUrl = "";
            desc = "";
            linkUrl = "";
            version = "";
            downCount = "";
            uptime = "";
            fileSize = "";
            imgUrl = "";
            shareText = "";
            shareImgUrl = "";
            shareUrl = "";
            author = "";
            authoreUrl = "";
            imgZipUrl = "";
            attachedType = "";
            attriType = "";
            attachedBanner = ThemeBanner.emptyArray();
            backupLinkUrl = "";
            backupImgZipUrl = "";
            videoUrl = "";
            iconItem = IconItem.emptyArray();
            unlockType = "";
            upgradeType = "";
            upgradeUrl = "";
            attachedTag = ThemeTag.emptyArray();
            shareLock = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in ascending number with the nested lists interleaved at their own
         * numbers, so the byte order follows 1 to 30 with 21 absent.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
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
            if (!this.desc.equals("")) {
                output.writeString(5, this.desc);
            }
            if (!this.linkUrl.equals("")) {
                output.writeString(6, this.linkUrl);
            }
            if (!this.version.equals("")) {
                output.writeString(7, this.version);
            }
            if (!this.downCount.equals("")) {
                output.writeString(8, this.downCount);
            }
            if (!this.uptime.equals("")) {
                output.writeString(9, this.uptime);
            }
            if (!this.fileSize.equals("")) {
                output.writeString(10, this.fileSize);
            }
            if (!this.imgUrl.equals("")) {
                output.writeString(11, this.imgUrl);
            }
            if (!this.shareText.equals("")) {
                output.writeString(12, this.shareText);
            }
            if (!this.shareImgUrl.equals("")) {
                output.writeString(13, this.shareImgUrl);
            }
            if (!this.shareUrl.equals("")) {
                output.writeString(14, this.shareUrl);
            }
            if (!this.author.equals("")) {
                output.writeString(15, this.author);
            }
            // Field 16 is written with the two-byte tag 130.
            if (!this.authoreUrl.equals("")) {
                output.writeString(16, this.authoreUrl);
            }
            if (!this.imgZipUrl.equals("")) {
                output.writeString(17, this.imgZipUrl);
            }
            if (!this.attachedType.equals("")) {
                output.writeString(18, this.attachedType);
            }
            if (!this.attriType.equals("")) {
                output.writeString(19, this.attriType);
            }
            // Each ThemeBanner becomes a field-20 record whose body holds its own field-1 banner
            // items, one nesting level deeper.
            if (this.attachedBanner != null && this.attachedBanner.length > 0) {
                for (int i = 0; i < this.attachedBanner.length; i++) {
                    ThemeBanner element = this.attachedBanner[i];
                    if (element != null) {
                        output.writeMessage(20, element);
                    }
                }
            }
            if (!this.backupLinkUrl.equals("")) {
                output.writeString(22, this.backupLinkUrl);
            }
            if (!this.backupImgZipUrl.equals("")) {
                output.writeString(23, this.backupImgZipUrl);
            }
            if (!this.videoUrl.equals("")) {
                output.writeString(24, this.videoUrl);
            }
            // Each IconItem becomes a field-25 record; null slots are skipped.
            if (this.iconItem != null && this.iconItem.length > 0) {
                for (int i = 0; i < this.iconItem.length; i++) {
                    IconItem element = this.iconItem[i];
                    if (element != null) {
                        output.writeMessage(25, element);
                    }
                }
            }
            if (!this.unlockType.equals("")) {
                output.writeString(26, this.unlockType);
            }
            if (!this.upgradeType.equals("")) {
                output.writeString(27, this.upgradeType);
            }
            if (!this.upgradeUrl.equals("")) {
                output.writeString(28, this.upgradeUrl);
            }
            // Each ThemeTag becomes a field-29 record; null slots are skipped.
            if (this.attachedTag != null && this.attachedTag.length > 0) {
                for (int i = 0; i < this.attachedTag.length; i++) {
                    ThemeTag element = this.attachedTag[i];
                    if (element != null) {
                        output.writeMessage(29, element);
                    }
                }
            }
            // Written only when non-null; an instance whose four strings are all empty still
            // writes a tag and a zero length, marking shareLock as present.
            if (shareLock != null) {
                output.writeMessage(30, shareLock);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo condition by condition; any field added there needs the matching term
         * here, or the length prefix a ThemeCategory writes for this item goes wrong.
         */
        @Override
        protected int computeSerializedSize() {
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
            if (!this.desc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.desc);
            }
            if (!this.linkUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.linkUrl);
            }
            if (!this.version.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.version);
            }
            if (!this.downCount.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.downCount);
            }
            if (!this.uptime.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.uptime);
            }
            if (!this.fileSize.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.fileSize);
            }
            if (!this.imgUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.imgUrl);
            }
            if (!this.shareText.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, this.shareText);
            }
            if (!this.shareImgUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, this.shareImgUrl);
            }
            if (!this.shareUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(14, this.shareUrl);
            }
            if (!this.author.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(15, this.author);
            }
            // Counts the two-byte tag: authoreUrl "x" gives 2 + 1 + 1 = 4 bytes.
            if (!this.authoreUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(16, this.authoreUrl);
            }
            if (!this.imgZipUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(17, this.imgZipUrl);
            }
            if (!this.attachedType.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(18, this.attachedType);
            }
            if (!this.attriType.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(19, this.attriType);
            }
            // Each banner adds tag, length and its own recursively computed size.
            if (this.attachedBanner != null && this.attachedBanner.length > 0) {
                for (int i = 0; i < this.attachedBanner.length; i++) {
                    ThemeBanner element = this.attachedBanner[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(20, element);
                    }
                }
            }
            if (!this.backupLinkUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(22, this.backupLinkUrl);
            }
            if (!this.backupImgZipUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(23, this.backupImgZipUrl);
            }
            if (!this.videoUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(24, this.videoUrl);
            }
            if (this.iconItem != null && this.iconItem.length > 0) {
                for (int i = 0; i < this.iconItem.length; i++) {
                    IconItem element = this.iconItem[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(25, element);
                    }
                }
            }
            if (!this.unlockType.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(26, this.unlockType);
            }
            if (!this.upgradeType.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(27, this.upgradeType);
            }
            if (!this.upgradeUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(28, this.upgradeUrl);
            }
            if (this.attachedTag != null && this.attachedTag.length > 0) {
                for (int i = 0; i < this.attachedTag.length; i++) {
                    ThemeTag element = this.attachedTag[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(29, element);
                    }
                }
            }
            // An empty ShareLockInfo still adds 3 bytes: 2 for tag 242 and 1 for the zero length.
            if (shareLock != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(30, shareLock);
            }
            return size;
        }

        /**
         * Strings are overwritten, the three lists grow by appending, and shareLock is merged in
         * place; all cases share the tag loop and unknown-field handling of the smaller records.
         */
        @Override
        public ThemeResItem mergeFrom(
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
                        this.resId = input.readString();
                        break;
                    }
                    case 18: {
                        this.clientId = input.readString();
                        break;
                    }
                    case 26: {
                        this.name = input.readString();
                        break;
                    }
                    case 34: {
                        this.preUrl = input.readString();
                        break;
                    }
                    case 42: {
                        this.desc = input.readString();
                        break;
                    }
                    case 50: {
                        this.linkUrl = input.readString();
                        break;
                    }
                    case 58: {
                        this.version = input.readString();
                        break;
                    }
                    case 66: {
                        this.downCount = input.readString();
                        break;
                    }
                    case 74: {
                        this.uptime = input.readString();
                        break;
                    }
                    case 82: {
                        this.fileSize = input.readString();
                        break;
                    }
                    case 90: {
                        this.imgUrl = input.readString();
                        break;
                    }
                    case 98: {
                        this.shareText = input.readString();
                        break;
                    }
                    case 106: {
                        this.shareImgUrl = input.readString();
                        break;
                    }
                    case 114: {
                        this.shareUrl = input.readString();
                        break;
                    }
                    case 122: {
                        this.author = input.readString();
                        break;
                    }
                    // 130 is (16 << 3) | 2; it arrives as two bytes, but readTag returns the
                    // decoded int, so the case uses 130.
                    case 130: {
                        this.authoreUrl = input.readString();
                        break;
                    }
                    case 138: {
                        this.imgZipUrl = input.readString();
                        break;
                    }
                    case 146: {
                        this.attachedType = input.readString();
                        break;
                    }
                    case 154: {
                        this.attriType = input.readString();
                        break;
                    }
                    // 162 is (20 << 3) | 2; each new ThemeBanner is filled by its own mergeFrom
                    // inside readMessage, which limits it to the record's length.
                    case 162: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 162);
                        int i = this.attachedBanner == null ? 0 : this.attachedBanner.length;
                        ThemeBanner[] newArray = new ThemeBanner[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.attachedBanner, 0, newArray, 0, i);
                        }
                        // Reads all but the last banner of the run, consuming the repeated tag
                        // between records.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ThemeBanner();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ThemeBanner();
                        input.readMessage(newArray[i]);
                        this.attachedBanner = newArray;
                        break;
                    }
                    // 178 is (22 << 3) | 2; tag 170, field 21, matches no case and falls to
                    // default.
                    case 178: {
                        this.backupLinkUrl = input.readString();
                        break;
                    }
                    case 186: {
                        this.backupImgZipUrl = input.readString();
                        break;
                    }
                    case 194: {
                        this.videoUrl = input.readString();
                        break;
                    }
                    // 202 is (25 << 3) | 2; appends IconItem records to any already held.
                    case 202: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 202);
                        int i = this.iconItem == null ? 0 : this.iconItem.length;
                        IconItem[] newArray = new IconItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.iconItem, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new IconItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new IconItem();
                        input.readMessage(newArray[i]);
                        this.iconItem = newArray;
                        break;
                    }
                    case 210: {
                        this.unlockType = input.readString();
                        break;
                    }
                    case 218: {
                        this.upgradeType = input.readString();
                        break;
                    }
                    case 226: {
                        this.upgradeUrl = input.readString();
                        break;
                    }
                    // 234 is (29 << 3) | 2; appends ThemeTag records to any already held.
                    case 234: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 234);
                        int i = this.attachedTag == null ? 0 : this.attachedTag.length;
                        ThemeTag[] newArray = new ThemeTag[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.attachedTag, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ThemeTag();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ThemeTag();
                        input.readMessage(newArray[i]);
                        this.attachedTag = newArray;
                        break;
                    }
                    // 242 is (30 << 3) | 2; an existing shareLock is reused, so a second field-30
                    // record overwrites only the strings it carries.
                    case 242: {
                        if (shareLock == null) {
                            shareLock = new ShareLockInfo();
                        }
                        input.readMessage(shareLock);
                        break;
                    }
                }
            }
        }

        /**
         * Decodes one standalone resource record from bytes.
         */
        public static ThemeResItem parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ThemeResItem(), data);
        }

        /**
         * Decodes from a caller-positioned input up to its end or limit.
         */
        public static ThemeResItem parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ThemeResItem().mergeFrom(input);
        }
    }

    /**
     * A category node with three strings and four repeated message fields; subCat holds
     * ThemeCategory itself, so categories form a tree as deep as the wire data describes.
     */
    public final static class ThemeCategory extends MessageNano {

        private static volatile ThemeCategory[] _emptyArray;

        public static ThemeCategory[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ThemeCategory[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String catId;

        public String name;

        public String desc;

        /**
         * Field 4, a list of ThemeBanner.
         */
        public ThemeBanner[] banner;

        /**
         * Field 5, then res as field 6 and subCat as field 7, all repeated and never null after
         * clear.
         */
        public ThemeSusICon[] susICon;
        public ThemeResItem[] res;
        public ThemeCategory[] subCat;

        public ThemeCategory() {
            clear();
        }

        /**
         * Each list gets its element class's shared empty array; subCat uses this class's own,
         * which may be created during this very call.
         */
        public ThemeCategory clear() {
            catId = "";
            name = "";
            desc = "";
            banner = ThemeBanner.emptyArray();
            susICon = ThemeSusICon.emptyArray();
            res = ThemeResItem.emptyArray();
            subCat = ThemeCategory.emptyArray();
            cachedSize = -1;
            return this;
        }

        /**
         * Writes the three strings, then the four lists in field order 4 to 7.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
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
            if (this.banner != null && this.banner.length > 0) {
                for (int i = 0; i < this.banner.length; i++) {
                    ThemeBanner element = this.banner[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            if (this.susICon != null && this.susICon.length > 0) {
                for (int i = 0; i < this.susICon.length; i++) {
                    ThemeSusICon element = this.susICon[i];
                    if (element != null) {
                        output.writeMessage(5, element);
                    }
                }
            }
            if (this.res != null && this.res.length > 0) {
                for (int i = 0; i < this.res.length; i++) {
                    ThemeResItem element = this.res[i];
                    if (element != null) {
                        output.writeMessage(6, element);
                    }
                }
            }
            // writeMessage on each subcategory writes its whole subtree by recursing through this
            // same method.
            if (this.subCat != null && this.subCat.length > 0) {
                for (int i = 0; i < this.subCat.length; i++) {
                    ThemeCategory element = this.subCat[i];
                    if (element != null) {
                        output.writeMessage(7, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Recurses through computeMessageSize for every nested list, so the work grows with the
         * total size of the tree below this node.
         */
        @Override
        protected int computeSerializedSize() {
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
            if (this.banner != null && this.banner.length > 0) {
                for (int i = 0; i < this.banner.length; i++) {
                    ThemeBanner element = this.banner[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            if (this.susICon != null && this.susICon.length > 0) {
                for (int i = 0; i < this.susICon.length; i++) {
                    ThemeSusICon element = this.susICon[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                    }
                }
            }
            if (this.res != null && this.res.length > 0) {
                for (int i = 0; i < this.res.length; i++) {
                    ThemeResItem element = this.res[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                    }
                }
            }
            if (this.subCat != null && this.subCat.length > 0) {
                for (int i = 0; i < this.subCat.length; i++) {
                    ThemeCategory element = this.subCat[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(7, element);
                    }
                }
            }
            return size;
        }

        /**
         * Lists grow by appending for each run of their tag; strings take the last value seen.
         */
        @Override
        public ThemeCategory mergeFrom(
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
                        this.catId = input.readString();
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
                    // 34 is (4 << 3) | 2, the banner list.
                    case 34: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = this.banner == null ? 0 : this.banner.length;
                        ThemeBanner[] newArray = new ThemeBanner[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.banner, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ThemeBanner();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ThemeBanner();
                        input.readMessage(newArray[i]);
                        this.banner = newArray;
                        break;
                    }
                    // 42 is (5 << 3) | 2, the ThemeSusICon list.
                    case 42: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        int i = this.susICon == null ? 0 : this.susICon.length;
                        ThemeSusICon[] newArray = new ThemeSusICon[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.susICon, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ThemeSusICon();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ThemeSusICon();
                        input.readMessage(newArray[i]);
                        this.susICon = newArray;
                        break;
                    }
                    // 50 is (6 << 3) | 2, the ThemeResItem list; each item runs the largest
                    // mergeFrom in this file.
                    case 50: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                        int i = this.res == null ? 0 : this.res.length;
                        ThemeResItem[] newArray = new ThemeResItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.res, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ThemeResItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ThemeResItem();
                        input.readMessage(newArray[i]);
                        this.res = newArray;
                        break;
                    }
                    // 58 is (7 << 3) | 2; each subcategory is parsed by a new ThemeCategory's
                    // mergeFrom inside readMessage, which applies the input's recursion limit to
                    // deep trees.
                    case 58: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                        int i = this.subCat == null ? 0 : this.subCat.length;
                        ThemeCategory[] newArray = new ThemeCategory[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.subCat, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ThemeCategory();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ThemeCategory();
                        input.readMessage(newArray[i]);
                        this.subCat = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Decodes one standalone category subtree from bytes.
         */
        public static ThemeCategory parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ThemeCategory(), data);
        }

        public static ThemeCategory parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ThemeCategory().mergeFrom(input);
        }
    }

    /**
     * The outermost response message: a CommonProtos.CommonResponse as field 1, two strings, one
     * int32 and the repeated ThemeCategory list as field 5.
     */
    public final static class ThemeResponse extends MessageNano {

        private static volatile ThemeResponse[] _emptyArray;

        public static ThemeResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ThemeResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1; null means absent, and a repeated field 1 merges into the same object rather
         * than replacing it.
         */
        public CommonProtos.CommonResponse base;

        public String statUrl;

        /**
         * Field 3, int32; zero is the default and is never written, so 0 and absent read back the
         * same.
         */
        public int isEnd;

        public String detailDesc;

        /**
         * Field 5, the top-level categories, each the root of its own subtree.
         */
        public ThemeCategory[] cat;

        public ThemeResponse() {
            clear();
        }

        /**
         * Drops the nested base object and resets every other field, so a reused response starts
         * from nothing.
         */
        public ThemeResponse clear() {
            base = null;
            statUrl = "";
            isEnd = 0;
            detailDesc = "";
            cat = ThemeCategory.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // The nested base message goes out first, as field 1.
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            if (!this.statUrl.equals("")) {
                output.writeString(2, this.statUrl);
            }
            // Only nonzero values are written; a negative value is legal and takes the long
            // ten-byte varint form.
            if (this.isEnd != 0) {
                output.writeInt32(3, this.isEnd);
            }
            if (!this.detailDesc.equals("")) {
                output.writeString(4, this.detailDesc);
            }
            if (this.cat != null && this.cat.length > 0) {
                for (int i = 0; i < this.cat.length; i++) {
                    ThemeCategory element = this.cat[i];
                    if (element != null) {
                        output.writeMessage(5, element);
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
            if (!this.statUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.statUrl);
            }
            // isEnd = 1 gives 1 tag byte + 1 value byte = 2; a negative value is sign-extended to
            // 64 bits and costs 1 + 10 = 11.
            if (this.isEnd != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.isEnd);
            }
            if (!this.detailDesc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.detailDesc);
            }
            if (this.cat != null && this.cat.length > 0) {
                for (int i = 0; i < this.cat.length; i++) {
                    ThemeCategory element = this.cat[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                    }
                }
            }
            return size;
        }

        /**
         * Reads the root message; nested categories, items and banners are parsed recursively
         * through readMessage from the cases below.
         */
        @Override
        public ThemeResponse mergeFrom(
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
                        // Created only on first sight of field 1, so later field-1 records merge
                        // into the same instance.
                        if (base == null) {
                            base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(base);
                        break;
                    }
                    case 18: {
                        this.statUrl = input.readString();
                        break;
                    }
                    // 24 is (3 << 3) | 0, a varint; readInt32 keeps the low 32 bits of the value
                    // read.
                    case 24: {
                        this.isEnd = input.readInt32();
                        break;
                    }
                    case 34: {
                        this.detailDesc = input.readString();
                        break;
                    }
                    // 42 is (5 << 3) | 2; categories append to any already held.
                    case 42: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        int i = this.cat == null ? 0 : this.cat.length;
                        ThemeCategory[] newArray = new ThemeCategory[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.cat, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ThemeCategory();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ThemeCategory();
                        input.readMessage(newArray[i]);
                        this.cat = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Decodes bytes holding one complete response message.
         */
        public static ThemeResponse parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ThemeResponse(), data);
        }

        public static ThemeResponse parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ThemeResponse().mergeFrom(input);
        }
    }

    /**
     * A nested CommonProtos.CommonRequest as field 1 plus four strings numbered 2 to 5; every
     * field is optional on the wire.
     */
    public final static class ThemeRequest extends MessageNano {

        private static volatile ThemeRequest[] _emptyArray;

        public static ThemeRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ThemeRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1; null means absent, and nothing is written for it then.
         */
        public CommonProtos.CommonRequest base;

        public String moreId;

        /**
         * Field 3, held as a string; the same name is reused by a local int inside
         * computeSerializedSize.
         */
        public String size;

        public String catPath;

        public String clientId;

        public ThemeRequest() {
            clear();
        }

        /**
         * Drops base and empties the strings, so a cleared request writes zero bytes.
         */
        public ThemeRequest clear() {
            base = null;
            moreId = "";
            size = "";
            catPath = "";
            clientId = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes base first when present, then the non-empty strings in field order.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            if (!this.moreId.equals("")) {
                output.writeString(2, this.moreId);
            }
            if (!this.size.equals("")) {
                output.writeString(3, this.size);
            }
            if (!this.catPath.equals("")) {
                output.writeString(4, this.catPath);
            }
            if (!this.clientId.equals("")) {
                output.writeString(5, this.clientId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // The local int size shadows the string field of the same name, so the field must be
            // reached as this.size below; dropping the prefix would refer to the running total.
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.base);
            }
            if (!this.moreId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.moreId);
            }
            // Here this.size is the string field; a value of "20" adds 1 + 1 + 2 = 4 bytes to the
            // local total.
            if (!this.size.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.size);
            }
            if (!this.catPath.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.catPath);
            }
            if (!this.clientId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.clientId);
            }
            return size;
        }

        /**
         * Same tag loop as the response; base is merged in place, strings take the last value
         * seen.
         */
        @Override
        public ThemeRequest mergeFrom(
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
                        // Created on first sight of field 1 and reused after that.
                        if (base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        break;
                    }
                    case 18: {
                        this.moreId = input.readString();
                        break;
                    }
                    // 26 is (3 << 3) | 2, read into the string field size.
                    case 26: {
                        this.size = input.readString();
                        break;
                    }
                    case 34: {
                        this.catPath = input.readString();
                        break;
                    }
                    // 42 is (5 << 3) | 2, the clientId string.
                    case 42: {
                        this.clientId = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Decodes bytes holding one complete request message.
         */
        public static ThemeRequest parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ThemeRequest(), data);
        }

        public static ThemeRequest parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ThemeRequest().mergeFrom(input);
        }
    }

    /**
     * An int32 tagId as field 1 and a string tagName as field 2; ThemeResItem holds a list of
     * these as field 29.
     */
    public final static class ThemeTag extends MessageNano {

        private static volatile ThemeTag[] _emptyArray;

        public static ThemeTag[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ThemeTag[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Zero is the default and is not written, so a tag with id 0 is encoded only by its name.
         */
        public int tagId;
        public String tagName;

        public ThemeTag() {
            clear();
        }

        /**
         * Resets both fields and marks the size stale.
         */
        public ThemeTag clear() {
            tagId = 0;
            tagName = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Only nonzero ids are written, as a varint.
            if (this.tagId != 0) {
                output.writeInt32(1, this.tagId);
            }
            if (!this.tagName.equals("")) {
                output.writeString(2, this.tagName);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // tagId 5 adds 1 tag byte + 1 value byte = 2; a negative id would add 11.
            if (this.tagId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.tagId);
            }
            if (!this.tagName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.tagName);
            }

            return size;
        }

        @Override
        public ThemeTag mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Unknown fields are skipped and dropped.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // 8 is (1 << 3) | 0, a varint field.
                    case 8: {
                        this.tagId = input.readInt32();
                        break;
                    }
                    // 18 is (2 << 3) | 2, the length-delimited name.
                    case 18: {
                        this.tagName = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Decodes one standalone tag record from bytes.
         */
        public static ThemeTag parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ThemeTag(), data);
        }

        public static ThemeTag parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ThemeTag().mergeFrom(input);
        }
    }
}
