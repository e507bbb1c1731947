/*
 * Groups offices into a two-level list for an ExpandableListView. The constructor sorts the given
 * offices by name, buckets them by getTipo and then by getZona, and records sorted key lists that
 * fix the order of groups and children. Groups are the sorted types, and each group's children are
 * that type's sorted zones. The maps and lists are built once and only read afterwards, so every
 * position lookup goes through typeNames, then zoneNamesByType, then officesByTypeAndZone.
 */
package com.daltetra.renravio.gui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.daltetra.renravio.R;
import com.renravio.commons.dto.OficinaEntidadDTO;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.common.utils.CollectionUtils;

public class OfficeListAdapter extends BaseExpandableListAdapter {
    /***************************************************************************
     * ATTRIBUTES
     */
    protected WeakReference<Context>                                    contextRef;
    /**
     * Maps type, then zone, to the offices with that pair. Each list is in name order because
     * offices are inserted after the sort.
     */
    protected Map<String, Map<String, List<OficinaEntidadDTO>>>         officesByTypeAndZone;
    /**
     * For each type, its zone keys in sorted order; a zone's index here is its child position.
     * Stays null when the constructor got no offices.
     */
    protected Map<String, List<String>>                                 zoneNamesByType;
    /**
     * Type keys in sorted order; a type's index here is its group position.
     */
    protected List<String>                                              typeNames;

    /***************************************************************************
     * HOLDERS
     */
    protected static class OfficeGroupHolder{
        public TextView label;
    }

    protected static class OfficeChildHolder{
        public TextView label;
    }

    /***************************************************************************
     * CONSTRUCTORS
     */
    public OfficeListAdapter(Context context, List<OficinaEntidadDTO> offices){
        // Only a weak reference is kept, so the adapter does not keep the context alive; row
        // inflation reads it back with get().
        contextRef = new WeakReference<>(context);
        officesByTypeAndZone = new HashMap<>();
        typeNames = new ArrayList<>();

        // Sorts the caller's list in place by getNombre, so each per-zone list built below comes
        // out in name order. For example, offices named B and A with the same type and zone end up
        // as [A, B].
        Collections.sort(offices, new Comparator<OficinaEntidadDTO>() {
            @Override
            public int compare(OficinaEntidadDTO lhs, OficinaEntidadDTO rhs) {
                return lhs.getNombre().compareTo(rhs.getNombre());
            }
        });

        /***************************************************************************
         * generate inner list by type and then by zone
         */
        if(!CollectionUtils.isEmpty(offices)) {
            for (OficinaEntidadDTO office : offices) {
                // The first office of a new type creates both the zone map and its first list.
                // Later offices of that type reuse the map and only create a list for a zone not
                // seen yet.
                Map<String, List<OficinaEntidadDTO>> officesByZone = officesByTypeAndZone.get(office.getTipo());
                if(officesByZone == null){
                    officesByZone = new HashMap<>();
                    List<OficinaEntidadDTO> newOfficeList = new ArrayList<>();
                    newOfficeList.add(office);
                    officesByZone.put(office.getZona(), newOfficeList);
                    officesByTypeAndZone.put(office.getTipo(), officesByZone);
                }
                else{
                    List<OficinaEntidadDTO> officeList = officesByZone.get(office.getZona());
                    if(officeList == null){
                        officeList = new ArrayList<>();
                        officeList.add(office);
                        officesByZone.put(office.getZona(), officeList);
                    }
                    else{
                        officeList.add(office);
                    }

                }
            }

            // typeNames and zoneNamesByType are filled only inside this branch. Without offices
            // typeNames stays empty, so there are no groups.
            typeNames = new ArrayList<>(officesByTypeAndZone.keySet());
            zoneNamesByType = new HashMap<>();
            Collections.sort(typeNames);
            for (String type : typeNames) {
                // Zones are sorted per type, so for type T with zones Z2 and Z1 the children of T
                // are Z1, then Z2.
                List<String> zones = new ArrayList<>(officesByTypeAndZone.get(type).keySet());
                Collections.sort(zones);
                zoneNamesByType.put(type, zones);
            }
        }
    }

    /***************************************************************************
     * SUBSCRIBER
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the whole office list for the zone, not a single office; the child row itself
        // only shows the zone name.
        String type = typeNames.get(groupPosition);
        String zone = zoneNamesByType.get(type).get(childPosition);
        return officesByTypeAndZone.get(type).get(zone);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 41473L;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        // Reuses a recycled row and its holder when one is given. Otherwise it inflates the child
        // layout and stores a new holder in the tag, so later reuses skip findViewById.
        View row = convertView;
        OfficeChildHolder holder = null;

        if(row==null){
            LayoutInflater inflater = LayoutInflater.from(contextRef.get());
            row = inflater.inflate(R.layout.item_office_list, parent, false);
            holder = new OfficeChildHolder();
            holder.label = (TextView)row.findViewById(android.R.id.text1);
            row.setTag(holder);
        }
        else{
            holder = (OfficeChildHolder)row.getTag();
        }
        String zone = zoneNamesByType.get(getGroup(groupPosition)).get(childPosition);
        holder.label.setText(zone);

        return row;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts the zones of the type at this group position, using the type name that getGroup
        // returns as the key.
        return zoneNamesByType.get(getGroup(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return typeNames.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return typeNames.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 41472L;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View row = convertView;
        OfficeGroupHolder holder = null;

        // Same recycling pattern as getChildView, but with the header layout and the group holder.
        if(row ==null){
            LayoutInflater inflater = LayoutInflater.from(contextRef.get());
            row = inflater.inflate(R.layout.header_office_list, parent, false);
            holder = new OfficeGroupHolder();
            holder.label = (TextView)row.findViewById(android.R.id.text1);
            row.setTag(holder);
        }
        else{
            holder = (OfficeGroupHolder)row.getTag();
        }
        String type = (String)getGroup(groupPosition);
        holder.label.setText(type);

        return row;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
