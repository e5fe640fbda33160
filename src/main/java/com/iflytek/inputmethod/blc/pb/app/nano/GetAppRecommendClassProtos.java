/*
 * Defines protobuf nano message classes for a request/response pair. AppRdCtgRequest carries a
 * CommonProtos.CommonRequest header and a module string. AppRdCtgResponse carries a
 * CommonProtos.CommonResponse header, a staturl string and a list of CategoryItem entries; each
 * CategoryItem can nest further CategoryItems and a list of AdItem entries, forming a tree. Each
 * class follows the same cycle: the constructor calls clear to set defaults, writeTo emits only
 * non-default fields, computeSerializedSize counts exactly the same fields, and mergeFrom reads
 * tags until the input ends or an end-group tag appears.
 */
package com.iflytek.inputmethod.blc.pb.app.nano;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;

public interface GetAppRecommendClassProtos {

	/**
	 * AdItem carries three string fields numbered 1 to 3; an empty string stands for an absent
	 * field on the wire.
	 */
	public final static class AdItem extends MessageNano {

		/**
		 * A shared zero-length array used as the default for repeated AdItem fields; volatile so a
		 * thread that sees it non-null also sees the fully built array.
		 */
		private static volatile AdItem[] _emptyArray;

		public static AdItem[] emptyArray() {
			// Double-checked locking: the unlocked check avoids taking the lock on every call, and
			// the second check under the lock stops two threads from both creating the array.
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new AdItem[0];
					}
				}
			}
			return _emptyArray;
		}

		public String startno;

		public String endno;

		public String adslot;

		/**
		 * Calling clear here guarantees every string field starts as "" rather than null, which
		 * writeTo and computeSerializedSize rely on.
		 */
		public AdItem() {
			clear();
		}

		public AdItem clear() {
			startno = "";
			endno = "";
			adslot = "";
			// -1 marks the serialized size as not yet computed, so the nano runtime recomputes it
			// instead of reusing a stale value after the fields change.
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output)
				throws IOException {
			// Fields equal to "" are skipped, so setting a field to "" round-trips as absent. The
			// fields must be non-null here because equals is called on them.
			if (!this.startno.equals("")) {
				output.writeString(1, this.startno);
			}
			if (!this.endno.equals("")) {
				output.writeString(2, this.endno);
			}
			if (!this.adslot.equals("")) {
				output.writeString(3, this.adslot);
			}
			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {
			// The total must match writeTo byte for byte, so each field is counted under exactly
			// the same condition that writeTo uses to emit it.
			int size = super.computeSerializedSize();
			if (!this.startno.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(1,
						this.startno);
			}
			if (!this.endno.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(2,
						this.endno);
			}
			if (!this.adslot.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(3,
						this.adslot);
			}
			return size;
		}

		@Override
		public AdItem mergeFrom(CodedInputByteBufferNano input)
				throws IOException {
			while (true) {
				// A tag is (field number << 3) | wire type. For example, 10 = 1<<3|2 is field 1
				// length-delimited, 18 is field 2 and 26 is field 3.
				int tag = input.readTag();
				switch (tag) {
				// A tag of 0 means the input is exhausted, so parsing stops with the fields read
				// so far.
				case 0:
					return this;
				default: {
					// Unrecognised fields are skipped rather than kept. parseUnknownField returns
					// false on an end-group tag, which ends this message.
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}
				case 10:
					this.startno = input.readString();
					break;
				case 18:
					this.endno = input.readString();
					break;
				case 26:
					this.adslot = input.readString();
					break;
				}
			}
		}

		/**
		 * Merges into a fresh instance, so no defaults leak from a reused object; malformed bytes
		 * raise InvalidProtocolBufferNanoException.
		 */
		public static AdItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new AdItem(), data);
		}

		public static AdItem parseFrom(CodedInputByteBufferNano input) throws IOException {
			return new AdItem().mergeFrom(input);
		}
	}

	/**
	 * CategoryItem holds eight string fields numbered 1 to 8, a repeated CategoryItem field 9 that
	 * makes the structure recursive, and a repeated AdItem field 10.
	 */
	public final static class CategoryItem extends MessageNano {

		private static volatile CategoryItem[] _emptyArray;

		public static CategoryItem[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new CategoryItem[0];
					}
				}
			}
			return _emptyArray;
		}

		public String rdctgtitle;

		public String rdctgdesc;

		public String logourl;

		public String typeid;

		public String parentid;

		public String position;

		public String adposition;

		public String slotid;

		public CategoryItem[] subCtg;

		public AdItem[] adItems;

		public CategoryItem() {
			clear();
		}

		public CategoryItem clear() {
			rdctgtitle = "";
			rdctgdesc = "";
			logourl = "";
			typeid = "";
			parentid = "";
			position = "";
			adposition = "";
			slotid = "";
			// Repeated fields default to the shared empty arrays instead of null, so length checks
			// work without allocating.
			subCtg = CategoryItem.emptyArray();
			adItems = AdItem.emptyArray();
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output)
				throws IOException {
			if (!this.rdctgtitle.equals("")) {
				output.writeString(1, this.rdctgtitle);
			}
			if (!this.rdctgdesc.equals("")) {
				output.writeString(2, this.rdctgdesc);
			}
			if (!this.logourl.equals("")) {
				output.writeString(3, this.logourl);
			}
			if (!this.typeid.equals("")) {
				output.writeString(4, this.typeid);
			}
			if (!this.parentid.equals("")) {
				output.writeString(5, this.parentid);
			}
			if (!this.position.equals("")) {
				output.writeString(6, this.position);
			}
			if (!this.adposition.equals("")) {
				output.writeString(7, this.adposition);
			}
			if (!this.slotid.equals("")) {
				output.writeString(8, this.slotid);
			}
			// Each non-null element is written as its own length-delimited entry under field 9;
			// null slots are silently dropped, so the parsed array can be shorter than the written
			// one.
			if (this.subCtg != null && this.subCtg.length > 0) {
				for (int i = 0; i < this.subCtg.length; i++) {
					CategoryItem element = this.subCtg[i];
					if (element != null) {
						output.writeMessage(9, element);
					}
				}
			}
			if (this.adItems != null && this.adItems.length > 0) {
				for (int i = 0; i < this.adItems.length; i++) {
					AdItem element = this.adItems[i];
					if (element != null) {
						output.writeMessage(10, element);
					}
				}
			}
			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (!this.rdctgtitle.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(1,
						this.rdctgtitle);
			}
			if (!this.rdctgdesc.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(2,
						this.rdctgdesc);
			}
			if (!this.logourl.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(3,
						this.logourl);
			}
			if (!this.typeid.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(4,
						this.typeid);
			}
			if (!this.parentid.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(5,
						this.parentid);
			}
			if (!this.position.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(6,
						this.position);
			}
			if (!this.adposition.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(7,
						this.adposition);
			}
			if (!this.slotid.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(8,
						this.slotid);
			}
			// Nested messages are sized recursively through computeMessageSize, which adds the
			// tag, the length prefix and the child's own size.
			if (this.subCtg != null && this.subCtg.length > 0) {
				for (int i = 0; i < this.subCtg.length; i++) {
					CategoryItem element = this.subCtg[i];
					if (element != null) {
						size += CodedOutputByteBufferNano.computeMessageSize(9,
								element);
					}
				}
			}
			if (this.adItems != null && this.adItems.length > 0) {
				for (int i = 0; i < this.adItems.length; i++) {
					AdItem element = this.adItems[i];
					if (element != null) {
						size += CodedOutputByteBufferNano.computeMessageSize(10,
								element);
					}
				}
			}
			return size;
		}

		@Override
		public CategoryItem mergeFrom(CodedInputByteBufferNano input)
				throws IOException {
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
				case 10:
					this.rdctgtitle = input.readString();
					break;
				case 18:
					this.rdctgdesc = input.readString();
					break;
				case 26:
					this.logourl = input.readString();
					break;
				case 34:
					this.typeid = input.readString();
					break;
				case 42:
					this.parentid = input.readString();
					break;
				case 50:
					this.position = input.readString();
					break;
				case 58:
					this.adposition = input.readString();
					break;
				case 66:
					this.slotid = input.readString();
					break;
				// 74 = 9<<3|2. getRepeatedFieldArrayLength counts how many consecutive entries
				// carry this same tag, then rewinds the input so they can be read below.
				case 74: {
					int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
							input, 74);
					// New entries are appended after any existing ones, so runs of field 9
					// separated by other fields accumulate. For example, 2 existing items plus a
					// run of 3 give an array of 5: indices 0 and 1 are copied, and 2 to 4 are
					// read.
					int i = this.subCtg == null ? 0 : this.subCtg.length;
					CategoryItem[] newArray = new CategoryItem[i + arrayLength];
					if (i != 0) {
						System.arraycopy(this.subCtg, 0, newArray, 0, i);
					}
					// Every entry except the last is followed by a readTag that consumes the next,
					// already-known tag 74. The last entry is read without it, so the outer loop's
					// readTag picks up whatever field follows.
					for (; i < newArray.length - 1; ++i) {
						newArray[i] = new CategoryItem();
						input.readMessage(newArray[i]);
						input.readTag();
					}
					newArray[i] = new CategoryItem();
					input.readMessage(newArray[i]);
					this.subCtg = newArray;
					break;
				}
				// 82 = 10<<3|2; AdItem entries are gathered with the same counting, appending and
				// last-entry handling as field 9.
				case 82: {
					int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
							input, 82);
					int i = this.adItems == null ? 0 : this.adItems.length;
					AdItem[] newArray = new AdItem[i + arrayLength];
					if (i != 0) {
						System.arraycopy(this.adItems, 0, newArray, 0, i);
					}
					for (; i < newArray.length - 1; ++i) {
						newArray[i] = new AdItem();
						input.readMessage(newArray[i]);
						input.readTag();
					}
					newArray[i] = new AdItem();
					input.readMessage(newArray[i]);
					this.adItems = newArray;
					break;
				}
				}
			}
		}

		public static CategoryItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new CategoryItem(), data);
		}

		public static CategoryItem parseFrom(CodedInputByteBufferNano input) throws IOException  {
			return new CategoryItem().mergeFrom(input);
		}
	}

	/**
	 * AppRdCtgResponse holds a CommonResponse message as field 1, a staturl string as field 2 and
	 * a repeated CategoryItem field 3.
	 */
	public final static class AppRdCtgResponse extends MessageNano {

		private static volatile AppRdCtgResponse[] _emptyArray;

		public static AppRdCtgResponse[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new AppRdCtgResponse[0];
					}
				}
			}
			return _emptyArray;
		}

		public CommonProtos.CommonResponse base;

		public String staturl;

		public CategoryItem[] categories;

		public AppRdCtgResponse() {
			clear();
		}

		public AppRdCtgResponse clear() {
			// A null base means the header is absent; writeTo and computeSerializedSize both skip
			// it in that case.
			base = null;
			staturl = "";
			categories = CategoryItem.emptyArray();
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output)
				throws IOException {
			if (this.base != null) {
				output.writeMessage(1, this.base);
			}
			if (!this.staturl.equals("")) {
				output.writeString(2, this.staturl);
			}
			if (this.categories != null && this.categories.length > 0) {
				for (int i = 0; i < this.categories.length; i++) {
					CategoryItem element = this.categories[i];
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
			// Counted under the same null check as writeTo so the cached size agrees with the
			// bytes actually written.
			if (this.base != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(1,
						this.base);
			}
			if (!this.staturl.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(2,
						this.staturl);
			}
			if (this.categories != null && this.categories.length > 0) {
				for (int i = 0; i < this.categories.length; i++) {
					CategoryItem element = this.categories[i];
					if (element != null) {
						size += CodedOutputByteBufferNano.computeMessageSize(3,
								element);
					}
				}
			}
			return size;
		}

		@Override
		public AppRdCtgResponse mergeFrom(CodedInputByteBufferNano input)
				throws IOException {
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
				case 10:
					// The existing base object is reused, so a second occurrence of field 1 merges
					// into the first instead of replacing it, as protobuf requires for singular
					// message fields.
					if (this.base == null) {
						this.base = new CommonProtos.CommonResponse();
					}
					input.readMessage(this.base);
					break;
				case 18:
					this.staturl = input.readString();
					break;
				// 26 = 3<<3|2. Categories are appended to the existing array, and the final entry
				// is read without consuming a following tag, just as in CategoryItem.
				case 26: {
					int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
							input, 26);
					int i = this.categories == null ? 0 : this.categories.length;
					CategoryItem[] newArray = new CategoryItem[i + arrayLength];
					if (i != 0) {
						System.arraycopy(this.categories, 0, newArray, 0, i);
					}
					for (; i < newArray.length - 1; ++i) {
						newArray[i] = new CategoryItem();
						input.readMessage(newArray[i]);
						input.readTag();
					}
					newArray[i] = new CategoryItem();
					input.readMessage(newArray[i]);
					this.categories = newArray;
					break;
				}
				}
			}
		}

		public static AppRdCtgResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new AppRdCtgResponse(), data);
		}

		public static AppRdCtgResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
			return new AppRdCtgResponse().mergeFrom(input);
		}
	}

	/**
	 * AppRdCtgRequest holds a CommonRequest message as field 1 and a module string as field 2.
	 */
	public final static class AppRdCtgRequest extends MessageNano {

		private static volatile AppRdCtgRequest[] _emptyArray;

		public static AppRdCtgRequest[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new AppRdCtgRequest[0];
					}
				}
			}
			return _emptyArray;
		}

		public CommonProtos.CommonRequest base;

		public String module;

		public AppRdCtgRequest() {
			clear();
		}

		public AppRdCtgRequest clear() {
			// base starts as null and is only created by mergeFrom when field 1 arrives, so
			// callers building a request must assign it themselves for it to be sent.
			base = null;
			module = "";
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output)
				throws IOException {
			if (this.base != null) {
				output.writeMessage(1, this.base);
			}
			if (!this.module.equals("")) {
				output.writeString(2, this.module);
			}
			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (this.base != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(1,
						this.base);
			}
			if (!this.module.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(2,
						this.module);
			}
			return size;
		}

		@Override
		public AppRdCtgRequest mergeFrom(CodedInputByteBufferNano input)
				throws IOException {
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
				case 10:
					// The header object is created lazily and reused, so repeated field-1 entries
					// merge into one CommonRequest.
					if (this.base == null) {
						this.base = new CommonProtos.CommonRequest();
					}
					input.readMessage(this.base);
					break;
				case 18:
					this.module = input.readString();
					break;
				}
			}
		}

		public static AppRdCtgRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new AppRdCtgRequest(), data);
		}

		/**
		 * Reads from the current position of the given buffer until end of input or an end-group
		 * tag, leaving the buffer positioned after the last field consumed.
		 */
		public static AppRdCtgRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
			return new AppRdCtgRequest().mergeFrom(input);
		}
	}
}
