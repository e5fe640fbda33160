/*
 * Writes slot name and value pairs into a JSON object, treating each dot in a slot name as one
 * level of nesting.
 */
package com.iflytek.inputmethod.smartengine;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将slots按名称中的"."拆分，填入嵌套的JSON对象中
 */
public final class SlotJsonBuilder {

	/**
	 * Null slots leave json unchanged, and slots with an empty or missing name are skipped. A
	 * non-object array entry makes getJSONObject throw. Existing intermediate objects are reused,
	 * so "a.b" and "a.c" share one "a" object. A later slot with the same full name overwrites the
	 * earlier value.
	 */
	public static void fillSlots(JSONObject json, JSONArray slots) throws JSONException{
		if(slots!=null){
			//处理Slot
            for (int i = 0; i < slots.length(); i++) {
                JSONObject slot = slots.getJSONObject(i);
                String slotKey = slot.optString("name");
                String slotValue = slot.optString("value");
                if (!TextUtils.isEmpty(slotKey)) {
                    String[] splits = slotKey.split("\\.");
                    JSONObject jsonBuffer = json;
                    for (int j = 0; j < splits.length; j++) {
                        if (j == splits.length - 1) {
                            jsonBuffer.put(splits[j], slotValue);
                        } else {
                            // A key holding a non-object value yields null here and is replaced by
                            // a new object. For example, slot "x"="1" followed by "x.y" turns x
                            // into {"y": ...}.
                            JSONObject child = jsonBuffer.optJSONObject(splits[j]);
                            if (child == null) {
                                child = new JSONObject();
                                jsonBuffer.put(splits[j], child);
                            }
                            jsonBuffer = child;
                        }
                    }
                }
            }
		}
	}
}
