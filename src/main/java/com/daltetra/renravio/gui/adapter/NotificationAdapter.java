/*
 * Shows inbox notifications in a ListView, each row with the notification's date-time text and
 * alert message as given, with no parsing or formatting. Recycled rows keep their holder in the
 * view tag, so findViewById runs only when a row is first inflated.
 */
package com.daltetra.renravio.gui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.daltetra.mcmsdk.datamodel.InboxNotificationMo2o;
import com.daltetra.renravio.R;

import java.util.List;

public class NotificationAdapter extends ArrayAdapter<InboxNotificationMo2o> {

    public NotificationAdapter(Context context, List<InboxNotificationMo2o> notifications) {
        // Resource id 0 is never used because getView inflates item_notification itself.
        super(context, 0, notifications);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NotificationViewHolder viewHolder;
        View rowView;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            rowView = inflater.inflate(R.layout.item_notification, parent, false);

            // initialize the ViewHolder
            viewHolder = new NotificationViewHolder();
            viewHolder.dateText = (TextView) rowView.findViewById(R.id.notification_dateTV);
            viewHolder.messageText = (TextView) rowView.findViewById(R.id.notification_textTV);

            // cache the ViewHolder
            rowView.setTag(viewHolder);
        } else {
            rowView = convertView;
            // Works because every row passed back for reuse was built above with its holder set as
            // the tag.
            viewHolder = (NotificationViewHolder) rowView.getTag();
        }

        InboxNotificationMo2o item = getItem(position);
        // Both fields are set on every call, overwriting what a recycled row showed before.
        viewHolder.dateText.setText(item.getDateTime());
        viewHolder.messageText.setText(item.getAlert());

        return rowView;
    }

    private class NotificationViewHolder {

        public TextView dateText;
        public TextView messageText;
    }
}
