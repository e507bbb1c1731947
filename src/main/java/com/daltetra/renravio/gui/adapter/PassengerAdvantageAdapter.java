/*
 * Lists the passengers of a PassageQuery in a RecyclerView, each row pairing the passenger's label
 * with a spinner of advantages. The constructor builds the shared advantage list once, with a
 * blank first entry when the query offers any. Each bind creates a spinner adapter over that list
 * and preselects the passenger's current advantage. It then writes the user's choice back onto the
 * Passenger object before notifying the listener.
 */
package com.daltetra.renravio.gui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.PassageQuery;
import com.daltetra.renravio.data.Passenger;
import com.renravio.commons.dto.BonificacionEntidadDTO;

import java.util.ArrayList;
import java.util.List;

import lib.common.utils.CollectionUtils;

/**
 * Adapter used to display the passengers
 * of a passage query.
 * It displays a spinner for each passenger to let the
 * user choose an advantage
 */
public class PassengerAdvantageAdapter extends RecyclerView.Adapter<PassengerAdvantageAdapter.PassengerViewHolder> {

  /**
   * Holds a "pointer" to all the passengers in the list
   */
  private List<Passenger> passengers;

  /**
   * Holds the advantages available to the
   * user according to his/her passage query
   */
  private List<BonificacionEntidadDTO> advantages = new ArrayList<>();
  /**
   * Listener called when changes are done
   * by the user on the GUI
   */
  private OnPassengerChangedListener listener;

  /**
   * Callback notified when the user selects
   * an advantage for a passenger
   */
  public interface OnPassengerChangedListener {
    void onPassengerChanged(int passengerPosition, Passenger passenger);
  }

  public PassengerAdvantageAdapter(final PassageQuery passageQuery, OnPassengerChangedListener listener) {
    // Keeps the query's own passenger list, so getItemCount and binding read that list as it
    // stands at each call.
    this.passengers = passageQuery.getPassengers();
    // When the query offers no advantages, the list stays empty and every spinner has no entries.
    if (!CollectionUtils.isEmpty(passageQuery.getPassengerAdvantages())) {
      // blank first entry meaning no advantage
      BonificacionEntidadDTO emptyAdvantage = new BonificacionEntidadDTO(null);
      emptyAdvantage.setTextoCorto(" ");
      emptyAdvantage.setTextoLargo(" ");
      advantages.add(emptyAdvantage);
      advantages.addAll(passageQuery.getPassengerAdvantages());
    }
    this.listener = listener;
  }

  @Override
  public void onBindViewHolder(PassengerViewHolder passengerViewHolder, int position) {
    // The position is passed on so the listener can report which passenger changed.
    passengerViewHolder.bind(passengers.get(position), position);
  }

  @Override
  public int getItemCount() {
    return passengers.size();
  }

  @Override
  public PassengerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_passenger_redisent, viewGroup, false);
    return new PassengerViewHolder(view);
  }

  protected class PassengerViewHolder extends RecyclerView.ViewHolder {
    private TextView nameView;
    private Spinner advantageSpinner;

    public PassengerViewHolder(View itemView) {
      super(itemView);
      this.nameView = (TextView)itemView.findViewById(R.id.textNamePassenger);
      this.advantageSpinner = (Spinner)itemView.findViewById(R.id.spinnerPassengerAdvantage);
    }

    /**
     * Matches on non-null getCodigo equality and returns the first hit, so entries without a code
     * never match. With no match it returns 0, which is the blank entry whenever the list is
     * non-empty. Example: for [blank, code R, code F] and an advantage with code F, the result is
     * 2.
     */
    private int findAdvantageIndex(final BonificacionEntidadDTO advantage, final List<BonificacionEntidadDTO> advantageList) {
      boolean found = false;
      int index = 0;
      for (index = 0; index < advantageList.size(); index++) {
        BonificacionEntidadDTO candidate = advantageList.get(index);
        if (candidate.getCodigo() != null && candidate.getCodigo().equals(advantage.getCodigo())) {
          found = true;
          break;
        }
      }

      return found?index:0;
    }

    public void bind(final Passenger passenger, final int position) {
      nameView.setText(passenger.getTypeWithIndex());

      // A new spinner adapter is created on every bind, but all of them share the same advantages
      // list.
      CodedItemAdapter<BonificacionEntidadDTO> advAdapter = new CodedItemAdapter<>(itemView.getContext(), advantages);
      advantageSpinner.setAdapter(advAdapter);
      advantageSpinner.setSelection(findAdvantageIndex(passenger.getAdvantage(), advantages));

      advantageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {
          // The chosen entry is written straight into the Passenger, so the query's passenger list
          // holds the new advantage; picking the blank entry stores that blank object.
          BonificacionEntidadDTO advantage = (BonificacionEntidadDTO)(parent.getAdapter()).getItem(index);
          passenger.setAdvantage(advantage);
          if(listener != null) {
            listener.onPassengerChanged(position, passenger);
          }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {}
      });
    }
  }
}
