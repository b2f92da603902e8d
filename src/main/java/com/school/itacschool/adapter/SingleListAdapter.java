package com.school.itacschool.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.school.itacschool.R;

import java.util.List;

/**
 * The route dialog's rows: one checkable row per trip of the student with its name and session.
 * Trips currently tracked (liveIds) are marked. The ListView's single-choice mode checks the
 * selected row. names, ids and sessions are parallel lists.
 */
public class SingleListAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> names;
    private final List<String> ids;
    private final List<String> sessions;
    private final List<String> liveIds;

    public SingleListAdapter(Context context, List<String> names, List<String> ids, List<String> sessions, List<String> liveIds) {
        this.context = context;
        this.names = names;
        this.ids = ids;
        this.sessions = sessions;
        this.liveIds = liveIds;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) convertView;
        if (row == null) {
            row = (CheckedTextView) LayoutInflater.from(context).inflate(R.layout.trip_list_item, parent, false);
        }
        boolean live = liveIds.contains(ids.get(position));
        String text = names.get(position) + "\n" + sessions.get(position);
        if (live) {
            text = text + "  \u2022 Live";
        }
        row.setText(text);
        row.setTypeface(null, live ? Typeface.BOLD : Typeface.NORMAL);
        return row;
    }
}
