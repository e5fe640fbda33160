/*
 * Defines the protobuf-nano wire messages for asking for a second-level expression category and
 * for receiving it. The request carries a CommonRequest base, moreId, an image size and a category
 * id. The response carries a CommonResponse base, a statistics URL, an isEnd flag, a list of
 * banners and one category tree. Every class works the same way: clear sets defaults, writeTo
 * emits only non-default fields in field-number order, computeSerializedSize adds up exactly those
 * fields under the same tests, and mergeFrom reads tagged fields until the input ends.
 * SimpleExpCategory holds SimpleExpInfo items and further SimpleExpCategory children, so a decoded
 * category can nest to any depth the input gives.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * 斗图表情协议
 */
public interface GetDoutuProtos {

    /**
     * 二级表情分类请求
     */
    public static final class SimpleExpCtgRequest extends MessageNano {
        /**
         * Shared zero-length array, created on first use; volatile so a thread that sees it
         * non-null also sees the finished array object.
         */
        private static volatile SimpleExpCtgRequest[] _emptyArray;
        /**
         * Returns one zero-length array shared by every caller, built once using double-checked
         * locking on the library's lock; sharing is harmless because an empty array has no slots
         * to change.
         */
        public static SimpleExpCtgRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    // Checked again inside the lock because another thread may have created the
                    // array between the unlocked check and entering the block.
                    if (_emptyArray == null) {
                        _emptyArray = new SimpleExpCtgRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 公共参数组
         */
        public com.iflytek.inputmethod.blc.pb.nano.CommonProtos.CommonRequest base;

        /**
         * Field 2, written only when non-empty; like every String field here it must stay
         * non-null, since writeTo calls equals on it.
         */
        public String moreId;

        /**
         * 图片大小
         */
        public String size;

        /**
         * 子目录id
         */
        public String catId;

        /**
         * Starts from the defaults in clear, so a new instance and a cleared one are in the same
         * state.
         */
        public SimpleExpCtgRequest() {
            clear();
        }

        /**
         * Resets each field to the value writeTo treats as absent, null for base and empty for the
         * strings, and sets cachedSize to -1 so a stale serialized size is not reused; returns
         * this for chaining.
         */
        public final SimpleExpCtgRequest clear() {
            base = null;
            moreId = "";
            size = "";
            catId = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in ascending number order, skipping defaults, so a request with only catId
         * set emits a single field 4 entry and nothing else; super.writeTo runs after all own
         * fields.
         */
        @Override
        public final void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // base is written as a length-prefixed nested message under field 1; a null base
            // writes nothing at all.
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            if (!this.moreId.equals("")) {
                output.writeString(2, this.moreId);
            }
            if (!this.size.equals("")) {
                output.writeString(3, this.size);
            }
            if (!this.catId.equals("")) {
                output.writeString(4, this.catId);
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            // The local size shadows the size field, which is why the field is read as this.size
            // below; every test here must match the one in writeTo, or the computed length will
            // differ from the bytes written.
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(1, this.base);
            }
            if (!this.moreId.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, this.moreId);
            }
            if (!this.size.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(3, this.size);
            }
            if (!this.catId.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(4, this.catId);
            }
            return size;
        }

