/*
 * Defines four protocol buffer nano messages that nest into one exchange. A request holds an
 * optional common request header and three strings. A response holds an optional common response
 * header, one string and a list of categories, and each category holds two strings and a list of
 * items of four strings. Every message follows the same cycle: clear() sets defaults, writeTo and
 * computeSerializedSize skip any field still at its default and must agree byte for byte, and
 * mergeFrom reads tagged fields until the input ends. Nested and repeated messages are read by
 * handing them to the inner class's mergeFrom through readMessage.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Holds the message classes as nested types and declares no methods of its own.
 */
public interface GetSms {
  /**
   * Request message with fields 1 to 4. The base header is its only nested message and stays null
   * until it is set or read.
   */
  final class SmsRequest extends MessageNano {

    /**
     * One zero-length array shared by every caller, so defaults and empty lists need no new
     * allocation.
     */
    private static volatile SmsRequest[] _emptyArray;
    public static SmsRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          // Checked again inside the lock so that two threads racing past the first null test
          // create only one array. Because the field is volatile, readers that skip the lock still
          // see the finished array.
          if (_emptyArray == null) {
            _emptyArray = new SmsRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional .CommonRequest base = 1;
    public com.iflytek.inputmethod.blc.pb.nano.CommonProtos.CommonRequest base;

    // optional string catId = 2;
    public java.lang.String catId;

    // optional string moreId = 3;
    public java.lang.String moreId;

    // optional string size = 4;
    public java.lang.String size;

    public SmsRequest() {
      clear();
    }

    /**
     * Resets every field to its default and returns this for chaining. Strings become empty rather
     * than null because writeTo and computeSerializedSize call equals on them. Setting cachedSize
     * to -1 drops any size cached by getSerializedSize, so the size is computed again after the
     * reset.
     */
    public final SmsRequest clear() {
      base = null;
      catId = "";
      moreId = "";
      size = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Fields are written in ascending field-number order. Each one is skipped while it holds its
      // default (a null message or an empty string), so a freshly cleared request writes none of
      // its own fields.
      if (this.base != null) {
        output.writeMessage(1, this.base);
      }
      if (!this.catId.equals("")) {
        output.writeString(2, this.catId);
      }
      if (!this.moreId.equals("")) {
        output.writeString(3, this.moreId);
      }
      if (!this.size.equals("")) {
        output.writeString(4, this.size);
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      // Must count exactly the fields that writeTo emits. When this message is nested, the parent
      // writes this total as the length prefix, so any mismatch would corrupt the enclosing
      // encoding.
      int size = super.computeSerializedSize();
      if (this.base != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.base);
      }
      if (!this.catId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.catId);
      }
      if (!this.moreId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.moreId);
      }
      if (!this.size.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.size);
      }
      return size;
    }

    @Override
    public final SmsRequest mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Reads one tag per pass. Each tag is the field number times 8 plus wire type 2
      // (length-delimited), so field 1 gives 10, field 2 gives 18, field 3 gives 26 and field 4
      // gives 34.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // A zero tag marks the end of the input or the end of the enclosing length-limited
          // message.
          case 0:
            return this;
          default: {
            // Unrecognised tags are skipped. parseUnknownField returns false on an end-group tag,
            // which ends this message.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            // An existing header is reused, so repeated occurrences of field 1 merge into one
            // object. The string fields below are simply overwritten by the last value read.
            if (this.base == null) {
              this.base = new com.iflytek.inputmethod.blc.pb.nano.CommonProtos.CommonRequest();
            }
            input.readMessage(this.base);
            break;
          }
          case 18: {
            this.catId = input.readString();
            break;
          }
          case 26: {
            this.moreId = input.readString();
            break;
          }
          case 34: {
            this.size = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Parses a whole byte array into a new request. Malformed data raises
     * InvalidProtocolBufferNanoException.
     */
    public static SmsRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SmsRequest(), data);
    }

    public static SmsRequest parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Reads from the stream's current position until it meets tag 0 or an end-group tag.
      return new SmsRequest().mergeFrom(input);
    }
  }

  /**
   * Response message. The cat list starts as the shared empty array and grows as field 3 records
   * are read.
   */
  final class SmsResponse extends MessageNano {

    private static volatile SmsResponse[] _emptyArray;
    public static SmsResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SmsResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional .CommonResponse base = 1;
    public com.iflytek.inputmethod.blc.pb.nano.CommonProtos.CommonResponse base;

    // optional string isEnd = 2;
    public java.lang.String isEnd;

    // repeated .SmsCategory cat = 3;
    public com.iflytek.inputmethod.blc.pb.nano.GetSms.SmsCategory[] cat;

    public SmsResponse() {
      clear();
    }

    public final SmsResponse clear() {
      base = null;
      isEnd = "";
      // Uses the shared empty array so that clearing allocates nothing.
      cat = SmsCategory.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.base != null) {
        output.writeMessage(1, this.base);
      }
      if (!this.isEnd.equals("")) {
        output.writeString(2, this.isEnd);
      }
      // Each present entry is written as its own field 3 record, in array order. Null slots take
      // no bytes and are therefore absent after a round trip.
      if (this.cat != null && this.cat.length > 0) {
        for (int i = 0; i < this.cat.length; i++) {
          com.iflytek.inputmethod.blc.pb.nano.GetSms.SmsCategory element = this.cat[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.base != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.base);
      }
      if (!this.isEnd.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.isEnd);
      }
      // Skips null slots exactly as writeTo does, so the total stays in step with the bytes
      // written.
      if (this.cat != null && this.cat.length > 0) {
        for (int i = 0; i < this.cat.length; i++) {
          com.iflytek.inputmethod.blc.pb.nano.GetSms.SmsCategory element = this.cat[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, element);
          }
        }
      }
      return size;
    }

    @Override
    public final SmsResponse mergeFrom(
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
            this.isEnd = input.readString();
            break;
          }
          case 26: {
            // Counts how many field 3 records follow back to back, including the one just tagged,
            // without consuming input. New entries are appended after any already held. For
            // example, with 2 entries held and 3 consecutive records, the array grows to 5. Slots
            // 2 and 3 are each read and then followed by readTag to consume the next identical
            // tag. Slot 4 is read without it, so the outer loop reads the tag that follows.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
            int i = this.cat == null ? 0 : this.cat.length;
            com.iflytek.inputmethod.blc.pb.nano.GetSms.SmsCategory[] newArray =
                new com.iflytek.inputmethod.blc.pb.nano.GetSms.SmsCategory[i + arrayLength];
            // The copy keeps earlier entries and is skipped when nothing was held yet.
            if (i != 0) {
              java.lang.System.arraycopy(this.cat, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new com.iflytek.inputmethod.blc.pb.nano.GetSms.SmsCategory();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new com.iflytek.inputmethod.blc.pb.nano.GetSms.SmsCategory();
            input.readMessage(newArray[i]);
            // The field is replaced only after every entry has been read, so an exception partway
            // through leaves the previous array in place.
            this.cat = newArray;
            break;
          }
        }
      }
    }

    /**
     * Parses a complete byte array. A truncated or malformed buffer raises
     * InvalidProtocolBufferNanoException.
     */
    public static SmsResponse parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SmsResponse(), data);
    }

    public static SmsResponse parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new SmsResponse().mergeFrom(input);
    }
  }

  /**
   * Category message holding two strings and a list of items under field 3. The item list uses the
   * same append scheme as the response's category list.
   */
  final class SmsCategory extends MessageNano {

    private static volatile SmsCategory[] _emptyArray;
    public static SmsCategory[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SmsCategory[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string catId = 1;
    public java.lang.String catId;

    // optional string name = 2;
    public java.lang.String name;

    // repeated .SmsItem item = 3;
    public com.iflytek.inputmethod.blc.pb.nano.GetSms.SmsItem[] item;

    public SmsCategory() {
      clear();
    }

    public final SmsCategory clear() {
      catId = "";
      name = "";
      item = SmsItem.emptyArray();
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
      // Entries are written in array order, which is the order mergeFrom appends them back in.
      if (this.item != null && this.item.length > 0) {
        for (int i = 0; i < this.item.length; i++) {
          com.iflytek.inputmethod.blc.pb.nano.GetSms.SmsItem element = this.item[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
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
      if (this.item != null && this.item.length > 0) {
        for (int i = 0; i < this.item.length; i++) {
          com.iflytek.inputmethod.blc.pb.nano.GetSms.SmsItem element = this.item[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, element);
          }
        }
      }
      return size;
    }

    @Override
    public final SmsCategory mergeFrom(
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
            // Uses the same look-ahead count as the response. Slots from the current length to the
            // new end are filled, and every slot except the last is followed by readTag to consume
            // the repeated tag 26.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
            int i = this.item == null ? 0 : this.item.length;
            com.iflytek.inputmethod.blc.pb.nano.GetSms.SmsItem[] newArray =
                new com.iflytek.inputmethod.blc.pb.nano.GetSms.SmsItem[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.item, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new com.iflytek.inputmethod.blc.pb.nano.GetSms.SmsItem();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new com.iflytek.inputmethod.blc.pb.nano.GetSms.SmsItem();
            input.readMessage(newArray[i]);
            // Assigned only after all entries parse, so a failure keeps the old item list.
            this.item = newArray;
            break;
          }
        }
      }
    }

    public static SmsCategory parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SmsCategory(), data);
    }

    public static SmsCategory parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new SmsCategory().mergeFrom(input);
    }
  }

  /**
   * Item message of four strings with no nested messages. Every field defaults to the empty
   * string.
   */
  final class SmsItem extends MessageNano {

    private static volatile SmsItem[] _emptyArray;
    public static SmsItem[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SmsItem[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string id = 1;
    public java.lang.String id;

    // optional string title = 2;
    public java.lang.String title;

    // optional string content = 3;
    public java.lang.String content;

    // optional string endTime = 4;
    public java.lang.String endTime;

    public SmsItem() {
      clear();
    }

    public final SmsItem clear() {
      id = "";
      title = "";
      content = "";
      endTime = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // A field set to the empty string looks the same on the wire as an unset one, so it reads
      // back as empty either way.
      if (!this.id.equals("")) {
        output.writeString(1, this.id);
      }
      if (!this.title.equals("")) {
        output.writeString(2, this.title);
      }
      if (!this.content.equals("")) {
        output.writeString(3, this.content);
      }
      if (!this.endTime.equals("")) {
        output.writeString(4, this.endTime);
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.id.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
      }
      if (!this.title.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
      }
      if (!this.content.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.content);
      }
      if (!this.endTime.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.endTime);
      }
      return size;
    }

    @Override
    public final SmsItem mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Tags 10 through 34 map to fields 1 through 4. A field that repeats in the input keeps only
      // its last value.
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
            this.title = input.readString();
            break;
          }
          case 26: {
            this.content = input.readString();
            break;
          }
          case 34: {
            this.endTime = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Builds a new item from a complete byte array and rejects malformed data with
     * InvalidProtocolBufferNanoException.
     */
    public static SmsItem parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SmsItem(), data);
    }

    public static SmsItem parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new SmsItem().mergeFrom(input);
    }
  }
}
