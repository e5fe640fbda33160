/*
 * Defines protocol-buffer nano message classes for fetching a skin. SkinRequest carries a shared
 * request header and a client id. SkinResponse returns a shared response header, a URL string and
 * a SkinResDetail, which nests SkinAuthorInfo, ShareLockInfo, lists of SkinTag and message types
 * from GetSkinCategoryProtos. Every class follows one cycle: the constructor calls clear() to set
 * defaults, and computeSerializedSize and writeTo emit only non-default fields in ascending
 * field-number order. mergeFrom reads wire tags in a loop and dispatches on each tag until input
 * ends. The static parseFrom overloads create a fresh instance and merge the input into it.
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
 * The interface declares no methods. It only groups the message classes, so callers write
 * GetSkinProtos.SkinRequest and so on. Classes nested in an interface are implicitly public and
 * static whether or not they say so.
 */
public interface GetSkinProtos {

    /**
     * Request message with two optional fields. In its default state, with base null and clientId
     * "", writeTo emits neither field.
     */
    public final static class SkinRequest extends MessageNano {

        /**
         * Holds one zero-length array that emptyArray creates on first use. The field is volatile,
         * so a thread that reads it as non-null also sees the fully constructed array.
         */
        private static volatile SkinRequest[] _emptyArray;

