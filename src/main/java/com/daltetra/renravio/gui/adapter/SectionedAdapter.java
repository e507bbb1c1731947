package com.daltetra.renravio.gui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Wraps another {@link Adapter} adding to it the support for sections. A section
 * is identified by an index position of the wrapped {@link Adapter} and an
 * indeterminate number of data. The position of sections on the resulting
 * {@link Adapter} will be extracted from the original {@link Adapter} index
 * positions by means of the {@link Section} data.
 */
public class SectionedAdapter<S> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Contains the wrapped {@link Adapter}.
     */
    private RecyclerView.Adapter wrappedAdapter;

    /**
     * Indicates whether the wrapped {@link Adapter} has items.
     */
    private boolean hasItems = true;

    /**
     * Contains a raw representation of the sections to insert on the resulting
     * {@link Adapter}. The keys represent the positions on the resulting
     * {@link Adapter} that sections occupy.
     */
    private SparseArray<Section<S>> sections = new SparseArray<>();

    /***
     * Contains the context given at construction.
     */
    private final Context context;

    public SectionedAdapter(Context context, int headerResource, int headerTextResource, RecyclerView.Adapter wrappedAdapter )
    {
        this.wrappedAdapter = wrappedAdapter;
        this.context = context;

        // The observer keeps hasItems current before forwarding each change. A range change is
        // forwarded as a whole data set change, since the headers shift the wrapped positions and
        // hasItems may hide or show them all.
        this.wrappedAdapter.registerAdapterDataObserver( new RecyclerView.AdapterDataObserver()
        {
            @Override
            public void onChanged()
            {
                hasItems = SectionedAdapter.this.wrappedAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged( int positionStart, int itemCount )
            {
                hasItems = SectionedAdapter.this.wrappedAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted( int positionStart, int itemCount )
            {
                hasItems = SectionedAdapter.this.wrappedAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved( int positionStart, int itemCount )
            {
                hasItems = SectionedAdapter.this.wrappedAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }
        } );
    }

    public SectionedAdapter(Context context, RecyclerView.Adapter wrappedAdapter )
    {
        this( context, 0, 0, wrappedAdapter );
    }

    /**
     * Must be implemented by subclasses, providing a creator to Adapter's
     * section ViewHolder view.
     * 
     * @param parent
     *            parent view
     * @return the section ViewHolder view
     */
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent )
    {
        // throw null raises a NullPointerException, so any subclass that shows sections must
        // override this.
        throw null;
    }

    /**
     * Must be implemented by subclasses, providing a binder from a Section
     * object to the ViewHolder.
     * 
     * @param viewHolder
     *            the holder of the wrapped Adapter Views
     * @param section
     *            data representing the section
     */
    protected void bindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, Section<S> section )
    {
        // As with createHeaderViewHolder, calling this without an override throws a
        // NullPointerException.
        throw null;
    }

    /**
     * Sets the Section List to the Adapter.
     * 
     * @param sections
     *            section list
     */
    public void setSections(List<Section<S>> sections )
    {
        this.sections.clear();

        // Sorts the caller's list in place by wrapped index, ascending. Equal indexes keep their
        // order because Collections.sort is stable.
        Collections.sort( sections, new Comparator<Section<S>>()
        {
            @Override
            public int compare( Section<S> snOne, Section<S> snTwo )
            {
                return snOne.index == snTwo.index ? 0 : ( snOne.index < snTwo.index ? -1 : 1 );
            }
        } );

        // Every header pushes the ones after it down by one. Example: sections at wrapped indexes
        // 0 and 3 land at flat positions 0 and 4. Wrapped items 0-2 then sit at 1-3, and item 3
        // sits at 5.
        int offset = 0;
        for( Section<S> section : sections )
        {
            section.flatPosition = (section.index + offset);
            // Keys grow strictly, which suits SparseArray.append. Two sections with the same index
            // become adjacent headers.
            this.sections.append( section.index + offset, section );
            offset++;
        }

        notifyDataSetChanged();
    }

    /**
     * Answers if the given position is a header position or not
     * 
     * @param position
     *            position on the resulting section
     * @return true if the position is a header position
     */
    public boolean isHeaderPosition( int position )
    {
        return sections.get( position ) != null;
    }

    /**
     * Calculates the position of an item in the wrapped {@link Adapter} based
     * on its flat position.
     * 
     * @param position
     *            the flat position of the item
     * @return the corresponding position in the wrapped {@link Adapter} or -1
     *         if the position represents a header
     */
    public int toWrappedPosition( int position )
    {
        int offset = 0;
        if( isHeaderPosition( position ) )
        {
            return -1;
        }
        else
        {
            // Subtracts one for each header before the position and stops at the first header
            // after it. Example: with headers at 0 and 4, flat position 5 maps to wrapped position
            // 3.
            for( int ii = 0; ii < sections.size(); ii++ )
            {
                if( sections.valueAt( ii ).flatPosition > position )
                {
                    break;
                }

                offset--;
            }

            return position + offset;
        }
    }

    /**
     * Returns the {@link Context} given at construction.
     * 
     * @return the context reference
     */
    protected Context getContext()
    {
        return context;
    }

    @Override
    public int getItemCount()
    {
        // When the wrapped adapter is empty, the headers are hidden too and the count is 0.
        return hasItems ? wrappedAdapter.getItemCount() + sections.size() : 0;
    }

    @Override
    public long getItemId(int position )
    {
        if( isHeaderPosition( position ) )
        {
            // Header ids count down from Integer.MAX_VALUE in header order. Wrapped ids must stay
            // below that range to avoid clashes.
            return Integer.MAX_VALUE - sections.indexOfKey( position );
        }
        else
        {
            return wrappedAdapter.getItemId( toWrappedPosition( position ) );
        }
    }

    @Override
    public int getItemViewType(int position )
    {
        if( isHeaderPosition( position ) )
        {
            // View type 0 is reserved for headers. Wrapped types are shifted up by one here and
            // back in onCreateViewHolder, so wrapped types must not be negative.
            return 0;
        }
        else
        {
            return wrappedAdapter.getItemViewType( toWrappedPosition( position ) ) + 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position )
    {
        if( isHeaderPosition( position ) )
        {
            this.bindHeaderViewHolder( holder, sections.get( position ) );
        }
        else
        {
            wrappedAdapter.onBindViewHolder( holder, toWrappedPosition( position ) );
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType )
    {
        if( viewType == 0 )
        {
            return this.createHeaderViewHolder( parent );
        }
        else
        {
            return wrappedAdapter.onCreateViewHolder( parent, viewType - 1 );
        }
    }

    /**
     * Raw representation of a Section. Contains the index position of the
     * section on the wrapped {@link Adapter} and the data to represent it.
     */
    public static class Section<S>
    {
        /**
         * Position on the wrapped {@link Adapter}.
         */
        int index;

        /**
         * Item representing this section.
         */
        S item;

        /**
         * Position on the resulting list.
         */
        int flatPosition;

        /**
         * flatPosition stays 0 until setSections assigns it.
         */
        public Section( int index, S item )
        {
            this.index = index;
            this.item = item;
        }
    }
}
