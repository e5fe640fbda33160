/*
 * Defines protobuf-nano message classes for a news-info exchange: a request with a common request
 * header, a channel id and an ad source, and a response with a common response header plus a list
 * of news items. Each news item can hold preview images and an ad-content block of tracking-URL
 * lists. In every class the constructor calls clear() to set defaults, computeSerializedSize() and
 * writeTo() walk the fields in field-number order and must skip exactly the same values, and
 * mergeFrom() reads tags until input ends. Nested messages delegate to their own writeTo and
 * mergeFrom, so decoding a response descends through NewsItem into PreIMG and AdContent.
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
 * Serves only as a namespace for the nested message classes; it declares no methods of its own.
 */
public interface GetNewsInfoProtos {

	/**
	 * Request message with field 1 a CommonRequest header, field 2 the channel id and field 3 the
	 * ad source.
	 */
	public final static class GetNewsInfoRequest extends MessageNano {

		/**
		 * Volatile so the double-checked initialization in emptyArray() publishes the array to
		 * other threads.
		 */
		private static volatile GetNewsInfoRequest[] _emptyArray;

		/**
		 * Returns one shared zero-length array, created lazily under the library's common lock;
		 * the second null check stops two threads that pass the first check from each allocating
		 * one.
		 */
		public static GetNewsInfoRequest[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new GetNewsInfoRequest[0];
					}
				}
			}
			return _emptyArray;
		}

		/**
		 * Calling clear() here gives every field its default, so string fields start as "" rather
		 * than null and the equals("") checks below cannot meet a null on a fresh instance.
		 */
		public GetNewsInfoRequest() {
			clear();
		}

		/**
		 * Sums the encoded length of every field that writeTo emits, starting from the base
		 * class's share; any change to which fields are skipped must be made here and in writeTo
		 * together, or the cached size will not match the bytes written.
		 */
		@Override
		protected final int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (base != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(1, base);
			}
			// Unlike adSource, channelId is counted even when empty, so an empty channel id still
			// costs a tag byte and a zero length byte.
			size += CodedOutputByteBufferNano.computeStringSize(2, channelId);
			// An empty adSource is left off the wire; the reader then keeps its cleared default of
			// "", so the value survives a round trip.
			if (!adSource.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(3, adSource);
			}
			return size;
		}

		/**
		 * Reads tags until the stream ends and assigns each known field; a string field that
		 * appears twice keeps its last value.
		 */
		@Override
		public final GetNewsInfoRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				// A tag of 0 means the input is exhausted, which ends the message.
				case 0:
					return this;
				// Tag 10 is field 1 with the length-delimited wire type (1 << 3 | 2); an existing
				// header is merged into rather than replaced.
				case 10:
					if (base == null) {
						base = new CommonProtos.CommonRequest();
					}
					input.readMessage(base);
					break;
				// Tag 18 is field 2 and tag 26 is field 3, both length-delimited strings.
				case 18:
					channelId = input.readString();
					break;
				case 26:
					adSource = input.readString();
					break;
				// Skips a field this class does not know; a false result stops parsing and returns
				// what has been read so far.
				default:
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}
			}
		}

		/**
		 * Writes fields in ascending field-number order under the same conditions
		 * computeSerializedSize uses.
		 */
		@Override
		public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
			if (base != null) {
				output.writeMessage(1, base);
			}
			// Written unconditionally, matching the size computation that always counts it.
			output.writeString(2, channelId);
			if (!adSource.equals("")) {
				output.writeString(3, adSource);
			}

			// Writes the base class's share last, mirroring computeSerializedSize, which starts
			// from it.
			super.writeTo(output);
		}

		/**
		 * Resets every field to its default and returns this so calls can be chained.
		 */
		public final GetNewsInfoRequest clear() {
			base = null;
			channelId = "";
			adSource = "";
			// Setting -1 marks the cached serialized size as not yet computed, so the next size
			// query recomputes it.
			cachedSize = -1;
			return this;
		}

		/**
		 * Left null after clear(); it is then neither counted nor written.
		 */
		public CommonProtos.CommonRequest base;
		public String channelId;
		public String adSource;

		public static GetNewsInfoRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
			return new GetNewsInfoRequest().mergeFrom(input);
		}

		/**
		 * Decodes a whole byte array into a fresh request; malformed bytes surface as
		 * InvalidProtocolBufferNanoException.
		 */
		public static GetNewsInfoRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new GetNewsInfoRequest(), data);
		}
	}

	/**
	 * Response message with field 1 a CommonResponse header and field 2 a repeated list of
	 * NewsItem messages.
	 */
	public final static class GetNewsInfoResponse extends MessageNano {

		private static volatile GetNewsInfoResponse[] _emptyArray;

		public static GetNewsInfoResponse[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new GetNewsInfoResponse[0];
					}
				}
			}
			return _emptyArray;
		}

		public GetNewsInfoResponse() {
			clear();
		}

		/**
		 * Adds one tagged, length-prefixed entry per non-null item on top of the header's size.
		 */
		@Override
		protected final int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (base != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(1, base);
			}
			// Null slots in items are skipped here and in writeTo alike, so they take no bytes and
			// do not come back after decoding.
			if (items != null && items.length > 0) {
				for (int i = 0; i < items.length; i++) {
					NewsItem tmp = items[i];
					if (tmp != null) {
						size += CodedOutputByteBufferNano.computeMessageSize(2, tmp);
					}
				}
			}

			return size;
		}

		@Override
		public final GetNewsInfoResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				// Merges into an existing header when one is present, so repeated occurrences of
				// field 1 combine instead of overwriting.
				case 10:
					if (base == null) {
						base = new CommonProtos.CommonResponse();
					}
					input.readMessage(base);
					break;
				// Counts the run of consecutive tag-18 entries that starts at the tag just read
				// and grows items to hold them all at once; for example, with 2 items already held
				// and 3 consecutive entries in the input, newArray has length 5, the first 2 are
				// copied and 3 new items are decoded in place.
				case 18: {
					int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
					// Starting i at the current length makes newly read items append after
					// existing ones, which gives repeated fields their merge behaviour.
					int i = items == null ? 0 : items.length;
					NewsItem[] newArray = new NewsItem[i + arrayLength];
					if (i != 0) {
						System.arraycopy(items, 0, newArray, 0, i);
					}
					// Each pass reads one item and then consumes the tag of the next one, which is
					// known to be another 18 because the run was counted beforehand.
					for (; i < newArray.length - 1; i++) {
						newArray[i] = new NewsItem();
						input.readMessage(newArray[i]);
						input.readTag();
					}
					// Last one without readTag.
					newArray[i] = new NewsItem();
					input.readMessage(newArray[i]);
					// items is replaced only after every entry has been read, so an exception
					// partway through leaves the previous array in place.
					items = newArray;
					break;
				}

				default:
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}
			}
		}

		/**
		 * Emits the header and then each non-null item under field 2, in array order.
		 */
		@Override
		public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
			if (base != null) {
				output.writeMessage(1, base);
			}
			if (items != null && items.length > 0) {
				for (int i = 0; i < items.length; i++) {
					NewsItem element = items[i];
					if (element != null) {
						output.writeMessage(2, element);
					}
				}
			}
			super.writeTo(output);
		}

		/**
		 * Points items at NewsItem's shared empty array, so a cleared response reports zero items
		 * rather than null.
		 */
		public final GetNewsInfoResponse clear() {
			base = null;
			items = NewsItem.emptyArray();

			cachedSize = -1;
			return this;
		}

		public CommonProtos.CommonResponse base;
		public NewsItem[] items;

		public static GetNewsInfoResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
			return new GetNewsInfoResponse().mergeFrom(input);
		}

		public static GetNewsInfoResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new GetNewsInfoResponse(), data);
		}
	}

	/**
	 * One news entry: string fields 1 to 4 and 6 to 9 and 12 to 14, repeated PreIMG as field 5, an
	 * int32 comment count as field 10 and an optional AdContent as field 11.
	 */
	public final static class NewsItem extends MessageNano {

		private static volatile NewsItem[] _emptyArray;

		public static NewsItem[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new NewsItem[0];
					}
				}
			}
			return _emptyArray;
		}

		public NewsItem() {
			clear();
		}

		/**
		 * Counts each string field only when non-empty, commentsCount only when non-zero and
		 * adContent only when present, which are the same conditions writeTo checks.
		 */
		@Override
		protected final int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (!id.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(1, id);
			}
			if (!title.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(2, title);
			}
			if (!subtitle.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(3, subtitle);
			}
			if (!url.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(4, url);
			}
			// Each non-null image is counted as its own tagged, length-prefixed entry under field
			// 5.
			if (preIMGs != null && preIMGs.length > 0) {
				for (int i = 0; i < preIMGs.length; i++) {
					PreIMG tmp = preIMGs[i];
					if (tmp != null) {
						size += CodedOutputByteBufferNano.computeMessageSize(5, tmp);
					}
				}
			}
			if (!itemType.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(6, itemType);
			}
			if (!styleType.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(7, styleType);
			}

			if (!publishTime.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(8, publishTime);
			}

			if (!sourceName.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(9, sourceName);
			}
			// A zero count is omitted; for example, a count of 5 costs 2 bytes (tag plus one
			// varint byte), while under standard protobuf int32 encoding a negative count takes a
			// 10-byte varint plus its tag.
			if (commentsCount != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(10, commentsCount);
			}
			// adContent is null after clear(), so a plain item carries no ad block at all.
			if (adContent != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(11, adContent);
			}
			if (!downloadUrl.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(12, downloadUrl);
			}

			if (!downloadDesc.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(13, downloadDesc);
			}

			if (!partner.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(14, partner);
			}

			return size;
		}

		/**
		 * Assigns string and integer fields directly, merges into an existing adContent, and
		 * appends images to preIMGs.
		 */
		@Override
		public final NewsItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				case 10:
					id = input.readString();
					break;
				case 18:
					title = input.readString();
					break;
				case 26:
					subtitle = input.readString();
					break;
				case 34:

					url = input.readString();
					break;
				// Same batch-append scheme as the response's item list: existing images are kept
				// and the run of consecutive field-5 entries is added after them.
				case 42: {
					int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
					int i = preIMGs == null ? 0 : preIMGs.length;
					PreIMG[] newArray = new PreIMG[i + arrayLength];
					if (i != 0) {
						System.arraycopy(preIMGs, 0, newArray, 0, i);
					}
					for (; i < newArray.length - 1; i++) {
						newArray[i] = new PreIMG();
						input.readMessage(newArray[i]);
						input.readTag();
					}
					// Last one without readTag.
					newArray[i] = new PreIMG();
					input.readMessage(newArray[i]);
					preIMGs = newArray;
					break;
				}
				case 50:
					itemType = input.readString();
					break;
				case 58:
					styleType = input.readString();
					break;
				case 66:
					publishTime = input.readString();
					break;
				case 74:
					sourceName = input.readString();
					break;
				// Tag 80 is field 10 with the varint wire type (10 << 3 | 0), hence readInt32
				// rather than a length-delimited read.
				case 80:
					commentsCount = input.readInt32();
					break;
				// Tag 90 is field 11, length-delimited; the ad block is created on first sight and
				// merged into afterwards.
				case 90:
					if (adContent == null) {
						adContent = new AdContent();
					}
					input.readMessage(adContent);
					break;
				case 98:
					downloadUrl = input.readString();
					break;
				case 106:
					downloadDesc = input.readString();
					break;
				case 114:
					partner = input.readString();
					break;

				// Unknown fields are skipped; a false result stops parsing and returns the item as
				// read so far.
				default:
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}
			}
		}

		/**
		 * Writes fields 1 through 14 in order; images sit between url and itemType because they
		 * are field 5.
		 */
		@Override
		public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
			if (!id.equals("")) {
				output.writeString(1, id);
			}
			if (!title.equals("")) {
				output.writeString(2, title);
			}
			if (!subtitle.equals("")) {
				output.writeString(3, subtitle);
			}
			if (!url.equals("")) {
				output.writeString(4, url);
			}
			if (preIMGs != null && preIMGs.length > 0) {
				for (int i = 0; i < preIMGs.length; i++) {
					PreIMG element = preIMGs[i];
					if (element != null) {
						output.writeMessage(5, element);
					}
				}
			}
			if (!itemType.equals("")) {
				output.writeString(6, itemType);
			}
			if (!styleType.equals("")) {
				output.writeString(7, styleType);
			}
			if (!publishTime.equals("")) {
				output.writeString(8, publishTime);
			}
			if (!sourceName.equals("")) {
				output.writeString(9, sourceName);
			}

			// Omitted when zero, so a reader sees the cleared default of 0 either way.
			if (commentsCount != 0) {
				output.writeInt32(10, commentsCount);
			}
			if (adContent != null) {
				output.writeMessage(11, adContent);
			}
			if (!downloadUrl.equals("")) {
				output.writeString(12, downloadUrl);
			}
			if (!downloadDesc.equals("")) {
				output.writeString(13, downloadDesc);
			}
			if (!partner.equals("")) {
				output.writeString(14, partner);
			}
			super.writeTo(output);
		}

		/**
		 * Every string becomes "" so the equals("") tests in size and write never dereference null
		 * on a cleared item.
		 */
		public final NewsItem clear() {
			id = "";
			title = "";
			subtitle = "";
			url = "";
			preIMGs = PreIMG.emptyArray();
			itemType = "";
			styleType = "";
			publishTime = "";
			sourceName = "";
			commentsCount = 0;
			adContent = null;
			downloadUrl = "";
			downloadDesc = "";
			partner = "";

			cachedSize = -1;
			return this;
		}

		public String id;
		public String title;
		public String subtitle;
		public String url;
		public PreIMG[] preIMGs;
		public String itemType;
		public String styleType;
		public String publishTime;
		public String sourceName;
		/**
		 * Sent as a varint; only non-zero values reach the wire.
		 */
		public int commentsCount;
		public AdContent adContent;
		public String downloadUrl;
		public String downloadDesc;
		public String partner;

		/**
		 * Decodes from a stream that is already positioned at this message's bytes.
		 */
		public static NewsItem parseFrom(CodedInputByteBufferNano input) throws IOException {
			return new NewsItem().mergeFrom(input);
		}

		public static NewsItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new NewsItem(), data);
		}
	}

	/**
	 * Ad block made of seven repeated string lists, fields 1 to 7, each written as one tagged
	 * string per element.
	 */
	public final static class AdContent extends MessageNano {

		private static volatile AdContent[] _emptyArray;

		public static AdContent[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new AdContent[0];
					}
				}
			}
			return _emptyArray;
		}

		public AdContent() {
			clear();
		}

		/**
		 * For each list, sums the length-prefixed sizes of the non-null strings and then adds one
		 * tag byte per counted string.
		 */
		@Override
		protected final int computeSerializedSize() {
			int size = super.computeSerializedSize();
			// An empty or null list adds nothing; null elements inside a list are skipped in both
			// counts.
			if (showUrls != null && showUrls.length > 0) {
				{
					int dataSize = 0;
					int dataCount = 0;
					for (int i = 0; i < showUrls.length; i++) {
						String element = showUrls[i];
						if (element != null) {
							dataCount++;
							dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
						}
					}
					size += dataSize;
					// One byte per tag holds because fields 1 to 7 with the length-delimited wire
					// type give tag values 10 to 58, all below 128; for example {"ab", null, "c"}
					// gives dataSize 3 + 2 = 5 and dataCount 2, so 7 bytes.
					size += 1 * dataCount;
				}
			}
			if (clickUrls != null && clickUrls.length > 0) {
				{
					int dataSize = 0;
					int dataCount = 0;
					for (int i = 0; i < clickUrls.length; i++) {
						String element = clickUrls[i];
						if (element != null) {
							dataCount++;
							dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
						}
					}
					size += dataSize;
					size += 1 * dataCount;
				}
			}
			if (downloadStartUrls != null && downloadStartUrls.length > 0) {
				{
					int dataSize = 0;
					int dataCount = 0;
					for (int i = 0; i < downloadStartUrls.length; i++) {
						String element = downloadStartUrls[i];
						if (element != null) {
							dataCount++;
							dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
						}
					}
					size += dataSize;
					size += 1 * dataCount;
				}
			}

			// Same pattern for field 4; each of the seven blocks must match its writeTo loop
			// element for element.
			if (downloadSuccessUrls != null && downloadSuccessUrls.length > 0) {
				{
					int dataSize = 0;
					int dataCount = 0;
					for (int i = 0; i < downloadSuccessUrls.length; i++) {
						String element = downloadSuccessUrls[i];
						if (element != null) {
							dataCount++;
							dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
						}
					}
					size += dataSize;
					size += 1 * dataCount;
				}
			}

			if (downloadFailureUrls != null && downloadFailureUrls.length > 0) {
				{
					int dataSize = 0;
					int dataCount = 0;
					for (int i = 0; i < downloadFailureUrls.length; i++) {
						String element = downloadFailureUrls[i];
						if (element != null) {
							dataCount++;
							dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
						}
					}
					size += dataSize;
					size += 1 * dataCount;
				}
			}

			if (installSuccessUrls != null && installSuccessUrls.length > 0) {
				{
					int dataSize = 0;
					int dataCount = 0;
					for (int i = 0; i < installSuccessUrls.length; i++) {
						String element = installSuccessUrls[i];
						if (element != null) {
							dataCount++;
							dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
						}
					}
					size += dataSize;
					size += 1 * dataCount;
				}
			}

			if (installFailureUrls != null && installFailureUrls.length > 0) {
				{
					int dataSize = 0;
					int dataCount = 0;
					for (int i = 0; i < installFailureUrls.length; i++) {
						String element = installFailureUrls[i];
						if (element != null) {
							dataCount++;
							dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
						}
					}
					size += dataSize;
					size += 1 * dataCount;
				}
			}

			return size;
		}

		/**
		 * Each repeated field appends its batch of strings to the existing array instead of
		 * replacing it.
		 */
		@Override
		public final AdContent mergeFrom(CodedInputByteBufferNano input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				// Tag 10 is field 1; the consecutive run of tag-10 strings is counted first so the
				// array grows once per run rather than once per string.
				case 10: {
					int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
					int i = showUrls == null ? 0 : showUrls.length;
					// For example, 1 existing URL plus a run of 2 in the input gives a new array
					// of length 3 with the old URL at index 0.
					String[] newArray = new String[i + arrayLength];
					if (i != 0) {
						System.arraycopy(showUrls, 0, newArray, 0, i);
					}
					for (; i < newArray.length - 1; i++) {
						newArray[i] = input.readString();
						input.readTag();
					}
					// Last one without readTag.
					newArray[i] = input.readString();
					showUrls = newArray;
					break;
				}
				case 18: {
					int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
					int i = clickUrls == null ? 0 : clickUrls.length;
					String[] newArray = new String[i + arrayLength];
					if (i != 0) {
						System.arraycopy(clickUrls, 0, newArray, 0, i);
					}
					for (; i < newArray.length - 1; i++) {
						newArray[i] = input.readString();
						input.readTag();
					}
					// Last one without readTag.
					newArray[i] = input.readString();
					clickUrls = newArray;
					break;
				}
				case 26: {
					int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
					int i = downloadStartUrls == null ? 0 : downloadStartUrls.length;
					String[] newArray = new String[i + arrayLength];
					if (i != 0) {
						System.arraycopy(downloadStartUrls, 0, newArray, 0, i);
					}
					for (; i < newArray.length - 1; i++) {
						newArray[i] = input.readString();
						input.readTag();
					}
					// Last one without readTag.
					newArray[i] = input.readString();
					downloadStartUrls = newArray;
					break;
				}
				case 34: {
					int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
					int i = downloadSuccessUrls == null ? 0 : downloadSuccessUrls.length;
					String[] newArray = new String[i + arrayLength];
					if (i != 0) {
						System.arraycopy(downloadSuccessUrls, 0, newArray, 0, i);
					}
					for (; i < newArray.length - 1; i++) {
						newArray[i] = input.readString();
						input.readTag();
					}
					// Last one without readTag.
					newArray[i] = input.readString();
					downloadSuccessUrls = newArray;
					break;
				}
				case 42: {
					int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
					int i = downloadFailureUrls == null ? 0 : downloadFailureUrls.length;
					String[] newArray = new String[i + arrayLength];
					if (i != 0) {
						System.arraycopy(downloadFailureUrls, 0, newArray, 0, i);
					}
					for (; i < newArray.length - 1; i++) {
						newArray[i] = input.readString();
						input.readTag();
					}
					// Last one without readTag.
					newArray[i] = input.readString();
					downloadFailureUrls = newArray;
					break;
				}
				case 50: {
					int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
					int i = installSuccessUrls == null ? 0 : installSuccessUrls.length;
					String[] newArray = new String[i + arrayLength];
					if (i != 0) {
						System.arraycopy(installSuccessUrls, 0, newArray, 0, i);
					}
					for (; i < newArray.length - 1; i++) {
						newArray[i] = input.readString();
						input.readTag();
					}
					// Last one without readTag.
					newArray[i] = input.readString();
					installSuccessUrls = newArray;
					break;
				}
				case 58: {
					int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
					int i = installFailureUrls == null ? 0 : installFailureUrls.length;
					String[] newArray = new String[i + arrayLength];
					if (i != 0) {
						System.arraycopy(installFailureUrls, 0, newArray, 0, i);
					}
					for (; i < newArray.length - 1; i++) {
						newArray[i] = input.readString();
						input.readTag();
					}
					// Last one without readTag.
					newArray[i] = input.readString();
					installFailureUrls = newArray;
					break;
				}
				// Unknown fields are skipped; a false result stops parsing and returns the lists
				// as read so far.
				default:
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}
			}
		}

		/**
		 * Writes every non-null string of each list under its own field number, lists in field
		 * order 1 to 7.
		 */
		@Override
		public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
			// Null entries are dropped, which is why decoding can return a shorter list than the
			// one written.
			if (showUrls != null && showUrls.length > 0) {
				for (int i = 0; i < showUrls.length; i++) {
					String element = showUrls[i];
					if (element != null) {
						output.writeString(1, element);
					}
				}
			}
			if (clickUrls != null && clickUrls.length > 0) {
				for (int i = 0; i < clickUrls.length; i++) {
					String element = clickUrls[i];
					if (element != null) {
						output.writeString(2, element);
					}
				}
			}

			if (downloadStartUrls != null && downloadStartUrls.length > 0) {
				for (int i = 0; i < downloadStartUrls.length; i++) {
					String element = downloadStartUrls[i];
					if (element != null) {
						output.writeString(3, element);
					}
				}
			}
			if (downloadSuccessUrls != null && downloadSuccessUrls.length > 0) {
				for (int i = 0; i < downloadSuccessUrls.length; i++) {
					String element = downloadSuccessUrls[i];
					if (element != null) {
						output.writeString(4, element);
					}
				}
			}
			if (downloadFailureUrls != null && downloadFailureUrls.length > 0) {
				for (int i = 0; i < downloadFailureUrls.length; i++) {
					String element = downloadFailureUrls[i];
					if (element != null) {
						output.writeString(5, element);
					}
				}
			}
			if (installSuccessUrls != null && installSuccessUrls.length > 0) {
				for (int i = 0; i < installSuccessUrls.length; i++) {
					String element = installSuccessUrls[i];
					if (element != null) {
						output.writeString(6, element);
					}
				}
			}
			if (installFailureUrls != null && installFailureUrls.length > 0) {
				for (int i = 0; i < installFailureUrls.length; i++) {
					String element = installFailureUrls[i];
					if (element != null) {
						output.writeString(7, element);
					}
				}
			}
			super.writeTo(output);
		}

		/**
		 * All seven lists share the library's empty string array, so a cleared block has
		 * zero-length lists and never null ones.
		 */
		public final AdContent clear() {
			showUrls = WireFormatNano.EMPTY_STRING_ARRAY;
			clickUrls = WireFormatNano.EMPTY_STRING_ARRAY;

			downloadStartUrls = WireFormatNano.EMPTY_STRING_ARRAY;
			downloadSuccessUrls = WireFormatNano.EMPTY_STRING_ARRAY;
			downloadFailureUrls = WireFormatNano.EMPTY_STRING_ARRAY;
			installSuccessUrls = WireFormatNano.EMPTY_STRING_ARRAY;
			installFailureUrls = WireFormatNano.EMPTY_STRING_ARRAY;

			cachedSize = -1;
			return this;
		}

		/**
		 * Each list is replaced, not mutated, when more entries are decoded, so the shared empty
		 * array is never written into.
		 */
		public String[] showUrls;

		public String[] clickUrls;

		public String[] downloadStartUrls;
		public String[] downloadSuccessUrls;
		public String[] downloadFailureUrls;
		public String[] installSuccessUrls;
		public String[] installFailureUrls;

		public static AdContent parseFrom(CodedInputByteBufferNano input) throws IOException {
			return new AdContent().mergeFrom(input);
		}

		public static AdContent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new AdContent(), data);
		}
	}

	/**
	 * Preview image record: a URL and type string plus four int32 dimensions, fields 1 to 6.
	 */
	public final static class PreIMG extends MessageNano {

		private static volatile PreIMG[] _emptyArray;

		public static PreIMG[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new PreIMG[0];
					}
				}
			}
			return _emptyArray;
		}

		public PreIMG() {
			clear();
		}

		/**
		 * Counts url and type only when non-empty and each dimension only when non-zero, matching
		 * writeTo.
		 */
		@Override
		protected final int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (!url.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(1, url);
			}
			// A zero dimension is left off the wire and comes back as the cleared 0.
			if (width != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(2, width);
			}
			if (height != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(3, height);
			}
			if (requiredWidth != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(4, requiredWidth);
			}
			if (requiredHeight != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(5, requiredHeight);
			}

			if (!type.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(6, type);
			}
			return size;
		}

		/**
		 * Reads the image fields by tag until input ends; a dimension that appears twice keeps its
		 * last value.
		 */
		@Override
		public final PreIMG mergeFrom(CodedInputByteBufferNano input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				case 10:
					url = input.readString();
					break;
				// Tags 16, 24, 32 and 40 are fields 2 to 5 with the varint wire type (for example
				// 2 << 3 | 0 = 16).
				case 16:
					width = input.readInt32();
					break;
				case 24:
					height = input.readInt32();
					break;
				case 32:
					requiredWidth = input.readInt32();
					break;
				case 40:
					requiredHeight = input.readInt32();
					break;
				// Tag 50 is field 6, length-delimited, holding the type string.
				case 50:
					type = input.readString();
					break;
				default:
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}
			}
		}

		/**
		 * Writes fields 1 to 6 in order under the same omission rules as the size computation.
		 */
		@Override
		public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
			if (!url.equals("")) {
				output.writeString(1, url);
			}
			if (width != 0) {
				output.writeInt32(2, width);
			}
			if (height != 0) {
				output.writeInt32(3, height);
			}
			if (requiredWidth != 0) {
				output.writeInt32(4, requiredWidth);
			}
			if (requiredHeight != 0) {
				output.writeInt32(5, requiredHeight);
			}

			if (!type.equals("")) {
				output.writeString(6, type);
			}
			super.writeTo(output);
		}

		/**
		 * Restores empty strings and zero dimensions, so a cleared image serializes to no bytes of
		 * its own.
		 */
		public final PreIMG clear() {
			url = "";
			width = 0;
			height = 0;
			requiredWidth = 0;
			requiredHeight = 0;
			type = "";

			cachedSize = -1;
			return this;
		}

		/**
		 * Sent only when non-empty; decoding leaves it as "" when absent.
		 */
		public String url;
		public int width;
		public int height;
		public int requiredWidth;
		public int requiredHeight;

		public String type;

		/**
		 * Decodes into a fresh image and returns it once the input is exhausted.
		 */
		public static PreIMG parseFrom(CodedInputByteBufferNano input) throws IOException {
			return new PreIMG().mergeFrom(input);
		}

		public static PreIMG parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new PreIMG(), data);
		}
	}

}
