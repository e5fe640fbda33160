package com.iflytek.inputmethod.smartengine;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The preference file format: a {@code <map>} of {@code <string>}, {@code <int>}, {@code <long>},
 * {@code <float>}, {@code <double>}, {@code <boolean>}, {@code <set>}, {@code <map>} and
 * {@code <null>} elements, each carrying its key in a "name" attribute. Text values are the
 * element's text, the others sit in a "value" attribute.
 */
public final class XmlMapCodec {

    /**
     * Reads the element the parser stands on (a START_TAG) up to its end tag and returns its value.
     * name[0] receives its "name" attribute.
     */
    public static Object readValue(XmlPullParser parser, String[] name) throws XmlPullParserException, IOException {
        String tag = parser.getName();
        name[0] = parser.getAttributeValue(null, "name");
        String value = parser.getAttributeValue(null, "value");
        Object result;
        if ("null".equals(tag)) {
            result = null;
        } else if ("string".equals(tag)) {
            result = readText(parser);
            return result;
        } else if ("int".equals(tag)) {
            result = Integer.parseInt(value);
        } else if ("long".equals(tag)) {
            result = Long.parseLong(value);
        } else if ("float".equals(tag)) {
            result = Float.parseFloat(value);
        } else if ("double".equals(tag)) {
            result = Double.parseDouble(value);
        } else if ("boolean".equals(tag)) {
            result = Boolean.valueOf(value);
        } else if ("map".equals(tag) || "set".equals(tag)) {
            boolean isMap = "map".equals(tag);
            Map<String, Object> map = new HashMap<String, Object>();
            Set<Object> set = new HashSet<Object>();
            String[] childName = new String[1];
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG) {
                    Object child = readValue(parser, childName);
                    if (isMap) {
                        map.put(childName[0], child);
                    } else {
                        set.add(child);
                    }
                } else if (type == XmlPullParser.END_TAG) {
                    if (tag.equals(parser.getName())) {
                        return isMap ? map : set;
                    }
                    throw new XmlPullParserException("Expected " + tag + " end tag at: " + parser.getName());
                }
            }
            throw new XmlPullParserException("Document ended before " + tag + " end tag");
        } else {
            throw new XmlPullParserException("Unknown tag: " + tag);
        }
        skipToEnd(parser, tag);
        return result;
    }

    /**
     * Writes map as a {@code <map>} element; name, if not null, becomes its "name" attribute.
     */
    public static void writeMap(Map<?, ?> map, String name, XmlSerializer out) throws XmlPullParserException, IOException {
        if (map == null) {
            writeValue(null, name, out);
            return;
        }
        out.startTag(null, "map");
        if (name != null) {
            out.attribute(null, "name", name);
        }
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            writeValue(entry.getValue(), String.valueOf(entry.getKey()), out);
        }
        out.endTag(null, "map");
    }

    private static void writeValue(Object value, String name, XmlSerializer out) throws XmlPullParserException, IOException {
        String tag;
        if (value == null) {
            tag = "null";
        } else if (value instanceof String) {
            out.startTag(null, "string");
            if (name != null) {
                out.attribute(null, "name", name);
            }
            out.text((String) value);
            out.endTag(null, "string");
            return;
        } else if (value instanceof Map) {
            writeMap((Map<?, ?>) value, name, out);
            return;
        } else if (value instanceof Set) {
            out.startTag(null, "set");
            if (name != null) {
                out.attribute(null, "name", name);
            }
            for (Object item : (Set<?>) value) {
                writeValue(item, null, out);
            }
            out.endTag(null, "set");
            return;
        } else if (value instanceof Integer) {
            tag = "int";
        } else if (value instanceof Long) {
            tag = "long";
        } else if (value instanceof Float) {
            tag = "float";
        } else if (value instanceof Double) {
            tag = "double";
        } else if (value instanceof Boolean) {
            tag = "boolean";
        } else {
            throw new IllegalArgumentException("Can't write " + value.getClass().getName());
        }
        out.startTag(null, tag);
        if (name != null) {
            out.attribute(null, "name", name);
        }
        if (value != null) {
            out.attribute(null, "value", value.toString());
        }
        out.endTag(null, tag);
    }

    private static String readText(XmlPullParser parser) throws XmlPullParserException, IOException {
        StringBuilder sb = new StringBuilder();
        int type;
        while ((type = parser.next()) != XmlPullParser.END_TAG) {
            if (type == XmlPullParser.TEXT) {
                sb.append(parser.getText());
            } else if (type == XmlPullParser.END_DOCUMENT || type == XmlPullParser.START_TAG) {
                throw new XmlPullParserException("Expected text in " + parser.getName());
            }
        }
        return sb.toString();
    }

    private static void skipToEnd(XmlPullParser parser, String tag) throws XmlPullParserException, IOException {
        int type;
        while ((type = parser.next()) != XmlPullParser.END_TAG) {
            if (type == XmlPullParser.START_TAG || type == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("Unexpected content in " + tag);
            }
        }
    }
}
