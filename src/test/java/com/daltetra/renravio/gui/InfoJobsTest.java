/*
 * Drives MainActivity's home screen through Robolectric by clicking real views and following each
 * started Intent into the next activity, which is built from that intent. Every test begins the
 * same way: a BookingJobsTest instance runs its setup, the contents static data is fetched through
 * an Answer, and MainActivity is set up. Asynchronous results are waited for with await, which
 * idles the main looper until a condition yields a non-null, non-false value. Explicit intents are
 * taken from the shadow's queue by started, checked against the expected activity class and then
 * opened. Implicit dial, mail and browse intents are checked by action and data instead.
 */
package com.daltetra.renravio.gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.ListFragment;
import androidx.viewpager.widget.ViewPager;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.Booking;
import com.daltetra.renravio.data.BookingJobsTest;
import com.daltetra.renravio.data.BookingJobsTest.Answer;
import com.daltetra.renravio.data.BookingQuery;
import com.daltetra.renravio.data.StaticDataSupplier;
import com.daltetra.renravio.gui.activities.JourneySelectionActivity;
import com.daltetra.renravio.gui.activities.MainActivity;
import com.daltetra.renravio.gui.activities.NewBookingQueryActivity;
import com.daltetra.renravio.gui.activities.NewsDetailActivity;
import com.daltetra.renravio.gui.activities.OfficeDetailsActivity;
import com.daltetra.renravio.gui.activities.PassageDetailsActivity;
import com.daltetra.renravio.gui.activities.ShipDetailsActivity;
import com.daltetra.renravio.gui.activities.SupplementSelectionActivity;
import com.daltetra.renravio.gui.activities.WeekScheduleActivity;
import com.daltetra.renravio.gui.fragments.WebViewFragment;
import com.renravio.commons.dto.BonificacionEntidadDTO;
import com.renravio.commons.dto.ContenidosDTO;
import com.renravio.commons.dto.OficinaEntidadDTO;
import com.renravio.commons.dto.PromocionEntidadDTO;
import com.renravio.commons.dto.ServicioVentaEntidadDTO;
import com.squareup.timessquare.CalendarCellView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen's promotions, timetable, offices, contact and news, as a user taps them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InfoJobsTest {

    /**
     * Only its setUp and tearDown are used, so these tests run in the same environment as the
     * booking tests.
     */
    private final BookingJobsTest jobs = new BookingJobsTest();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        jobs.setUp();
        // The instance initializer passes the Answer itself to fetchContentsStaticData as the
        // callback, and ok() is then called on it. This runs before MainActivity is built, so data
        // such as the offers read by the promotion test is already loaded.
        new Answer<ContenidosDTO>() { { StaticDataSupplier.fetchContentsStaticData(this); } }.ok();
        // setup() takes the activity through creation to the resumed state, so its views can be
        // found and clicked straight away.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        jobs.tearDown();
    }

    /** Runs the main looper until the condition holds or a deadline passes. */
    private static <T> T await(Callable<T> condition) throws Exception {
        // It is declared outside the loop so that the failure message can show the last value
        // seen, for example "not reached: false".
        T value = null;
        // Sleeping is the loop's update step, so each later pass waits 10 ms, and the whole wait
        // is capped at 5000 ms of wall-clock time.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            // Queued main-thread work, such as adapter fills, fragment commits and posted clicks,
            // runs before each check.
            shadowOf(Looper.getMainLooper()).idle();
            value = condition.call();
            // Any non-null value counts except Boolean.FALSE. A boolean condition therefore passes
            // only on true, while one that returns a view, intent or adapter passes as soon as
            // that object exists.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
        }
        throw new AssertionError("not reached: " + value);
    }

    private static Intent next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent from the queue, so each started intent can be
        // read only once.
        return await(() -> shadowOf(from).getNextStartedActivity());
    }

    private static Intent started(Activity from, Class<?> to) throws Exception {
        Intent intent = next(from);
        // This works only for explicit intents, because implicit ones have no component; those are
        // checked with assertIntent.
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <A extends Activity> A open(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void assertIntent(String action, String data, Intent intent) {
        assertEquals(action, intent.getAction());
        assertEquals(data, intent.getDataString());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View dialog(FragmentActivity activity, String tag) throws Exception {
        return await(() -> {
            DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
            // This stays null until the tagged fragment exists, has a dialog and that dialog is
            // showing. await keeps polling until then and returns the fragment's view.
            return f == null || f.getDialog() == null || !f.getDialog().isShowing() ? null : f.getView();
        });
    }

    private void tap(int id) throws Exception {
        // Idling before the click lets pending layout and fragment transactions finish. Idling
        // after it runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void promotionOpensItsDialogWhoseReserveStartsTheBookingWithIt() throws Exception {
        PromocionEntidadDTO promotion = StaticDataSupplier.getOffers().get(0);
        ViewPager pager = main.findViewById(R.id.booking_frontpage_offerVP);
        // The pager fills its pages asynchronously, so the test waits for a first child before
        // clicking it.
        await(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();

        View details = dialog(main, "__PromotionDetailsFragment");
        assertEquals(promotion.getNombre(), text(details, R.id.promotion_nameTV));
        details.findViewById(R.id.promotion_reserveBTN).performClick();

        Intent intent = started(main, NewBookingQueryActivity.class);
        // The promotion travels to the booking screen as a serializable extra.
        assertEquals(promotion, intent.getSerializableExtra("__extra_promotion"));
        // The promotion's route is fixed, so the booking opens on the outward date
        NewBookingQueryActivity booking = open(NewBookingQueryActivity.class, intent);
        View dates = await(() -> booking.getSupportFragmentManager().findFragmentByTag("__DateSelectionFragment")).getView();
        // firstSelectableCell returns null until the calendar has laid out its cells, so await
        // also serves as the wait for the calendar.
        await(() -> firstSelectableCell(dates)).performClick();
        // The date dialog must close before the one-way button of the date step is pressed.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        dates.findViewById(R.id.date_selection_oneWayBTN).performClick();
        // Its advantage stays on the first passenger and its seat class on the supplements, up to the search
        Spinner advantage = await(() -> booking.findViewById(R.id.item_passenger_advantage_spinner));
        // The spinner's selection is applied by posted work, so the looper is idled before the
        // selection is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("G", ((BonificacionEntidadDTO) advantage.getSelectedItem()).getCodigo());
        booking.findViewById(R.id.passage_selection_continueBTN).performClick();
        Spinner seat = await(() -> booking.findViewById(R.id.supplement_selection_outwardAccommodationSpin));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("BP", ((ServicioVentaEntidadDTO) seat.getSelectedItem()).getCodigoServicioVenta());
        booking.findViewById(R.id.supplement_selection_continueBTN).performClick();
        // The query handed to JourneySelectionActivity must still hold both choices made from the
        // promotion: the seat class and the first passenger's advantage.
        BookingQuery search = (BookingQuery) started(booking, JourneySelectionActivity.class).getSerializableExtra("__EXTRA_BOOKING_QUERY");
        assertEquals("BP", search.getSupplements().getAccommodation(Booking.Direction.OUTWARD).getCodigoServicioVenta());
        assertEquals("G", search.getPassage().getPassengers().get(0).getAdvantage().getCodigo());
    }

    @Test
    public void timetableListsTheChosenWeekDayByDay() throws Exception {
        tap(R.id.activity_info_tab_button);
        tap(R.id.weekSchedule_searchBTN);
        // A search with no date chosen shows the missing-date toast.
        assertEquals(main.getString(R.string.dialog_error_weekSchedule_missingDate), ShadowToast.getTextOfLatestToast());
        // A search request made directly on the activity, with a port, a null second argument and
        // the current date, also starts no activity.
        main.onSearchRequested(StaticDataSupplier.getPort("ACE"), null, new Date());
        assertNull(shadowOf(main).getNextStartedActivity());

        tap(R.id.weekSchedule_outwardDateTV);
        View calendar = dialog(main, "ScheduleDateSelectionFragment");
        // The test later requires the started date to match today's day of the year, so the first
        // selectable cell of the current month must be today.
        CalendarCellView today = await(() -> firstSelectableCell(calendar));
        today.performClick();
        tap(R.id.weekSchedule_searchBTN);

        Intent intent = started(main, WeekScheduleActivity.class);
        Calendar day = Calendar.getInstance();
        // The date travels in milliseconds. The default of 0 would fall on a different day and
        // fail the comparison below.
        day.setTimeInMillis(intent.getLongExtra("__date", 0));
        // Only the day of the year is compared, not the year.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), day.get(Calendar.DAY_OF_YEAR));
        WeekScheduleActivity week = open(WeekScheduleActivity.class, intent);
        ListFragment list = (ListFragment) week.getSupportFragmentManager().findFragmentById(R.id.activity_container);
        await(() -> list.getListAdapter());
        // There is one row for each day of the week.
        assertEquals(7, list.getListAdapter().getCount());
        View page = week.getWindow().getDecorView();
        assertEquals("Alba", text(page, R.id.header_journey_originTV));
        // The next week, all to come: each day has the route's two sailings
        String title = text(page, R.id.weekSchedule_weekTitleTV);
        // The title is captured before the click so that the wait below can detect the switch to
        // the next week.
        week.findViewById(R.id.activity_nextBTN).performClick();
        await(() -> !title.equals(text(page, R.id.weekSchedule_weekTitleTV)));
        // Adding seven days moves to the same weekday in the next week.
        day.add(Calendar.DAY_OF_YEAR, 7);
        // Calendar numbers Sunday as 1 through Saturday as 7, so (d + 5) % 7 maps Monday (2) to
        // row 0 and Sunday (1) to row 6. For example, Wednesday (4) gives 9 % 7 = 2.
        View row = list.getListAdapter().getView((day.get(Calendar.DAY_OF_WEEK) + 5) % 7, null, list.getListView());
        // The weekday label ends with a space and the day of the month, such as " 15".
        assertTrue(text(row, R.id.item_schedule_day_weekDayTV).endsWith(" " + day.get(Calendar.DAY_OF_MONTH)));
        assertEquals("08:00 18:00", text(row, R.id.item_schedule_day_hoursTV));
    }

    /**
     * Searches depth-first, visiting children in order, and returns the first cell that belongs to
     * the shown month and is selectable. It returns null when there is none, which await treats as
     * not yet ready.
     */
    static CalendarCellView firstSelectableCell(View view) {
        if (view instanceof CalendarCellView) {
            CalendarCellView cell = (CalendarCellView) view;
            return cell.isCurrentMonth() && cell.isSelectable() ? cell : null;
        }
        // The instanceof test sits in the loop condition, so a leaf view that is not a cell ends
        // the loop at once and falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CalendarCellView cell = firstSelectableCell(((ViewGroup) view).getChildAt(i));
            if (cell != null) {
                return cell;
            }
        }
        return null;
    }

    @Test
    public void officeOfItsOwnZoneOpensDirectlyAndSeveralThroughTheZonePicker() throws Exception {
        tap(R.id.activity_info_tab_button);
        tap(R.id.activity_info_office_tab);
        // Rows: the type, then its zones Alba and Cantil, one office each
        ListView offices = main.findViewById(R.id.office_listELV);
        await(() -> offices.getChildCount() == 3);
        // Position 0 is the type row, so position 1 is the first zone. That zone has a single
        // office, so its details open directly.
        shadowOf(offices).performItemClick(1);

        OfficeDetailsActivity details = open(OfficeDetailsActivity.class, started(main, OfficeDetailsActivity.class));
        View page = details.getWindow().getDecorView();
        assertEquals("Estación Marítima de Alba", text(page, R.id.office_nameTV));
        // The office's schedule has seven rows.
        assertEquals(7, ((ListView) page.findViewById(R.id.office_scheduleListLV)).getAdapter().getCount());
        page.findViewById(R.id.contact_office_callCenterLL).performClick();
        assertIntent(Intent.ACTION_DIAL, "tel:555010199", next(details));
        page.findViewById(R.id.office_gpsTV).performClick();
        // The map link shown must be the first office's own link.
        assertIntent(Intent.ACTION_VIEW, StaticDataSupplier.getOffices().get(0).getGoogleMaps(), next(details));

        // Two offices in one zone: the zone opens its picker, and the picked office opens
        List<OficinaEntidadDTO> all = StaticDataSupplier.getOffices();
        // The second office is moved into the first office's zone, so a rebuilt list shows the
        // type and a single zone holding two offices.
        all.get(1).setZona(all.get(0).getZona());
        // Switching to the contact tab and back rebuilds the office list from the changed data.
        tap(R.id.activity_info_contact_tab);
        tap(R.id.activity_info_office_tab);
        ListView zones = main.findViewById(R.id.office_listELV);
        await(() -> zones.getChildCount() == 2);
        shadowOf(zones).performItemClick(1);
        ListView picker = dialog(main, "__OfficeZoneListFragment").findViewById(R.id.office_zone_listLV);
        await(() -> picker.getChildCount() == 2);
        // In the picker, position 1 is the second office, whose name is checked on the started
        // intent.
        shadowOf(picker).performItemClick(1);
        assertEquals("Terminal de Cantil", ((OficinaEntidadDTO) started(main, OfficeDetailsActivity.class)
            .getSerializableExtra("__extraOffice")).getNombre());
    }

    @Test
    public void contactDialsMailsAndBrowses() throws Exception {
        tap(R.id.activity_info_tab_button);
        tap(R.id.activity_info_contact_tab);
        tap(R.id.contact_booking_callCenterLL);
        assertIntent(Intent.ACTION_DIAL, "tel:900123456", next(main));
        tap(R.id.contact_loyaltyClub_mailTV);
        // The started intent wraps the send intent in EXTRA_INTENT, so the mail's action and
        // recipient are read from the inner intent.
        Intent mail = next(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"club@ferry.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        tap(R.id.contact_twitter_webIV);
        assertIntent(Intent.ACTION_VIEW, "https://twitter.com/ferrycompany", next(main));
    }

    @Test
    public void newsPageStaysInPlaceAndAnotherAddressOpensTheNewsDetail() throws Exception {
        tap(R.id.activity_info_tab_button);
        tap(R.id.activity_info_news_tab);
        WebViewFragment news = (WebViewFragment) main.getSupportFragmentManager().findFragmentById(R.id.activity_container);
        WebView web = news.getView().findViewById(R.id.web_view_main);
        assertEquals("https://newsblog.example/", shadowOf(web).getLastLoadedUrl());
        // A finished page on the same host, even with a query string added, leaves the news in
        // place and starts nothing.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://newsblog.example/?m=1");
        assertNull(shadowOf(main).getNextStartedActivity());

        String article = "https://newsblog.example/2024/05/nueva-ruta.html";
        // When another address is loaded through the client, NewsDetailActivity starts and loads
        // that same address.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, article);
        NewsDetailActivity detail = open(NewsDetailActivity.class, started(main, NewsDetailActivity.class));
        assertEquals(main.getString(R.string.newsDetail_title), text(detail.getWindow().getDecorView(), R.id.activity_toolbar_title));
        View shown = detail.getSupportFragmentManager().findFragmentByTag("__WEB_VIEW_ACTIVITY").getView();
        assertEquals(article, shadowOf((WebView) shown.findViewById(R.id.web_view_main)).getLastLoadedUrl());
    }

    @Test
    public void shipAndSupplementScreensShowTheirContent() throws Exception {
        // The ship is chosen by its code, passed as the "__extraShip" extra.
        ShipDetailsActivity ship = open(ShipDetailsActivity.class, new Intent(main, ShipDetailsActivity.class).putExtra("__extraShip", "AUR"));
        View page = ship.getWindow().getDecorView();
        assertEquals("Aurora", text(page, R.id.ship_nameTV));
        assertEquals(StaticDataSupplier.getShip("AUR").getContenido(), text(page, R.id.ship_detailsTV));

        SupplementSelectionActivity step = open(SupplementSelectionActivity.class, new Intent(main, SupplementSelectionActivity.class));
        assertEquals(main.getString(R.string.supplementSelection_title), text(step.getWindow().getDecorView(), R.id.activity_toolbar_title));
        // Even when opened without extras, the continue action moves on to the passenger details
        // step.
        shadowOf(step).clickMenuItem(R.id.action_continue);
        started(step, PassageDetailsActivity.class);
    }
}
