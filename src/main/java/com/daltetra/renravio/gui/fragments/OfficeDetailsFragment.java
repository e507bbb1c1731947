/*
 * Shows one office's details, taken from the serialized office in the fragment arguments: its
 * name, HTML content and notes, a call button, a map link and a schedule list. Taps go to the host
 * activity through OfficeDetailsListener, which is set on attach and cleared on detach. The views
 * are filled in onCreateView, while the schedule adapter is attached in onResume.
 */
package com.daltetra.renravio.gui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daltetra.renravio.R;
import com.daltetra.renravio.gui.adapter.ScheduleAdapter;
import com.renravio.commons.dto.OficinaEntidadDTO;

import lib.common.util.StringUtils;

public class OfficeDetailsFragment extends Fragment {

    public interface OfficeDetailsListener {
        void openMap(String url);
        void callNumber(String number);
    }

    private OfficeDetailsListener listener;

    private ListView scheduleList;

    private OficinaEntidadDTO office;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // Attaching to an activity that does not implement OfficeDetailsListener throws a
            // ClassCastException.
            this.listener = (OfficeDetailsListener) activity;
        }catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement CallbacksListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_office_details, container, false);

        // The caller stores the office under this key; when it is absent, the layout is left
        // unfilled.
        this.office = (OficinaEntidadDTO) getArguments().getSerializable("__extraOffice");
        if (this.office != null) {
            ((TextView) rootView.findViewById(R.id.office_nameTV)).setText(office.getNombre());
            ((TextView) rootView.findViewById(R.id.office_contentsTV)).setText(Html.fromHtml(office.getContenido()));
            ((TextView) rootView.findViewById(R.id.office_notesTV)).setText(office.getNota());

            // The call button always passes the same fixed number, whichever office is shown.
            rootView.findViewById(R.id.contact_office_callCenterLL).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.callNumber("555010199");
                    }
                }
            });

            this.scheduleList = rootView.findViewById(R.id.office_scheduleListLV);

            // Without a maps link the map view is hidden rather than left tappable.
            if (!StringUtils.isEmpty(office.getGoogleMaps())) {
                rootView.findViewById(R.id.office_gpsTV).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.openMap(office.getGoogleMaps());
                        }
                    }
                });
            } else {
                rootView.findViewById(R.id.office_gpsTV).setVisibility(View.GONE);
            }
        }

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that clicks after detach are ignored.
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Builds a new schedule adapter from the office's schedule on every resume.
        this.scheduleList.setAdapter(new ScheduleAdapter(getActivity(), office.getHorario()));
    }
}
