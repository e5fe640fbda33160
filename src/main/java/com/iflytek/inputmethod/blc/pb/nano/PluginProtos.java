/*
 * Defines four nano protobuf message classes for paged plugin listings: a request with a nested
 * common request and several identifier and paging strings, and a response with a nested common
 * response, a statistics string, an end-of-page flag and a list of categories, each of which holds
 * a list of resource items. Every class follows one pattern: clear() sets each field to its proto
 * default and marks the cached size as stale, writeTo emits only fields that differ from their
 * defaults, computeSerializedSize counts exactly those same bytes, and mergeFrom dispatches on
 * tags until the input ends. Decoding runs from the outside in. PluginResponse.mergeFrom builds
 * PluginCategory objects, and their mergeFrom builds PluginResItem objects, so a response is
 * decoded in one pass. Empty strings and zero are never written, so on the wire they cannot be
 * told apart from absent fields.
 */
package com.iflytek.inputmethod.blc.pb.nano;

/**
 * Acts only as a namespace: the messages are nested static classes, so callers reach them as
 * PluginProtos.PluginRequest and so on.
 */
public interface PluginProtos {


    /**插件接口定义 */
    public final static class PluginRequest extends 
            com.google.protobuf.nano.MessageNano {
        
        /**
         * Holds the one shared zero-length array, and is volatile so that a thread reading it
         * outside the lock sees a fully published array.
         */
        private static volatile PluginRequest[] _emptyArray;
        /**
         * Returns a single shared zero-length array, created on first use by double-checked
         * locking on the library-wide lazy init lock. Repeated fields can use it as their default
         * without allocating each time, and sharing it is harmless because a zero-length array has
         * no slots to change.
         */
        public static PluginRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    // The second check inside the lock keeps two threads that both saw null from
                    // each creating and publishing their own array.
                    if (_emptyArray == null) {
                        _emptyArray = new PluginRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional .CommonRequest base = 1;
        /**基础请求字段*/
        public CommonProtos.CommonRequest base;
        
        // optional string moreId = 2;
        /**详情的id  可不传*/
        public String moreId;

        // optional string size = 3;
        /**分页请求的大小*/
        public String size;

        // optional string clientId = 4;
        /**插件类型 多态 */
        public String clientId;
        
        // optional string resId = 5;
        /**插件id */
        public String resId;

        /**
         * Starts from clear() so the string fields begin as empty strings rather than null, which
         * writeTo and computeSerializedSize depend on because they call equals on each string.
         */
        public PluginRequest() {
            clear();
        }

        /**
         * Resets every field to its default and returns this so calls can be chained. base becomes
         * null, meaning absent. cachedSize of -1 marks the stored size as stale, so the next size
         * query recomputes it. Any string field later set to null makes writeTo and
         * computeSerializedSize throw, so callers should assign empty strings instead.
         */
        public PluginRequest clear() {
            base = null;
            moreId = "";
            size = "";
            clientId = "";
            resId = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in ascending field-number order and skips any that hold the default, so an
         * empty string and an unset string look the same on the wire. For example, a request whose
         * only non-empty field is resId "7" emits tag 42, a length of 1 and one data byte: three
         * bytes in all.
         */
        @Override
        public void writeTo(
                com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.base != null) {
                // base is written as a length-delimited nested message, and its length prefix
                // comes from that message's own computed size.
                output.writeMessage(1, this.base);
            }
            if (!this.moreId.equals("")) {
                output.writeString(2, this.moreId);
            }
            if (!this.size.equals("")) {
                output.writeString(3, this.size);
            }
            if (!this.clientId.equals("")) {
                output.writeString(4, this.clientId);
            }
            if (!this.resId.equals("")) {
                output.writeString(5, this.resId);
            }
            // Lets the base class append whatever it contributes after the known fields.
            super.writeTo(output);
        }

        /**
         * Must count the same fields under the same conditions as writeTo, because the result
         * serves as the length prefix when this message is nested and as the buffer size when it
         * is encoded. Changing one of the two methods without the other corrupts the encoding.
         */
        @Override
        protected int computeSerializedSize() {
            // The local running total named size hides the string field of the same name, so
            // inside this method the paging field can only be reached as this.size.
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(1, this.base);
            }
            // A string counts its tag byte, a varint length and its UTF-8 bytes, so non-ASCII text
            // costs more than its char count; a two-character Chinese moreId adds 1 + 1 + 6 = 8
            // bytes.
            if (!this.moreId.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, this.moreId);
            }
            // Here this.size is the paging string field, while the unqualified size on the left is
            // the running byte total.
            if (!this.size.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(3, this.size);
            }
            if (!this.clientId.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(4, this.clientId);
            }
            if (!this.resId.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(5, this.resId);
            }
            return size;
        }

