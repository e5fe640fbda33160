/*
 * Static helpers for recognition results: one checks whether a response code is one of four
 * values, the other pulls the first text out of a result list.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ResultUtils {
    /**
     * 判断响应码是否为 19、20、23、24 之一
     *
     * @param rt 响应码
     * @return 是否属于上述响应码
     */
    public static boolean isFinalCode(int rt) {
        switch (rt) {
            case 23:
            case 24:
            case 19:
            case 20:
                return true;
            default:
                return false;
        }
    }

    /**
     * 移除 "<s>" 与 "</s>" 槽位后，取首个槽位的第一个值
     *
     * @param list 识别结果集合
     * @return 首个槽位的第一个值，没有则为 null
     */
    public static String extractFirstText(ArrayList<RecognizerResult> list) {

        String text = null;

        if (list != null && !list.isEmpty()) {
            Iterator<RecognizerResult> it = list.iterator();

            while (it.hasNext()) {
                RecognizerResult result = it.next();

                if (result != null && result.slotList != null) {
                    // Removal works on result.slotList itself, so the caller's results lose the
                    // marker slots for good.
                    List<Slot> slot = result.slotList;

                    // Remove slots whose first value is "<s>" or ends with "</s>".
                    for (int i = slot.size() - 1; i >= 0; --i) {
                        // Iterating from the end keeps the remaining indexes valid as slots are
                        // removed. Each slot must have a non-null, non-empty values array, since
                        // val[0] is read before any check.
                        String[] val = slot.get(i).values;
                        String value = val[0];
                        if (value != null && (value.equals("<s>") || value.endsWith("</s>"))) {
                            slot.remove(i);
                        }
                    }

                    // If no slots remain, or the first slot has no values, the search moves to the
                    // next result. For example, slots with values "<s>", "hello" and "</s>" leave
                    // only "hello", which is returned.
                    if (slot.size() > 0) {
                        String[] value = slot.get(0).values;
                        if (value != null && value.length > 0) {
                            text = value[0];
                            break;
                        }
                    }
                }
            }
        }
        return text;
    }
}
