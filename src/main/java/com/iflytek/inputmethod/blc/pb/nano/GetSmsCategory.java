/*
 * Defines three protocol buffer nano messages. The request holds an optional common request header
 * and one string. The response holds an optional common response header and a list of categories,
 * and each category entry is four strings. clear() sets defaults, writeTo and
 * computeSerializedSize skip fields at their defaults and must count the same bytes, and mergeFrom
 * loops over tags until input ends, handing nested messages to the inner class's mergeFrom through
 * readMessage.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Container for the three message classes, with no methods of its own.
 */
public interface GetSmsCategory {
  /**
   * Request with fields 1 and 2. The base header stays null until it is set or read.
   */
  final class SmsCtgRequest extends MessageNano {

    private static volatile SmsCtgRequest[] _emptyArray;
    public static SmsCtgRequest[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          // Double-checked creation of the shared empty array under the library-wide lock. The
          // volatile field lets readers that skip the lock see the finished array.
          if (_emptyArray == null) {
            _emptyArray = new SmsCtgRequest[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional .CommonRequest base = 1;
    public com.iflytek.inputmethod.blc.pb.nano.CommonProtos.CommonRequest base;

    // optional string catId = 2;
    public java.lang.String catId;

    public SmsCtgRequest() {
      clear();
    }

    /**
     * Resets to defaults and sets cachedSize to -1 so the next getSerializedSize recomputes. catId
     * must stay non-null because writeTo calls equals on it.
     */
    public final SmsCtgRequest clear() {
      base = null;
      catId = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Fields at their default are skipped, so a cleared request writes none of its own fields.
      if (this.base != null) {
        output.writeMessage(1, this.base);
      }
      if (!this.catId.equals("")) {
        output.writeString(2, this.catId);
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      // Mirrors writeTo field by field. A parent uses this value as the length prefix of the
      // nested record.
      int size = super.computeSerializedSize();
      if (this.base != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.base);
      }
      if (!this.catId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.catId);
      }
      return size;
    }

    @Override
    public final SmsCtgRequest mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Tag 10 is field 1 and tag 18 is field 2, both wire type 2 (field number times 8 plus 2).
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // A zero tag ends the input or the enclosing limited message.
          case 0:
            return this;
          default: {
            // Unknown fields are skipped. A false return signals an end-group tag and stops
            // parsing.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            // Reusing the existing header merges repeated occurrences of field 1 into one object.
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
        }
      }
    }

    /**
     * Parses a whole byte array. Malformed data raises InvalidProtocolBufferNanoException.
     */
    public static SmsCtgRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SmsCtgRequest(), data);
    }

    public static SmsCtgRequest parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new SmsCtgRequest().mergeFrom(input);
    }
  }

  /**
   * Response carrying a header and a list of categories under field 2, so list entries arrive with
   * tag 18.
   */
  final class SmsCtgResponse extends MessageNano {

    private static volatile SmsCtgResponse[] _emptyArray;
    public static SmsCtgResponse[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SmsCtgResponse[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional .CommonResponse base = 1;
    public com.iflytek.inputmethod.blc.pb.nano.CommonProtos.CommonResponse base;

    // repeated .SmsCtgCategory cat = 2;
    public com.iflytek.inputmethod.blc.pb.nano.GetSmsCategory.SmsCtgCategory[] cat;

    public SmsCtgResponse() {
      clear();
    }

    public final SmsCtgResponse clear() {
      base = null;
      // The shared empty array keeps clear() free of allocation.
      cat = SmsCtgCategory.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.base != null) {
        output.writeMessage(1, this.base);
      }
      // Each non-null entry becomes a separate field 2 record, and null slots are dropped.
      if (this.cat != null && this.cat.length > 0) {
        for (int i = 0; i < this.cat.length; i++) {
          com.iflytek.inputmethod.blc.pb.nano.GetSmsCategory.SmsCtgCategory element = this.cat[i];
          if (element != null) {
            output.writeMessage(2, element);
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
      // Skips null slots just as writeTo does, so the computed size matches the bytes written.
      if (this.cat != null && this.cat.length > 0) {
        for (int i = 0; i < this.cat.length; i++) {
          com.iflytek.inputmethod.blc.pb.nano.GetSmsCategory.SmsCtgCategory element = this.cat[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
      }
      return size;
    }

    @Override
    public final SmsCtgResponse mergeFrom(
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
            // Counts back-to-back tag 18 records without consuming them, then appends that many
            // entries. For example, with an empty list and 2 records, the array has length 2. Slot
            // 0 is read and then followed by readTag to consume the second tag 18. Slot 1 is read
            // alone, so the loop's next readTag sees the following field.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            int i = this.cat == null ? 0 : this.cat.length;
            com.iflytek.inputmethod.blc.pb.nano.GetSmsCategory.SmsCtgCategory[] newArray =
                new com.iflytek.inputmethod.blc.pb.nano.GetSmsCategory.SmsCtgCategory[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.cat, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new com.iflytek.inputmethod.blc.pb.nano.GetSmsCategory.SmsCtgCategory();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new com.iflytek.inputmethod.blc.pb.nano.GetSmsCategory.SmsCtgCategory();
            input.readMessage(newArray[i]);
            // Assigned only once all entries parse, so a failure leaves the previous list in
            // place.
            this.cat = newArray;
            break;
          }
        }
      }
    }

    public static SmsCtgResponse parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SmsCtgResponse(), data);
    }

    public static SmsCtgResponse parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Reads from the stream's current position until tag 0 or an end-group tag.
      return new SmsCtgResponse().mergeFrom(input);
    }
  }

  /**
   * Category entry of four strings under fields 1 to 4, with no nested messages.
   */
  final class SmsCtgCategory extends MessageNano {

    private static volatile SmsCtgCategory[] _emptyArray;
    public static SmsCtgCategory[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SmsCtgCategory[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string catId = 1;
    public java.lang.String catId;

    // optional string name = 2;
    public java.lang.String name;

    // optional string desc = 3;
    public java.lang.String desc;

    // optional string imgUrl = 4;
    public java.lang.String imgUrl;

    public SmsCtgCategory() {
      clear();
    }

    public final SmsCtgCategory clear() {
      catId = "";
      name = "";
      desc = "";
      imgUrl = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Empty strings are not written, so they read back as the default.
      if (!this.catId.equals("")) {
        output.writeString(1, this.catId);
      }
      if (!this.name.equals("")) {
        output.writeString(2, this.name);
      }
      if (!this.desc.equals("")) {
        output.writeString(3, this.desc);
      }
      if (!this.imgUrl.equals("")) {
        output.writeString(4, this.imgUrl);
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
      if (!this.desc.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.desc);
      }
      if (!this.imgUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.imgUrl);
      }
      return size;
    }

    @Override
    public final SmsCtgCategory mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Tags 10, 18, 26 and 34 correspond to fields 1 to 4. A field that repeats in the input
      // keeps its last value.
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
          case 34: {
            this.imgUrl = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Builds a new category entry from a complete byte array and rejects malformed data with
     * InvalidProtocolBufferNanoException.
     */
    public static SmsCtgCategory parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SmsCtgCategory(), data);
    }

    public static SmsCtgCategory parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new SmsCtgCategory().mergeFrom(input);
    }
  }
}
