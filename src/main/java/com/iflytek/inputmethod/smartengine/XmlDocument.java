package com.iflytek.inputmethod.smartengine;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * An XML text read into a tree of XmlNode. Text of an element with child elements is dropped.
 */
public final class XmlDocument {

    public XmlNode rootNode;

    public static XmlDocument parse(String xml) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        XmlDocument doc = new XmlDocument();
        Deque<XmlNode> open = new ArrayDeque<XmlNode>();
        StringBuilder text = new StringBuilder();
        int type;
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
            if (type == XmlPullParser.START_TAG) {
                XmlNode node = open.isEmpty() ? new XmlNode(parser.getName()) : open.peek().child(parser.getName());
                if (doc.rootNode == null) {
                    doc.rootNode = node;
                }
                open.push(node);
                text.setLength(0);
            } else if (type == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (type == XmlPullParser.END_TAG) {
                XmlNode node = open.pop();
                if (node.children == null) {
                    node.value = text.toString();
                }
                text.setLength(0);
            }
        }
        if (doc.rootNode == null) {
            throw new XmlPullParserException("No root element");
        }
        return doc;
    }
}
