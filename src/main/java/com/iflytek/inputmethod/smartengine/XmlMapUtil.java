/*
 * Converts between XML and maps. parseXmlMap and writeXmlMap wrap the platform pull parser and
 * serializer around XmlMapCodec, which does the element-level work, and close the stream they are
 * given. parseFlatMap parses text into an XmlDocument and flattens its node tree into a single map
 * whose keys join the entry keys along each path. Failures inside their try blocks come back as
 * null or false.
 */
package com.iflytek.inputmethod.smartengine;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * XMl相关的工具类
 * <p>
 * <p>
 * XmlMapUtil
 * 
 */
public final class XmlMapUtil {
	/**
	 * 解析XML输入流为Map
	 * 
	 * @param input
	 *            需要被解析的输入流
	 * @return 解析的Map
	 */
	public static HashMap parseXmlMap(InputStream input) {
		HashMap map = null;

		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(input, null);

			String[] name = new String[1];

			int type = parser.getEventType();
			// Skips events until the first start tag, which is read as the value of the whole
			// document; an end-tag or text event before it, or no start tag at all, makes the
			// result null.
			do {
				if (type == XmlPullParser.START_TAG) {
					// A value that is not a HashMap throws ClassCastException, which the catch
					// below turns into null.
					map = (HashMap) XmlMapCodec.readValue(parser, name);
					return map;
				} else if (type == XmlPullParser.END_TAG) {
					throw new XmlPullParserException("Unexpected end tag at: " + parser.getName());
				} else if (type == XmlPullParser.TEXT) {
					throw new XmlPullParserException("Unexpected text: " + parser.getText());
				}
				type = parser.next();
			} while (type != XmlPullParser.END_DOCUMENT);

			throw new XmlPullParserException("Unexpected end of document");
		} catch (XmlPullParserException e) {
			map = null;
		} catch (Exception ex) {
			map = null;
		} finally {
			try {
				input.close();
			} catch (IOException e) {
				// Empty
			}
		}

		return map;
	}

	/**
	 * 把Map写入输出流
	 * 
	 * @param src
	 *            被写入的Map
	 * @param output
	 *            写入的输出流
	 * @return 写入是否成功
	 */
	public static boolean writeXmlMap(Map<?, ?> src, OutputStream output) {
		boolean result = false;

		// An empty map writes nothing, returns false and leaves the output stream open.
		if (src.size() != 0) {
			try {
				XmlSerializer serializer = Xml.newSerializer();
				serializer.setOutput(output, "utf-8");
				// Declares UTF-8 with standalone set to true and turns on indented output; the map
				// is then written under a null name.
				serializer.startDocument(null, Boolean.valueOf(true));
				serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);

				XmlMapCodec.writeMap(src, null, serializer);

				serializer.endDocument();

				result = true;
			} catch (XmlPullParserException ex) {
				result = false;
			} catch (Exception ex) {
				result = false;
			} finally {
				try {
					output.close();
				} catch (IOException e) {
					// Empty
				}
			}
		}

		return result;
	}

	public static HashMap<String, String> parseFlatMap(String xmlData) {
		HashMap<String, String> dst = null;

		// Null or empty text returns null, and so does any parse failure.
		if (xmlData != null && xmlData.length() != 0) {
			dst = new HashMap<String, String>();

			try {
				XmlDocument root = XmlDocument.parse(xmlData);
				flattenInto(new String(""), dst, root.rootNode.children);
			} catch (Exception e) {
				dst = null;
			}
		}

		return dst;
	}

	private static void flattenInto(String name, HashMap<String, String> dst, LinkedHashMap<String, List<XmlNode>> src) {
		Set<Entry<String, List<XmlNode>>> entries = src.entrySet();
		Iterator<Entry<String, List<XmlNode>>> iterator = entries.iterator();
		int i = 0;

		while (iterator.hasNext()) {
			Entry<String, List<XmlNode>> entry = iterator.next();
			List<XmlNode> entryList = entry.getValue();

			// A leaf that is the only node under its key is stored under the key alone, and
			// repeated leaves get their index appended. A node with children always adds its index
			// before recursing, e.g. a->[1], b->[{c->[2]}], d->[3,4] gives a=1, b0c=2, d0=3, d1=4.
			// When different paths build the same key, the one later in iteration order overwrites
			// the earlier.
			for (i = 0; i < entryList.size(); i++) {
				LinkedHashMap<String, List<XmlNode>> childMap = entryList.get(i).children;

				if (childMap == null || childMap.size() == 0) {
					if (1 == entryList.size()) {
						dst.put(name + entry.getKey(), entryList.get(i).value);
					} else {
						dst.put(name + entry.getKey() + i, entryList.get(i).value);
					}
				} else {
					flattenInto(name + entry.getKey() + i, dst, childMap);
				}
			}
		}
	}
}
