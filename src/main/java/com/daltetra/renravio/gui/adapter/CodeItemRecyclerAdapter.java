package com.daltetra.renravio.gui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import lib.common.utils.CollectionUtils;

import com.renravio.commons.dto.CodeItemDTOInt;

import java.util.ArrayList;
import java.util.List;

/**
 * Recycler list of code items that shows each item's long text and reports taps on an item.
 */
public class CodeItemRecyclerAdapter<T extends CodeItemDTOInt>
        extends RecyclerView.Adapter<CodeItemRecyclerAdapter.CodeItemViewHolder> {

    private List<T> items;
    private ItemClickListener<T> clickListener;

    public CodeItemRecyclerAdapter(List<T> items, ItemClickListener<T> clickListener) {
        // Keeps its own copy, so later changes to the caller's list do not reach this adapter.
        // Empty or null input becomes an empty list.
        this.items = !CollectionUtils.isEmpty(items) ? new ArrayList<>(items) : new ArrayList<>();
        this.clickListener = clickListener;
    }

    public T getItem(int position) {
        // Returns null for any position that isValidIndex rejects.
        return CollectionUtils.isValidIndex(items, position) ? items.get(position) : null;
    }

    @Override
    public CodeItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The platform layout provides the text1 view that the holder looks up.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false);
        return new CodeItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CodeItemViewHolder holder, final int position) {
        final T item = getItem(position);
        holder.labelText.setText(item.getTextoLargo());
        // The item is read again at tap time, using the position captured when the row was bound.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onItemClick(getItem(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ItemClickListener<T> {
        public void onItemClick(T item);
    }

    public class CodeItemViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView labelText;

        public CodeItemViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;
            labelText = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }
}
