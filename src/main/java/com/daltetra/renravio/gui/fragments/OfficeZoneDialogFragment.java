/*
 * Non-cancelable dialog that lists the offices of one zone and reports the tapped office to a
 * listener. The office list arrives through newInstance and is kept in a field. onCreateView sets
 * the zone title and the click handling, and onResume attaches the adapter. The listener is
 * optional and set separately through setOfficeListener.
 */
package com.daltetra.renravio.gui.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import lib.common.utils.CollectionUtils;

import com.daltetra.renravio.R;
import com.renravio.commons.dto.OficinaEntidadDTO;

import java.util.List;

public class OfficeZoneDialogFragment extends DialogFragment {

    /**
     * Held only in a field, not in arguments.
     */
    private List<OficinaEntidadDTO> offices;
    private ListView officeListView;
    /**
     * Optional; taps are ignored while it is null.
     */
    private OnOfficeSelectedListener officeListener;

    public static OfficeZoneDialogFragment newInstance(final List<OficinaEntidadDTO> offices) {
        final OfficeZoneDialogFragment fragment = new OfficeZoneDialogFragment();
        fragment.offices = offices;
        return fragment;
    }

    public void setOfficeListener(final OnOfficeSelectedListener officeListener) {
        this.officeListener = officeListener;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        return dialog;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_office_zone_list, container, false);

        // With a null or empty list there is no title and no click handler. officeListView also
        // stays null, so onResume skips the adapter.
        if (!CollectionUtils.isEmpty(offices)) {

            // título de zona
            ((TextView) rootView.findViewById(R.id.office_zone_titleTV)).setText(offices.get(0).getZona());

            // lista de oficinas de zona
            officeListView = (ListView) rootView.findViewById(R.id.office_zone_listLV);
            officeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                    if (officeListener != null) {
                        // The position indexes offices directly, because the adapter in onResume
                        // is built from the same list.
                        officeListener.onOfficeSelected(offices.get(position));
                    }
                }
            });
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is rebuilt on every resume; each row shows the office's toString. Without
        // offices (a picker recreated with its activity) the list stays empty.
        if (officeListView == null) {
            return;
        }
        officeListView.setAdapter(new ArrayAdapter<OficinaEntidadDTO>(
                getActivity(),
                R.layout.item_office_zone_list,
                offices));
    }


    /**
     * Implemented by the caller to receive the office tapped in the list.
     */
    public interface OnOfficeSelectedListener {
        void onOfficeSelected(final OficinaEntidadDTO oficina);
    }
}
