/*
 * Defines three protobuf-nano message classes for a theme subscription category exchange. The
 * request carries a common request header and a biztype string. The response carries a common
 * response header plus a repeated list of category items, and each item holds tagid, name and type
 * strings. Every class resets itself through clear() in its constructor, writes only non-default
 * fields in writeTo, reports the matching byte count from computeSerializedSize, and reads fields
 * back by wire tag in mergeFrom. The response nests each item as its own length-delimited
 * submessage under field 2, and the request and response each nest their header as field 1.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface ThemeSubscribeCategoryProtos
{
    public static final class ThemSubscribeCategoryItem
            extends MessageNano
    {
        /**
         * Shared zero-length array, created lazily under the library's init lock; volatile so a
         * thread taking the unlocked fast path in emptyArray sees a fully built array.
         */
        private static volatile ThemSubscribeCategoryItem[] _emptyArray;
        public String tagid;
        public String name;
        public String type;

        /**
         * The first null check avoids the lock once the array exists; the second, inside the lock,
         * stops two racing threads from each installing their own array, so every caller gets the
         * same instance.
         */
        public static ThemSubscribeCategoryItem[] emptyArray()
        {
            if (_emptyArray == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (_emptyArray == null) {
                        _emptyArray = new ThemSubscribeCategoryItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ThemSubscribeCategoryItem()
        {
            clear();
        }

        /**
         * Sets each string back to "" and cachedSize to -1, which marks the size as not yet
         * computed so a later size query recounts instead of reusing a value from before the
         * reset.
         */
        public final ThemSubscribeCategoryItem clear()
        {
            tagid = "";
            name = "";
            type = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            // Empty strings are skipped, so a field left at "" is absent from the output and reads
            // back as "" because the parsing instance starts cleared.
            if (!tagid.equals("")) {
                output.writeString(1, tagid);
            }
            if (!name.equals("")) {
                output.writeString(2, name);
            }
            if (!type.equals("")) {
                output.writeString(3, type);
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize()
        {
            // Must mirror writeTo field for field with the same emptiness checks, or the length
            // prefix written for an enclosing message would not match the bytes actually written.
            int size = super.computeSerializedSize();
            if (!tagid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, tagid);
            }
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, name);
            }
            if (!type.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, type);
            }
            return size;
        }

        @Override
        public final ThemSubscribeCategoryItem mergeFrom(CodedInputByteBufferNano input) throws IOException
        {
            for (;;)
            {
                // readTag returns 0 at end of input, which ends the loop; other tags are the field
                // number shifted left three bits plus wire type 2 for length-delimited data, so
                // 10, 18 and 26 are fields 1, 2 and 3.
                int tag = input.readTag();
                switch (tag)
                {
                    case 0:
                        break;
                    case 10:
                        // A repeated occurrence of the same tag overwrites the earlier value, so
                        // the last one read wins.
                        tagid = input.readString();
                        continue;
                    case 18:
                        name = input.readString();
                        continue;
                    case 26:
                        type = input.readString();
                        continue;
                    default:
                        // Unrecognised fields are skipped and parsing goes on; when
                        // parseUnknownField returns false, as for an end-group tag, the loop stops
                        // and the message filled so far is returned.
                        if (WireFormatNano.parseUnknownField(input, tag))
                        {
                            continue;
                        }
                        break;
                }
                return this;
            }
        }

        /**
         * Parses a whole byte array into a fresh item; malformed bytes surface as
         * InvalidProtocolBufferNanoException.
         */
        public static ThemSubscribeCategoryItem parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException
        {
            return MessageNano.mergeFrom(new ThemSubscribeCategoryItem(), data);
        }

        public static ThemSubscribeCategoryItem parseFrom(CodedInputByteBufferNano input)
                throws IOException
        {
            return new ThemSubscribeCategoryItem().mergeFrom(input);
        }
    }

    public static final class ThemeSubscribeCategoryResponse
            extends MessageNano
    {
        private static volatile ThemeSubscribeCategoryResponse[] _emptyArray;
        public CommonProtos.CommonResponse base;
        /**
         * Starts as the shared empty array rather than null after clear(), though writeTo and
         * computeSerializedSize still tolerate a null array and null elements.
         */
        public ThemSubscribeCategoryItem[] items;

        public static ThemeSubscribeCategoryResponse[] emptyArray()
        {
            if (_emptyArray == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (_emptyArray == null) {
                        _emptyArray = new ThemeSubscribeCategoryResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ThemeSubscribeCategoryResponse()
        {
            clear();
        }

        public final ThemeSubscribeCategoryResponse clear()
        {
            base = null;
            items = ThemSubscribeCategoryItem.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            if (base != null) {
                output.writeMessage(1, base);
            }
            // Each non-null item is written as its own field-2 submessage in array order; null
            // slots are left out, so they disappear after a round trip.
            if ((items != null) && (items.length > 0)) {
                for (int i = 0; i < items.length; i++)
                {
                    ThemSubscribeCategoryItem element = items[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            if (base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, base);
            }
            if ((items != null) && (items.length > 0)) {
                for (int i = 0; i < items.length; i++)
                {
                    ThemSubscribeCategoryItem element = items[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public final ThemeSubscribeCategoryResponse mergeFrom(CodedInputByteBufferNano input)
                throws IOException
        {
            for (;;)
            {
                int tag = input.readTag();
                switch (tag)
                {
                    case 0:
                        break;
                    case 10:
                        // Reuses an existing header, so a second field-1 occurrence merges into
                        // the first instead of replacing it.
                        if (base == null) {
                            base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(base);
                        continue;
                    case 18:
                    {
                        // Counts how many field-2 tags follow back to back, starting with the one
                        // just read, then returns to the current position, so the array grows once
                        // per run rather than once per item.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        // Items from earlier runs are kept and the new run is appended after them,
                        // preserving wire order across interleaved fields.
                        int i = items == null ? 0 : items.length;
                        ThemSubscribeCategoryItem[] newArray = new ThemSubscribeCategoryItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(items, 0, newArray, 0, i);
                        }
                        // Every item but the last is followed by readTag to consume the next tag,
                        // which the count above guarantees is another 18; the last item is read
                        // after the loop so the tag following the run is left for the outer
                        // readTag. Example: with 2 items held and a run of 3, newArray has 5
                        // slots, slots 0 and 1 are copied, the loop fills 2 and 3, and slot 4 is
                        // read below.
                        for (; i < newArray.length - 1; i++)
                        {
                            newArray[i] = new ThemSubscribeCategoryItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ThemSubscribeCategoryItem();
                        input.readMessage(newArray[i]);
                        items = newArray;
                        continue;
                    }
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag))
                        {
                            continue;
                        }
                        break;
                }
                return this;
            }
        }

        /**
         * Parses a complete serialized response; a truncated or malformed buffer raises
         * InvalidProtocolBufferNanoException.
         */
        public static ThemeSubscribeCategoryResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException
        {
            return MessageNano.mergeFrom(new ThemeSubscribeCategoryResponse(), data);
        }

        public static ThemeSubscribeCategoryResponse parseFrom(CodedInputByteBufferNano input)
                throws IOException
        {
            return new ThemeSubscribeCategoryResponse().mergeFrom(input);
        }
    }

    public static final class ThemeSubscribeCategoryRequest
            extends MessageNano
    {
        private static volatile ThemeSubscribeCategoryRequest[] _emptyArray;
        public CommonProtos.CommonRequest base;
        public String biztype;

        public static ThemeSubscribeCategoryRequest[] emptyArray()
        {
            if (_emptyArray == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (_emptyArray == null) {
                        _emptyArray = new ThemeSubscribeCategoryRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ThemeSubscribeCategoryRequest()
        {
            clear();
        }

        public final ThemeSubscribeCategoryRequest clear()
        {
            base = null;
            biztype = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            if (base != null) {
                output.writeMessage(1, base);
            }
            // biztype is omitted when empty, so a request with no biztype and no header serializes
            // to zero bytes.
            if (!biztype.equals("")) {
                output.writeString(2, biztype);
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            if (base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, base);
            }
            if (!biztype.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, biztype);
            }
            return size;
        }

        @Override
        public final ThemeSubscribeCategoryRequest mergeFrom(CodedInputByteBufferNano input) throws IOException
        {
            for (;;)
            {
                // Tag 10 is the header in field 1 and tag 18 the biztype string in field 2, both
                // length-delimited.
                int tag = input.readTag();
                switch (tag)
                {
                    case 0:
                        break;
                    case 10:
                        // An existing header is merged into rather than replaced when field 1
                        // appears more than once.
                        if (base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        continue;
                    case 18:
                        biztype = input.readString();
                        continue;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag))
                        {
                            continue;
                        }
                        break;
                }
                return this;
            }
        }

        public static ThemeSubscribeCategoryRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException
        {
            return MessageNano.mergeFrom(new ThemeSubscribeCategoryRequest(), data);
        }

        public static ThemeSubscribeCategoryRequest parseFrom(CodedInputByteBufferNano input)
                throws IOException
        {
            return new ThemeSubscribeCategoryRequest().mergeFrom(input);
        }
    }
}
