package com.daltetra.utils.data;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A list that also remembers one selected index. The index does not move when items are added or
 * removed, so it can point at another item or past the end.
 */
public class Group<T> extends ArrayList<T> {
    public static final int NO_SELECTION = -1;

    private String name;

    private int selectedPosition = NO_SELECTION;

    public Group()
    {}

    public Group(int size) {
        super(size);
    }

    public Group(Collection<? extends T> collection) {
        super(collection);
    }

    @Override
    public void clear() {
        super.clear();
        clearSelection();
    }

    /**
     * Unselect whatever was selected
     */
    public void clearSelection()
    {
        selectedPosition = NO_SELECTION;
    }

    public String getName() {
        return name;
    }

    /**
     * Get the currently selected item of this group
     */
    public T getSelectedItem()
    {
        try {
            return get(getSelectedPosition()); // throws when nothing valid is selected
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * Get the current selection position
     */
    public int getSelectedPosition()
    {
        return selectedPosition;
    }

    public boolean hasSelection()
    {
        return selectedPosition != NO_SELECTION;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets an item as selected. If the item does not belong to the group nothing will be done
     */
    public void setSelectedItem(T selectedItem)
    {
        // An item not in the group gives indexOf -1, which equals NO_SELECTION, so this clears the
        // selection.
        this.selectedPosition = indexOf(selectedItem);
    }

    /**
     * Set the selected item to the specified position
     */
    public void setSelectedPosition(int selectedPosition) {
        // There is no range check. hasSelection is true for any value but -1, while
        // getSelectedItem returns null when the index is out of range.
        this.selectedPosition = selectedPosition;
    }

    /**
     * Toggles an item as selected. If selected the item is unselected. And viceversa
     * If the item does not belong to the group nothing will be done
     */
    public void toggleSelectedItem(T selectedItem)
    {
        int position = indexOf(selectedItem);
        // Toggling an item not in the group always ends with no selection.
        this.selectedPosition = (this.selectedPosition==position)? NO_SELECTION : position;
    }


}