        /**
         * A tag is the field number shifted left three bits, ORed with the wire type, so 10, 18,
         * 26 and 34 are fields 1 to 4, all length-delimited. A later string value replaces an
         * earlier one, while a repeated field 1 merges into the same CommonRequest.
         */
        @Override
        public final SimpleExpCtgRequest mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of input, so parsing stops and the partly or
                    // fully filled message is returned.
                    case 0:
                        return this;
                    // Any tag not listed, including a known field number sent with another wire
                    // type, is skipped; parseUnknownField returns false on an end-group tag, which
                    // also ends this message. Placing default first has no effect, since Java
                    // matches case labels by value.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // Reuses an existing base so a second field 1 entry merges into it rather
                        // than replacing it.
                        if (this.base == null) {
                            this.base = new com.iflytek.inputmethod.blc.pb.nano.CommonProtos.CommonRequest();
                        }
                        input.readMessage(this.base);
                        break;
                    }
                    case 18: {
                        this.moreId = input.readString();
                        break;
                    }
                    case 26: {
                        this.size = input.readString();
                        break;
                    }
                    case 34: {
                        this.catId = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a new request; malformed data is reported as
         * InvalidProtocolBufferNanoException.
         */
        public static SimpleExpCtgRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SimpleExpCtgRequest(), data);
        }

        /**
         * Reads from an already positioned stream until tag 0 or an end-group tag, so it can
         * consume an embedded message body.
         */
        public static SimpleExpCtgRequest parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new SimpleExpCtgRequest().mergeFrom(input);
        }
    }

    /**
     * 二级分类响应
     */
    public static final class SimpleExpCtgResponse extends MessageNano {
        private static volatile SimpleExpCtgResponse[] _emptyArray;
        public static SimpleExpCtgResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SimpleExpCtgResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1; null means absent, and nothing is written for it.
         */
        public com.iflytek.inputmethod.blc.pb.nano.CommonProtos.CommonResponse base;

        /**
         * 统计上报URL
         */
        public String statUrl;

        /**
         * 是否是最终页
         */
        public int isEnd;

        /**
         * 该目录banner
         */
        public com.iflytek.inputmethod.blc.pb.nano.GetDoutuProtos.Banner[] banner;

        /**
         * Field 5, a single category tree; null means absent.
         */
        public com.iflytek.inputmethod.blc.pb.nano.GetDoutuProtos.SimpleExpCategory cat;

        public SimpleExpCtgResponse() {
            clear();
        }

        /**
         * banner gets the shared empty Banner array instead of null, so a cleared response writes
         * no banners and callers can loop over it without a null check.
         */
        public final SimpleExpCtgResponse clear() {
            base = null;
            statUrl = "";
            isEnd = 0;
            banner = com.iflytek.inputmethod.blc.pb.nano.GetDoutuProtos.Banner.emptyArray();
            cat = null;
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
            // isEnd goes out as a varint only when nonzero; a negative value still encodes, taking
            // ten bytes as standard int32 varints do.
            if (this.isEnd != 0) {
                output.writeInt32(3, this.isEnd);
            }
            // Each non-null banner becomes its own field 4 entry, one after another; null slots
            // are skipped, so an array {a, null, b} writes two entries and decodes back as two
            // banners.
            if (this.banner != null && this.banner.length > 0) {
                for (int i = 0; i < this.banner.length; i++) {
                    com.iflytek.inputmethod.blc.pb.nano.GetDoutuProtos.Banner element = this.banner[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            if (this.cat != null) {
                output.writeMessage(5, this.cat);
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            // Mirrors writeTo test for test. For example, a response holding only isEnd = 1 sizes
            // to 2 bytes: one for tag 24 and one for the value.
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(1, this.base);
            }
            if (!this.statUrl.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, this.statUrl);
            }
            if (this.isEnd != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(3, this.isEnd);
            }
            // Adds one tagged, length-prefixed entry per non-null banner, matching the loop in
            // writeTo exactly.
            if (this.banner != null && this.banner.length > 0) {
                for (int i = 0; i < this.banner.length; i++) {
                    com.iflytek.inputmethod.blc.pb.nano.GetDoutuProtos.Banner element = this.banner[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeMessageSize(4, element);
                    }
                }
            }
            if (this.cat != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(5, this.cat);
            }
            return size;
        }

        /**
         * Tags handled: 10 base, 18 statUrl, 24 isEnd (field 3 times 8 plus wire type 0, a
         * varint), 34 banner and 42 cat. Fields 1 and 5 merge into existing messages, scalars are
         * overwritten, and banners are appended.
         */
        @Override
        public final SimpleExpCtgResponse mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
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
                        if (this.base == null) {
                            this.base = new com.iflytek.inputmethod.blc.pb.nano.CommonProtos.CommonResponse();
                        }
                        input.readMessage(this.base);
                        break;
                    }
                    case 18: {
                        this.statUrl = input.readString();
                        break;
                    }
                    case 24: {
                        this.isEnd = input.readInt32();
                        break;
                    }
                    case 34: {
                        // Counts how many field 4 entries follow back to back, starting with the
                        // one whose tag was just read, without consuming them, so the array grows
                        // once per run rather than once per banner.
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                                .getRepeatedFieldArrayLength(input, 34);
                        // Existing banners are kept: i starts at the old length, so new ones are
                        // appended after them.
                        int i = this.banner == null ? 0 : this.banner.length;
                        // Example: with 2 banners already held and a run of 3 entries, newArray
                        // has 5 slots; slots 0 and 1 are copied, slots 2 and 3 are read in the
                        // loop, and slot 4 is read after it.
                        com.iflytek.inputmethod.blc.pb.nano.GetDoutuProtos.Banner[] newArray = new com.iflytek.inputmethod.blc.pb.nano.GetDoutuProtos.Banner[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.banner, 0, newArray, 0, i);
                        }
                        // Every element but the last is followed by a readTag that consumes the
                        // next 34 tag, already known to be there from the count, so the next
                        // readMessage starts at the element body.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new com.iflytek.inputmethod.blc.pb.nano.GetDoutuProtos.Banner();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new com.iflytek.inputmethod.blc.pb.nano.GetDoutuProtos.Banner();
                        // The tag after the last element is left for the outer loop's readTag,
                        // which decides what field comes next.
                        input.readMessage(newArray[i]);
                        this.banner = newArray;
                        break;
                    }
                    case 42: {
                        // A later field 5 entry merges into the same category, so its item and
                        // subCat arrays grow instead of being replaced.
                        if (this.cat == null) {
                            this.cat = new com.iflytek.inputmethod.blc.pb.nano.GetDoutuProtos.SimpleExpCategory();
                        }
                        input.readMessage(this.cat);
                        break;
                    }
                }
            }
        }

        /**
         * Builds a new response from a complete byte array; malformed input raises
         * InvalidProtocolBufferNanoException.
         */
        public static SimpleExpCtgResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SimpleExpCtgResponse(), data);
        }

        /**
         * Reads from a positioned stream until tag 0 or an end-group tag.
         */
        public static SimpleExpCtgResponse parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new SimpleExpCtgResponse().mergeFrom(input);
        }
    }

    /**
     * 分类 banner
     */
    public static final class Banner extends MessageNano {
        private static volatile Banner[] _emptyArray;
        /**
         * Same double-checked lazy creation as the other emptyArray methods;
         * SimpleExpCtgResponse.clear uses it as its default banner list.
         */
        public static Banner[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Banner[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * bannerId
         */
        public String bannerId;

        /**
         * 排序号
         */
        public String sortNo;

        /**
         * 名称
         */
        public String name;

        /**
         * 描述
         */
        public String desc;

        /**
         * 图片url
         */
        public String bannerUrl;

        /**
         * Field 6, kept exactly as received; empty means absent and is not written.
         */
        public String action;

        /**
         * 参数
         */
        public String actionParam;

        /**
         * 类型
         */
        public String actionType;

        public Banner() {
            clear();
        }

        /**
         * Every field is a string defaulting to empty, the value writeTo omits, so a freshly
         * cleared Banner serializes to zero bytes.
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
         * Writes fields 1 to 8 in order, each only when non-empty; each field must be non-null
         * because it is tested with equals.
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

        @Override
        protected final int computeSerializedSize() {
            // Example: a Banner with only name set to "ab" sizes to 4 bytes: tag 26, a length byte
            // of 2, and two bytes of UTF-8 text.
            int size = super.computeSerializedSize();
            if (!this.bannerId.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(1, this.bannerId);
            }
            if (!this.sortNo.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, this.sortNo);
            }
            if (!this.name.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(3, this.name);
            }
            if (!this.desc.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(4, this.desc);
            }
            if (!this.bannerUrl.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(5, this.bannerUrl);
            }
            if (!this.action.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(6, this.action);
            }
            if (!this.actionParam.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(7, this.actionParam);
            }
            if (!this.actionType.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(8, this.actionType);
            }
            return size;
        }

        /**
         * All eight fields are length-delimited strings, so their tags run 10, 18, 26 up to 66 in
         * steps of 8; a field seen twice keeps its last value.
         */
        @Override
        public final Banner mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Skips any field not listed above; returns early on an end-group tag.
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
                    case 42: {
                        this.bannerUrl = input.readString();
                        break;
                    }
                    case 50: {
                        this.action = input.readString();
                        break;
                    }
                    case 58: {
                        this.actionParam = input.readString();
                        break;
                    }
                    case 66: {
                        this.actionType = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Builds a new Banner from a complete byte array; malformed data raises
         * InvalidProtocolBufferNanoException.
         */
        public static Banner parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Banner(), data);
        }

        /**
         * Reads a Banner from a positioned stream until tag 0 or an end-group tag.
         */
        public static Banner parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new Banner().mergeFrom(input);
        }
    }

    /**
     * 二级表情分类
     */
    public static final class SimpleExpCategory extends MessageNano {
        private static volatile SimpleExpCategory[] _emptyArray;
        /**
         * Shared empty array used both as a default here and by SimpleExpCategory.clear for its
         * own subCat field.
         */
        public static SimpleExpCategory[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SimpleExpCategory[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 当前分类的id
         */
        public String catId;

        /**
         * 当前分类名称
         */
        public String name;

        /**
         * 表情
         */
        public com.iflytek.inputmethod.blc.pb.nano.GetDoutuProtos.SimpleExpInfo[] item;

        /**
         * 下级子目录
         */
        public com.iflytek.inputmethod.blc.pb.nano.GetDoutuProtos.SimpleExpCategory[] subCat;

        /**
         * 资源来源
         */
        public int resfrom;

        /**
         * 是否支持个性化
         */
        public int personalAbility;

        public SimpleExpCategory() {
            clear();
        }

        /**
         * item and subCat start as shared zero-length arrays, and resfrom and personalAbility as
         * 0, which writeTo omits; a cleared category therefore writes nothing.
         */
        public final SimpleExpCategory clear() {
            catId = "";
            name = "";
            item = com.iflytek.inputmethod.blc.pb.nano.GetDoutuProtos.SimpleExpInfo.emptyArray();
            subCat = com.iflytek.inputmethod.blc.pb.nano.GetDoutuProtos.SimpleExpCategory.emptyArray();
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
            // Items go out as field 3 entries and then children as field 4 entries; each child is
            // itself a SimpleExpCategory, written with its own items and children, so the whole
            // subtree is emitted.
            if (this.item != null && this.item.length > 0) {
                for (int i = 0; i < this.item.length; i++) {
                    com.iflytek.inputmethod.blc.pb.nano.GetDoutuProtos.SimpleExpInfo element = this.item[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (this.subCat != null && this.subCat.length > 0) {
                for (int i = 0; i < this.subCat.length; i++) {
                    com.iflytek.inputmethod.blc.pb.nano.GetDoutuProtos.SimpleExpCategory element = this.subCat[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            // Zero ints are omitted, and a receiver that reads no field 5 or 6 keeps the 0 set by
            // clear, so both ends agree.
            if (this.resfrom != 0) {
                output.writeInt32(5, this.resfrom);
            }
            if (this.personalAbility != 0) {
                output.writeInt32(6, this.personalAbility);
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            // Child categories add their full nested size through computeMessageSize, so sizing
            // walks the entire subtree below this category.
            int size = super.computeSerializedSize();
            if (!this.catId.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(1, this.catId);
            }
            if (!this.name.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, this.name);
            }
            if (this.item != null && this.item.length > 0) {
                for (int i = 0; i < this.item.length; i++) {
                    com.iflytek.inputmethod.blc.pb.nano.GetDoutuProtos.SimpleExpInfo element = this.item[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeMessageSize(3, element);
                    }
                }
            }
            if (this.subCat != null && this.subCat.length > 0) {
                for (int i = 0; i < this.subCat.length; i++) {
                    com.iflytek.inputmethod.blc.pb.nano.GetDoutuProtos.SimpleExpCategory element = this.subCat[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeMessageSize(4, element);
                    }
                }
            }
            if (this.resfrom != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(5, this.resfrom);
            }
            if (this.personalAbility != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(6, this.personalAbility);
            }
            return size;
        }

        /**
         * Tags handled: 10 catId, 18 name, 26 item, 34 subCat, 40 resfrom and 48 personalAbility,
         * the last two as varints. Repeated fields are appended run by run, so entries of one
         * field split by other fields are all kept, in order of arrival.
         */
        @Override
        public final SimpleExpCategory mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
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
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                                .getRepeatedFieldArrayLength(input, 26);
                        int i = this.item == null ? 0 : this.item.length;
                        com.iflytek.inputmethod.blc.pb.nano.GetDoutuProtos.SimpleExpInfo[] newArray = new com.iflytek.inputmethod.blc.pb.nano.GetDoutuProtos.SimpleExpInfo[i + arrayLength];
                        if (i != 0) {
                            // Copies earlier items so a second run of field 3 extends the list
                            // rather than replacing it.
                            System.arraycopy(this.item, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new com.iflytek.inputmethod.blc.pb.nano.GetDoutuProtos.SimpleExpInfo();
                            input.readMessage(newArray[i]);
                            // Consumes the next tag 26 so the following readMessage starts at the
                            // next item's body.
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new com.iflytek.inputmethod.blc.pb.nano.GetDoutuProtos.SimpleExpInfo();
                        // The tag after the last item is left for the outer readTag.
                        input.readMessage(newArray[i]);
                        this.item = newArray;
                        break;
                    }
                    case 34: {
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                                .getRepeatedFieldArrayLength(input, 34);
                        // Same append scheme as item; old children stay in their slots and new
                        // ones follow.
                        int i = this.subCat == null ? 0 : this.subCat.length;
                        com.iflytek.inputmethod.blc.pb.nano.GetDoutuProtos.SimpleExpCategory[] newArray = new com.iflytek.inputmethod.blc.pb.nano.GetDoutuProtos.SimpleExpCategory[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.subCat, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new com.iflytek.inputmethod.blc.pb.nano.GetDoutuProtos.SimpleExpCategory();
                            // readMessage parses the child with its own mergeFrom, so nested
                            // categories are decoded recursively as deep as the input goes.
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new com.iflytek.inputmethod.blc.pb.nano.GetDoutuProtos.SimpleExpCategory();
                        input.readMessage(newArray[i]);
                        this.subCat = newArray;
                        break;
                    }
                    case 40: {
                        // resfrom is overwritten by the last field 5 value seen.
                        this.resfrom = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.personalAbility = input.readInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Builds a new category tree from a complete byte array; malformed data raises
         * InvalidProtocolBufferNanoException.
         */
        public static SimpleExpCategory parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SimpleExpCategory(), data);
        }

        /**
         * Reads a category from a positioned stream until tag 0 or an end-group tag.
         */
        public static SimpleExpCategory parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new SimpleExpCategory().mergeFrom(input);
        }
    }

    /**
     * 表情包信息
     */
    public static final class SimpleExpInfo extends MessageNano {
        private static volatile SimpleExpInfo[] _emptyArray;
        /**
         * Shared empty array that SimpleExpCategory.clear uses for its item field.
         */
        public static SimpleExpInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SimpleExpInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 表情resid
         */
        public String resId;

        /**
         * 表情id
         */
        public String clientId;

        /**
         * 表情名
         */
        public String name;

        /**
         * 表情描述
         */
        public String desc;

        /**
         * 表情位图 url
         */
        public String imgUrl;

        /**
         * 下载量
         */
        public String downCount;

        /**
         * 更新时间
         */
        public String uptime;

        /**
         * 作者
         */
        public String author;

        /**
         * 表情来源
         */
        public String source;

        /**
         * 备份链接
         */
        public String backupLinkUrl;

        public SimpleExpInfo() {
            clear();
        }

        /**
         * All ten fields are strings, including downCount and uptime, so counts and times travel
         * as text and are not checked or converted here.
         */
        public final SimpleExpInfo clear() {
            resId = "";
            clientId = "";
            name = "";
            desc = "";
            imgUrl = "";
            downCount = "";
            uptime = "";
            author = "";
            source = "";
            backupLinkUrl = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1 to 10 in order when non-empty; field 10 uses tag 82, which still fits in
         * a single byte.
         */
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
            if (!this.desc.equals("")) {
                output.writeString(4, this.desc);
            }
            if (!this.imgUrl.equals("")) {
                output.writeString(5, this.imgUrl);
            }
            if (!this.downCount.equals("")) {
                output.writeString(6, this.downCount);
            }
            if (!this.uptime.equals("")) {
                output.writeString(7, this.uptime);
            }
            if (!this.author.equals("")) {
                output.writeString(8, this.author);
            }
            if (!this.source.equals("")) {
                output.writeString(9, this.source);
            }
            if (!this.backupLinkUrl.equals("")) {
                output.writeString(10, this.backupLinkUrl);
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            // Example: resId set to "7" with every other field empty sizes to 3 bytes: tag 10, a
            // length byte of 1, and one byte of text.
            int size = super.computeSerializedSize();
            if (!this.resId.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(1, this.resId);
            }
            if (!this.clientId.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, this.clientId);
            }
            if (!this.name.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(3, this.name);
            }
            if (!this.desc.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(4, this.desc);
            }
            if (!this.imgUrl.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(5, this.imgUrl);
            }
            if (!this.downCount.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(6, this.downCount);
            }
            if (!this.uptime.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(7, this.uptime);
            }
            if (!this.author.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(8, this.author);
            }
            if (!this.source.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(9, this.source);
            }
            if (!this.backupLinkUrl.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(10, this.backupLinkUrl);
            }
            return size;
        }

        /**
         * Tags run from 10 to 82 in steps of 8, each a length-delimited string; any other tag,
         * such as 8 (field 1 sent as a varint), falls to default and is skipped.
         */
        @Override
        public final SimpleExpInfo mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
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
                        this.desc = input.readString();
                        break;
                    }
                    case 42: {
                        this.imgUrl = input.readString();
                        break;
                    }
                    case 50: {
                        this.downCount = input.readString();
                        break;
                    }
                    case 58: {
                        this.uptime = input.readString();
                        break;
                    }
                    case 66: {
                        this.author = input.readString();
                        break;
                    }
                    case 74: {
                        this.source = input.readString();
                        break;
                    }
                    case 82: {
                        // backupLinkUrl is stored as given; nothing here checks that it is a valid
                        // URL.
                        this.backupLinkUrl = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Builds a new SimpleExpInfo from a complete byte array; malformed data raises
         * InvalidProtocolBufferNanoException.
         */
        public static SimpleExpInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SimpleExpInfo(), data);
        }

        /**
         * Reads one SimpleExpInfo from a positioned stream until tag 0 or an end-group tag.
         */
        public static SimpleExpInfo parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new SimpleExpInfo().mergeFrom(input);
        }
    }
}
