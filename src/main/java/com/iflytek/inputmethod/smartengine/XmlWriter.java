package com.iflytek.inputmethod.smartengine;

import android.util.Xml;

import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.io.StringWriter;
import java.util.List;

/**
 * Writes an XmlBuilder's tree out as UTF-8 xml text, children grouped by tag name in the order
 * each name first appears.
 */
public final class XmlWriter {

    /**
     * The message of the last failed serialize, or null.
     */
    public static String lastError;

    private XmlWriter() {
    }

    public static String serialize(XmlBuilder builder) throws IOException {
        try {
            XmlSerializer serializer = Xml.newSerializer();
            StringWriter out = new StringWriter();
            serializer.setOutput(out);
            serializer.startDocument("UTF-8", true);
            write(serializer, builder.root);
            serializer.endDocument();
            lastError = null;
            return out.toString();
        } catch (IOException | RuntimeException e) {
            lastError = e.toString();
            throw e;
        }
    }

    private static void write(XmlSerializer serializer, XmlNode node) throws IOException {
        serializer.startTag(null, node.name);
        if (node.value != null) {
            serializer.text(node.value);
        }
        if (node.children != null) {
            for (List<XmlNode> group : node.children.values()) {
                for (XmlNode child : group) {
                    write(serializer, child);
                }
            }
        }
        serializer.endTag(null, node.name);
    }
}
