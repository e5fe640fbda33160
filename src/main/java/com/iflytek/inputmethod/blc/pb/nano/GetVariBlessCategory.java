/*
 * Defines three protobuf nano messages: a category record with an integer id and two strings, a
 * message holding a CommonProtos.CommonRequest header plus a category id, and a message holding a
 * CommonProtos.CommonResponse header plus a repeated list of category records. Each class follows
 * the same cycle. clear() resets fields to their protobuf defaults and invalidates the cached
 * size. computeSerializedSize() and writeTo() walk the fields in ascending field number and skip
 * any default value. mergeFrom() reads tags until the input ends, filling known fields and
 * skipping unknown ones, and the parseFrom overloads always start it on a freshly cleared
 * instance.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * 变体祝福语分类
 */
public interface GetVariBlessCategory
{
    /**
     * 分类信息
     */
    public static final class BlessCategory extends MessageNano
    {
    
        /**
         * Shared zero-length array created lazily, so each class allocates at most one. The
         * volatile field and the second null check under InternalNano.LAZY_INIT_LOCK let this
         * double-checked initialization publish the array correctly across threads.
         */
        private static volatile BlessCategory[] _emptyArray;
        public static BlessCategory[] emptyArray()
        {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BlessCategory[0];
                    }
                }
            }
            return _emptyArray;
        }
    
        /**
         * Field 1, written as a varint. Zero counts as unset, so a category whose id is 0 is not
         * sent at all and reads back as 0.
         */
        public int catId;
        
        public String name;
        
        public String desc;
        
        public BlessCategory()
        {
            clear();
        }
        
        /**
         * Resets every field to its protobuf default and returns this for chaining. Setting
         * cachedSize to -1 marks the size cached by MessageNano.getSerializedSize as stale, so the
         * next call recomputes it.
         */
        public BlessCategory clear()
        {
            catId = 0;
            name = "";
            desc = "";
            cachedSize = -1;
            return this;
        }
        
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException
        {
            // Default values are omitted from the encoding. computeSerializedSize must apply
            // exactly the same tests, or the reported length would not match the bytes written.
            if (catId != 0) {
                output.writeInt32(1, catId);
            }
            if (!name.equals("")) {
                output.writeString(2, name);
            }
            if (!desc.equals("")) {
                output.writeString(3, desc);
            }
            super.writeTo(output);
        }
        
        @Override
        protected int computeSerializedSize() {
            // Mirrors writeTo byte for byte. For example, catId 1 costs 2 bytes (tag 0x08 plus one
            // varint byte) and catId 300 costs 3. A name of "abc" costs 5 (tag, length byte, three
            // UTF-8 bytes), so {300, "abc", ""} totals 8.
            int size = super.computeSerializedSize();
            if (catId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, catId);
            }
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, name);
            }
            if (!desc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, desc);
            }
            return size;
        }
        
        @Override
        public BlessCategory mergeFrom(
                CodedInputByteBufferNano input)
                        throws java.io.IOException
        {
            // Each tag is the field number shifted left by three, ORed with the wire type. So 8 is
            // field 1 as a varint, while 18 and 26 are fields 2 and 3, both length-delimited.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the input, which ends parsing normally.
                    case 0:
                        return this;
                    default:
                    {
                        // Unrecognized fields are skipped rather than rejected, so input carrying
                        // extra fields still parses. parseUnknownField returns false only for an
                        // end-group tag, which closes this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8:
                    {
                        catId = input.readInt32();
                        break;
                    }
                    case 18:
                    {
                        name = input.readString();
                        break;
                    }
                    case 26:
                    {
                        desc = input.readString();
                        break;
                    }
                }
            }
        }
        
        public static BlessCategory parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException
        {
            // Throws InvalidProtocolBufferNanoException on malformed or truncated bytes instead of
            // returning a partial message.
            return MessageNano.mergeFrom(new BlessCategory(), data);
        }
        
        public static BlessCategory parseFrom(
                CodedInputByteBufferNano input)
                        throws java.io.IOException
        {
            return new BlessCategory().mergeFrom(input);
        }
    }
    
    public static final class BlessCtgResponse extends MessageNano
    {
    
        private static volatile BlessCtgResponse[] _emptyArray;
        public static BlessCtgResponse[] emptyArray()
        {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BlessCtgResponse[0];
                    }
                }
            }
            return _emptyArray;
        }
    
        /**
         * Field 1. It stays null until assigned or until a field-1 entry is parsed, and it is
         * omitted from output while null.
         */
        public CommonProtos.CommonResponse base;
        
        /**
         * Field 2, repeated. It starts as the shared empty array from BlessCategory.emptyArray(),
         * and null entries in it are skipped on output.
         */
        public BlessCategory[] cat;
        
        public BlessCtgResponse()
        {
            clear();
        }
        
        public BlessCtgResponse clear()
        {
            base = null;
            cat = BlessCategory.emptyArray();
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
            if (cat != null && cat.length > 0) {
                for (int i = 0; i < cat.length; i++) {
                    BlessCategory element = cat[i];
                    if (element != null) {
                        output.writeMessage(2, element);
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
            if (cat != null && cat.length > 0) {
                for (int i = 0; i < cat.length; i++) {
                    BlessCategory element = cat[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }
        
        @Override
        public BlessCtgResponse mergeFrom(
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
                        // An existing header object is reused, so a second field-1 entry in the
                        // same input merges into the first instead of replacing it.
                        if (base == null) {
                            base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(base);
                        break;
                    }
                    case 18:
                    {
                        // Counts how many field-2 entries follow back to back from the current
                        // position, without consuming them, so one array allocation holds the
                        // whole run. A later run that is not adjacent passes through this case
                        // again and is appended.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = cat == null ? 0 : cat.length;
                        // New categories go after any already present. With 2 existing and a run
                        // of 3, the array grows to 5 and slots 2 to 4 are filled.
                        BlessCategory[] newArray = new BlessCategory[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(cat, 0, newArray, 0, i);
                        }
                        // Inside the run, the next tag is known to be 18 and is consumed here. The
                        // last category stops before the tag that follows it, so the outer loop
                        // reads that tag and dispatches it normally.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new BlessCategory();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new BlessCategory();
                        input.readMessage(newArray[i]);
                        cat = newArray;
                        break;
                    }
                }
            }
        }
        
        public static BlessCtgResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException
        {
            return MessageNano.mergeFrom(new BlessCtgResponse(), data);
        }
        
        public static BlessCtgResponse parseFrom(
                CodedInputByteBufferNano input)
                        throws java.io.IOException
        {
            return new BlessCtgResponse().mergeFrom(input);
        }
    }
    
    public static final class BlessCtgRequest extends MessageNano
    {
    
        private static volatile BlessCtgRequest[] _emptyArray;
        public static BlessCtgRequest[] emptyArray()
        {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BlessCtgRequest[0];
                    }
                }
            }
            return _emptyArray;
        }
    
        public CommonProtos.CommonRequest base;
        
        public int catId;
        
        public BlessCtgRequest()
        {
            clear();
        }
        
        public BlessCtgRequest clear()
        {
            base = null;
            catId = 0;
            cachedSize = -1;
            return this;
        }
        
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException
        {
            // The header goes first as field 1 with its own length prefix, then the category id as
            // field 2, only when nonzero.
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (catId != 0) {
                output.writeInt32(2, catId);
            }
            super.writeTo(output);
        }
        
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, base);
            }
            if (catId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, catId);
            }
            return size;
        }
        
        @Override
        public BlessCtgRequest mergeFrom(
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
                        if (base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        break;
                    }
                    // Tag 16 is field 2 as a varint. A later occurrence overwrites an earlier one.
                    case 16:
                    {
                        catId = input.readInt32();
                        break;
                    }
                }
            }
        }
        
        public static BlessCtgRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException
        {
            return MessageNano.mergeFrom(new BlessCtgRequest(), data);
        }
        
        public static BlessCtgRequest parseFrom(
                CodedInputByteBufferNano input)
                        throws java.io.IOException
        {
            return new BlessCtgRequest().mergeFrom(input);
        }
    }
}