        /**
         * Reads tag after tag and dispatches on the whole tag value, which is the field number
         * times eight plus the wire type. So 10, 18, 26, 34 and 42 are fields 1 to 5 with wire
         * type 2, length-delimited. Because this merges into the current object, a string takes
         * the last value seen, and base is filled into any existing object instead of being
         * replaced.
         */
        @Override
        public PluginRequest mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            // The loop ends only by returning at the end of the message or by an exception from
            // the input.
            while (true) {
                int tag = input.readTag();
                // default is placed before the known cases, but a Java switch matches labels by
                // value regardless of their order, so known tags still reach their own cases.
                switch (tag) {
                    // readTag returns 0 when the input or the current limit is exhausted, which
                    // means the message is complete.
                    case 0:
                        return this;
                    default: {
                        // Unrecognised tags are skipped and their data is dropped.
                        // parseUnknownField returns false for an end-group tag, and that also ends
                        // this message.
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // Reuses an existing base, so a second field 1 record, or a merge into an
                        // already filled request, combines both nested messages field by field.
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonRequest();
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
                        this.clientId = input.readString();
                        break;
                    }
                    case 42: {
                        this.resId = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Decodes a whole byte array into a fresh request. Malformed or truncated bytes surface as
         * InvalidProtocolBufferNanoException.
         */
        public static PluginRequest parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano
                    .mergeFrom(new PluginRequest(), data);
        }

        /**
         * Reads from a stream positioned at this message's first field and stops at tag 0 or an
         * end-group tag, so it suits a stream whose limit the caller has already set.
         */
        public static PluginRequest parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new PluginRequest().mergeFrom(input);
        }
    }

