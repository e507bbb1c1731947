/*
 * Shows booking locators in a RecyclerView, each row with its id, route and date, plus a change
 * action that reports the row's id to a LocatorListener. The adapter holds the caller's list
 * directly rather than a copy. It hands its listener to every holder at creation so that bind can
 * wire the change text.
 */
package com.daltetra.renravio.gui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.LocatorItem;

import java.util.List;

public class LocatorAdapter extends RecyclerView.Adapter<LocatorAdapter.LocatorViewHolder> {

    /**
     * This is the caller's list itself, so changes to it appear only after the adapter is
     * notified.
     */
    private List<LocatorItem> locators;
    private LocatorListener listener;

    public interface LocatorListener {
        void onChangeClick(String id);
    }

    public LocatorAdapter(List<LocatorItem> data, LocatorListener listener){
        this.locators = data;
        this.listener = listener;
    }

    @Override
    public LocatorViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_locator, viewGroup, false);
        // Inflates item_locator from the parent's context, and each holder keeps the adapter's
        // listener for its whole lifetime.
        return new LocatorViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(LocatorViewHolder viewHolder, int position) {
        viewHolder.bind(locators.get(position));
    }

    @Override
    public int getItemCount() {
        return locators.size();
    }

    static class LocatorViewHolder extends RecyclerView.ViewHolder {

        private final TextView locatorText;
        private final TextView routeText;
        private final TextView dateText;
        private final TextView changeText;
        private final LocatorListener listener;

        public LocatorViewHolder(View v, LocatorListener listener) {
            super(v);
            this.locatorText = (TextView) v.findViewById(R.id.textLocatorValue);
            this.routeText = (TextView) v.findViewById(R.id.ticket_routeTV);
            this.dateText = (TextView) v.findViewById(R.id.ticket_dateTV);
            this.changeText = (TextView) v.findViewById(R.id.textViewChange);
            this.listener = listener;
        }

        /**
         * Runs on every bind, so the click listener is replaced and always captures the item
         * currently shown.
         */
        public void bind(final LocatorItem item){
            locatorText.setText(item.getId());
            routeText.setText(item.getRoute());
            dateText.setText(item.getDate());

            changeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the locator id, the same value shown in locatorText.
                    listener.onChangeClick(item.getId());
                }
            });
        }
    }
}
