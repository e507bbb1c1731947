/*
 * Lists a journey's sale services in a ListView with one label per service, combining each
 * service's quantity with the long text of the booked service that has the same code. For services
 * of type P, the label also carries the tariff and bonus short texts, a passenger count per
 * passenger type taken from the tariff detail, and a pets line when any passenger has pets. The
 * passenger and pet counts are rebuilt from the tariff detail on every getView call.
 */
package com.daltetra.renravio.gui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.daltetra.renravio.R;
import com.renravio.commons.dto.BonificacionEntidadDTO;
import com.renravio.commons.dto.PaxVehEntidadDTO;
import com.renravio.commons.dto.SalidaEntidadDTO;
import com.renravio.commons.dto.ServicioVentaEntidadDTO;
import com.renravio.commons.dto.TarificacionDetalleEntidadDTO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.common.util.StringUtils;

public class ServiceAdapter extends ArrayAdapter<ServicioVentaEntidadDTO> {

    private TarificacionDetalleEntidadDTO tariffDetail;
    private BonificacionEntidadDTO bonus;
    private List<ServicioVentaEntidadDTO> bookedServices;

    public ServiceAdapter(Context context, TarificacionDetalleEntidadDTO tariffDetail, SalidaEntidadDTO journey, BonificacionEntidadDTO bonus,
                          List<ServicioVentaEntidadDTO> bookedServices) {
        // The rows are the journey's own service list, and bookedServices only supplies the text
        // shown beside each one.
        super(context, 0, journey.getServiciosVentasEntidadList());

        this.tariffDetail = tariffDetail;
        this.bonus = bonus;
        this.bookedServices = bookedServices;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ServiceViewHolder viewHolder;
        View rowView;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            rowView = inflater.inflate(R.layout.item_journey_service, parent, false);

            viewHolder = new ServiceViewHolder();
            viewHolder.labelText = (TextView) rowView.findViewById(android.R.id.text1);
            rowView.setTag(viewHolder);
        } else {
            rowView = convertView;
            viewHolder = (ServiceViewHolder) rowView.getTag();
        }

        final ServicioVentaEntidadDTO service = getItem(position);
        ServicioVentaEntidadDTO servicesSelectedFilter = null;

        // All booked entries are scanned without stopping, so when codes repeat, the last match
        // wins.
        for (ServicioVentaEntidadDTO servicioVentaEntidadDTO : bookedServices) {
            if (servicioVentaEntidadDTO.getCodigo().equals(service.getCodigo())) {
                servicesSelectedFilter = servicioVentaEntidadDTO;
            }
        }

        // Example: passengers of types A, A and C give A→2 and C→1.
        Map<String, Integer> countByPassengerType = new HashMap<>();
        int numPets = 0;

        for (PaxVehEntidadDTO paxVehDetail : tariffDetail.getPaxsVehsEntidad().getPaxVehEntidad()) {
            String type = paxVehDetail.getPasajeroEntidad().getTipoPasajeroEntidad().getCodigo();
            if (!countByPassengerType.containsKey(type)) {
                countByPassengerType.put(type, 0);
            }
            // A type seen for the first time is stored as 0 and then incremented, so each
            // passenger adds exactly one.
            countByPassengerType.put(type, countByPassengerType.get(type) + 1);

            // The pets of all passengers add up. For example, passengers with 2 and then 1 pets
            // give numPets = 3.
            if (paxVehDetail.getPasajeroEntidad().getNumeroMascotas() > 0) {
                numPets += paxVehDetail.getPasajeroEntidad().getNumeroMascotas();
            }
        }

        String selectedPassengerString = "";
        String prefix = "";
        // Entries are joined by single spaces with no leading space, so A→2 and C→1 give "2 (A) 1
        // (C)", in the HashMap's unspecified iteration order.
        for (String passengerType : countByPassengerType.keySet()) {
            selectedPassengerString += String.format("%1$s%2$d (%3$s)", prefix, countByPassengerType.get(passengerType), passengerType);
            prefix = " ";
        }

        // Only type P gets the long label, and any other type shows just the quantity and the
        // booked text.
        if (service.getTipoServicioVenta().equals("P")) {
            viewHolder.labelText.setText(String.format("%1$s (%2$s) - %3$s - %4$s - %5$s", service.getCantidadFormat(),
                    StringUtils.nullToEmpty(servicesSelectedFilter.getTextoLargo()), tariffDetail.getTarifaEntidad().getTextoCorto(), bonus.getTextoCorto(), selectedPassengerString));
            if (numPets > 0) {
                // Appended after a blank line as the count followed by the pets title string, for
                // example "3 " and the title when numPets is 3.
                viewHolder.labelText.append("\n \n" + numPets + " " + getContext().getString(R.string.newBookingQuery_supplementSelection_petsInputTitle));
            }
        } else {
            viewHolder.labelText.setText(String.format("%1$s (%2$s)", service.getCantidadFormat(), StringUtils.nullToEmpty(servicesSelectedFilter.getTextoLargo())));
        }

        return rowView;
    }

    private class ServiceViewHolder {

        public TextView labelText;
    }
}
