/*
 * Five message classes that turn their public fields into protobuf wire bytes and rebuild them
 * from such bytes using the nano runtime. AppAdRequest and AppAdResponseInfo are the outer
 * messages. The request nests an AppJoinRequest, and the response nests an AppJoinResponse and a
 * list of AppAdObject; both carry common base messages and repeated Entry extras from
 * CommonProtos. Every class follows the same cycle: the constructor calls clear() to set proto3
 * defaults, computeSerializedSize() must predict exactly the bytes that writeTo() emits, and
 * mergeFrom() loops over tags, appending repeated fields and overwriting scalars until the input
 * ends.
 */
package com.iflytek.inputmethod.blc.pb.app.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;

import java.io.IOException;

/**
 * Only a namespace: members of an interface are implicitly public and static, so the nested
 * classes are used as GetAppAdProtos.AppAdRequest and so on, with no outer instance.
 */
public interface GetAppAdProtos {

    /**
     * Message with four fields: field 1 is repeated strings, field 2 is repeated int32, field 3 is
     * an int32 and field 4 is a string. It is embedded as field 3 of AppAdResponseInfo, which
     * creates it on demand while merging.
     */
    final class AppJoinResponse extends MessageNano {
        /**
         * Cached zero-length array, built once on first use. It is volatile so a thread that sees
         * it non-null also sees the finished array.
         */
        private static volatile AppJoinResponse[] _emptyArray;
        /**
         * Field 1, tag 10 (1 << 3 | wire type 2). Every string is its own length-delimited record,
         * and null elements are skipped when writing.
         */
        public String[] keywords;
        /**
         * Field 2: written unpacked under tag 16, one record per value. mergeFrom also accepts the
         * packed form under tag 18 and appends to whatever is already here.
         */
        public int[] pageContext;
        /**
         * Field 3, varint tag 24. Zero is the default and is never written, so a reader cannot
         * tell an explicit 0 from an absent field.
         */
        public int hasNext;
        /**
         * Field 4, tag 34. An empty string is treated as absent on write. A null value is not
         * expected, because clear() and mergeFrom() only ever assign non-null strings.
         */
        public String adslot;

        /**
         * Double-checked locking on the runtime's shared LAZY_INIT_LOCK. The unlocked read is the
         * fast path once the array exists, and the second check inside the lock stops two racing
         * threads from each creating one. A zero-length array has no slots, so sharing one
         * instance cannot leak elements between messages.
         */
        public static AppJoinResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    // Re-checked under the lock because another thread may have set the array
                    // between the first check and acquiring the lock.
                    if (_emptyArray == null) {
                        _emptyArray = new AppJoinResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AppJoinResponse() {
            // Starts from clear() so that no string or array field is null before writeTo(),
            // computeSerializedSize() or mergeFrom() dereferences it.
            clear();
        }

        public AppJoinResponse clear() {
            // Shared zero-length arrays from the runtime. Merging never writes into them; it
            // always allocates a fresh array and copies, so sharing them across instances is fine.
            keywords = WireFormatNano.EMPTY_STRING_ARRAY;
            pageContext = WireFormatNano.EMPTY_INT_ARRAY;
            hasNext = 0;
            adslot = "";
            // -1 marks the cached serialized size as unknown, so the next size query recomputes it
            // instead of reusing a size from before the reset.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Fields are written in ascending field number, matching the order
            // computeSerializedSize() walks. Both methods must keep the same skip conditions, or
            // length prefixes written by an enclosing message would disagree with the bytes
            // actually emitted.
            if (this.keywords != null && this.keywords.length > 0) {
                for (int i = 0; i < this.keywords.length; i++) {
                    String element = this.keywords[i];
                    if (element != null) {
                        output.writeString(1, element);
                    }
                }
            }
            if (this.pageContext != null && this.pageContext.length > 0) {
                for (int i = 0; i < this.pageContext.length; i++) {
                    // Each int gets its own tag 16 record rather than one packed block. That is
                    // why the size computation adds one tag byte per element.
                    output.writeInt32(2, this.pageContext[i]);
                }
            }
            // Only non-default values reach the wire. A cleared message therefore writes zero
            // bytes.
            if (this.hasNext != 0) {
                output.writeInt32(3, this.hasNext);
            }
            if (!this.adslot.equals("")) {
                output.writeString(4, this.adslot);
            }
            // Appended last, after this class's own fields, so the base class's output follows
            // them.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Mirrors writeTo() condition for condition, summing tag bytes, length prefixes and
            // payload bytes. The result feeds the size that an outer message writes as its length
            // prefix.
            int size = super.computeSerializedSize();
            if (this.keywords != null && this.keywords.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.keywords.length; i++) {
                    String element = this.keywords[i];
                    if (element != null) {
                        dataCount++;
                        // Counts the length varint plus the UTF-8 bytes. For example, "abc" gives
                        // 1 + 3 = 4, and a string of 200 ASCII chars gives 2 + 200 = 202, because
                        // its length needs two varint bytes.
                        dataSize += CodedOutputByteBufferNano
                                .computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                // Field 1 tag 10 fits in one varint byte, so each non-null element costs one extra
                // byte. Null elements are neither counted nor written, which keeps this in step
                // with writeTo().
                size += 1 * dataCount;
            }
            if (this.pageContext != null && this.pageContext.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.pageContext.length; i++) {
                    // A negative int32 is sign-extended to ten varint bytes. For {5, -1} that
                    // gives 1 + 10 = 11 data bytes, plus 2 tag bytes from the next step: 13 in
                    // all.
                    dataSize += CodedOutputByteBufferNano
                            .computeInt32SizeNoTag(this.pageContext[i]);
                }
                size += dataSize;
                // Unlike the string list, every slot is written, because an int array has no
                // nulls. So the tag count is the full array length.
                size += 1 * this.pageContext.length;
            }
            if (this.hasNext != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, this.hasNext);
            }
            if (!this.adslot.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, this.adslot);
            }
            return size;
        }

