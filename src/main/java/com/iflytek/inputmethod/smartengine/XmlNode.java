package com.iflytek.inputmethod.smartengine;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * An XML element: its text and its child elements grouped by tag name, in document order.
 */
public final class XmlNode {

    public final String name;
    public String value;
    public LinkedHashMap<String, List<XmlNode>> children;

    public XmlNode(String name) {
        this.name = name;
    }

    /**
     * Appends a new child element with the given tag and returns it.
     */
    public XmlNode child(String childName) {
        if (children == null) {
            children = new LinkedHashMap<String, List<XmlNode>>();
        }
        List<XmlNode> list = children.get(childName);
        if (list == null) {
            list = new ArrayList<XmlNode>();
            children.put(childName, list);
        }
        XmlNode node = new XmlNode(childName);
        list.add(node);
        return node;
    }
}
