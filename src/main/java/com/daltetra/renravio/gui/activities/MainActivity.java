/*
 * Runs the app's home screen, where a main row of radio tabs swaps fragments into one container
 * and a second row of info sub-tabs, visible only on the fourth main tab, swaps its own fragments
 * into that same container. The activity listens to those fragments and dialogs and turns their
 * callbacks into new activities, dialogs, mail, dial or browser intents, or a bookings fetch whose
 * result opens a given activity. The selectedTab field is shared by the tab listener, onResume and
 * onBackPressed. onResume uses it to rebuild the account view, and onBackPressed uses it to return
 * to the first tab before leaving. Each onCreate requests the sales static data, and a progress
 * dialog appears only until one load has succeeded.
 */
package com.daltetra.renravio.gui.activities;

import android.animation.AnimatorInflater;
import android.animation.LayoutTransition;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import lib.common.utils.CollectionUtils;
import lib.common.util.PreferencesUtils;
import lib.common.util.StringUtils;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.LoyaltyUser;
import com.daltetra.renravio.data.SalesSupplier;
import com.daltetra.renravio.data.StaticDataSupplier;
import com.daltetra.renravio.gui.fragments.BookingsFragment;
import com.daltetra.renravio.gui.fragments.ChangeTicketAccessFragment;
import com.daltetra.renravio.gui.fragments.CheckinTicketAccessFragment;
import com.daltetra.renravio.gui.fragments.ContactFragment;
import com.daltetra.renravio.gui.fragments.DateSelectionFragment;
import com.daltetra.renravio.gui.fragments.DateSelectionFragment2;
import com.daltetra.renravio.gui.fragments.FrontpageFragment;
import com.daltetra.renravio.gui.fragments.OfficeListFragment;
import com.daltetra.renravio.gui.fragments.OfficeZoneDialogFragment;
import com.daltetra.renravio.gui.fragments.PromotionDialogFragment;
import com.daltetra.renravio.gui.fragments.TicketActionListener;
import com.daltetra.renravio.gui.fragments.WeekScheduleFragment;
import com.daltetra.renravio.gui.fragments.WebViewFragment;
import com.renravio.commons.dto.AccvBilleteEntidadDTO;
import com.renravio.commons.dto.InitDataDTO;
import com.renravio.commons.dto.OficinaEntidadDTO;
import com.renravio.commons.dto.PromocionEntidadDTO;
import com.renravio.commons.dto.PuertoEntidadDTO;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MainActivity extends ArmasActivity implements FrontpageFragment.FrontpageListener, TicketActionListener,
		WeekScheduleFragment.WeekScheduleListener, DateSelectionFragment.DateSelectionListener,
		WebViewFragment.WebViewCallbacks, PromotionDialogFragment.PromotionDialogListener,
		ContactFragment.ContactListener, OfficeListFragment.OfficeListListener, OfficeZoneDialogFragment.OnOfficeSelectedListener {

	/**
	 * Main tab row; the position of the checked child, not its view id, decides which fragment is
	 * shown.
	 */
	private RadioGroup tabs;
	private RadioGroup infoTabs;

	/**
	 * Position of the checked child in tabs, starting at 0. Value 3 shows infoTabs, and value 2
	 * makes onResume rebuild the account view.
	 */
	private int selectedTab;

	/**
	 * Each fragment field is reassigned from findOrCreateFragment, with a fixed tag, whenever its
	 * tab or sub-tab is picked.
	 */
	private ContactFragment contactFragment;
	private OfficeListFragment officeListFragment;
	private OfficeZoneDialogFragment officeZoneListFragment;
	private FrontpageFragment bookingFrontpageFragment;
	private CheckinTicketAccessFragment checkinSearchFragment;
	private ChangeTicketAccessFragment checkinChangeFragment;
	private WeekScheduleFragment weekScheduleInfoFragment;
	private BookingsFragment bookingsFragment;

	/**
	 * Created lazily by onOutwardDateRequested and reused afterwards; onOutwardDateSelected
	 * dismisses it, so that request must come first.
	 */
	private DateSelectionFragment2 scheduleDateFragment;

	private ImageView backgroundImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		setupToolbar(getString(R.string.generic_appName));
		toolbar.setBackgroundResource(android.R.color.transparent);
		toolbar.setNavigationIcon(android.R.drawable.ic_menu_today);

		backgroundImage = findViewById(R.id.activity_homeBackgroundIV);

		TextView tv = findViewById(R.id.activity_loyaltyMenuTV);
		SpannableString spanTxt = new SpannableString(getString(R.string.home_loyaltyClub));
		// Bolds the first three characters of the resource text; setSpan throws if that string is
		// shorter than three characters.
		spanTxt.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, 0);
		tv.setText(spanTxt);

		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, LoyaltyHomeActivity.class);
				startActivity(intent);
			}
		});

		infoTabs = findViewById(R.id.activity_info_tab);
		// Hidden until the fourth main tab is chosen.
		infoTabs.setVisibility(View.GONE);

		tabs = findViewById(R.id.activity_tab);
		tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps the checked id to its child position; for example, checking the third child
				// gives 2. If no child matches, as when the group is cleared and checkedId is -1,
				// selectedTab keeps its old value.
				for (int i = 0; i < group.getChildCount(); i++) {
					if (group.getChildAt(i).getId() == checkedId) {
						selectedTab = i;
					}
				}

				infoTabs.setVisibility(selectedTab == 3 ? View.VISIBLE : View.GONE);

				// ft and fragment stay null unless a case sets them; every case that doesn't set
				// them returns early, so the replace below never sees null.
				FragmentTransaction ft = null;
				String fragTag = "";
				Fragment fragment = null;
				switch (selectedTab) {
				case 0://Reservar
					// The tag is assigned inline so the same string names both the lookup and the
					// replace below.
					bookingFrontpageFragment = findOrCreateFragment(fragTag = "BookingFrontpageFragment", FrontpageFragment.class);
					ft = getSupportFragmentManager().beginTransaction();
					fragment = bookingFrontpageFragment;
					break;
				case 1://Check-in
					checkinSearchFragment = findOrCreateFragment(fragTag = "__CHECKIN_SEARCH_FRAGMENT", CheckinTicketAccessFragment.class);
					ft = getSupportFragmentManager().beginTransaction();
					fragment = checkinSearchFragment;
					break;
				case 2://Cuenta
					// Returns because showAccountFragment commits its own transaction.
					showAccountFragment();
					return;
				case 3://Info
					// If this sub-tab wasn't already checked, checking it fires the infoTabs
					// listener, which commits its own replace with the schedule fragment before
					// the replace below.
					infoTabs.check(R.id.activity_info_schedule_tab);
					weekScheduleInfoFragment = findOrCreateFragment(fragTag = "__WEEK_SCHEDULE_INFO_FRAGMENT", WeekScheduleFragment.class);
					ft = getSupportFragmentManager().beginTransaction();
					fragment = weekScheduleInfoFragment;
					break;
				default:
					return;
				}

				ft.replace(R.id.activity_container, fragment, fragTag);
				ft.commit();
			}
		});

		infoTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// This local shadows the field, so sub-tab choices never change the main tab index
				// that onResume and onBackPressed read. It defaults to 0, so an unmatched id shows
				// the schedule.
				int selectedTab = 0;
				for (int i = 0; i < group.getChildCount(); i++) {
					if (group.getChildAt(i).getId() == checkedId) {
						selectedTab = i;
					}
				}

				FragmentTransaction ft = null;
				String fragTag = "";
				Fragment fragment = null;
				switch (selectedTab) {
				case 0://Horarios
					weekScheduleInfoFragment = findOrCreateFragment(fragTag = "__WEEK_SCHEDULE_INFO_FRAGMENT", WeekScheduleFragment.class);
					ft = getSupportFragmentManager().beginTransaction();
					fragment = weekScheduleInfoFragment;
					break;
				case 1: //Oficinas
					officeListFragment = findOrCreateFragment(fragTag = "__OfficeListFragment", OfficeListFragment.class);
					ft = getSupportFragmentManager().beginTransaction();
					fragment = officeListFragment;
					break;
				case 2://Contratacion
					contactFragment = findOrCreateFragment(fragTag = "__ContactFragment", ContactFragment.class);
					ft = getSupportFragmentManager().beginTransaction();
					fragment = contactFragment;
					break;
				case 3://Noticias
					// Unlike the other sub-tabs, the news page is built fresh each time rather
					// than looked up by tag. It gets this activity as callbacks so onPageLoaded
					// can route links away from the start page.
					WebViewFragment newsFragment = WebViewFragment.newInstance("https://newsblog.example/");
					newsFragment.setCallbacks(MainActivity.this);
					fragTag = "__NewsFragment";
					ft = getSupportFragmentManager().beginTransaction();
					fragment = newsFragment;
					break;
				default:
					return;
				}

				ft.replace(R.id.activity_container, fragment, fragTag);
				ft.commit();
			}
		});

		// Fires the tabs listener, so the first screen comes through the same path as a tap; both
		// listeners must be registered before this call.
		tabs.check(R.id.activity_booking_tab);

		// Fade-in and fade-out animators of 100 ms with no start delay, set for all four change
		// types, make fragment swaps in the container cross-fade quickly. They are skipped if the
		// layout lacks the container.
		FrameLayout container = findViewById(R.id.activity_container);
		if (container != null) {
			LayoutTransition transition = new LayoutTransition();
			transition.setAnimator(LayoutTransition.APPEARING, AnimatorInflater.loadAnimator(this, android.R.animator.fade_in));
			transition.setAnimator(LayoutTransition.CHANGE_APPEARING, AnimatorInflater.loadAnimator(this, android.R.animator.fade_in));
			transition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, AnimatorInflater.loadAnimator(this, android.R.animator.fade_out));
			transition.setAnimator(LayoutTransition.DISAPPEARING, AnimatorInflater.loadAnimator(this, android.R.animator.fade_out));

			transition.setStartDelay(LayoutTransition.APPEARING, 0);
			transition.setStartDelay(LayoutTransition.DISAPPEARING, 0);
			transition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0);
			transition.setStartDelay(LayoutTransition.CHANGE_APPEARING, 0);


			transition.setDuration(LayoutTransition.APPEARING, 100);
			transition.setDuration(LayoutTransition.DISAPPEARING, 100);
			transition.setDuration(LayoutTransition.CHANGE_DISAPPEARING, 100);
			transition.setDuration(LayoutTransition.CHANGE_APPEARING, 100);

			container.setLayoutTransition(transition);
		}

		CommCallback<InitDataDTO> initStaticDataCallback = new CommCallback<InitDataDTO>() {

			@Override
			public void onCommStart() {
				super.onCommStart();
				// "__firstRun" defaults to true, so the dialog shows until a successful load
				// stores false. An error leaves the flag true, so the next launch shows the dialog
				// again.
				if (PreferencesUtils.getBoolean("__firstRun", true)) {
					showProgressDialog("Cargando...");
				}
			}

			@Override
			public void onCommSuccess(InitDataDTO result) {
				// The returned data isn't read here; success only clears the first-run flag and
				// the dialog.
				if (PreferencesUtils.getBoolean("__firstRun", true)) {
					PreferencesUtils.putBoolean("__firstRun", false);
					dismissProgressDialog();
				}
			}

			@Override
			public void onCommError(int errorCode, String errorMessage) {
				if (PreferencesUtils.getBoolean("__firstRun", true)) {
					dismissProgressDialog();
				}
				errorMessage = getErrorMessage(errorMessage);
				Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
			}
		};
		StaticDataSupplier.fetchSalesStaticData(initStaticDataCallback);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reloaded on every resume from the URL StaticDataSupplier holds; while it is empty, the
		// layout's own image stays. Picasso loads asynchronously into the view.
		String backgroundImageURL = StaticDataSupplier.getBackgroundImageURL();
		if (!StringUtils.isEmpty(backgroundImageURL)) {
			Picasso.with(this)
					.load(backgroundImageURL)
					.into(backgroundImage);
		}

		// Rebuilds the account tab on return, so a login or logout made in another activity
		// switches between the bookings list and the ticket-access form.
		if (selectedTab == 2) {
			showAccountFragment();
		}

	}

	private void showAccountFragment() {
		FragmentTransaction ft;
		Fragment fragment;String fragTag;
		// A logged-in loyalty user sees the bookings list; anyone else gets the ticket-change
		// access form.
		if (LoyaltyUser.getUser().isUserLogged()) {
			bookingsFragment = findOrCreateFragment(fragTag = "__LIST_BOOKINGS_FRAGMENT", BookingsFragment.class);
			ft = getSupportFragmentManager().beginTransaction();
			fragment = bookingsFragment;
		} else {
			checkinChangeFragment = findOrCreateFragment(fragTag = "__CHECKIN_CHANGE_FRAGMENT", ChangeTicketAccessFragment.class);
			ft = getSupportFragmentManager().beginTransaction();
			fragment = checkinChangeFragment;
		}
		ft.replace(R.id.activity_container, fragment, fragTag);
		ft.commit();
	}

	@Override
	public void onNewBooking() {
		Intent i = new Intent(this, NewBookingQueryActivity.class);
		startActivity(i);
	}

	@Override
	public void onOneWaySelected() {
	}

	@Override
	public void launchActivity(final String lastName, final String pnr, final Class<?> cls) {
		// On success the list is copied into an ArrayList so it can go into the intent as a
		// Serializable extra, together with the locator and surname, to start the caller-chosen
		// activity.
		CommCallback<List<AccvBilleteEntidadDTO>> callback = new CommCallback<List<AccvBilleteEntidadDTO>>() {
			@Override
			public void onCommStart() {
				showProgressDialogForResource(R.string.dialog_loading_boardingPass);
			}

			@Override
			public void onCommSuccess(List<AccvBilleteEntidadDTO> result) {
				dismissProgressDialog();
				Intent i = new Intent(MainActivity.this, cls);
				i.putExtra("__EXTRA_CHECKIN_BOARDING_PASS", new ArrayList<>(result));
				i.putExtra("__EXTRA_LOCATOR", pnr);
				i.putExtra("__EXTRA_ID", lastName);
				startActivity(i);
			}

			@Override
			public void onCommError(int errorCode, String errorMessage) {
				dismissProgressDialog();
				errorMessage = getErrorMessage(errorMessage);
				Toast.makeText(MainActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
			}
		};

		// Looks up bookings by locator and surname; the progress dialog is dismissed on both the
		// success and the error path.
		SalesSupplier.fetchBookings(pnr, lastName, callback);
	}

	@Override
	public void onOutwardDateSelected(Date date) {
		// Needs weekScheduleInfoFragment to have been set by the info tabs and the dialog to have
		// been created by onOutwardDateRequested.
		scheduleDateFragment.dismiss();
		weekScheduleInfoFragment.setOutwardDate(date);
	}

	@Override
	public void onReturnDateSelected(Date date) {
	}

	@Override
	public void onOutwardDateRequested() {
		if (scheduleDateFragment == null) {
			scheduleDateFragment = new DateSelectionFragment2();
		}
		scheduleDateFragment.show(getSupportFragmentManager(), "ScheduleDateSelectionFragment");
	}

	@Override
	public void onSearchRequested(PuertoEntidadDTO origin, PuertoEntidadDTO destination, Date outwardDate) {
		// The request is silently ignored unless origin, destination and date are all present; the
		// date travels as epoch milliseconds.
		if (origin != null && destination != null && outwardDate != null) {
			Intent in = new Intent(this, WeekScheduleActivity.class);
			in.putExtra("__extraOrigin", origin);
			in.putExtra("__extraDestination", destination);
			in.putExtra("__date", outwardDate.getTime());
			startActivity(in);
		}
	}

	@Override
	public void onPageLoaded(String url) {
		// Removing "?m=1" makes the start page count as home whether or not that query is present;
		// any other loaded page opens in NewsDetailActivity.
		if (!url.replace("?m=1", "").equals("https://newsblog.example/")) {
			Intent in = new Intent(this, NewsDetailActivity.class);
			in.putExtra("__EXTRA_URL", url);
			in.putExtra("__EXTRA_TITLE", getString(R.string.newsDetail_title));
			startActivity(in);
		}
	}

	@Override
	public void onError(String url, int code, String description) {

	}

	@Override
	public void onBackPressed() {
		// From any other tab, back first returns to the booking tab; checking it fires the
		// listener, which shows the frontpage again. Only on the first tab does back leave the
		// activity.
		if (selectedTab != 0) {
			selectedTab = 0;
			tabs.check(R.id.activity_booking_tab);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onDismissed() {
		// Restarts the slider that onPromotionSelected stopped before showing the dialog.
		bookingFrontpageFragment.startAutoSlide();
	}

	@Override
	public void onPromotionSelected(PromocionEntidadDTO promo) {
		// The frontpage slider stands still while the dialog is up; onDismissed starts it again.
		bookingFrontpageFragment.stopAutoSlide();
		PromotionDialogFragment frg = PromotionDialogFragment.newInstance(promo);
		frg.setListener(this);
		frg.show(getSupportFragmentManager(), "__PromotionDetailsFragment");
	}

	@Override
	public void onReserveClick(PromocionEntidadDTO promo) {
		Intent i = new Intent(this, NewBookingQueryActivity.class);
		i.putExtra("__extra_promotion", promo);
		startActivity(i);
	}

	@Override
	public void onOfficesSelected(List<OficinaEntidadDTO> offices) {
		// A null or empty list is ignored, and a single office opens its details at once. Several
		// offices open the zone dialog, whose pick comes back through onOfficeSelected.
		if (!CollectionUtils.isEmpty(offices)) {
			if (offices.size() == 1) {
				openOfficeDetails(offices.get(0));
			} else {
				officeZoneListFragment = OfficeZoneDialogFragment.newInstance(offices);
				officeZoneListFragment.setOfficeListener(this);
				officeZoneListFragment.show(getSupportFragmentManager(), "__OfficeZoneListFragment");
			}
		}
	}

	@Override
	public void onOfficeSelected(OficinaEntidadDTO office) {
		// Uses the dialog stored by onOfficesSelected and closes it before moving on to the
		// details.
		officeZoneListFragment.dismiss();
		openOfficeDetails(office);
	}

	private void openOfficeDetails(OficinaEntidadDTO office) {
		Intent i = new Intent(this, OfficeDetailsActivity.class);
		i.putExtra("__extraOffice", office);
		startActivity(i);
		// Slide animations apply to the transition into the details screen.
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	@Override
	public void onEmailClicked(String email) {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.contact_mailHeader));
		emailIntent.putExtra(Intent.EXTRA_TEXT, "");
		// The message/rfc822 type, together with the chooser, limits the choice to apps that send
		// mail; the body starts empty.
		emailIntent.setType("message/rfc822");
		startActivity(Intent.createChooser(emailIntent, getString(R.string.contact_mailChooserHeader)));

	}

	@Override
	public void onPhoneClicked(String phone) {
		// ACTION_DIAL only pre-fills the dialer with the number; it doesn't place the call.
		Intent callIntent = new Intent(Intent.ACTION_DIAL);
		callIntent.setData(Uri.parse("tel:" + phone));
		startActivity(callIntent);
	}

	@Override
	public void onWebClicked(String url) {
		// Hands the URL to whatever app handles viewing it.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		startActivity(intent);
	}
}
