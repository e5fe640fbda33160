/*
 * Declares protobuf nano message classes that nest: FontRequest holds a CommonProtos.CommonRequest
 * plus three strings, and FontResponse holds a CommonProtos.CommonResponse, a string, an int32 and
 * FontCategory entries, which in turn hold FontBanner (with FontBannerItem) and FontResItem
 * entries. Every class follows the same cycle. clear() sets defaults. computeSerializedSize and
 * writeTo emit only non-default fields, in ascending field-number order. mergeFrom reads tags
 * until a zero or end-group tag and hands each nested message to that child's own mergeFrom. The
 * only state shared across instances is a lazily built, per-class zero-length array used as the
 * default for repeated fields.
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
 * Serves purely as a namespace: classes declared inside an interface are implicitly public and
 * static, so each message can be created without an enclosing instance.
 */
public interface GetFontProtos {

    /**
     * Field numbers are base = 1, moreId = 2, catPath = 3 and clientId = 4; every field is
     * length-delimited on the wire, so each tag is the field number shifted left by three with
     * wire type 2 in the low bits.
     */
    final class FontRequest extends MessageNano {
            /**
             * Volatile so the double-checked locking in emptyArray publishes the array fully built
             * to threads that read it without taking the lock.
             */
            private static volatile FontRequest[] _emptyArray;
            public CommonProtos.CommonRequest base;
            public String moreId;
            public String catPath;
            public String clientId;

            /**
             * Returns one shared zero-length array for every caller; since it has no slots, no
             * caller can change its contents through it.
             */
            public static FontRequest[] emptyArray() {
                if (_emptyArray == null) {
                    // The lock is the library-wide InternalNano.LAZY_INIT_LOCK rather than a
                    // per-class one, and the second null check inside it stops two threads that
                    // both saw null from each creating an array.
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new FontRequest[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public FontRequest() {
                // Delegating to clear makes a new instance and a cleared instance carry identical
                // defaults.
                clear();
            }

            public FontRequest clear() {
                // Null marks the nested message as absent; writeTo and computeSerializedSize skip
                // it, and mergeFrom creates it on first sight.
                base = null;
                // Strings default to "" rather than null because writeTo and computeSerializedSize
                // call equals on them; a caller that stores null in any string field gets a
                // NullPointerException when the message is sized or written.
                moreId = "";
                catPath = "";
                clientId = "";
                // A value of -1 marks the cached serialized size as not yet computed, so the next
                // size request recomputes it instead of reusing a stale figure from before the
                // clear.
                cachedSize = -1;
                return this;
            }

            /**
             * Each string field is written only when non-empty, so an empty string and a never-set
             * field produce the same bytes and both parse back as "".
             */
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                if (this.base != null) {
                    // writeMessage takes the nested length prefix from base's cached size, so
                    // computeSerializedSize (which fills that cache through computeMessageSize)
                    // must run on this message before writeTo; MessageNano.toByteArray sizes
                    // before it writes.
                    output.writeMessage(1, this.base);
                }
                if (!this.moreId.equals("")) {
                    output.writeString(2, this.moreId);
                }
                if (!this.catPath.equals("")) {
                    output.writeString(3, this.catPath);
                }
                if (!this.clientId.equals("")) {
                    output.writeString(4, this.clientId);
                }
                // The superclass contribution goes after this message's own fields, matching the
                // way computeSerializedSize starts from the superclass size and adds to it.
                super.writeTo(output);
            }

            /**
             * Must test exactly the same conditions as writeTo: a field counted here but not
             * written, or the reverse, makes the length prefix a parent writes for this message
             * disagree with the bytes that follow.
             */
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.base != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, this.base);
                }
                if (!this.moreId.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(2, this.moreId);
                }
                if (!this.catPath.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(3, this.catPath);
                }
                if (!this.clientId.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(4, this.clientId);
                }
                return size;
            }

