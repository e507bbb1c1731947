/*
 * Home screen of the loyalty area. It shows the user's full name as a title and turns taps on five
 * entries (manage account, points query, terms, get ticket, logout) into calls on the host's
 * LoyaltyHomeListener. The host is cast on attach and cleared on detach, so every click handler
 * checks it for null before forwarding.
 */
package com.daltetra.renravio.gui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import lib.common.util.StringUtils;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.LoyaltyUser;

public class LoyaltyHomeFragment extends Fragment {

	/**
	 * Callbacks the host activity must implement; each one matches one tappable entry in the
	 * layout.
	 */
	public interface LoyaltyHomeListener {

		void onPointsQueryRequested();

		void onLogoutRequested();

		void onTicketRequested();

		void onDisclaimerRequested();

		void onManageAccountRequested();
	}

	private LoyaltyHomeListener listener;

	@Override
	public void onAttach( Activity activity ) {
		super.onAttach( activity );
		try {
			this.listener = ( (LoyaltyHomeListener) activity );
		} catch ( ClassCastException e ) {
			throw new ClassCastException( activity.toString() + " must implement CallbacksListener" );
		}
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		View view = inflater.inflate( R.layout.fragment_loyalty_home, container, false );

		// Título con nombre de usuario
		TextView titleTV = (TextView) view.findViewById( R.id.loyalty_home_titleTV );
		// Reads user data directly, so it must already be loaded when the view is created.
		String userName = LoyaltyUser.getUser().getUserData().getFullName();
		titleTV.setText( userName );
		// When StringUtils.hasText reports no text, the title is hidden instead of leaving an
		// empty header.
		titleTV.setVisibility( !StringUtils.hasText( userName ) ? View.GONE : View.VISIBLE );

		// Gestionar mis datos
		view.findViewById( R.id.loyalty_home_manageAccountTV ).setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				if ( listener != null ) {
					listener.onManageAccountRequested();
				}
			}
		} );

		// Consulta de puntos
		view.findViewById( R.id.loyalty_home_pointsQueryTV ).setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				if ( listener != null ) {
					listener.onPointsQueryRequested();
				}
			}
		} );

		// Términos y condiciones
		view.findViewById( R.id.loyalty_home_disclaimerTV ).setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				if ( listener != null ) {
					listener.onDisclaimerRequested();
				}
			}
		} );

		// Obtener billete
		view.findViewById( R.id.loyalty_home_getTicketTV ).setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				if ( listener != null ) {
					listener.onTicketRequested();
				}
			}
		} );

		// Cerrar sesión
		view.findViewById( R.id.loyalty_home_logoutBTN ).setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				if ( listener != null ) {
					listener.onLogoutRequested();
				}
			}
		} );

		return view;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so clicks arriving after detach go nowhere and the activity is not kept
		// referenced.
		this.listener = null;
	}
}
