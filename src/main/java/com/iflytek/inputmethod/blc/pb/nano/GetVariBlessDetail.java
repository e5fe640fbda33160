/*
 * Defines four protobuf nano messages. A request carries a CommonProtos.CommonRequest header and
 * three integers; a response carries a CommonProtos.CommonResponse header, an integer and a
 * repeated list of BlessItem records; each BlessItem holds seven scalar fields plus a repeated
 * list of MediaItem records. Writing nests downward: a response writes each item as a
 * length-delimited message, and each item writes its media entries the same way, so sizes build
 * bottom-up through computeMessageSize. Parsing runs the other way, with each mergeFrom creating
 * child objects and handing the stream to them through readMessage. All four skip default values
 * (0 and "") on output, skip unknown tags on input, and invalidate the cached size in clear().
 */
package com.iflytek.inputmethod.blc.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * 获取变体详情页信息
 */
public interface GetVariBlessDetail
{
    /**
     * 媒体资源
     */
    public static final class MediaItem extends MessageNano
    {
    
        /**
         * Lazily created, shared zero-length array used as the default for BlessItem.mediaItem.
         * Double-checked locking on the volatile field keeps it to one instance across threads.
         */
        private static volatile MediaItem[] _emptyArray;
        public static MediaItem[] emptyArray()
        {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MediaItem[0];
                    }
                }
            }
            return _emptyArray;
        }
    
        /**
         * Seven fields, numbered 1 to 7 in declaration order. Ints default to 0 and strings to "",
         * and both defaults are left out of the encoding, so a field set to 0 or "" cannot be told
         * apart from one never set.
         */
        public int id;
        
        public String type;
        
        public int width;
        
        public int height;
        
        public int min;
        
        public int max;
        
        public String expImgUrl;
        
        public MediaItem()
        {
            clear();
        }
        
        public MediaItem clear()
        {
            id = 0;
            type = "";
            width = 0;
            height = 0;
            min = 0;
            max = 0;
            expImgUrl = "";
            cachedSize = -1;
            return this;
        }
        
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException
        {
            // Fields are emitted in ascending number. Each int32 is a varint, so a negative width
            // or height takes ten bytes, while small positive values take one.
            if (id != 0) {
                output.writeInt32(1, id);
            }
            if (!type.equals("")) {
                output.writeString(2, type);
            }
            if (width != 0) {
                output.writeInt32(3, width);
            }
            if (height != 0) {
                output.writeInt32(4, height);
            }
            if (min != 0) {
                output.writeInt32(5, min);
            }
            if (max != 0) {
                output.writeInt32(6, max);
            }
            if (!expImgUrl.equals("")) {
                output.writeString(7, expImgUrl);
            }
            super.writeTo(output);
        }
        
        @Override
        protected int computeSerializedSize() {
            // Must apply the same default checks as writeTo. For example, id 5, type "abc" and
            // width 300 sum to 2 + 5 + 3 = 10 bytes.
            int size = super.computeSerializedSize();
            if (id != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, id);
            }
            if (!type.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, type);
            }
            if (width != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, width);
            }
            if (height != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, height);
            }
            if (min != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, min);
            }
            if (max != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, max);
            }
            if (!expImgUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, expImgUrl);
            }
            return size;
        }
        
        @Override
        public MediaItem mergeFrom(
                CodedInputByteBufferNano input)
                        throws java.io.IOException
        {
            // Tags here are the field number times 8 plus the wire type. Varint fields 1 and 3 to
            // 6 arrive as 8, 24, 32, 40 and 48, and string fields 2 and 7 arrive as 18 and 58.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                    {
                        // Skips any field this class does not know. A false result means an
                        // end-group tag was reached, which ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8:
                    {
                        id = input.readInt32();
                        break;
                    }
                    case 18:
                    {
                        type = input.readString();
                        break;
                    }
                    case 24:
                    {
                        width = input.readInt32();
                        break;
                    }
                    case 32:
                    {
                        height = input.readInt32();
                        break;
                    }
                    case 40:
                    {
                        min = input.readInt32();
                        break;
                    }
                    case 48:
                    {
                        max = input.readInt32();
                        break;
                    }
                    case 58:
                    {
                        expImgUrl = input.readString();
                        break;
                    }
                }
            }
        }
        
        /**
         * Throws InvalidProtocolBufferNanoException for malformed or truncated bytes.
         */
        public static MediaItem parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException
        {
            return MessageNano.mergeFrom(new MediaItem(), data);
        }
        
        public static MediaItem parseFrom(
                CodedInputByteBufferNano input)
                        throws java.io.IOException
        {
            return new MediaItem().mergeFrom(input);
        }
    }
    
    /**
     * 具体祝福语详情
     */
    public static final class BlessItem extends MessageNano
    {
    
        private static volatile BlessItem[] _emptyArray;
        public static BlessItem[] emptyArray()
        {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BlessItem[0];
                    }
                }
            }
            return _emptyArray;
        }
    
        /**
         * Fields 1 to 7 are scalars encoded the same way as MediaItem's; field 8 holds nested
         * MediaItem messages.
         */
        public int id;
        
        public String title;
        
        public String content;
        
        public String imageUrl;
        
        public String previewUrl;
        
        public String videoUrl;
        
        public int isLock;
        
        /**
         * Repeated field 8. It defaults to the shared empty array, so an item parsed without media
         * has length 0 rather than null.
         */
        public MediaItem[] mediaItem;
        
        public BlessItem()
        {
            clear();
        }
        
        public BlessItem clear()
        {
            id = 0;
            title = "";
            content = "";
            imageUrl = "";
            previewUrl = "";
            videoUrl = "";
            isLock = 0;
            // Reusing the shared empty array avoids allocating a fresh array for every cleared
            // item. The array has no slots, so nothing can be written into it through this field.
            mediaItem = MediaItem.emptyArray();
            cachedSize = -1;
            return this;
        }
        
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException
        {
            if (id != 0) {
                output.writeInt32(1, id);
            }
            if (!title.equals("")) {
                output.writeString(2, title);
            }
            if (!content.equals("")) {
                output.writeString(3, content);
            }
            if (!imageUrl.equals("")) {
                output.writeString(4, imageUrl);
            }
            if (!previewUrl.equals("")) {
                output.writeString(5, previewUrl);
            }
            if (!videoUrl.equals("")) {
                output.writeString(6, videoUrl);
            }
            if (isLock != 0) {
                output.writeInt32(7, isLock);
            }
            // Each non-null media entry is written as its own field-8 record with a length prefix.
            // Null entries are dropped, so an array of 3 with one null encodes 2 entries.
            if (mediaItem != null && mediaItem.length > 0) {
                for (int i = 0; i < mediaItem.length; i++) {
                    MediaItem element = mediaItem[i];
                    if (element != null) {
                        output.writeMessage(8, element);
                    }
                }
            }
            super.writeTo(output);
        }
        
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (id != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, id);
            }
            if (!title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, title);
            }
            if (!content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, content);
            }
            if (!imageUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, imageUrl);
            }
            if (!previewUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, previewUrl);
            }
            if (!videoUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, videoUrl);
            }
            if (isLock != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, isLock);
            }
            if (mediaItem != null && mediaItem.length > 0) {
                for (int i = 0; i < mediaItem.length; i++) {
                    MediaItem element = mediaItem[i];
                    if (element != null) {
                        // Each entry costs one tag byte, a varint length and the nested message's
                        // own size. So a MediaItem of 10 bytes adds 12 here.
                        size += CodedOutputByteBufferNano.computeMessageSize(8, element);
                    }
                }
            }
            return size;
        }
        
        @Override
        public BlessItem mergeFrom(
                CodedInputByteBufferNano input)
                        throws java.io.IOException
        {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                    {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8:
                    {
                        id = input.readInt32();
                        break;
                    }
                    case 18:
                    {
                        title = input.readString();
                        break;
                    }
                    case 26:
                    {
                        content = input.readString();
                        break;
                    }
                    case 34:
                    {
                        imageUrl = input.readString();
                        break;
                    }
                    case 42:
                    {
                        previewUrl = input.readString();
                        break;
                    }
                    case 50:
                    {
                        videoUrl = input.readString();
                        break;
                    }
                    case 56:
                    {
                        isLock = input.readInt32();
                        break;
                    }
                    case 66:
                    {
                        // Counts the run of consecutive tag-66 entries (field 8, length-delimited)
                        // at the current position without consuming them, so one array allocation
                        // covers the whole run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                        int i = mediaItem == null ? 0 : mediaItem.length;
                        // Parsed media are appended after existing ones, so merging the same item
                        // twice or receiving split runs keeps earlier entries. With 1 existing and
                        // a run of 2, the array holds 3, and indices 1 and 2 are filled here.
                        MediaItem[] newArray = new MediaItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(mediaItem, 0, newArray, 0, i);
                        }
                        // Inside the run, the next tag is known to be 66 and is consumed here. The
                        // final entry leaves the tag after it unread, so the outer loop can
                        // dispatch whatever follows.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new MediaItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new MediaItem();
                        input.readMessage(newArray[i]);
                        mediaItem = newArray;
                        break;
                    }
                }
            }
        }
        
        public static BlessItem parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException
        {
            return MessageNano.mergeFrom(new BlessItem(), data);
        }
        
        public static BlessItem parseFrom(
                CodedInputByteBufferNano input)
                        throws java.io.IOException
        {
            return new BlessItem().mergeFrom(input);
        }
    }
    
    public static final class BlessResponse extends MessageNano
    {
    
        private static volatile BlessResponse[] _emptyArray;
        public static BlessResponse[] emptyArray()
        {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BlessResponse[0];
                    }
                }
            }
            return _emptyArray;
        }
    
        /**
         * Field 1. It is null until set or parsed, and omitted from output when null.
         */
        public CommonProtos.CommonResponse base;
        
        /**
         * Field 2, a plain int32 that is omitted when 0.
         */
        public int isEnd;
        
        /**
         * Repeated field 3 of nested items, defaulting to the shared empty BlessItem array.
         */
        public BlessItem[] item;
        
        public BlessResponse()
        {
            clear();
        }
        
        public BlessResponse clear()
        {
            base = null;
            isEnd = 0;
            item = BlessItem.emptyArray();
            cachedSize = -1;
            return this;
        }
        
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException
        {
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (isEnd != 0) {
                output.writeInt32(2, isEnd);
            }
            if (item != null && item.length > 0) {
                for (int i = 0; i < item.length; i++) {
                    BlessItem element = item[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            super.writeTo(output);
        }
        
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, base);
            }
            if (isEnd != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, isEnd);
            }
            if (item != null && item.length > 0) {
                for (int i = 0; i < item.length; i++) {
                    BlessItem element = item[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }
        
        @Override
        public BlessResponse mergeFrom(
                CodedInputByteBufferNano input)
                        throws java.io.IOException
        {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                    {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10:
                    {
                        // Merges into an existing header instead of replacing it, so repeated
                        // field-1 entries combine under protobuf merge rules.
                        if (base == null) {
                            base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(base);
                        break;
                    }
                    case 16:
                    {
                        isEnd = input.readInt32();
                        break;
                    }
                    case 26:
                    {
                        // Tag 26 is field 3, length-delimited. This uses the same run-counting and
                        // append scheme as the media list: 4 existing items plus a run of 5 gives
                        // a 9-slot array.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = item == null ? 0 : item.length;
                        BlessItem[] newArray = new BlessItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(item, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new BlessItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new BlessItem();
                        input.readMessage(newArray[i]);
                        item = newArray;
                        break;
                    }
                }
            }
        }
        
        public static BlessResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException
        {
            return MessageNano.mergeFrom(new BlessResponse(), data);
        }
        
        public static BlessResponse parseFrom(
                CodedInputByteBufferNano input)
                        throws java.io.IOException
        {
            return new BlessResponse().mergeFrom(input);
        }
    }
    
    public static final class BlessRequest extends MessageNano
    {
    
        private static volatile BlessRequest[] _emptyArray;
        public static BlessRequest[] emptyArray()
        {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BlessRequest[0];
                    }
                }
            }
            return _emptyArray;
        }
    
        /**
         * Field 1 header, null unless set. Fields 2 to 4 below are int32 values numbered in
         * declaration order, each omitted when 0.
         */
        public CommonProtos.CommonRequest base;
        
        public int catId;
        
        public int moreId;
        
        /**
         * Shares its name with the local accumulator in computeSerializedSize, where the field
         * must be read as this.size.
         */
        public int size;
        
        public BlessRequest()
        {
            clear();
        }
        
        public BlessRequest clear()
        {
            base = null;
            catId = 0;
            moreId = 0;
            size = 0;
            cachedSize = -1;
            return this;
        }
        
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException
        {
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (catId != 0) {
                output.writeInt32(2, catId);
            }
            if (moreId != 0) {
                output.writeInt32(3, moreId);
            }
            if (size != 0) {
                output.writeInt32(4, size);
            }
            super.writeTo(output);
        }
        
        @Override
        protected int computeSerializedSize() {
            // The local size shadows the field. Every bare size in this method is the running byte
            // count, and only this.size refers to field 4; writing a bare size in the check below
            // would test the running total instead.
            int size = super.computeSerializedSize();
            if (base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, base);
            }
            if (catId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, catId);
            }
            if (moreId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, moreId);
            }
            if (this.size != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.size);
            }
            return size;
        }
        
        @Override
        public BlessRequest mergeFrom(
                CodedInputByteBufferNano input)
                        throws java.io.IOException
        {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                    {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tags 10, 16, 24 and 32 are fields 1 to 4. Only field 1 is length-delimited;
                    // the rest are varints.
                    case 10:
                    {
                        if (base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        break;
                    }
                    case 16:
                    {
                        catId = input.readInt32();
                        break;
                    }
                    case 24:
                    {
                        moreId = input.readInt32();
                        break;
                    }
                    case 32:
                    {
                        // No local named size exists in mergeFrom, so this assigns field 4.
                        size = input.readInt32();
                        break;
                    }
                }
            }
        }
        
        public static BlessRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException
        {
            return MessageNano.mergeFrom(new BlessRequest(), data);
        }
        
        public static BlessRequest parseFrom(
                CodedInputByteBufferNano input)
                        throws java.io.IOException
        {
            return new BlessRequest().mergeFrom(input);
        }
    }
}
