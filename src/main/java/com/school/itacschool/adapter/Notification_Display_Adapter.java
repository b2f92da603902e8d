/*
 * Binds two parallel arrays to list rows. It reuses any row the ListView hands back and inflates a
 * new one only when none is given.
 */
package com.school.itacschool.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.school.itacschool.R;

/**
 * One row per notification: the message and, under it, the time it was sent. messages and times
 * are paired by index.
 */
public class Notification_Display_Adapter extends BaseAdapter {

    private final Activity activity;
    private final String[] messages;
    private final String[] times;

    public Notification_Display_Adapter(Activity activity, String[] messages, String[] times) {
        this.activity = activity;
        this.messages = messages;
        this.times = times;
    }

    @Override
    public int getCount() {
        // The count comes from messages alone, so times must be at least as long, or getView
        // throws for the extra rows.
        return messages.length;
    }

    @Override
    public Object getItem(int position) {
        return messages[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            // attachToRoot is false because the ListView adds the row itself; an AdapterView
            // rejects addView calls.
            row = activity.getLayoutInflater().inflate(R.layout.notification_list_item, parent, false);
        }
        ((TextView) row.findViewById(R.id.notification_message)).setText(messages[position]);
        ((TextView) row.findViewById(R.id.notification_time)).setText(times[position]);
        return row;
    }
}
