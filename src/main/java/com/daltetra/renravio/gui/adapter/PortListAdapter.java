/*
 * Shows a list of ports through the shared CodeItemRecyclerAdapter, supplying only the row layout.
 */
package com.daltetra.renravio.gui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltetra.renravio.R;
import com.renravio.commons.dto.PuertoEntidadDTO;

import java.util.List;

public class PortListAdapter extends CodeItemRecyclerAdapter<PuertoEntidadDTO> {

  public PortListAdapter(final List<PuertoEntidadDTO> items, ItemClickListener<PuertoEntidadDTO> listener) {
    super(items, listener);
  }

  @Override
  public CodeItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Only the layout is specific to ports here; the holder type is the shared CodeItemViewHolder.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_port_selection, parent, false);
    return new CodeItemViewHolder(view);
  }
}
