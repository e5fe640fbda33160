/*
 * Symbol lookup table read from symbol.json, where each JSON key maps to an array. Loading
 * collects every array element into symbolSet for containsSymbol, and getSymbol returns element 0
 * or 1 of a key's array. loadSymbolsAsync runs the load as a background task; until it finishes,
 * containsSymbol is false and getSymbol returns null. Load errors are swallowed, leaving the table
 * empty or partly filled.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 符号查询表
 */

public class SymbolDictionary {
    private static final String TAG = SymbolDictionary.class.getSimpleName();
    /**
     * 所有符号项
     */
    private JSONObject symbols;
    private Context context;

    public SymbolDictionary(Context context) {
        this.context = context;
    }

    /**
     * Holds elements as parsed, so containsSymbol, which takes a String, matches only string
     * elements.
     */
    private Set symbolSet = new HashSet();

    /**
     * 加载全部符号
     */
    private synchronized void loadSymbols() {
        try {
            // Loads only once; after symbols is set, later calls do nothing.
            if (symbols == null) {
                String json = FileUtils.readText(context, "symbol.json");
                if (!TextUtils.isEmpty(json)) {
                    // symbols is assigned before the loop, so if one key's array fails part way,
                    // the keys not yet read are never added and no retry happens.
                    symbols = new JSONObject(json);
                    Iterator<String> keys = symbols.keys();
                    JSONArray jsonArray;
                    int symbolTypes = 0;
                    // At most 63 keys are read: the counter is checked against 62 before it is
                    // incremented, so counts 1 to 63 pass.
                    while (keys.hasNext() && symbolTypes <= 62) {
                        symbolTypes++;
                        String key = keys.next();
                        jsonArray = symbols.getJSONArray(key);
                        for (int i = 0; i < jsonArray.length(); ++i) {
                            symbolSet.add(jsonArray.get(i));
                        }
                    }
                }
            }

        } catch (Throwable ex) {
            //文件没有或者内容问题不报错
        }
    }


    /**
     * 判断是否存在该符号
     */
    public final synchronized boolean containsSymbol(String symbol) {
        return symbolSet != null && symbolSet.contains(symbol);
    }

    /**
     * 获取指定符号指定的半全角
     */

    public final synchronized String getSymbol(String symbol, boolean isFull) {

        // Null or empty input returns null without touching the table.
        if (TextUtils.isEmpty(symbol)) {
            return null;
        }

        String result = null;
        if (symbols != null) {
            try {
                List list = new ArrayList();
                // An array ["x","y"] gives "x" when isFull and "y" otherwise. A missing key, a
                // too-short array or a non-string element throws inside the try and yields null.
                JSONArray jsonArray = symbols.optJSONArray(symbol);
                for (int i = 0; i < jsonArray.length(); ++i) {
                    list.add((String) jsonArray.get(i));
                }
                if (isFull) {
                    result = (String) list.get(0);
                } else {
                    result = (String) list.get(1);
                }
            } catch (Throwable e) {
            }
        }
        return result;
    }

    /**
     * The lock covers only submitting the task; the load takes the same lock when it runs, so
     * queries wait while loading.
     */
    public final synchronized void loadSymbolsAsync() {
        Runnable r = new Runnable() {
            @Override
            public final void run() {
                loadSymbols();
            }
        };
        ExecutorHelper.executeWithPriority(r, TaskPriority.IMMEDIATE);
    }
}
