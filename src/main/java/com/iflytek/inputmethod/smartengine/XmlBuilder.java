package com.iflytek.inputmethod.smartengine;

/**
 * Builds an xml document as a tree of XmlNode under one root.
 */
public final class XmlBuilder {

    XmlNode root;

    /**
     * Creates the root element; a second call replaces it.
     */
    public XmlNode createNode(String name) {
        root = new XmlNode(name);
        return root;
    }
}