        /**
         * Returns one shared zero-length array, so repeated fields of this type can default to
         * empty without allocating an array per message. It uses double-checked locking: the
         * unsynchronized check is the fast path, and the second check inside the lock stops two
         * racing threads from each creating and publishing an array.
         */
        public static SkinRequest[] emptyArray() {
        // Lazily initializes the empty array
            if (_emptyArray == null) {
                // Locks on the library-wide InternalNano.LAZY_INIT_LOCK rather than a per-class
                // lock. This is only entered while the array is still null.
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SkinRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional CommonRequest base = 1;
        public CommonProtos.CommonRequest base;

        // optional string clientId = 2;
        public String clientId;

        /**
         * Runs clear() so a new instance starts in exactly the state a cleared one has. writeTo
         * and computeSerializedSize depend on clientId being non-null from the start.
         */
        public SkinRequest() {
            clear();
        }

        /**
         * Resets each field to its default and returns this for chaining. Setting cachedSize to -1
         * makes the next size lookup recount instead of reusing a count taken before the reset.
         * Because mergeFrom overwrites only the fields present in its input, call clear() before
         * reusing an instance to parse another message.
         */
        public final SkinRequest clear() {
            base = null;
            clientId = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes the fields in field-number order and skips defaults. clientId must be non-null,
         * because calling equals on a null reference throws NullPointerException.
         */
        @Override
        public final void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.base != null) {
                // writeMessage writes the tag for field 1, then a length prefix, then base's own
                // bytes. A null base is simply omitted from the output.
                output.writeMessage(1, base);
            }
            // An empty string is the default and is not written. A reader then keeps the "" that
            // clear() set, so a round trip still yields "".
            if (!this.clientId.equals("")) {
                output.writeString(2, clientId);
            }
            // Lets the base class write anything it owns after the known fields. This matches the
            // super call that seeds computeSerializedSize, so the counted size and the written
            // bytes stay in step.
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            // Must count exactly what writeTo emits, using the same null and empty checks. If the
            // two diverge, the length prefix an enclosing message writes for this one will not
            // match its bytes. Example: with base null and clientId "abc", the total is 1 tag byte
            // + 1 length byte + 3 bytes = 5.
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, base);
            }
            if (!this.clientId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, clientId);
            }
            return size;
        }

        @Override
        public final SkinRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads one tag per pass until the input ends. A repeated singular field is simply
            // processed again, so later occurrences update or overwrite earlier ones.
            while (true) {
                // A tag is the field number shifted left by 3, ORed with the wire type. readTag
                // returns 0 at the end of input, which the case 0 branch treats as the end of this
                // message.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Skips tags this class does not know, including a known field number sent
                        // with an unexpected wire type, so extra data does not stop parsing.
                        // parseUnknownField returns false on an end-group tag, and this message
                        // then ends there.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // 10 is field 1 (1<<3) with wire type 2, meaning length-delimited.
                    case 10: {
                        // Merges into an existing base instead of replacing it, so when field 1
                        // appears twice its sub-fields combine. A string field such as clientId is
                        // instead overwritten by the last occurrence.
                        if (base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        break;
                    }
                    // 18 is field 2 (2<<3) with wire type 2.
                    case 18: {
                        clientId = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a fresh instance. Malformed data surfaces as
         * InvalidProtocolBufferNanoException rather than a plain IOException.
         */
        public static SkinRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SkinRequest(), data);
        }

        /**
         * Reads from the stream's current position until tag 0 or an end-group tag. Any data the
         * caller places after this message must be bounded by the stream itself.
         */
        public static SkinRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SkinRequest().mergeFrom(input);
        }
    }

    /**
     * Response message with three optional fields. The nested res field carries the full skin
     * detail record.
     */
    public final static class SkinResponse extends MessageNano {

        private static volatile SkinResponse[] _emptyArray;

        /**
         * Same shared zero-length array pattern as in SkinRequest, using double-checked locking on
         * the library-wide lock.
         */
        public static SkinResponse[] emptyArray() {
        // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SkinResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional CommonResponse base = 1;
        public CommonProtos.CommonResponse base;

        // optional string statUrl = 2;
        public String statUrl;

        // optional SkinResDetail res = 3;
        public SkinResDetail res;

        public SkinResponse() {
            // Starts from the cleared defaults, so statUrl is non-null before any write or size
            // computation.
            clear();
        }

        /**
         * Message fields default to null, not to empty instances. Code that reads base or res must
         * null-check them even after a successful parse, because fields absent on the wire stay
         * null.
         */
        public final SkinResponse clear() {
            base = null;
            statUrl = "";
            res = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Emits fields 1, 2 and 3 in order, leaving out a null base, an empty statUrl and a
            // null res.
            if (this.base != null) {
                output.writeMessage(1, base);
            }
            if (!this.statUrl.equals("")) {
                output.writeString(2, statUrl);
            }
            if (this.res != null) {
                // Writes all of SkinResDetail, including its repeated arrays, inside one
                // length-delimited field-3 record.
                output.writeMessage(3, res);
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            // Must mirror writeTo's conditions field for field, or the outer length prefix will be
            // wrong.
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, base);
            }
            if (!this.statUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, statUrl);
            }
            if (this.res != null) {
                // Recurses into SkinResDetail's size computation, which in turn counts its own
                // nested messages and array elements.
                size += CodedOutputByteBufferNano.computeMessageSize(3, res);
            }
            return size;
        }

        @Override
        public final SkinResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Dispatches on the same tag layout as writeTo: 10, 18 and 26 are fields 1, 2 and
                // 3, each with wire type 2.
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
                        // Reuses an existing base so repeated occurrences merge, and creates one
                        // only on first sight.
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
                    // 26 is field 3 (3<<3) with wire type 2. A repeated res record merges into the
                    // existing SkinResDetail instead of replacing it.
                    case 26: {
                        if (res == null) {
                            res = new SkinResDetail();
                        }
                        input.readMessage(res);
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh SkinResponse from a full buffer. A bad buffer raises
         * InvalidProtocolBufferNanoException.
         */
        public static SkinResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SkinResponse(), data);
        }

        /**
         * Stream variant: parsing stops at tag 0 or an end-group tag, with no check on what
         * follows.
         */
        public static SkinResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SkinResponse().mergeFrom(input);
        }
    }

    /**
     * Detail record with thirty numbered fields: 24 strings, three singular nested messages
     * (author, shareLock and recommend) and three repeated message arrays (attachedBanner,
     * iconItem and attachedTag). Numeric-looking values such as downCount, fileSize and price are
     * carried as strings, and no parsing is done here.
     */
    public final static class SkinResDetail extends MessageNano {

        private static volatile SkinResDetail[] _emptyArray;

        /**
         * Same lazily created shared zero-length array. SkinResponse does not use it, but arrays
         * of this type would.
         */
        public static SkinResDetail[] emptyArray() {
        // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SkinResDetail[0];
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

        // optional string desc = 5;
        public String desc;

        // optional string linkUrl = 6;
        public String linkUrl;

        // optional string version = 7;
        public String version;

        // optional string downCount = 8;
        public String downCount;

        // optional string uptime = 9;
        public String uptime;

        // optional string fileSize = 10;
        public String fileSize;

        // optional string imgUrl = 11;
        public String imgUrl;

        // optional string shareText = 12;
        public String shareText;

        // optional string shareImgUrl = 13;
        public String shareImgUrl;

        // optional string shareUrl = 14;
        public String shareUrl;

        // optional SkinAuthorInfo author = 15;
        public SkinAuthorInfo author;

        // optional string imgZipUrl = 16;
        public String imgZipUrl;

        // optional string attachedType = 17;
        public String attachedType;

        // repeated Banner attachedBanner = 18;
        public GetSkinCategoryProtos.Banner[] attachedBanner;

        // optional string fileCheck = 19;
        public String fileCheck;

        // optional string backupLinkUrl = 20;
        public String backupLinkUrl;

        // optional string backupImgZipUrl = 21;
        public String backupImgZipUrl;

        // optional string videoUrl = 22;
        public String videoUrl;

        // repeated IconItem iconItem = 23;
        public GetSkinCategoryProtos.IconItem[] iconItem;

        // optional string unlockType = 24;
        public String unlockType;

        // optional string upgradeType = 25;
        public String upgradeType;

        // optional string upgradeUrl = 26;
        public String upgradeUrl;

        // repeated SkinTag attachedTag = 27;
        public SkinTag[] attachedTag;

        // optional ShareLockInfo shareLock = 28;
        public ShareLockInfo shareLock;

        // optional SkinCategory recommend = 29;
        public GetSkinCategoryProtos.SkinCategory recommend;

        // optional string price = 30;
        public String price;

        public SkinResDetail() {
            // Applies clear() so every string field starts as "" and every array as a shared empty
            // array.
            clear();
        }

        /**
         * Repeated fields start as the shared empty arrays rather than null, so readers can take
         * their length directly. writeTo, computeSerializedSize and mergeFrom still tolerate a
         * null array if a caller assigns one.
         */
        public final SkinResDetail clear() {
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
            // author, shareLock and recommend start null and are created only by mergeFrom or by
            // the caller.
            author = null;
            imgZipUrl = "";
            attachedType = "";
            // Shares Banner's zero-length array across instances. mergeFrom builds a new array
            // when elements arrive and never writes into the old one, so the sharing does not leak
            // data between messages.
            attachedBanner = GetSkinCategoryProtos.Banner.emptyArray();
            fileCheck = "";
            backupLinkUrl = "";
            backupImgZipUrl = "";
            videoUrl = "";
            iconItem = GetSkinCategoryProtos.IconItem.emptyArray();
            unlockType = "";
            upgradeType = "";
            upgradeUrl = "";
            attachedTag = SkinTag.emptyArray();
            shareLock = null;
            recommend = null;
            price = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Each of the 24 string fields must be non-null before writing: every one is tested
            // with equals, and a null throws NullPointerException partway through the output.
            if (!this.resId.equals("")) {
                output.writeString(1, resId);
            }
            if (!this.clientId.equals("")) {
                output.writeString(2, clientId);
            }
            if (!this.name.equals("")) {
                output.writeString(3, name);
            }
            if (!this.preUrl.equals("")) {
                output.writeString(4, preUrl);
            }
            if (!this.desc.equals("")) {
                output.writeString(5, desc);
            }
            if (!this.linkUrl.equals("")) {
                output.writeString(6, linkUrl);
            }
            if (!this.version.equals("")) {
                output.writeString(7, version);
            }
            if (!this.downCount.equals("")) {
                output.writeString(8, downCount);
            }
            if (!this.uptime.equals("")) {
                output.writeString(9, uptime);
            }
            if (!this.fileSize.equals("")) {
                output.writeString(10, fileSize);
            }
            if (!this.imgUrl.equals("")) {
                output.writeString(11, imgUrl);
            }
            if (!this.shareText.equals("")) {
                output.writeString(12, shareText);
            }
            if (!this.shareImgUrl.equals("")) {
                output.writeString(13, shareImgUrl);
            }
            if (!this.shareUrl.equals("")) {
                output.writeString(14, shareUrl);
            }
            if (this.author != null) {
                // The author sub-message goes out as field 15 with its own length prefix.
                output.writeMessage(15, author);
            }
            if (!this.imgZipUrl.equals("")) {
                output.writeString(16, imgZipUrl);
            }
            if (!this.attachedType.equals("")) {
                output.writeString(17, attachedType);
            }
            // Each non-null element becomes a separate field-18 record with its own tag and
            // length, not one packed block. Null entries are skipped, so a round trip drops them.
            // Example: [b0, null, b1] writes two records and parses back as an array of length 2.
            if (this.attachedBanner != null && this.attachedBanner.length > 0) {
                for (int i = 0; i < attachedBanner.length; i++) {
                    GetSkinCategoryProtos.Banner element = attachedBanner[i];
                    if (element != null) {
                        output.writeMessage(18, element);
                    }
                }
            }
            if (!this.fileCheck.equals("")) {
                output.writeString(19, fileCheck);
            }
            if (!this.backupLinkUrl.equals("")) {
                output.writeString(20, backupLinkUrl);
            }
            if (!this.backupImgZipUrl.equals("")) {
                output.writeString(21, backupImgZipUrl);
            }
            if (!this.videoUrl.equals("")) {
                output.writeString(22, videoUrl);
            }
            // Same per-element layout for field 23. Null entries are skipped here as well.
            if (this.iconItem != null && this.iconItem.length > 0) {
                for (int i = 0; i < iconItem.length; i++) {
                    GetSkinCategoryProtos.IconItem element = iconItem[i];
                    if (element != null) {
                        output.writeMessage(23, element);
                    }
                }
            }
            if (!this.unlockType.equals("")) {
                output.writeString(24, unlockType);
            }
            if (!this.upgradeType.equals("")) {
                output.writeString(25, upgradeType);
            }
            if (!this.upgradeUrl.equals("")) {
                output.writeString(26, upgradeUrl);
            }
            // Same pattern for field 27, where each SkinTag is written as its own length-delimited
            // record.
            if (this.attachedTag != null && this.attachedTag.length > 0) {
                for (int i = 0; i < attachedTag.length; i++) {
                    SkinTag element = attachedTag[i];
                    if (element != null) {
                        output.writeMessage(27, element);
                    }
                }
            }
            if (this.shareLock != null) {
                // shareLock and recommend follow as fields 28 and 29, each omitted when null.
                output.writeMessage(28, shareLock);
            }
            if (this.recommend != null) {
                output.writeMessage(29, recommend);
            }
            if (!this.price.equals("")) {
                output.writeString(30, price);
            }
            // Runs after field 30 so any base-class output comes last, as in the other messages.
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            // Follows writeTo's order and checks exactly. Example: a single Banner whose own size
            // is 4 adds 2 tag bytes (field 18 needs a two-byte tag) + 1 length byte + 4 = 7.
            int size = super.computeSerializedSize();
            if (!this.resId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, resId);
            }
            if (!this.clientId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, clientId);
            }
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, name);
            }
            if (!this.preUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, preUrl);
            }
            if (!this.desc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, desc);
            }
            if (!this.linkUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, linkUrl);
            }
            if (!this.version.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, version);
            }
            if (!this.downCount.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, downCount);
            }
            if (!this.uptime.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, uptime);
            }
            if (!this.fileSize.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, fileSize);
            }
            if (!this.imgUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, imgUrl);
            }
            if (!this.shareText.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, shareText);
            }
            if (!this.shareImgUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, shareImgUrl);
            }
            if (!this.shareUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(14, shareUrl);
            }
            if (this.author != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(15, author);
            }
            if (!this.imgZipUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(16, imgZipUrl);
            }
            if (!this.attachedType.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(17, attachedType);
            }
            // Skips null elements exactly as writeTo does, so the count matches the bytes actually
            // written.
            if (this.attachedBanner != null && this.attachedBanner.length > 0) {
                for (int i = 0; i < attachedBanner.length; i++) {
                    GetSkinCategoryProtos.Banner element = attachedBanner[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(18, element);
                    }
                }
            }
            if (!this.fileCheck.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(19, fileCheck);
            }
            if (!this.backupLinkUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(20, backupLinkUrl);
            }
            if (!this.backupImgZipUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(21, backupImgZipUrl);
            }
            if (!this.videoUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(22, videoUrl);
            }
            // Counts the field-23 records one element at a time, each with its own two-byte tag
            // and length.
            if (this.iconItem != null && this.iconItem.length > 0) {
                for (int i = 0; i < iconItem.length; i++) {
                    GetSkinCategoryProtos.IconItem element = iconItem[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(23, element);
                    }
                }
            }
            if (!this.unlockType.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(24, unlockType);
            }
            if (!this.upgradeType.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(25, upgradeType);
            }
            if (!this.upgradeUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(26, upgradeUrl);
            }
            // Counts the field-27 records, where each SkinTag adds its own size plus a tag and a
            // length prefix.
            if (this.attachedTag != null && this.attachedTag.length > 0) {
                for (int i = 0; i < attachedTag.length; i++) {
                    SkinTag element = attachedTag[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(27, element);
                    }
                }
            }
            if (this.shareLock != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(28, shareLock);
            }
            if (this.recommend != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(29, recommend);
            }
            if (!this.price.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(30, price);
            }
            return size;
        }

        @Override
        public final SkinResDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tags are decoded integers. For field numbers of 16 and above the value exceeds
                // 127, so the tag occupies two bytes on the wire, e.g. field 16 gives 16<<3|2 =
                // 130.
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
                    // 10 through 114 in steps of 8 are fields 1 through 14, all wire type 2 and
                    // all plain string assignments.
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
                    case 42: {
                        desc = input.readString();
                        break;
                    }
                    case 50: {
                        linkUrl = input.readString();
                        break;
                    }
                    case 58: {
                        version = input.readString();
                        break;
                    }
                    case 66: {
                        downCount = input.readString();
                        break;
                    }
                    case 74: {
                        uptime = input.readString();
                        break;
                    }
                    case 82: {
                        fileSize = input.readString();
                        break;
                    }
                    case 90: {
                        imgUrl = input.readString();
                        break;
                    }
                    case 98: {
                        shareText = input.readString();
                        break;
                    }
                    case 106: {
                        shareImgUrl = input.readString();
                        break;
                    }
                    case 114: {
                        shareUrl = input.readString();
                        break;
                    }
                    // 122 is field 15 (15<<3|2). An existing author is merged into, not replaced.
                    case 122: {
                        if (author == null) {
                            author = new SkinAuthorInfo();
                        }
                        input.readMessage(author);
                        break;
                    }
                    // 130 and 138 are fields 16 and 17. These are the first tags that take two
                    // bytes on the wire.
                    case 130: {
                        imgZipUrl = input.readString();
                        break;
                    }
                    case 138: {
                        attachedType = input.readString();
                        break;
                    }
                    // 146 is field 18 (18<<3|2), the attachedBanner elements.
                    case 146: {
                        // Counts how many consecutive records with tag 146 start at the current
                        // position, including the one whose tag was just read, then rewinds. This
                        // lets the array grow once per run instead of once per element.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 146);
                        // Appends after any elements from earlier runs. Field-18 records separated
                        // by other fields arrive as separate runs and accumulate.
                        int i = attachedBanner == null ? 0 : attachedBanner.length;
                        GetSkinCategoryProtos.Banner[] newArray = new GetSkinCategoryProtos.Banner[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(attachedBanner, 0, newArray, 0, i);
                        }
                        // For every element except the last, this reads the message and then
                        // consumes the next tag, which the count guarantees is another 146. The
                        // tag after the last element is left for the outer readTag. Example: 2
                        // existing elements plus a run of 3 gives a new array of length 5, with
                        // indices 0–1 copied, 2–3 filled here and 4 filled just below.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new GetSkinCategoryProtos.Banner();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The run always holds at least the current record, so the last slot is
                        // filled outside the loop without consuming a following tag.
                        newArray[i] = new GetSkinCategoryProtos.Banner();
                        input.readMessage(newArray[i]);
                        // The field is swapped for the grown array only after every element is
                        // read. If a readMessage throws midway, attachedBanner keeps its previous
                        // contents.
                        attachedBanner = newArray;
                        break;
                    }
                    // 154 through 178 are fields 19 through 22, which are plain strings.
                    case 154: {
                        fileCheck = input.readString();
                        break;
                    }
                    case 162: {
                        backupLinkUrl = input.readString();
                        break;
                    }
                    case 170: {
                        backupImgZipUrl = input.readString();
                        break;
                    }
                    case 178: {
                        videoUrl = input.readString();
                        break;
                    }
                    // 186 is field 23 (23<<3|2). It uses the same count-then-append scheme as
                    // field 18, applied to iconItem.
                    case 186: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 186);
                        int i = iconItem == null ? 0 : iconItem.length;
                        GetSkinCategoryProtos.IconItem[] newArray = new GetSkinCategoryProtos.IconItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(iconItem, 0, newArray, 0, i);
                        }
                        // Consumes the repeated 186 tag between elements and leaves the final
                        // one's successor for the outer loop.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new GetSkinCategoryProtos.IconItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new GetSkinCategoryProtos.IconItem();
                        input.readMessage(newArray[i]);
                        iconItem = newArray;
                        break;
                    }
                    // 194, 202 and 210 are fields 24, 25 and 26.
                    case 194: {
                        unlockType = input.readString();
                        break;
                    }
                    case 202: {
                        upgradeType = input.readString();
                        break;
                    }
                    case 210: {
                        upgradeUrl = input.readString();
                        break;
                    }
                    // 218 is field 27 (27<<3|2). It appends a run of SkinTag records to
                    // attachedTag in the same way.
                    case 218: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 218);
                        int i = attachedTag == null ? 0 : attachedTag.length;
                        SkinTag[] newArray = new SkinTag[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(attachedTag, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new SkinTag();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new SkinTag();
                        input.readMessage(newArray[i]);
                        // Published only after the whole run is read, as with the other two
                        // arrays.
                        attachedTag = newArray;
                        break;
                    }
                    // 226 is field 28 (28<<3|2). It merges into an existing shareLock if one is
                    // present.
                    case 226: {
                        if (shareLock == null) {
                            shareLock = new ShareLockInfo();
                        }
                        input.readMessage(shareLock);
                        break;
                    }
                    // 234 is field 29. recommend is created on first sight and merged into
                    // afterwards.
                    case 234: {
                        if (recommend == null) {
                            recommend = new GetSkinCategoryProtos.SkinCategory();
                        }
                        input.readMessage(recommend);
                        break;
                    }
                    // 242 is field 30 (30<<3|2), the last field this class knows. Higher tags fall
                    // to default and are skipped.
                    case 242: {
                        price = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a standalone detail buffer, which is the same bytes SkinResponse holds inside its
         * field-3 record.
         */
        public static SkinResDetail parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SkinResDetail(), data);
        }

        /**
         * Stream variant that reads until tag 0 or an end-group tag from the current position.
         */
        public static SkinResDetail parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SkinResDetail().mergeFrom(input);
        }
    }

    /**
     * Four optional string fields, numbered 1 to 4. An instance with all four empty writes no
     * fields.
     */
    public final static class ShareLockInfo extends MessageNano {

        private static volatile ShareLockInfo[] _emptyArray;

        /**
         * Shared zero-length array, created once under the library-wide lock.
         */
        public static ShareLockInfo[] emptyArray() {
        // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ShareLockInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional string buttonText = 1;
        public String buttonText;

        // optional string guideImgUrl = 2;
        public String guideImgUrl;

        // optional string sharedRedirectUrl = 3;
        public String sharedRedirectUrl;

        // optional string guideSuccImgUrl = 4;
        public String guideSuccImgUrl;

        public ShareLockInfo() {
            // Ensures all four strings are "" and non-null before use.
            clear();
        }

        /**
         * Resets the strings and invalidates the cached size so a later size query recounts.
         */
        public final ShareLockInfo clear() {
            buttonText = "";
            guideImgUrl = "";
            sharedRedirectUrl = "";
            guideSuccImgUrl = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1–4 in order, each only when non-empty. Every field must be non-null.
         */
        @Override
        public final void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!this.buttonText.equals("")) {
                output.writeString(1, buttonText);
            }
            if (!this.guideImgUrl.equals("")) {
                output.writeString(2, guideImgUrl);
            }
            if (!this.sharedRedirectUrl.equals("")) {
                output.writeString(3, sharedRedirectUrl);
            }
            if (!this.guideSuccImgUrl.equals("")) {
                output.writeString(4, guideSuccImgUrl);
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            // Uses the same four checks as writeTo. Example: buttonText "OK" alone gives 1 + 1 + 2
            // = 4.
            int size = super.computeSerializedSize();
            if (!this.buttonText.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, buttonText);
            }
            if (!this.guideImgUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, guideImgUrl);
            }
            if (!this.sharedRedirectUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, sharedRedirectUrl);
            }
            if (!this.guideSuccImgUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, guideSuccImgUrl);
            }
            return size;
        }

        /**
         * Tags 10, 18, 26 and 34 map to fields 1–4 with wire type 2. A repeated field overwrites
         * the earlier value.
         */
        @Override
        public final ShareLockInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Unknown tags are skipped. An end-group tag makes the method return with
                        // the fields read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        buttonText = input.readString();
                        break;
                    }
                    case 18: {
                        guideImgUrl = input.readString();
                        break;
                    }
                    case 26: {
                        sharedRedirectUrl = input.readString();
                        break;
                    }
                    case 34: {
                        guideSuccImgUrl = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh instance from a full buffer, with errors surfacing as
         * InvalidProtocolBufferNanoException.
         */
        public static ShareLockInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ShareLockInfo(), data);
        }

        public static ShareLockInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ShareLockInfo().mergeFrom(input);
        }
    }

    /**
     * Four optional string fields with the same numbering and shape as ShareLockInfo but different
     * meanings.
     */
    public final static class SkinAuthorInfo extends MessageNano {

        private static volatile SkinAuthorInfo[] _emptyArray;

        /**
         * Shared zero-length array, lazily created with double-checked locking.
         */
        public static SkinAuthorInfo[] emptyArray() {
        // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SkinAuthorInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional string authorId = 1;
        public String authorId;

        // optional string authorName = 2;
        public String authorName;

        // optional string action = 3;
        public String action;

        // optional string actionParam = 4;
        public String actionParam;

        public SkinAuthorInfo() {
            clear();
        }

        /**
         * Clears all four strings to "" and resets cachedSize so the next size query recounts.
         */
        public final SkinAuthorInfo clear() {
            authorId = "";
            authorName = "";
            action = "";
            actionParam = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Omits empty strings, so an author record with only authorName set writes just one field.
         */
        @Override
        public final void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!this.authorId.equals("")) {
                output.writeString(1, authorId);
            }
            if (!this.authorName.equals("")) {
                output.writeString(2, authorName);
            }
            if (!this.action.equals("")) {
                output.writeString(3, action);
            }
            if (!this.actionParam.equals("")) {
                output.writeString(4, actionParam);
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            // Must stay in step with writeTo. Example: authorId "7" alone counts 1 tag + 1 length
            // + 1 byte = 3.
            int size = super.computeSerializedSize();
            if (!this.authorId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, authorId);
            }
            if (!this.authorName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, authorName);
            }
            if (!this.action.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, action);
            }
            if (!this.actionParam.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, actionParam);
            }
            return size;
        }

        /**
         * Same four-string dispatch, with tags 10, 18, 26 and 34 for fields 1–4.
         */
        @Override
        public final SkinAuthorInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        authorId = input.readString();
                        break;
                    }
                    case 18: {
                        authorName = input.readString();
                        break;
                    }
                    case 26: {
                        action = input.readString();
                        break;
                    }
                    case 34: {
                        actionParam = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a standalone author buffer into a new instance.
         */
        public static SkinAuthorInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SkinAuthorInfo(), data);
        }

        public static SkinAuthorInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SkinAuthorInfo().mergeFrom(input);
        }
    }

    /**
     * Small record pairing an int32 id with a string name. It is used as the element type of
     * SkinResDetail.attachedTag.
     */
    public final static class SkinTag extends MessageNano {

        private static volatile SkinTag[] _emptyArray;

        /**
         * Serves as the default for attachedTag in SkinResDetail.clear(), so this array is shared
         * by every detail instance until it is replaced.
         */
        public static SkinTag[] emptyArray() {
        // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SkinTag[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional int32 tagId = 1;
        public int tagId;

        // optional string tagName = 2;
        public String tagName;

        public SkinTag() {
            clear();
        }

        /**
         * tagId defaults to 0 and tagName to "". Both defaults are omitted from the output.
         */
        public final SkinTag clear() {
            tagId = 0;
            tagName = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // A zero id is not written, so after a round trip an id of 0 cannot be told apart from
            // an absent one. Example: tagId 5 takes 1 tag byte + 1 varint byte = 2, while a
            // negative id is sign-extended to a 10-byte varint, giving 11.
            if (this.tagId != 0) {
                output.writeInt32(1, tagId);
            }
            if (!this.tagName.equals("")) {
                output.writeString(2, tagName);
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            // Counts the int32 with computeInt32Size, which matches writeInt32's sign-extension of
            // negative values.
            int size = super.computeSerializedSize();
            if (this.tagId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, tagId);
            }
            if (!this.tagName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, tagName);
            }
            return size;
        }

        @Override
        public final SkinTag mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // 8 is field 1 (1<<3) with wire type 0, a varint. An id sent with any other
                    // wire type falls to default and is skipped.
                    case 8: {
                        tagId = input.readInt32();
                        break;
                    }
                    // 18 is field 2 with wire type 2, and the last occurrence wins.
                    case 18: {
                        tagName = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a single SkinTag from a full buffer. Inside SkinResDetail, tags arrive through
         * readMessage instead.
         */
        public static SkinTag parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SkinTag(), data);
        }

        /**
         * Stream variant that stops at tag 0 or an end-group tag.
         */
        public static SkinTag parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SkinTag().mergeFrom(input);
        }
    }
}
