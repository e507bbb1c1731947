/*
 * Shows a ship's name, description and an auto-advancing photo carousel in an untitled,
 * non-cancelable dialog, with the ship passed in the arguments Bundle. While resumed, a Runnable
 * on a Handler advances the pager one page every 3000 ms and wraps back to the start. A page
 * listener also jumps to page 0 once the last page settles. A PageTransformer makes pages
 * cross-fade in place instead of sliding. onPause removes the pending runnable, and onResume
 * starts the cycle again.
 */
package com.daltetra.renravio.gui.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.daltetra.renravio.R;
import com.daltetra.renravio.gui.adapter.ImageSlideshowAdapter;
import com.renravio.commons.dto.FlotaEntidadDTO;

public class ShipDetailsFragment extends DialogFragment {
	private ViewPager galleryPager;
	private Handler handler = new Handler();

	/**
	 * Reschedules itself only while an adapter is set. The modulo wraps around: with 4 images on
	 * page 3, (3+1)%4 = 0.
	 */
	private Runnable slideRunnable = new Runnable() {
		@Override
		public void run() {
			if (galleryPager.getAdapter() != null) {
				int newItem = (galleryPager.getCurrentItem() + 1) % galleryPager.getAdapter().getCount();
				galleryPager.setCurrentItem(newItem, true);
				handler.postDelayed(slideRunnable, 3000);
			}
		}
	};

	/**
	 * Transformación que deja con la traslciencia a 1 al fragmento central, y luego va bajando, y sube de nuevo cuenad
	 * los valores del position se acercan a cero.
	 * 
	 */
	private class FadePageTransformer implements ViewPager.PageTransformer {
		@Override
		public void transformPage( View view, float position ) {
			// position is the page's offset from the centre in page widths; pages more than one
			// width away are invisible.
			if ( position < -1 ) {
				view.setAlpha( 0 );
			}
			else if ( position < 0 ) { // [-1,0)
				view.setAlpha( Math.min( 1, position * 2 + 1 ) );
				// Translating by width times -position cancels the pager's own scroll, so pages
				// stay stacked in place and only their alpha changes.
				view.setTranslationX( view.getWidth() * -position );
			}
			else if ( position <= 1 ) { // [0,1]
				// Fades out twice as fast as it scrolls: position 0.25 gives alpha 0.5, and 0.5 or
				// more gives 0.
				view.setAlpha( Math.max( 0, 1 - ( position * 2 ) ) );
				view.setTranslationX( view.getWidth() * -position );
			}
			else { // (1,+Infinity]
				view.setAlpha( 0 );
			}
		}
	}

	/**
	 * The ship is stored as a Serializable under "__extraShip", the same key onCreateView reads
	 * back.
	 */
	public static ShipDetailsFragment newInstance( FlotaEntidadDTO ship ) {
		ShipDetailsFragment fragment = new ShipDetailsFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable( "__extraShip", ship );
		fragment.setArguments( bundle );
		return fragment;
	}

	@Override
	public Dialog onCreateDialog( Bundle savedInstanceState ) {
		// Sobrecarga para no mostrar el título
		Dialog dialog = super.onCreateDialog( savedInstanceState );

		// remove title from dialog fragment
		dialog.getWindow().requestFeature( Window.FEATURE_NO_TITLE );

		// Para impedir el cierre si se toca fuera del dialog
		dialog.setCancelable( false );

		return dialog;
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		View view = inflater.inflate( R.layout.fragment_ship_details, container, false );
		FlotaEntidadDTO ship = (FlotaEntidadDTO) getArguments().getSerializable( "__extraShip" );

		( (TextView) view.findViewById( R.id.ship_nameTV ) ).setText( ship.getNombre() );
		( (TextView) view.findViewById( R.id.ship_detailsTV ) ).setText( ship.getContenido() );

		// Carrusel de fotos
		galleryPager = ( (ViewPager) view.findViewById( R.id.ship_details_galleryPager ) );
		// Passing true makes the pager draw pages in reverse order.
		galleryPager.setPageTransformer( true, new FadePageTransformer() );
		ImageSlideshowAdapter adapter = new ImageSlideshowAdapter( getActivity(), ship.getImagen() );
		galleryPager.setEnabled( false );
		galleryPager.setAdapter( adapter );
		galleryPager.setOnPageChangeListener( new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged( int state ) {
				// Rebobinado manual: al llegar a la última página se vuelve a la primera
				if ( galleryPager.getCurrentItem() == galleryPager.getAdapter().getCount() - 1 ) {
					if ( state == ViewPager.SCROLL_STATE_IDLE ) {
						galleryPager.setCurrentItem( 0, false );
					}
				}
			}

			@Override
			public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels ) {
			}

			@Override
			public void onPageSelected( int position ) {

			}
		} );

		return view;
	}

	/**
	 * removeCallbacks drops every pending post of slideRunnable, so no slide happens while paused.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if ( handler != null ) {
			handler.removeCallbacks( slideRunnable );
		}
	}

	/**
	 * Waits 3000 ms before the first slide after each resume.
	 */
	@Override
	public void onResume() {
		super.onResume();
		handler.postDelayed( slideRunnable, 3000 );
	}

}
