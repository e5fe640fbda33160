/*
 * Key-value store whose Integer keys are indices into an in-memory ArrayList, which is created
 * only when options.syncEnabled is set. Keys go to the base class through an Integer
 * PrimitiveConverter.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.ArrayList;

public final class ListStorage<T> extends AbstractSafeKeyValue<Integer, T> {
    private ArrayList<T> items;
    public ListStorage(String storageName, ObjectConverter<T> objectConverter, StorageOptions options) {
        super(storageName, new PrimitiveConverter<Integer>(Integer.class), objectConverter, options);
        if (options.syncEnabled) {
            items = new ArrayList<T>();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public final T getValue(Integer key) {
        Integer i = key;
        return i >= items.size() ? null : items.get(i);
    }

    @Override
    public final boolean forEachEntry(EntryVisitor<Integer, T> visitor) {
        for (int i = 0; i < items.size(); i++) {
            if (!visitor.visit(i, items.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int countEntries() {
        return items.size();
    }

    @Override
    public final void removeValue(Integer key) {
        Integer index = key;
        // intValue() selects remove(int), so later items shift down by one: removing index 0 of
        // [a,b,c] leaves b at 0.
        items.remove(index.intValue());
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void storeValue(Integer key, T value) {
        Integer i = key;
        // Any index at or past the end appends, so key 9 on a 3-item list lands at index 3.
        if (i >= items.size()) {
            items.add(value);
        } else {
            items.set(i, value);
        }
    }

    @Override
    public final void clearAll() {
        items.clear();
    }

    public final ArrayList<T> getItems() {
        flushPending();
        return items;
    }
}
