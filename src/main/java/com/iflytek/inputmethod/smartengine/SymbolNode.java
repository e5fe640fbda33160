/*
 * Holds one level of a symbol tree: the LookupResult entries at this node and the child nodes
 * below it, both stored as passed.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.List;

/**
 * 符号节点
 */

public final class SymbolNode {
    /*下一级子符号*/
    final List<SymbolNode> children;
    /* 符号*/
    final List<LookupResult> symbols;

    SymbolNode(List<LookupResult> symbols, List<SymbolNode> children) {
        this.symbols = symbols;
        this.children = children;
    }
}
