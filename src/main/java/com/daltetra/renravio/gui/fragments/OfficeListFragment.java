/*
 * Lists offices in an expandable list whose groups are all kept open, and a tap on a child hands
 * that child's office list to the host activity. onCreateView sets up the list and its listeners.
 * On each resume the data from StaticDataSupplier is loaded into a new OfficeListAdapter.
 */
package com.daltetra.renravio.gui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.StaticDataSupplier;
import com.daltetra.renravio.gui.adapter.OfficeListAdapter;
import com.renravio.commons.dto.OficinaEntidadDTO;

import java.util.List;

import lib.common.utils.CollectionUtils;

public class OfficeListFragment extends Fragment {

    public interface OfficeListListener {
        void onOfficesSelected(List<OficinaEntidadDTO> offices);
    }

    private OfficeListListener listener;

    private ExpandableListView officeList;
    private ExpandableListAdapter adapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The host activity must implement OfficeListListener, or attaching throws a
            // ClassCastException.
            this.listener = (OfficeListListener) activity;
        }catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement CallbacksListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_office_list, container, false);

        this.officeList = rootView.findViewById(R.id.office_listELV);

        this.officeList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                // Re-expanding on every collapse keeps each group permanently open.
                officeList.expandGroup(groupPosition);
            }
        });

        this.officeList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
                if (listener != null) {
                    // The adapter's children must be lists of offices for this cast to hold; the
                    // adapter is set in onResume, and a child can only be tapped once it exists.
                    listener.onOfficesSelected((List<OficinaEntidadDTO>) adapter.getChild(groupPosition, childPosition));
                }
                // True marks the click as handled.
                return true;
            }
        });

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // With no offices the list keeps whatever adapter it had, which is none on the first
        // resume.
        if(!CollectionUtils.isEmpty(StaticDataSupplier.getOffices())) {
            //Inflate the ExpandableListView with the data
            this.adapter = new OfficeListAdapter(getActivity(), StaticDataSupplier.getOffices());
            this.officeList.setAdapter(this.adapter);
            // Expands every group once the data is loaded, since new groups start collapsed.
            for (int i=0; i<this.adapter.getGroupCount(); i++)
                this.officeList.expandGroup(i);
        }
    }
}
