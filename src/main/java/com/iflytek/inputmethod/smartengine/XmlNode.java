package com.iflytek.inputmethod.smartengine;

import java.util.ArrayList;
import java.util.List;

/**
 * An element of an xml document being built: a name, a text value and child elements in the order
 * they were added.
 */
public final class XmlNode {

    public final String name;

    /**
     * The element's text; null writes an empty element.
     */
    public String value;

    final List<XmlNode> children = new ArrayList<XmlNode>();

    XmlNode(String name) {
        this.name = name;
    }

    /**
     * Appends a new child element and returns it.
     */
    public XmlNode child(String name) {
        XmlNode node = new XmlNode(name);
        children.add(node);
        return node;
    }
}
