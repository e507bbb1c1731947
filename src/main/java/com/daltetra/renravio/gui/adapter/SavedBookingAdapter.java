/*
 * Lists saved bookings in a ListView, each row showing the booking's date, locator and route.
 * Tapping a row's card reports the booking's reference card and locator to the
 * OnSavedBookingClickListener given at construction.
 */
package com.daltetra.renravio.gui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.SavedBooking;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class SavedBookingAdapter extends ArrayAdapter<SavedBooking> {
  /**************************************************************************
   * ATTRIBUTES
   */
  private static final DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
  private OnSavedBookingClickListener listener;

  /**************************************************************************
   * CONSTRUCTORS
   */
  public SavedBookingAdapter(final Context context,
                             final List<SavedBooking> bookings,
                             OnSavedBookingClickListener listener) {
    // Resource id 0 is passed because getView inflates its own layout rather than using an
    // ArrayAdapter default.
    super(context, 0, bookings);
    this.listener = listener;
  }

  /**************************************************************************
   * OVERRIDES
   */
  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    View row = convertView;
    SavedBookingViewHolder holder;
    if(row == null){
      LayoutInflater inflater = LayoutInflater.from(getContext());
      row = inflater.inflate(R.layout.item_checkin_saved_booking, parent, false);
      holder = new SavedBookingViewHolder();
      holder.card = row.findViewById(R.id.checkin_savedBookingView);
      holder.dateView = (TextView)row.findViewById(R.id.checkin_dateTextTV);
      holder.locatorView = (TextView)row.findViewById(R.id.checkin_locatorTextTV);
      holder.routeView = (TextView)row.findViewById(R.id.checkin_routeTV);

      row.setTag(holder);
    }
    else{
      holder = (SavedBookingViewHolder)row.getTag();
    }

    SavedBooking booking = getItem(position);
    // A new click listener is set on each bind, replacing the one from the row's previous use. It
    // reads the booking by position at click time.
    holder.card.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.onBookingSelected(getItem(position).getReferenceCard(),
                  getItem(position).getLocator());
        }
      }
    });
    holder.dateView.setText(dateFormat.format(booking.getDate()));
    holder.locatorView.setText(booking.getLocator());
    holder.routeView.setText(booking.getRoute());

    return row;
  }


  /**
   * Receives the reference card and locator of the tapped booking.
   */
  public interface OnSavedBookingClickListener {
    void onBookingSelected(final String referenceCard, final String locator);
  }

  /**************************************************************************
   * HOLDERS
   */
  private static class SavedBookingViewHolder{
    public View card;
    public TextView dateView;
    public TextView locatorView;
    public TextView routeView;
  }
}
