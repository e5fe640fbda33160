/*
 * A list adapter that shows stored crashes. setItems swaps the backing list and asks the view to
 * redraw, and getView fills one row layout per crash with its exception name, message, time and
 * type label.
 */
package com.iflytek.crashcollect.notifier;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.iflytek.crashcollect.R;
import com.iflytek.crashcollect.collectcontrol.CrashInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per stored crash: exception name, message, time and type.
 */
public class CrashAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Starts empty, so getCount is 0 before setItems; setItems keeps the caller's list itself, not
     * a copy.
     */
    private List<CrashInfo> items = new ArrayList<CrashInfo>();

    public CrashAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<CrashInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused. All four text fields are set below on every call, so no text
        // from an earlier crash remains.
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.adapter_crashcollector_crashitem, parent, false);
        CrashInfo crashInfo = items.get(position);
        ((TextView) view.findViewById(R.id.tv_crash_exname)).setText(crashInfo.exname);
        ((TextView) view.findViewById(R.id.tv_crash_msg)).setText(crashInfo.crashMsg);
        ((TextView) view.findViewById(R.id.tv_crash_time)).setText(crashInfo.crashTime);
        ((TextView) view.findViewById(R.id.tv_crash_type)).setText(CrashInfo.getCrashType(crashInfo.type));
        return view;
    }
}