        @Override
        public AppJoinResponse mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            // Reads until end of input or an end-group tag. Scalar fields keep the last value
            // seen, and repeated fields accumulate across calls, so merging twice appends rather
            // than replaces.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag() returns 0 when the buffer or the current pushed limit is
                    // exhausted, which is the normal way out.
                    case 0:
                        return this;
                    default:
                        // Tags not listed below are skipped by their wire type and their data is
                        // dropped. skipField reports false only for an end-group tag, which ends
                        // this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    // Tag 10 is field 1, keywords.
                    case 10: {
                        // Counts how many tag 10 records follow back to back, including the one
                        // whose tag was just read, then rewinds the input. The result is at least
                        // 1.
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input,
                                        10);
                        // Appends after any existing keywords. For example, 2 existing plus 3
                        // incoming gives a 5-slot array, with the old values copied into slots 0
                        // and 1.
                        int i = this.keywords == null ? 0 : this.keywords.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.keywords, 0, newArray, 0, i);
                        }
                        // Reads every element except the last. After each one it consumes the next
                        // tag, which arrayLength guarantees is another tag 10.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }

                        // The last element is read without consuming a tag, so the outer loop's
                        // readTag() sees the next field. Reading an extra tag here would skip it.
                        newArray[i] = input.readString();
                        this.keywords = newArray;
                        break;
                    }
                    // Tag 16 is field 2 as plain varints: the same append pattern as for keywords.
                    case 16: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 16);
                        int i = this.pageContext == null ? 0 : this.pageContext.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.pageContext, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readInt32();
                        this.pageContext = newArray;
                        break;
                    }
                    // Tag 18 is field 2 in packed form: one length prefix followed by varints back
                    // to back.
                    case 18: {
                        int length = input.readRawVarint32();
                        // Bounds reads to the packed block. getBytesUntilLimit() then reaches 0
                        // exactly at its end, and the old limit is kept for restoring.
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        // First pass decodes and discards values only to count them, because
                        // varints have variable width and the byte length alone does not give the
                        // count.
                        for (; input.getBytesUntilLimit() > 0; arrayLength++) {
                            input.readInt32();
                        }
                        // Returns to the block start so the second pass reads the same values into
                        // the sized array.
                        input.rewindToPosition(startPos);
                        int i = this.pageContext == null ? 0 : this.pageContext.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.pageContext, 0, newArray, 0, i);
                        }
                        // Fills every new slot. There is no trailing tag inside a packed block,
                        // unlike the unpacked loops. An empty block (length 0) allocates a
                        // same-size copy and reads nothing.
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt32();
                        }
                        this.pageContext = newArray;
                        // Restores the enclosing limit so reading continues with the bytes after
                        // this block.
                        input.popLimit(limit);
                        break;
                    }
                    // Tag 24 is field 3. A repeated occurrence overwrites the earlier value.
                    case 24:
                        this.hasNext = input.readInt32();
                        break;
                    // Tag 34 is field 4, read as UTF-8.
                    case 34:
                        this.adslot = input.readString();
                        break;
                }
            }
        }

        /**
         * Parses a complete byte array into a fresh instance. The runtime raises
         * InvalidProtocolBufferNanoException on malformed input instead of returning a partial
         * object.
         */
        public static AppJoinResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(
                    new AppJoinResponse(), data);
        }

        /**
         * Merges from the stream's current position into a new instance, consuming bytes up to end
         * of input or the current limit.
         */
        public static AppJoinResponse parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new AppJoinResponse().mergeFrom(input);
        }
    }

    /**
     * Message with 26 fields numbered 1 to 26 in declaration order. There are 20 strings and 5
     * int32 values as singulars, plus two repeated string lists (24 and 25). Instances are created
     * only as elements of AppAdResponseInfo.appAds while merging, or directly by callers.
     */
    final class AppAdObject extends MessageNano {
        private static volatile AppAdObject[] _emptyArray;

        public String id;
        public String adslot;
        public int adtype;
        public String title;
        public String desc;
        public int action;
        public String actionparam;
        public String noticeurl;
        public String clicknoticeurl;

        /**
         * Field 10, varint tag 80. Like the other int fields, 0 is not written.
         */
        public int platformid;
        public String planid;

        /**
         * Field 12. The string fields from here to 23 all share the same absent-when-empty rule.
         */
        public String iconurl;
        public String pkgname;
        public String version;
        public String pkgsize;
        /**
         * Fields 16 and 17 are the first int fields numbered above 15, so their tags 128 and 136
         * take two varint bytes. The computeInt32Size calls account for this.
         */
        public int downcount;
        public int stars;
        public String downstarturls;
        public String downsuccurls;
        public String installsuccurls;
        public String pkgmd5;
        public String versionname;
        public String adsource;
        /**
         * Field 24, tag 194. Repeated strings with null elements skipped on write.
         */
        public String[] icons;
        /**
         * Field 25, tag 202. Handled the same way as icons.
         */
        public String[] screenshots;
        /**
         * Field 26, tag 210. Although it is a string, it is written after the two lists to keep
         * ascending field order.
         */
        public String totaldowncount;

        /**
         * Supplies the zero-length array that AppAdResponseInfo.clear() puts into appAds. Uses the
         * same double-checked lazy init on the shared lock as the other classes.
         */
        public static AppAdObject[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppAdObject[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AppAdObject() {
            clear();
        }

        /**
         * Resets every field to its proto3 default. Strings must become "" rather than null,
         * because writeTo() and computeSerializedSize() call equals on each of them.
         */
        public AppAdObject clear() {
            id = "";
            adslot = "";
            adtype = 0;
            title = "";
            desc = "";
            action = 0;
            actionparam = "";
            noticeurl = "";
            clicknoticeurl = "";
            platformid = 0;
            planid = "";
            iconurl = "";
            pkgname = "";
            version = "";
            pkgsize = "";
            downcount = 0;
            stars = 0;
            downstarturls = "";
            downsuccurls = "";
            installsuccurls = "";
            pkgmd5 = "";
            versionname = "";
            adsource = "";
            icons = WireFormatNano.EMPTY_STRING_ARRAY;
            screenshots = WireFormatNano.EMPTY_STRING_ARRAY;
            totaldowncount = "";
            // Invalidates any cached size so getSerializedSize() recomputes it from the reset
            // fields.
            cachedSize = -1;
            return this;
        }


        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Emits fields 1 through 26 in order, skipping defaults. Each condition here must
            // match the one in computeSerializedSize(), or an enclosing AppAdResponseInfo would
            // write a wrong length prefix for this element.
            if (!this.id.equals("")) {
                output.writeString(1, this.id);
            }
            if (!this.adslot.equals("")) {
                output.writeString(2, this.adslot);
            }
            if (this.adtype != 0) {
                output.writeInt32(3, this.adtype);
            }
            if (!this.title.equals("")) {
                output.writeString(4, this.title);
            }
            if (!this.desc.equals("")) {
                output.writeString(5, this.desc);
            }
            if (this.action != 0) {
                output.writeInt32(6, this.action);
            }
            if (!this.actionparam.equals("")) {
                output.writeString(7, this.actionparam);
            }
            if (!this.noticeurl.equals("")) {
                output.writeString(8, this.noticeurl);
            }
            if (!this.clicknoticeurl.equals("")) {
                output.writeString(9, this.clicknoticeurl);
            }
            if (this.platformid != 0) {
                output.writeInt32(10, this.platformid);
            }
            if (!this.planid.equals("")) {
                output.writeString(11, this.planid);
            }
            if (!this.iconurl.equals("")) {
                output.writeString(12, this.iconurl);
            }
            if (!this.pkgname.equals("")) {
                output.writeString(13, this.pkgname);
            }
            if (!this.version.equals("")) {
                output.writeString(14, this.version);
            }
            if (!this.pkgsize.equals("")) {
                output.writeString(15, this.pkgsize);
            }
            if (this.downcount != 0) {
                output.writeInt32(16, this.downcount);
            }
            if (this.stars != 0) {
                output.writeInt32(17, this.stars);
            }
            if (!this.downstarturls.equals("")) {
                output.writeString(18, this.downstarturls);
            }
            if (!this.downsuccurls.equals("")) {
                output.writeString(19, this.downsuccurls);
            }
            if (!this.installsuccurls.equals("")) {
                output.writeString(20, this.installsuccurls);
            }
            if (!this.pkgmd5.equals("")) {
                output.writeString(21, this.pkgmd5);
            }
            if (!this.versionname.equals("")) {
                output.writeString(22, this.versionname);
            }
            if (!this.adsource.equals("")) {
                output.writeString(23, this.adsource);
            }
            // Each non-null icon becomes its own field 24 record. A null entry in the array is
            // silently dropped, so a round trip returns a shorter array.
            if (this.icons != null && this.icons.length > 0) {
                for (int i = 0; i < this.icons.length; i++) {
                    String element = this.icons[i];
                    if (element != null) {
                        output.writeString(24, element);
                    }
                }
            }
            if (this.screenshots != null && this.screenshots.length > 0) {
                for (int i = 0; i < this.screenshots.length; i++) {
                    String element = this.screenshots[i];
                    if (element != null) {
                        output.writeString(25, element);
                    }
                }
            }
            if (!this.totaldowncount.equals("")) {
                output.writeString(26, this.totaldowncount);
            }
            // Base class output comes after all 26 fields.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Sums the bytes that writeTo() would emit. For instance, if only id = "ab" is set: 1
            // tag + 1 length + 2 bytes = 4.
            int size = super.computeSerializedSize();
            if (!this.id.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.id);
            }
            if (!this.adslot.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.adslot);
            }
            if (this.adtype != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, this.adtype);
            }
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, this.title);
            }
            if (!this.desc.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(5, this.desc);
            }
            if (this.action != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(6, this.action);
            }
            if (!this.actionparam.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(7, this.actionparam);
            }
            if (!this.noticeurl.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(8, this.noticeurl);
            }
            if (!this.clicknoticeurl.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(9, this.clicknoticeurl);
            }
            if (this.platformid != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(10, this.platformid);
            }
            if (!this.planid.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(11, this.planid);
            }
            if (!this.iconurl.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(12, this.iconurl);
            }
            if (!this.pkgname.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(13, this.pkgname);
            }
            if (!this.version.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(14, this.version);
            }
            if (!this.pkgsize.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(15, this.pkgsize);
            }
            if (this.downcount != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(16, this.downcount);
            }
            if (this.stars != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(17, this.stars);
            }
            if (!this.downstarturls.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(18, this.downstarturls);
            }
            if (!this.downsuccurls.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(19, this.downsuccurls);
            }
            if (!this.installsuccurls.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(20, this.installsuccurls);
            }
            if (!this.pkgmd5.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(21, this.pkgmd5);
            }
            if (!this.versionname.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(22, this.versionname);
            }
            if (!this.adsource.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(23, this.adsource);
            }
            // Same counting as keywords in AppJoinResponse, except for the tag width added below.
            if (this.icons != null && this.icons.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.icons.length; i++) {
                    String element = this.icons[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano
                                .computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                // Field 24 gives tag 194, which is at least 128, so the tag varint is two bytes.
                // With 3 non-null icons of 10 ASCII chars each: 3 × 11 data bytes + 2 × 3 tag
                // bytes = 39.
                size += 2 * dataCount;
            }
            if (this.screenshots != null && this.screenshots.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.screenshots.length; i++) {
                    String element = this.screenshots[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano
                                .computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                // Field 25, tag 202, likewise needs two tag bytes per non-null element.
                size += 2 * dataCount;
            }
            if (!this.totaldowncount.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(26, this.totaldowncount);
            }
            return size;
        }

        @Override
        public AppAdObject mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Same tag loop as AppJoinResponse. Each tag is field number × 8 + wire type, so a
            // maintainer adding field N must add the matching case value here.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    // Tag 10 = field 1 × 8 + 2 (length-delimited).
                    case 10:
                        this.id = input.readString();
                        break;
                    case 18:
                        this.adslot = input.readString();
                        break;
                    // Tag 24 = field 3 × 8 + 0 (varint).
                    case 24:
                        this.adtype = input.readInt32();
                        break;
                    case 34:
                        this.title = input.readString();
                        break;
                    case 42:
                        this.desc = input.readString();
                        break;
                    case 48:
                        this.action = input.readInt32();
                        break;
                    case 58:
                        this.actionparam = input.readString();
                        break;
                    case 66:
                        this.noticeurl = input.readString();
                        break;
                    case 74:
                        this.clicknoticeurl = input.readString();
                        break;
                    case 80:
                        this.platformid = input.readInt32();
                        break;
                    case 90:
                        this.planid = input.readString();
                        break;
                    case 98:
                        this.iconurl = input.readString();
                        break;
                    case 106:
                        this.pkgname = input.readString();
                        break;
                    case 114:
                        this.version = input.readString();
                        break;
                    case 122:
                        this.pkgsize = input.readString();
                        break;
                    // Tag 128 = field 16 × 8 + 0. It is the first two-byte tag in this message.
                    case 128:
                        this.downcount = input.readInt32();
                        break;
                    case 136:
                        this.stars = input.readInt32();
                        break;
                    case 146:
                        this.downstarturls = input.readString();
                        break;
                    case 154:
                        this.downsuccurls = input.readString();
                        break;
                    case 162:
                        this.installsuccurls = input.readString();
                        break;
                    case 170:
                        this.pkgmd5 = input.readString();
                        break;
                    case 178:
                        this.versionname = input.readString();
                        break;
                    case 186:
                        this.adsource = input.readString();
                        break;
                    // Tag 194 = field 24 × 8 + 2. Consecutive icon records are appended in one
                    // allocation, as in the other repeated cases.
                    case 194: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 194);
                        int i = this.icons == null ? 0 : this.icons.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.icons, 0, newArray, 0, i);
                        }
                        // Consumes the next tag after each element except the last, so the outer
                        // loop reads the tag that follows the run.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.icons = newArray;
                        break;
                    }
                    // Tag 202 = field 25 × 8 + 2, screenshots.
                    case 202: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 202);
                        int i = this.screenshots == null ? 0 : this.screenshots.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.screenshots, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.screenshots = newArray;
                        break;
                    }
                    // Tag 210 = field 26 × 8 + 2.
                    case 210:
                        this.totaldowncount = input.readString();
                        break;
                }
            }
        }

        /**
         * Parses a whole byte array into a new instance, or throws on malformed data.
         */
        public static AppAdObject parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(
                    new AppAdObject(), data);
        }

        /**
         * Merges from the stream's current position into a fresh instance.
         */
        public static AppAdObject parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new AppAdObject().mergeFrom(input);
        }
    }

    /**
     * Outer reply message. It holds an optional CommonResponse (field 1), a repeated AppAdObject
     * list (field 2), an optional AppJoinResponse (field 3) and repeated Entry extras under field
     * 99.
     */
    final class AppAdResponseInfo extends MessageNano {
        private static volatile AppAdResponseInfo[] _emptyArray;
        /**
         * Field 3, tag 26. null means absent and nothing is written. On merge the object is
         * created on first sight and later occurrences merge into it.
         */
        public AppJoinResponse yyb;
        /**
         * Field 1, tag 10. Same null-means-absent handling as yyb.
         */
        public CommonProtos.CommonResponse base;

        /**
         * Field 2, tag 18. Each element is a separately length-prefixed AppAdObject.
         */
        public AppAdObject[] appAds;

        /**
         * Field 99, tag 794 = 99 × 8 + 2. This needs a two-byte tag.
         */
        public CommonProtos.Entry[] extra;

        public static AppAdResponseInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppAdResponseInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AppAdResponseInfo() {
            clear();
        }

        /**
         * Nested singular messages reset to null rather than to empty instances, so a cleared
         * message writes nothing for them.
         */
        public AppAdResponseInfo clear() {
            base = null;
            // Uses the classes' shared zero-length arrays, so clearing allocates no new array.
            appAds = AppAdObject.emptyArray();
            yyb = null;
            extra = CommonProtos.Entry.emptyArray();
            cachedSize = -1;
            return this;
        }


        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // writeMessage writes the tag, then the nested size as a varint, then the nested
            // bytes. The nested size comes from that message's cached size.
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            if (this.appAds != null && this.appAds.length > 0) {
                for (int i = 0; i < this.appAds.length; i++) {
                    AppAdObject element = this.appAds[i];
                    if (element != null) {
                        // Null slots in appAds are skipped, so they do not survive a round trip.
                        output.writeMessage(2, element);
                    }
                }
            }
            if (this.yyb != null) {
                output.writeMessage(3, this.yyb);
            }

            // Extras are written last, after field 3, to keep ascending field order.
            if (this.extra != null && this.extra.length > 0) {
                for (int i = 0; i < this.extra.length; i++) {
                    CommonProtos.Entry element = this.extra[i];
                    if (element != null) {
                        output.writeMessage(99, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Nested sizes come from each child's getSerializedSize(), which also refreshes the
            // child's cachedSize used later by writeTo().
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, this.base);
            }
            if (this.appAds != null && this.appAds.length > 0) {
                for (int i = 0; i < this.appAds.length; i++) {
                    AppAdObject element = this.appAds[i];
                    if (element != null) {
                        // computeMessageSize = tag bytes + length varint + nested size. An
                        // AppAdObject of 4 bytes costs 1 + 1 + 4 = 6 here.
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(2, element);
                    }
                }
            }
            if (this.yyb != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.yyb);
            }

            if (this.extra != null && this.extra.length > 0) {
                for (int i = 0; i < this.extra.length; i++) {
                    CommonProtos.Entry element = this.extra[i];
                    if (element != null) {
                        // Field 99 adds two tag bytes per entry on top of the entry's length
                        // prefix and body.
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(99, element);
                    }
                }
            }
            return size;
        }

        @Override
        public AppAdResponseInfo mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Tag loop for the outer message. Nested messages are parsed by readMessage, which
            // reads a length prefix and confines the child's mergeFrom to that many bytes.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    // A second field 1 record merges into the existing base instead of replacing
                    // it, as protobuf requires for singular messages.
                    case 10:
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(this.base);
                        break;
                    // Tag 18: counts the run of consecutive appAds records, then parses each into
                    // a new AppAdObject appended after any existing ones.
                    case 18: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 18);
                        int i = this.appAds == null ? 0 : this.appAds.length;
                        AppAdObject[] newArray = new AppAdObject[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.appAds, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new AppAdObject();
                            // Parses one length-prefixed AppAdObject. After this, the next tag in
                            // the run is consumed only if more elements remain.
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }

                        newArray[i] = new AppAdObject();
                        // The final element leaves the following tag unread for the outer loop.
                        input.readMessage(newArray[i]);
                        this.appAds = newArray;
                        break;
                    }
                    // Tag 26 here is a nested message. The same value means something else in
                    // AppJoinRequest, because tags are only meaningful within one message.
                    case 26:
                        if (this.yyb == null) {
                            this.yyb = new AppJoinResponse();
                        }
                        input.readMessage(this.yyb);
                        break;

                    // Tag 794 is field 99 with wire type 2. The extras run is appended to existing
                    // entries.
                    case 794: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 794);
                        int i = this.extra == null ? 0 : this.extra.length;
                        CommonProtos.Entry[] newArray = new CommonProtos.Entry[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.extra, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new CommonProtos.Entry();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new CommonProtos.Entry();
                        input.readMessage(newArray[i]);
                        this.extra = newArray;
                    }
                    break;
                }
            }
        }

        /**
         * Parses a whole byte array. Nested messages are parsed recursively through readMessage.
         */
        public static AppAdResponseInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(
                    new AppAdResponseInfo(), data);
        }

        /**
         * Merges from the stream's current position into a new instance.
         */
        public static AppAdResponseInfo parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new AppAdResponseInfo().mergeFrom(input);
        }
    }

    /**
     * Message with six fields, embedded as field 6 of AppAdRequest. It mirrors AppJoinResponse's
     * int-list handling for pageContext, which is written unpacked but read in either form.
     */
    final class AppJoinRequest extends MessageNano {
        private static volatile AppJoinRequest[] _emptyArray;
        /**
         * Field 1, varint tag 8.
         */
        public int businessCode;
        /**
         * Field 2, tag 18. Empty means absent.
         */
        public String keyword;
        /**
         * Field 3: written as unpacked tag 24 records. Packed tag 26 is also accepted on read.
         */
        public int[] pageContext;
        /**
         * Field 4, tag 34. Null elements are skipped on write.
         */
        public String[] pkgNames;
        /**
         * Field 5, tag 40. Like the other int fields, 0 is not written.
         */
        public int lastBusinessCode;
        /**
         * Field 6, tag 50.
         */
        public String sdkVersionCode;

        /**
         * Same lazy, double-checked creation of a shared zero-length array as in the other
         * classes.
         */
        public static AppJoinRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppJoinRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AppJoinRequest() {
            clear();
        }

        /**
         * Sets proto3 defaults so that no field is null, and marks the cached size unknown.
         */
        public AppJoinRequest clear() {
            businessCode = 0;
            keyword = "";
            pageContext = WireFormatNano.EMPTY_INT_ARRAY;
            pkgNames = WireFormatNano.EMPTY_STRING_ARRAY;
            lastBusinessCode = 0;
            sdkVersionCode = "";
            cachedSize = -1;
            return this;
        }


        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Writes fields 1 to 6 in ascending order, matching computeSerializedSize().
            if (this.businessCode != 0) {
                output.writeInt32(1, this.businessCode);
            }
            if (!this.keyword.equals("")) {
                output.writeString(2, this.keyword);
            }
            if (this.pageContext != null && this.pageContext.length > 0) {
                for (int i = 0; i < this.pageContext.length; i++) {
                    // One tag 24 record per value. A negative value costs ten data bytes plus one
                    // tag byte.
                    output.writeInt32(3, this.pageContext[i]);
                }
            }
            if (this.pkgNames != null && this.pkgNames.length > 0) {
                for (int i = 0; i < this.pkgNames.length; i++) {
                    String element = this.pkgNames[i];
                    if (element != null) {
                        output.writeString(4, element);
                    }
                }
            }
            if (this.lastBusinessCode != 0) {
                output.writeInt32(5, this.lastBusinessCode);
            }
            if (!this.sdkVersionCode.equals("")) {
                output.writeString(6, this.sdkVersionCode);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Sums the bytes that writeTo() would emit, condition for condition.
            if (this.businessCode != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.businessCode);
            }
            if (!this.keyword.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.keyword);
            }
            if (this.pageContext != null && this.pageContext.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.pageContext.length; i++) {
                    dataSize += CodedOutputByteBufferNano
                            .computeInt32SizeNoTag(this.pageContext[i]);
                }
                size += dataSize;
                // Field 3 tag 24 is one byte, so the tag cost equals the full array length, with
                // no null check for ints.
                size += 1 * this.pageContext.length;
            }
            if (this.pkgNames != null && this.pkgNames.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.pkgNames.length; i++) {
                    String element = this.pkgNames[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano
                                .computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                // One tag byte per non-null package name. Null entries are excluded here exactly
                // as writeTo() skips them.
                size += 1 * dataCount;
            }
            if (this.lastBusinessCode != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(5, this.lastBusinessCode);
            }
            if (!this.sdkVersionCode.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(6, this.sdkVersionCode);
            }
            return size;
        }

        @Override
        public AppJoinRequest mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Same tag loop: scalars are overwritten, and repeated fields are appended across
            // occurrences and calls.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    // Tag 8 = field 1 × 8 + 0.
                    case 8:
                        this.businessCode = input.readInt32();
                        break;
                    case 18:
                        this.keyword = input.readString();
                        break;
                    // Tag 24: pageContext as individual varints, appended after existing values in
                    // one new array.
                    case 24: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 24);
                        int i = this.pageContext == null ? 0 : this.pageContext.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.pageContext, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readInt32();
                        this.pageContext = newArray;
                        break;
                    }
                    // Tag 26: pageContext packed. It is counted in a first pass within the pushed
                    // limit, rewound, then read into the extended array.
                    case 26: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        // Each readInt32 advances past one varint. The counter only tells how many
                        // slots the second pass needs.
                        for (; input.getBytesUntilLimit() > 0; arrayLength++) {
                            input.readInt32();
                        }
                        input.rewindToPosition(startPos);
                        int i = this.pageContext == null ? 0 : this.pageContext.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.pageContext, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt32();
                        }
                        this.pageContext = newArray;
                        // Must follow the second pass. Popping earlier would let reads run past
                        // the packed block.
                        input.popLimit(limit);
                        break;
                    }
                    // Tag 34: consecutive pkgNames records are appended in one allocation.
                    case 34: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 34);
                        int i = this.pkgNames == null ? 0 : this.pkgNames.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.pkgNames, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.pkgNames = newArray;
                        break;
                    }
                    // Tag 40 = field 5 × 8 + 0.
                    case 40:
                        this.lastBusinessCode = input.readInt32();
                        break;
                    // Tag 50 = field 6 × 8 + 2.
                    case 50:
                        this.sdkVersionCode = input.readString();
                        break;
                }
            }
        }

        /**
         * Parses a whole byte array into a new instance, or throws on malformed data.
         */
        public static AppJoinRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(
                    new AppJoinRequest(), data);
        }

        /**
         * Merges from the current stream position into a fresh instance.
         */
        public static AppJoinRequest parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new AppJoinRequest().mergeFrom(input);
        }
    }

    /**
     * Outer request message. It holds an optional CommonRequest (field 1), two strings (2, 3), two
     * int32 values (4, 5), an optional AppJoinRequest (field 6) and repeated Entry extras under
     * field 99.
     */
    final class AppAdRequest extends MessageNano {
        private static volatile AppAdRequest[] _emptyArray;
        /**
         * Field 1, tag 10. null means absent.
         */
        public CommonProtos.CommonRequest base;
        public String apilevel;
        public String adslot;
        /**
         * Field 4, tag 32. Like count (field 5, tag 40), 0 is not written.
         */
        public int startnum;
        public int count;
        /**
         * Field 6, tag 50. null means absent. On merge it is created on first sight and merged
         * into afterwards.
         */
        public AppJoinRequest yyb;
        /**
         * Field 99, tag 794, with a two-byte tag per entry.
         */
        public CommonProtos.Entry[] extra;

        public static AppAdRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppAdRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AppAdRequest() {
            clear();
        }

        /**
         * Nested messages go back to null and extras to the shared empty array. The cached size is
         * invalidated.
         */
        public AppAdRequest clear() {
            base = null;
            apilevel = "";
            adslot = "";
            startnum = 0;
            count = 0;
            yyb = null;
            extra = CommonProtos.Entry.emptyArray();
            cachedSize = -1;
            return this;
        }


        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Writes fields in ascending order. Nested messages are length-prefixed using their
            // own computed size.
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            if (!this.apilevel.equals("")) {
                output.writeString(2, this.apilevel);
            }
            if (!this.adslot.equals("")) {
                output.writeString(3, this.adslot);
            }
            if (this.startnum != 0) {
                output.writeInt32(4, this.startnum);
            }
            if (this.count != 0) {
                output.writeInt32(5, this.count);
            }
            if (this.yyb != null) {
                output.writeMessage(6, this.yyb);
            }
            // Each non-null Entry becomes its own field 99 record. Nulls are dropped.
            if (this.extra != null && this.extra.length > 0) {
                for (int i = 0; i < this.extra.length; i++) {
                    CommonProtos.Entry element = this.extra[i];
                    if (element != null) {
                        output.writeMessage(99, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must mirror writeTo() exactly, including skipping null nested messages and null
            // extras.
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, this.base);
            }
            if (!this.apilevel.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.apilevel);
            }
            if (!this.adslot.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.adslot);
            }
            if (this.startnum != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, this.startnum);
            }
            if (this.count != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(5, this.count);
            }
            if (this.yyb != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(6, this.yyb);
            }
            if (this.extra != null && this.extra.length > 0) {
                for (int i = 0; i < this.extra.length; i++) {
                    CommonProtos.Entry element = this.extra[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(99, element);
                    }
                }
            }
            return size;
        }

        @Override
        public AppAdRequest mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Same tag loop as the response: unknown fields are skipped, and the loop ends on tag
            // 0 or an end-group tag.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    // A repeated field 1 merges into the existing CommonRequest rather than
                    // replacing it.
                    case 10:
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(this.base);
                        break;
                    case 18:
                        this.apilevel = input.readString();
                        break;
                    case 26:
                        this.adslot = input.readString();
                        break;
                    case 32:
                        this.startnum = input.readInt32();
                        break;
                    case 40:
                        this.count = input.readInt32();
                        break;
                    // Tag 50 = field 6 × 8 + 2. Parsed into an AppJoinRequest, within the length
                    // prefix read by readMessage.
                    case 50:
                        if (this.yyb == null) {
                            this.yyb = new AppJoinRequest();
                        }
                        input.readMessage(this.yyb);
                        break;
                    // Tag 794: a run of consecutive extras is counted, then each entry is parsed
                    // and appended.
                    case 794: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 794);
                        int i = this.extra == null ? 0 : this.extra.length;
                        CommonProtos.Entry[] newArray = new CommonProtos.Entry[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.extra, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new CommonProtos.Entry();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new CommonProtos.Entry();
                        input.readMessage(newArray[i]);
                        this.extra = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a new instance, or throws on malformed data.
         */
        public static AppAdRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(
                    new AppAdRequest(), data);
        }

        /**
         * Merges from the current stream position into a fresh instance.
         */
        public static AppAdRequest parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new AppAdRequest().mergeFrom(input);
        }
    }

}