            /**
             * Merges rather than replaces: a repeated string tag overwrites the earlier value
             * (last one wins), while a repeated base tag merges into the existing nested message.
             */
            public FontRequest mergeFrom(CodedInputByteBufferNano input)
                    throws IOException {
                while (true) {
                    // A tag of 0 means the input has no more bytes for this message, which ends
                    // the loop normally.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // 10 is field 1 with wire type 2: (1 << 3) | 2.
                        case 10:
                            // Reusing an existing base means two field-1 records in one stream
                            // combine into a single nested message instead of the second
                            // discarding the first.
                            if (this.base == null) {
                                this.base = new CommonProtos.CommonRequest();
                            }
                            input.readMessage(this.base);
                            break;
                        // 18 is (2 << 3) | 2; likewise 26 is field 3 and 34 is field 4.
                        case 18:
                            this.moreId = input.readString();
                            break;
                        case 26:
                            this.catPath = input.readString();
                            break;
                        case 34:
                            this.clientId = input.readString();
                            break;
                        default:
                            // Unrecognised fields are skipped, so input from a schema with extra
                            // fields still parses; parseUnknownField returns false on an end-group
                            // tag, which ends this message as the enclosing group's terminator.
                            if (WireFormatNano.parseUnknownField(input, tag)) {
                                break;
                            }
                            return this;
                    }
                }
            }

            /**
             * MessageNano.mergeFrom wraps the bytes in a fresh input buffer and reports malformed
             * data as InvalidProtocolBufferNanoException.
             */
            public static FontRequest parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new FontRequest(),
                        data);
            }

            /**
             * Reads from the caller's stream until a zero or end-group tag and leaves the stream
             * positioned after what it consumed.
             */
            public static FontRequest parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new FontRequest().mergeFrom(input);
            }
        }

    /**
     * Field numbers are base = 1, moreid = 2, isEnd = 3 and cat = 4; cat is repeated, so each
     * category is a separate field-4 record on the wire.
     */
    final class FontResponse extends MessageNano {
            private static volatile FontResponse[] _emptyArray;
            public CommonProtos.CommonResponse base;
            public String moreid;
            /**
             * Encoded as a protobuf int32 varint; a value of 0 is never written, so 0 and an
             * absent field look the same to a reader.
             */
            public int isEnd;
            public FontCategory[] cat;

            public static FontResponse[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new FontResponse[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public FontResponse() {
                clear();
            }

            public FontResponse clear() {
                this.base = null;
                this.moreid = "";
                this.isEnd = 0;
                // The shared FontCategory.emptyArray() keeps cat non-null after clear, yet writeTo
                // still checks for null because the field is public and a caller may assign null.
                this.cat = FontCategory.emptyArray();
                this.cachedSize = -1;
                return this;
            }

            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                if (this.base != null) {
                    output.writeMessage(1, this.base);
                }
                if (!this.moreid.equals("")) {
                    output.writeString(2, this.moreid);
                }
                if (this.isEnd != 0) {
                    // A negative value is sign-extended to 64 bits for int32 encoding, so it takes
                    // ten bytes, which computeInt32Size also counts.
                    output.writeInt32(3, this.isEnd);
                }
                // Null entries are skipped silently, so a round trip of {a, null, b} parses back
                // as a two-element array {a, b}.
                if ((this.cat != null) && (this.cat.length > 0)) {
                    for (int i = 0; i < this.cat.length; i++) {
                        FontCategory element = this.cat[i];
                        if (element != null) {
                            output.writeMessage(4, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.base != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, this.base);
                }
                if (!this.moreid.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(2, this.moreid);
                }
                if (this.isEnd != 0) {
                    size += CodedOutputByteBufferNano.computeInt32Size(3, this.isEnd);
                }
                if ((this.cat != null) && (this.cat.length > 0)) {
                    for (int i = 0; i < this.cat.length; i++) {
                        FontCategory element = this.cat[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                        }
                    }
                }
                return size;
            }

            public FontResponse mergeFrom(CodedInputByteBufferNano input)
                    throws IOException {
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
                        case 18:
                            this.moreid = input.readString();
                            break;
                        // 24 is field 3 with wire type 0 (varint): (3 << 3) | 0, so isEnd is read
                        // as a plain number, not a length-prefixed block.
                        case 24:
                            this.isEnd = input.readInt32();
                            break;
                        case 34:
                            // getRepeatedFieldArrayLength counts how many consecutive field-4 tags
                            // start at the current position, including the one just read, then
                            // rewinds, so the array grows once per run instead of once per
                            // element.
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 34);
                            // Starting at the existing length appends the new entries after any
                            // categories already present, which keeps merge semantics across
                            // separate runs of field 4.
                            int i = this.cat == null ? 0 : this.cat.length;
                            FontCategory[] newArray = new FontCategory[arrayLength
                                    + i];
                            if (i != 0) {
                                System.arraycopy(this.cat, 0, newArray, 0, i);
                            }
                            // All but the last element are read here, each followed by consuming
                            // the next tag, which the earlier count guarantees is another 34.
                            // Example: cat holds 2 entries and a run of 3 follows, so newArray has
                            // 5 slots, slots 0–1 are copied, this loop fills slots 2 and 3, and
                            // slot 4 is read below.
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new FontCategory();
                                input.readMessage(newArray[i]);
                                // The tag's value is discarded because the count already fixed it;
                                // reading it only advances past it.
                                input.readTag();
                            }
                            // The last element is read without consuming a following tag, so the
                            // outer loop's readTag sees whatever field comes next.
                            newArray[i] = new FontCategory();
                            input.readMessage(newArray[i]);
                            // The field is replaced only after every read succeeded; if a read
                            // throws partway, cat still holds its previous array.
                            this.cat = newArray;
                            break;
                        default:
                            if (WireFormatNano.parseUnknownField(input, tag)) {
                                break;
                            }
                            return this;
                    }
                }
            }

            public static FontResponse parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new FontResponse(),
                        data);
            }

            public static FontResponse parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new FontResponse().mergeFrom(input);
            }
        }

    /**
     * Field numbers are catId = 1, name = 2, desc = 3, banner = 4 and res = 5; banner and res are
     * both repeated and are parsed and written independently of each other.
     */
    final class FontCategory extends MessageNano {
            private static volatile FontCategory[] _emptyArray;
            public String catId;
            public String name;
            public String desc;
            /**
             * Both arrays default to their class's shared zero-length array, so a freshly cleared
             * category writes no banner or res records at all.
             */
            public FontBanner[] banner;
            public FontResItem[] res;

            public static FontCategory[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new FontCategory[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public FontCategory() {
                clear();
            }

            public FontCategory clear() {
                this.catId = "";
                this.name = "";
                this.desc = "";
                this.banner = FontBanner.emptyArray();
                this.res = FontResItem.emptyArray();
                this.cachedSize = -1;
                return this;
            }

            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                if (!this.catId.equals("")) {
                    output.writeString(1, this.catId);
                }
                if (!this.name.equals("")) {
                    output.writeString(2, this.name);
                }
                if (!this.desc.equals("")) {
                    output.writeString(3, this.desc);
                }
                // All banner records are written before all res records, so output from this
                // method always has one run per repeated field, whatever order the input arrived
                // in.
                if ((this.banner != null) && (this.banner.length > 0)) {
                    for (int i = 0; i < this.banner.length; i++) {
                        FontBanner element = this.banner[i];
                        if (element != null) {
                            output.writeMessage(4, element);
                        }
                    }
                }
                if ((this.res != null) && (this.res.length > 0)) {
                    for (int i = 0; i < this.res.length; i++) {
                        FontResItem element = this.res[i];
                        if (element != null) {
                            output.writeMessage(5, element);
                        }
                    }
                }
                super.writeTo(output);
            }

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
                if ((this.banner != null) && (this.banner.length > 0)) {
                    for (int i = 0; i < this.banner.length; i++) {
                        FontBanner element = this.banner[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                        }
                    }
                }
                if ((this.res != null) && (this.res.length > 0)) {
                    for (int i = 0; i < this.res.length; i++) {
                        FontResItem element = this.res[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                        }
                    }
                }
                return size;
            }

            /**
             * Interleaved input such as banner, res, banner is handled: each run of field-4 or
             * field-5 tags is counted and appended separately, so both banner runs end up in one
             * array in arrival order.
             */
            public FontCategory mergeFrom(CodedInputByteBufferNano input)
                    throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10:
                            this.catId = input.readString();
                            break;
                        case 18:
                            this.name = input.readString();
                            break;
                        case 26:
                            this.desc = input.readString();
                            break;
                        // Same counted-run append as FontResponse's field 4, applied to banner.
                        case 34:
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 34);
                            int i = this.banner == null ? 0 : this.banner.length;
                            FontBanner[] newArray = new FontBanner[arrayLength
                                    + i];
                            if (i != 0) {
                                System.arraycopy(this.banner, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new FontBanner();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            newArray[i] = new FontBanner();
                            input.readMessage(newArray[i]);
                            this.banner = newArray;
                            break;
                        // 42 is field 5, (5 << 3) | 2; its variables carry a 2 suffix because all
                        // cases in a Java switch share one scope, so the names from case 34 cannot
                        // be redeclared here.
                        case 42:
                            int arrayLength2 = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 42);
                            // Existing res entries stay at the front; the counted run of new items
                            // fills slots from i2 onward.
                            int i2 = this.res == null ? 0 : this.res.length;
                            FontResItem[] newArray2 = new FontResItem[arrayLength2
                                    + i2];
                            if (i2 != 0) {
                                System.arraycopy(this.res, 0, newArray2, 0, i2);
                            }
                            for (; i2 < newArray2.length - 1; i2++) {
                                newArray2[i2] = new FontResItem();
                                input.readMessage(newArray2[i2]);
                                input.readTag();
                            }
                            // As with banner, the final item is read without consuming the next
                            // tag so the outer loop can dispatch it.
                            newArray2[i2] = new FontResItem();
                            input.readMessage(newArray2[i2]);
                            this.res = newArray2;
                            break;
                        default:
                            if (WireFormatNano.parseUnknownField(input, tag)) {
                                break;
                            }
                            return this;
                    }
                }
            }

            public static FontCategory parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(
                        new FontCategory(), data);
            }

            public static FontCategory parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new FontCategory().mergeFrom(input);
            }
        }

    /**
     * Holds one repeated field, bannerItem = 1, so each entry is its own tag-10 record.
     */
    final class FontBanner extends MessageNano {
            private static volatile FontBanner[] _emptyArray;
            public FontBannerItem[] bannerItem;

            public static FontBanner[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new FontBanner[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public FontBanner() {
                clear();
            }

            public FontBanner clear() {
                this.bannerItem = FontBannerItem.emptyArray();
                this.cachedSize = -1;
                return this;
            }

            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                // With no items this writes nothing, but a parent still writes the banner as a
                // field-4 record with length 0, so an empty banner survives a round trip as an
                // entry in the parent's array.
                if ((this.bannerItem != null) && (this.bannerItem.length > 0)) {
                    for (int i = 0; i < this.bannerItem.length; i++) {
                        FontBannerItem element = this.bannerItem[i];
                        if (element != null) {
                            output.writeMessage(1, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if ((this.bannerItem != null) && (this.bannerItem.length > 0)) {
                    for (int i = 0; i < this.bannerItem.length; i++) {
                        FontBannerItem element = this.bannerItem[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                        }
                    }
                }
                return size;
            }

            public FontBanner mergeFrom(CodedInputByteBufferNano input)
                    throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Here 10 is the repeated bannerItem field, (1 << 3) | 2, so the
                        // counted-run append is used instead of a single string read.
                        case 10:
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 10);
                            // A null bannerItem set by a caller counts as zero existing entries,
                            // so parsing still starts a fresh array instead of failing on the
                            // copy.
                            int i = this.bannerItem == null ? 0
                                    : this.bannerItem.length;
                            FontBannerItem[] newArray = new FontBannerItem[arrayLength
                                    + i];
                            if (i != 0) {
                                System.arraycopy(this.bannerItem, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new FontBannerItem();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            newArray[i] = new FontBannerItem();
                            input.readMessage(newArray[i]);
                            this.bannerItem = newArray;
                            break;
                        default:
                            if (WireFormatNano.parseUnknownField(input, tag)) {
                                break;
                            }
                            return this;
                    }
                }
            }

            public static FontBanner parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new FontBanner(),
                        data);
            }

            public static FontBanner parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new FontBanner().mergeFrom(input);
            }
        }

    /**
     * Seven length-delimited string fields numbered 1 to 7 (bannerId through actionType), whose
     * tags run from 10 to 58 in steps of 8.
     */
    final class FontBannerItem extends MessageNano {
            private static volatile FontBannerItem[] _emptyArray;
            public String bannerId;
            public String name;
            public String desc;
            public String bannerUrl;
            public String action;
            public String actionParam;
            public String actionType;

            public static FontBannerItem[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new FontBannerItem[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public FontBannerItem() {
                clear();
            }

            public FontBannerItem clear() {
                this.bannerId = "";
                this.name = "";
                this.desc = "";
                this.bannerUrl = "";
                this.action = "";
                this.actionParam = "";
                this.actionType = "";
                this.cachedSize = -1;
                return this;
            }

            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                // Each field is independent: any subset may be empty and is then omitted, so a
                // message with every field empty serializes to zero bytes.
                if (!this.bannerId.equals("")) {
                    output.writeString(1, this.bannerId);
                }
                if (!this.name.equals("")) {
                    output.writeString(2, this.name);
                }
                if (!this.desc.equals("")) {
                    output.writeString(3, this.desc);
                }
                if (!this.bannerUrl.equals("")) {
                    output.writeString(4, this.bannerUrl);
                }
                if (!this.action.equals("")) {
                    output.writeString(5, this.action);
                }
                if (!this.actionParam.equals("")) {
                    output.writeString(6, this.actionParam);
                }
                if (!this.actionType.equals("")) {
                    output.writeString(7, this.actionType);
                }
                super.writeTo(output);
            }

            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!this.bannerId.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(1, this.bannerId);
                }
                if (!this.name.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
                }
                if (!this.desc.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(3, this.desc);
                }
                if (!this.bannerUrl.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(4, this.bannerUrl);
                }
                if (!this.action.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(5, this.action);
                }
                if (!this.actionParam.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(6, this.actionParam);
                }
                if (!this.actionType.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(7, this.actionType);
                }
                return size;
            }

            /**
             * Tags 10 through 58 map one-to-one onto fields 1 through 7; any other tag, including
             * a varint on a known field number, falls to the unknown-field skip instead of being
             * read as a string.
             */
            public FontBannerItem mergeFrom(CodedInputByteBufferNano input)
                    throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10:
                            this.bannerId = input.readString();
                            break;
                        case 18:
                            this.name = input.readString();
                            break;
                        case 26:
                            this.desc = input.readString();
                            break;
                        case 34:
                            this.bannerUrl = input.readString();
                            break;
                        case 42:
                            this.action = input.readString();
                            break;
                        case 50:
                            this.actionParam = input.readString();
                            break;
                        // 58 is (7 << 3) | 2, the highest field number this message reads.
                        case 58:
                            this.actionType = input.readString();
                            break;
                        default:
                            if (WireFormatNano.parseUnknownField(input, tag)) {
                                break;
                            }
                            return this;
                    }
                }
            }

            public static FontBannerItem parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(
                        new FontBannerItem(), data);
            }

            public static FontBannerItem parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new FontBannerItem().mergeFrom(input);
            }
        }

    /**
     * Fifteen length-delimited string fields numbered 1 to 15 (resId through videoUrl); because
     * every field number is at most 15, each tag fits in a single byte.
     */
    final class FontResItem extends MessageNano {
            private static volatile FontResItem[] _emptyArray;
            public String resId;
            public String clientId;
            public String mixedType;
            public String name;
            public String desc;
            public String preUrl;
            public String imgUrl;
            public String linkUrl;
            public String version;
            /**
             * downCount, price and fileSize are carried as strings on the wire; this class does no
             * numeric parsing or checking of them.
             */
            public String downCount;
            public String price;
            public String fileSize;
            public String source;
            public String fileCheck;
            public String videoUrl;

            public static FontResItem[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new FontResItem[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public FontResItem() {
                clear();
            }

            public FontResItem clear() {
                this.resId = "";
                this.clientId = "";
                this.mixedType = "";
                this.name = "";
                this.desc = "";
                this.preUrl = "";
                this.imgUrl = "";
                this.linkUrl = "";
                this.version = "";
                this.downCount = "";
                this.price = "";
                this.fileSize = "";
                this.source = "";
                this.fileCheck = "";
                this.videoUrl = "";
                this.cachedSize = -1;
                return this;
            }

            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                // Fields go out in field-number order 1 to 15; the empty-string check on each one
                // must stay matched with the same check in computeSerializedSize.
                if (!this.resId.equals("")) {
                    output.writeString(1, this.resId);
                }
                if (!this.clientId.equals("")) {
                    output.writeString(2, this.clientId);
                }
                if (!this.mixedType.equals("")) {
                    output.writeString(3, this.mixedType);
                }
                if (!this.name.equals("")) {
                    output.writeString(4, this.name);
                }
                if (!this.desc.equals("")) {
                    output.writeString(5, this.desc);
                }
                if (!this.preUrl.equals("")) {
                    output.writeString(6, this.preUrl);
                }
                if (!this.imgUrl.equals("")) {
                    output.writeString(7, this.imgUrl);
                }
                if (!this.linkUrl.equals("")) {
                    output.writeString(8, this.linkUrl);
                }
                if (!this.version.equals("")) {
                    output.writeString(9, this.version);
                }
                if (!this.downCount.equals("")) {
                    output.writeString(10, this.downCount);
                }
                if (!this.price.equals("")) {
                    output.writeString(11, this.price);
                }
                if (!this.fileSize.equals("")) {
                    output.writeString(12, this.fileSize);
                }
                if (!this.source.equals("")) {
                    output.writeString(13, this.source);
                }
                if (!this.fileCheck.equals("")) {
                    output.writeString(14, this.fileCheck);
                }
                if (!this.videoUrl.equals("")) {
                    output.writeString(15, this.videoUrl);
                }
                super.writeTo(output);
            }

            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!this.resId.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(1, this.resId);
                }
                if (!this.clientId.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(2, this.clientId);
                }
                if (!this.mixedType.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(3, this.mixedType);
                }
                if (!this.name.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(4, this.name);
                }
                if (!this.desc.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(5, this.desc);
                }
                if (!this.preUrl.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(6, this.preUrl);
                }
                if (!this.imgUrl.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(7, this.imgUrl);
                }
                if (!this.linkUrl.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(8, this.linkUrl);
                }
                if (!this.version.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(9, this.version);
                }
                if (!this.downCount.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(10, this.downCount);
                }
                if (!this.price.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(11, this.price);
                }
                if (!this.fileSize.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(12, this.fileSize);
                }
                if (!this.source.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(13, this.source);
                }
                if (!this.fileCheck.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(14, this.fileCheck);
                }
                if (!this.videoUrl.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(15, this.videoUrl);
                }
                return size;
            }

            /**
             * Each known tag is (field number << 3) | 2, so the cases step by 8 from 10 (resId) to
             * 122 (videoUrl); a repeated tag overwrites the earlier string.
             */
            public FontResItem mergeFrom(CodedInputByteBufferNano input)
                    throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10:
                            this.resId = input.readString();
                            break;
                        case 18:
                            this.clientId = input.readString();
                            break;
                        case 26:
                            this.mixedType = input.readString();
                            break;
                        case 34:
                            this.name = input.readString();
                            break;
                        case 42:
                            this.desc = input.readString();
                            break;
                        case 50:
                            this.preUrl = input.readString();
                            break;
                        case 58:
                            this.imgUrl = input.readString();
                            break;
                        case 66:
                            this.linkUrl = input.readString();
                            break;
                        case 74:
                            this.version = input.readString();
                            break;
                        case 82:
                            this.downCount = input.readString();
                            break;
                        case 90:
                            this.price = input.readString();
                            break;
                        case 98:
                            this.fileSize = input.readString();
                            break;
                        case 106:
                            this.source = input.readString();
                            break;
                        case 114:
                            this.fileCheck = input.readString();
                            break;
                        // 122 is (15 << 3) | 2; a field 16 would need a two-byte tag and a case
                        // value of 130.
                        case 122:
                            this.videoUrl = input.readString();
                            break;
                        default:
                            // An unknown tag is skipped and parsing continues; only an end-group
                            // tag makes this return early, leaving the fields read so far in
                            // place.
                            if (WireFormatNano.parseUnknownField(input, tag)) {
                                break;
                            }
                            return this;
                    }
                }
            }

            public static FontResItem parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new FontResItem(),
                        data);
            }

            public static FontResItem parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new FontResItem().mergeFrom(input);
            }
        }

}