    /**
     * Response side of the listing: the common base, a statistics string, an end-of-page flag, and
     * categories that each carry resource items.
     */
    public final static class PluginResponse extends 
            com.google.protobuf.nano.MessageNano {
        
        private static volatile PluginResponse[] _emptyArray;
        /**
         * Shares one zero-length PluginResponse array in the same lazy, double-checked way as the
         * request class.
         */
        public static PluginResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PluginResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional .CommonResponse base = 1;
        /**通用返回字段*/
        public CommonProtos.CommonResponse base;

        // optional string statUrl = 2;
        /**统计地址*/
        public String statUrl;

        // optional int32 isEnd = 3;
        /**是否为最后一页*/
        public int isEnd;
        
        // repeated .PluginCategory cat = 4;
        /**插件列表*/
        public PluginCategory[] cat;

        /**
         * Runs clear() so statUrl is an empty string and cat is an empty array before any decoding
         * or assignment.
         */
        public PluginResponse() {
            clear();
        }

        /**
         * cat starts as the shared empty PluginCategory array rather than null, so readers can
         * iterate it without a null check after construction or clear; writeTo and mergeFrom still
         * accept a null cat.
         */
        public PluginResponse clear() {
            base = null;
            statUrl = "";
            isEnd = 0;
            cat = PluginCategory.emptyArray();
            cachedSize = -1;
            return this;
        }

        /**
         * Emits base, statUrl, isEnd and then each category, in field-number order, again leaving
         * out default values.
         */
        @Override
        public void writeTo(
                com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            if (!this.statUrl.equals("")) {
                output.writeString(2, this.statUrl);
            }
            // isEnd is written as a varint only when it is non-zero, so 0 and an absent field
            // decode alike. A negative value takes ten bytes because int32 values are
            // sign-extended.
            if (this.isEnd != 0) {
                output.writeInt32(3, this.isEnd);
            }
            // Each non-null category becomes its own field 4 record, in array order. Null slots
            // are skipped rather than failing, so they are gone after a round trip.
            if (this.cat != null && this.cat.length > 0) {
                for (int i = 0; i < this.cat.length; i++) {
                    PluginCategory element = this.cat[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo exactly. For example, a response whose only non-default field is isEnd 1
         * sizes to two bytes: one for tag 24 and one for the value.
         */
        @Override
        protected int computeSerializedSize() {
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
            // Null categories are skipped here for the same reason as in writeTo, so the counted
            // size matches the bytes actually written.
            if (this.cat != null && this.cat.length > 0) {
                for (int i = 0; i < this.cat.length; i++) {
                    PluginCategory element = this.cat[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeMessageSize(4, element);
                    }
                }
            }
            return size;
        }

        /**
         * Tag 24 is field 3 with wire type 0, a varint. Tag 34 is field 4, length-delimited, and
         * holds one category per record.
         */
        @Override
        public PluginResponse mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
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
                    case 24: {
                        this.isEnd = input.readInt32();
                        break;
                    }
                    case 34: {
                        // Counts how many field 4 records follow back to back, starting with the
                        // one whose tag was just read, so the array is resized once per run rather
                        // than once per element.
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                                .getRepeatedFieldArrayLength(input, 34);
                        // New categories are appended after any already present. With 2 existing
                        // entries and a run of 3, the new array has 5 slots, slots 0 and 1 are
                        // copied, and slots 2 to 4 are read from input.
                        int i = this.cat == null ? 0 : this.cat.length;
                        PluginCategory newArray[] = new PluginCategory[i
                                + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.cat, 0, newArray, 0,
                                    i);
                        }
                        // Every element but the last is followed by a readTag that consumes the
                        // next tag, which the counting step has shown to be another 34.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new PluginCategory();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new PluginCategory();
                        // The tag after the final element is left unread, so the outer loop's
                        // readTag picks it up and dispatches whatever field comes next.
                        input.readMessage(newArray[i]);
                        // cat is switched to the new array only after every read in the run has
                        // succeeded, so an exception partway through leaves the earlier array in
                        // place.
                        this.cat = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh response from a complete byte array. Bad input raises
         * InvalidProtocolBufferNanoException instead of returning a partial object.
         */
        public static PluginResponse parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano
                    .mergeFrom(new PluginResponse(), data);
        }

        /**
         * Stream variant that stops at the stream's current end or limit, in the same way as
         * mergeFrom.
         */
        public static PluginResponse parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new PluginResponse().mergeFrom(input);
        }
    }

    /**
     * One category in a response: its resource items, plus an id, a name and a description string.
     */
    public final static class PluginCategory extends 
            com.google.protobuf.nano.MessageNano {
        
        private static volatile PluginCategory[] _emptyArray;
        /**
         * Supplies the shared empty array that PluginResponse.clear() installs as the default for
         * cat.
         */
        public static PluginCategory[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PluginCategory[0];
                    }
                }
            }
            return _emptyArray;
        }

        // repeated .PluginResItem res = 1;
        /**插件类型列表*/
        public PluginResItem[] res;

        // optional string catId = 2;
        /**多态的ClientId*/
        public String catId;

        // optional string name = 3;
        /**多态的名称*/
        public String name;

        // optional string desc = 4;
        /**多态的描述*/
        public String desc;

        public PluginCategory() {
            clear();
        }

