/*
 * Shows each passenger of a PassageQuery as a ListView row with two spinners, one for the
 * passenger type and one for the advantage. The constructor prepares the type list, dropping
 * entries whose code is "B", and the advantage list with a blank first entry. Each getView binds
 * fresh spinner adapters over these lists and preselects the passenger's current values. It also
 * installs listeners that write the user's choice onto the Passenger and then call
 * OnPassengerChangedListener. Count and item lookups go straight to the query's passenger list.
 */
package com.daltetra.renravio.gui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.PassageQuery;
import com.daltetra.renravio.data.Passenger;
import com.renravio.commons.dto.BonificacionEntidadDTO;
import com.renravio.commons.dto.TipoPasajeroEntidadDTO;

import java.util.ArrayList;
import java.util.List;

import lib.common.utils.CollectionUtils;

public class PassengerTypeAdapter extends ArrayAdapter<Passenger> {
  /***************************************************************************
   * ATTRIBUTES
   */
  private OnPassengerChangedListener listener;
  /**
   * Source of the passengers for every count and position lookup.
   */
  private final PassageQuery          query;
  /**
   * Types offered in the type spinner, in the query's order minus any entry whose code is "B".
   */
  private List<TipoPasajeroEntidadDTO>          passengerTypes;
  /**
   * Every advantage from the query behind a blank first entry; getView shows it only after passing
   * it through filterAdvantages.
   */
  private List<BonificacionEntidadDTO>          advantages;

  /***************************************************************************
   * CONSTRUCTORS
   */
  public PassengerTypeAdapter(final Context context,
                              final PassageQuery query,
                              OnPassengerChangedListener listener){
    super(context, 0, query.getPassengers());
    this.listener = listener;
    this.query = query;

    passengerTypes = new ArrayList<>();
    if (!CollectionUtils.isEmpty(query.getPassengerTypes())) {

      for (TipoPasajeroEntidadDTO type : query.getPassengerTypes()) {
        // Each type must carry a non-null code, since equals is called on getCodigo directly.
        if (!type.getCodigo().equals("B"))
          passengerTypes.add(type);
      }
    }

    advantages = new ArrayList<>();
    if (!CollectionUtils.isEmpty(query.getPassengerAdvantages())) {
      // blank first entry meaning no advantage
      BonificacionEntidadDTO emptyAdvantage = new BonificacionEntidadDTO(null);
      emptyAdvantage.setTextoCorto(" ");
      emptyAdvantage.setTextoLargo(" ");
      advantages.add(emptyAdvantage);
      advantages.addAll(query.getPassengerAdvantages());
    }
  }

  /***************************************************************************
   * METHODS
   */
  private List<BonificacionEntidadDTO> filterAdvantages(List<BonificacionEntidadDTO> allAdvantages) {
    // Builds a new list in the input order, dropping every entry whose isMilitar or isResidente is
    // true; the input list is left as it was.
    List<BonificacionEntidadDTO> filteredAdvantages = new ArrayList<>();

    for (BonificacionEntidadDTO advantage : allAdvantages) {
      if (!advantage.isMilitar() && !advantage.isResidente()) {
        filteredAdvantages.add(advantage);
      }
    }

    return filteredAdvantages;
  }

  @Override
  public int getPosition(Passenger item) {
    // Uses indexOf, so it returns the first equal passenger's index, or -1 when the passenger is
    // absent.
    return query.getPassengers().indexOf(item);
  }

  @Override
  public int getCount() {
    // Reads the query's passenger list at each call rather than a stored count.
    return query.getPassengers().size();
  }

  @Override
  public Passenger getItem(int position) {
    return query.getPassengers().get(position);
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    View row = convertView;
    PassengerRowHolder holder;
    // Final copy of the holder so the anonymous onNothingSelected listener can reach this row's
    // views.
    final PassengerRowHolder rowHolder;

    if(row == null){
      final LayoutInflater inflater = LayoutInflater.from(getContext());
      row = inflater.inflate(R.layout.item_passenger_type, parent, false);
      holder = new PassengerRowHolder();
      holder.typeSpinner = (Spinner)row.findViewById(R.id.item_passenger_type_spinner);
      holder.advantageSpinner = (Spinner)row.findViewById(R.id.item_passenger_advantage_spinner);
      holder.titleView = (TextView)row.findViewById(R.id.item_passenger_title);
      holder.fakeAdvantageView = (TextView)row.findViewById(R.id.item_passenger_advantage_fake_spinner);

      row.setTag(holder);
    }
    else{
      holder = (PassengerRowHolder)row.getTag();
    }
    rowHolder = holder;

    final Passenger passenger = getItem(position);
    // The label is the generic passenger string followed by the one-based position; position 2
    // shows the string, then " 3".
    holder.titleView.setText(getContext().getString(R.string.generic_passenger) + " " + (position + 1));

    /***************************************************************************
     * setup passenger type spinner.
     * We'll listen to user changes to update the passenger type accordingly
     */
    ArrayAdapter<TipoPasajeroEntidadDTO> typeAdapter =
            new CodedItemAdapter<>(getContext(), passengerTypes);
    holder.typeSpinner.setAdapter(typeAdapter);
    holder.typeSpinner.setSelection(typeAdapter.getPosition(passenger.getType()));
    // Replaces any listener from an earlier bind of this recycled row, so callbacks report the
    // current position.
    holder.typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Looks the passenger up again by the bound position when the event fires, instead of
        // using the one captured at bind time.
        final Passenger passenger = getItem(position);
        TipoPasajeroEntidadDTO passengerType =
                (TipoPasajeroEntidadDTO)parent.getAdapter().getItem(pos);
        passenger.setType(passengerType);
        if(listener != null){
          listener.onPassengerChanged(position, passenger);
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {}
    });

    /***************************************************************************
     * setup passenger's advantage spinner.
     * We'll listen to user changes to update the passenger advantage accordingly
     */
    ArrayAdapter<BonificacionEntidadDTO> advAdapter =
            new CodedItemAdapter<BonificacionEntidadDTO>(getContext(), filterAdvantages(advantages));

    // The spinner starts on the advantage the passenger holds (a promotion's), else on the blank entry.
    holder.advantageSpinner.setAdapter(advAdapter);
    holder.advantageSpinner.setSelection(Math.max(0, advAdapter.getPosition(passenger.getAdvantage())));

    holder.advantageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        Passenger passenger = getItem(position);
        BonificacionEntidadDTO advantage = (BonificacionEntidadDTO)
                parent.getAdapter().getItem(pos);
        passenger.setAdvantage(advantage);
        if(listener != null) {
          listener.onPassengerChanged(position, passenger);
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
        // With no selection, the row shows fakeAdvantageView and sets the advantage spinner to
        // GONE, which also removes it from the layout.
        rowHolder.fakeAdvantageView.setVisibility(View.VISIBLE);
        rowHolder.advantageSpinner.setVisibility(View.GONE);
      }
    });

    return row;
  }

  /***************************************************************************
   * HOLDERS
   */
  private class PassengerRowHolder{
    public TextView titleView;
    public Spinner typeSpinner;
    public Spinner advantageSpinner;
    public TextView fakeAdvantageView;
  }

  /**
   * Called after the user changes a passenger's type or advantage, with the row position and the
   * Passenger already updated.
   */
  public interface OnPassengerChangedListener{
    void onPassengerChanged(int position, Passenger passenger);
  }

}