        /**
         * res starts as the shared empty PluginResItem array, and the three strings start empty,
         * so they can be compared safely in writeTo.
         */
        public PluginCategory clear() {
            res = PluginResItem.emptyArray();
            catId = "";
            name = "";
            desc = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes res first because it is field 1, with one length-delimited record for each
         * non-null item, followed by the three strings in field-number order.
         */
        @Override
        public void writeTo(
                com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.res != null && this.res.length > 0) {
                for (int i = 0; i < this.res.length; i++) {
                    PluginResItem element = this.res[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (!this.catId.equals("")) {
                output.writeString(2, this.catId);
            }
            if (!this.name.equals("")) {
                output.writeString(3, this.name);
            }
            if (!this.desc.equals("")) {
                output.writeString(4, this.desc);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each non-null item adds its tag byte, its length varint and its own serialized size,
            // the same records writeTo produces.
            if (this.res != null && this.res.length > 0) {
                for (int i = 0; i < this.res.length; i++) {
                    PluginResItem element = this.res[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeMessageSize(1, element);
                    }
                }
            }
            if (!this.catId.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, this.catId);
            }
            if (!this.name.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(3, this.name);
            }
            if (!this.desc.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(4, this.desc);
            }
            return size;
        }

        /**
         * Here tag 10 is the repeated res field, not a single nested message, so consecutive tag
         * 10 records are gathered into the array. Tags 18, 26 and 34 are the three strings, and
         * the last value read wins.
         */
        @Override
        public PluginCategory mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // Counts the run of back-to-back tag 10 records, beginning with the
                        // current one, so res grows by exactly that many slots.
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                                .getRepeatedFieldArrayLength(input, 10);
                        // Keeps earlier items and appends the new ones after them, so a category
                        // decoded from two separate runs of res records ends up with both runs in
                        // order.
                        int i = this.res == null ? 0 : this.res.length;
                        PluginResItem newArray[] = new PluginResItem[i
                                + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.res, 0, newArray, 0,
                                    i);
                        }
                        // Reads every item but the last, then consumes the following tag 10 so the
                        // next readMessage starts at that item's length prefix.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new PluginResItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new PluginResItem();
                        // The last item in the run is read without consuming the next tag, which
                        // is handed back to the outer loop.
                        input.readMessage(newArray[i]);
                        // The new array replaces res only after the whole run has been read
                        // without error.
                        this.res = newArray;
                        break;
                    }
                    case 18: {
                        this.catId = input.readString();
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
                }
            }
        }

        /**
         * Decodes a standalone category from bytes. Inside a response, categories are built by
         * PluginResponse.mergeFrom instead.
         */
        public static PluginCategory parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano
                    .mergeFrom(new PluginCategory(), data);
        }

        /**
         * Stream variant that stops at the stream's current end or limit, in the same way as
         * mergeFrom.
         */
        public static PluginCategory parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new PluginCategory().mergeFrom(input);
        }
    }

    /**
     * Flat record for one plugin resource: 28 string fields numbered 1 to 28, with no nested
     * messages and no numeric types, so even counts, flags and sizes travel as text.
     */
    public final static class PluginResItem extends 
            com.google.protobuf.nano.MessageNano {
        
        private static volatile PluginResItem[] _emptyArray;
        /**
         * Supplies the shared empty array that PluginCategory.clear() installs as the default for
         * res.
         */
        public static PluginResItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PluginResItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional string resId = 1;
        /**插件id*/
        public String resId;

        // optional string clientId = 2;
        /**多态id*/
        public String clientId;

        // optional string mixedType = 3;
        /**多态类型*/
        public String mixedType;

        // optional string name = 4;
        /**插件名称*/
        public String name;
        
        // optional string preUrl = 5;
        /**预览地址*/
        public String preUrl;
        
        // optional string desc = 6;
        /**插件描述*/
        public String desc;
        
        // optional string detail = 7;
        /**插件详情*/
        public String detail;
        
        // optional string linkUrl = 8;
        /**资源下载地址*/
        public String linkUrl;
        
        // optional string version = 9;
        /**版本号*/
        public String version;
        
        // optional string showVersion = 10;
        /**显示的版本*/
        public String showVersion;
        
        // optional string showId = 11;
        /**显示Id*/
        public String showId;
        
        // optional string downCount = 12;
        /**下载量*/
        public String downCount;
        
        // optional string uptime = 13;
        /**更新时间*/
        public String uptime;
        
        // optional string updesc = 14;
        /**更新日志*/
        public String updesc;
        
        // optional string pkgName = 15;
        /**包名*/
        public String pkgName;
        
        // optional string fileSize = 16;
        /**文件大小*/
        public String fileSize;
        
        // optional string imgUrl = 17;
        /**图片地址*/
        public String imgUrl;
        
        // optional string shareText = 18;
        /**分享说明*/
        public String shareText;
        
        // optional string shareImgUrl = 19;
        /**分享图片地址*/
        public String shareImgUrl;
        
        // optional string shareUrl = 20;
        /**分享地址*/
        public String shareUrl;
        
        // optional string author = 21;
        /**作者*/
        public String author;
        
        // optional string autoDownload = 22;
        /**自动下载*/
        public String autoDownload;
        
        // optional string autoInstall = 23;
        /**自动安装*/
        public String autoInstall;
        
        // optional string androidLV = 24;
        /**android 等级*/
        public String androidLV;
        
        // optional string isLock = 25;
        /**是否加锁*/
        public String isLock;
        
        // optional string unLockType = 26;
        /**解锁类型*/
        public String unLockType;
        
        // optional string fileCheck = 27;
        /**包的校验值*/
        public String fileCheck;
        
        // optional string backupLinkUrl = 28;
        /**备份下载地址*/
        public String backupLinkUrl;

        /**
         * Goes through clear() so all 28 strings are empty and not null from the start.
         */
        public PluginResItem() {
            clear();
        }

        /**
         * Sets all 28 strings to the empty default. Because writeTo and computeSerializedSize call
         * equals on each one, none of them may be null when the item is written or sized.
         */
        public PluginResItem clear() {
            resId = "";
            clientId = "";
            mixedType = "";
            name = "";
            preUrl = "";
            desc = "";
            detail = "";
            linkUrl = "";
            version = "";
            showVersion = "";
            showId = "";
            downCount = "";
            uptime = "";
            updesc = "";
            pkgName = "";
            fileSize = "";
            imgUrl = "";
            shareText = "";
            shareImgUrl = "";
            shareUrl = "";
            author = "";
            autoDownload = "";
            autoInstall = "";
            androidLV = "";
            isLock = "";
            unLockType = "";
            fileCheck = "";
            backupLinkUrl = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Emits each non-empty string as a length-delimited record, from field 1 to field 28.
         * Fields 16 and above need two-byte tags because their tag values exceed 127.
         */
        @Override
        public void writeTo(
                com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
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
            if (!this.preUrl.equals("")) {
                output.writeString(5, this.preUrl);
            }
            if (!this.desc.equals("")) {
                output.writeString(6, this.desc);
            }
            if (!this.detail.equals("")) {
                output.writeString(7, this.detail);
            }
            if (!this.linkUrl.equals("")) {
                output.writeString(8, this.linkUrl);
            }
            if (!this.version.equals("")) {
                output.writeString(9, this.version);
            }
            if (!this.showVersion.equals("")) {
                output.writeString(10, this.showVersion);
            }
            if (!this.showId.equals("")) {
                output.writeString(11, this.showId);
            }
            if (!this.downCount.equals("")) {
                output.writeString(12, this.downCount);
            }
            if (!this.uptime.equals("")) {
                output.writeString(13, this.uptime);
            }
            if (!this.updesc.equals("")) {
                output.writeString(14, this.updesc);
            }
            if (!this.pkgName.equals("")) {
                output.writeString(15, this.pkgName);
            }
            // Tag 130 for field 16 is the first tag that needs two varint bytes, so from here on
            // each string costs one byte more than a string of equal length in a lower field.
            if (!this.fileSize.equals("")) {
                output.writeString(16, this.fileSize);
            }
            if (!this.imgUrl.equals("")) {
                output.writeString(17, this.imgUrl);
            }
            if (!this.shareText.equals("")) {
                output.writeString(18, this.shareText);
            }
            if (!this.shareImgUrl.equals("")) {
                output.writeString(19, this.shareImgUrl);
            }
            if (!this.shareUrl.equals("")) {
                output.writeString(20, this.shareUrl);
            }
            if (!this.author.equals("")) {
                output.writeString(21, this.author);
            }
            if (!this.autoDownload.equals("")) {
                output.writeString(22, this.autoDownload);
            }
            if (!this.autoInstall.equals("")) {
                output.writeString(23, this.autoInstall);
            }
            if (!this.androidLV.equals("")) {
                output.writeString(24, this.androidLV);
            }
            if (!this.isLock.equals("")) {
                output.writeString(25, this.isLock);
            }
            if (!this.unLockType.equals("")) {
                output.writeString(26, this.unLockType);
            }
            if (!this.fileCheck.equals("")) {
                output.writeString(27, this.fileCheck);
            }
            if (!this.backupLinkUrl.equals("")) {
                output.writeString(28, this.backupLinkUrl);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo field for field. An item whose only non-empty field is fileSize "1024"
         * counts 2 tag bytes, 1 length byte and 4 data bytes: 7 in all.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.resId.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(1, this.resId);
            }
            if (!this.clientId.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, this.clientId);
            }
            if (!this.mixedType.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(3, this.mixedType);
            }
            if (!this.name.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(4, this.name);
            }
            if (!this.preUrl.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(5, this.preUrl);
            }
            if (!this.desc.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(6, this.desc);
            }
            if (!this.detail.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(7, this.detail);
            }
            if (!this.linkUrl.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(8, this.linkUrl);
            }
            if (!this.version.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(9, this.version);
            }
            if (!this.showVersion.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(10, this.showVersion);
            }
            if (!this.showId.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(11, this.showId);
            }
            if (!this.downCount.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(12, this.downCount);
            }
            if (!this.uptime.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(13, this.uptime);
            }
            if (!this.updesc.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(14, this.updesc);
            }
            if (!this.pkgName.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(15, this.pkgName);
            }
            if (!this.fileSize.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(16, this.fileSize);
            }
            if (!this.imgUrl.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(17, this.imgUrl);
            }
            if (!this.shareText.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(18, this.shareText);
            }
            if (!this.shareImgUrl.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(19, this.shareImgUrl);
            }
            if (!this.shareUrl.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(20, this.shareUrl);
            }
            if (!this.author.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(21, this.author);
            }
            if (!this.autoDownload.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(22, this.autoDownload);
            }
            if (!this.autoInstall.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(23, this.autoInstall);
            }
            if (!this.androidLV.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(24, this.androidLV);
            }
            if (!this.isLock.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(25, this.isLock);
            }
            if (!this.unLockType.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(26, this.unLockType);
            }
            if (!this.fileCheck.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(27, this.fileCheck);
            }
            if (!this.backupLinkUrl.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(28, this.backupLinkUrl);
            }
            return size;
        }

        /**
         * Each case tag is the field number times eight plus 2, the string wire type, running from
         * 10 for resId to 226 for backupLinkUrl. A field sent with another wire type matches no
         * case and is skipped as unknown, and a repeated string keeps the last value read.
         */
        @Override
        public PluginResItem mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                // readTag decodes the varint, so two-byte tags such as 130 arrive here as plain
                // int values and match their case labels directly.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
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
                        this.mixedType = input.readString();
                        break;
                    }
                    case 34: {
                        this.name = input.readString();
                        break;
                    }
                    case 42: {
                        this.preUrl = input.readString();
                        break;
                    }
                    case 50: {
                        this.desc = input.readString();
                        break;
                    }
                    case 58: {
                        this.detail = input.readString();
                        break;
                    }
                    case 66:{
                        this.linkUrl = input.readString();
                        break;
                    }
                    case 74: {
                        this.version = input.readString();
                        break;
                    }
                    case 82: {
                        this.showVersion = input.readString();
                        break;
                    }
                    case 90: {
                        this.showId = input.readString();
                        break;
                    }
                    case 98: {
                        this.downCount = input.readString();
                        break;
                    }
                    case 106: {
                        this.uptime = input.readString();
                        break;
                    }
                    case 114: {
                        this.updesc = input.readString();
                        break;
                    }
                    case 122: {
                        this.pkgName = input.readString();
                        break;
                    }
                    // Field 16, the first field whose tag was two bytes on the wire, is matched by
                    // its decoded value 130.
                    case 130: {
                        this.fileSize = input.readString();
                        break;
                    }
                    case 138: {
                        this.imgUrl = input.readString();
                        break;
                    }
                    case 146: {
                        this.shareText = input.readString();
                        break;
                    }
                    case 154: {
                        this.shareImgUrl = input.readString();
                        break;
                    }
                    case 162: {
                        this.shareUrl = input.readString();
                        break;
                    }
                    case 170: {
                        this.author = input.readString();
                        break;
                    }
                    case 178: {
                        this.autoDownload = input.readString();
                        break;
                    }
                    case 186: {
                        this.autoInstall = input.readString();
                        break;
                    }
                    case 194: {
                        this.androidLV = input.readString();
                        break;
                    }
                    case 202: {
                        this.isLock = input.readString();
                        break;
                    }
                    case 210: {
                        this.unLockType = input.readString();
                        break;
                    }
                    case 218: {
                        this.fileCheck = input.readString();
                        break;
                    }
                    // 226 is field 28 times eight plus 2, the highest tag this message knows; any
                    // larger tag falls to default and is dropped.
                    case 226: {
                        this.backupLinkUrl = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Decodes one resource item from bytes. Inside a category, items are built by
         * PluginCategory.mergeFrom instead.
         */
        public static PluginResItem parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano
                    .mergeFrom(new PluginResItem(), data);
        }

        /**
         * Stream variant that stops at the stream's current end or limit, in the same way as
         * mergeFrom.
         */
        public static PluginResItem parseFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new PluginResItem().mergeFrom(input);
        }
    }
}
