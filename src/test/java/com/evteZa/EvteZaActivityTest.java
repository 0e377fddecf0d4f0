/*
 * Drives the home screen under Robolectric. Each test seeds a GPS fix or database rows, launches
 * the activity, and then reads the three counter views or the status table. The other activity
 * tests import the helpers here (setFix, counts, db, rowsOf, play, tab), so changing their
 * signatures affects those files too. The expectations assume 20 questions in all. Question 0,
 * which has no place, comes out unblocked even without a fix. The final question's status is
 * stored under id -1.
 */
package com.evteZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TabHost;
import android.widget.TextView;


import com.evteZa.business.Geolocation;
import com.evteZa.model.DatabaseHandler;
import com.evteZa.model.QuestionStatus;
import com.evteZa.model.QuestionStatus.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EvteZaActivityTest {

	/** Gives the device a last known fix, as its GPS would. */
	static void setFix(double latitude, double longitude) {
		Context context = RuntimeEnvironment.getApplication();
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		// simulateLocation on the shadow LocationManager makes this the device's known fix, so it
		// has to run before the activity or Geolocation reads the position.
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
	}

	/**
	 * Joins the ok, unblocked and blocked counter texts in that order, so each expectation reads
	 * as one string, like "0 ok, 8 unblocked, 12 blocked".
	 */
	static String counts(EvteZaActivity home) {
		return ((TextView) home.findViewById(R.id.textViewOk)).getText() + ", "
				+ ((TextView) home.findViewById(R.id.textViewUnblocked)).getText() + ", "
				+ ((TextView) home.findViewById(R.id.textViewBlocked)).getText();
	}

	/**
	 * Opens a new handler on every call; the tests rely on rows written through one handler being
	 * visible through the next.
	 */
	static DatabaseHandler db() {
		return new DatabaseHandler(RuntimeEnvironment.getApplication());
	}

	/**
	 * Counts every row for one question id. getQuestionStatus returns only the first row, so this
	 * is how a duplicate row gets noticed.
	 */
	static int rowsOf(int questionId) {
		int rows = 0;
		for (QuestionStatus status : db().getAllQuestionStatus()) {
			if (status.getQuestionId() == questionId) rows++;
		}
		return rows;
	}

	@Test
	public void homeScreenCountsQuestionsUnblockedNearTheFix() {
		setFix(37.7749, -122.4194); // San Francisco
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(EvteZaActivity.class.getName(), launch.getComponent().getClassName());
		// setup() runs create, start and resume, so whatever the home screen writes on launch is
		// done before the counters are read.
		EvteZaActivity home = Robolectric.buildActivity(EvteZaActivity.class, launch).setup().get();
		System.out.println("Home screen: " + counts(home));
		// Eight unblocked means question 0 plus the seven questions in range of the fix; the other
		// 12 of the 20 stay blocked.
		assertEquals("0 ok, 8 unblocked, 12 blocked", counts(home));

		EvteZaActivity again = Robolectric.buildActivity(EvteZaActivity.class).setup().get();
		assertEquals("0 ok, 8 unblocked, 12 blocked", counts(again));
		// Launching twice must not append rows: 9 is one row per unblocked question plus the final
		// question's row at -1.
		assertEquals(9, db().getAllQuestionStatus().size());
	}

	@Test
	public void homeScreenStartsWithoutAFix() {
		EvteZaActivity home = Robolectric.buildActivity(EvteZaActivity.class).setup().get();
		// Without a fix only question 0 is unblocked; the launch still writes the final row, and
		// that row stays BLOCKED.
		assertEquals("0 ok, 1 unblocked, 19 blocked", counts(home));
		assertEquals(Status.UNBLOCKED, db().getQuestionStatus(0).getStatus());
		assertEquals(Status.BLOCKED, db().getQuestionStatus(-1).getStatus());
	}

	@Test
	public void geofenceUnblocksWithinRangeAndWritesTheFinalRowOnce() {
		Context context = RuntimeEnvironment.getApplication();
		setFix(36.114763, -115.172814); // Las Vegas
		Geolocation.unblockQuestions(context);
		// The second call checks that a repeat pass writes no second final row, which rowsOf(-1)
		// confirms below.
		Geolocation.unblockQuestions(context);
		assertEquals(Status.UNBLOCKED, db().getQuestionStatus(0).getStatus()); // no location
		assertEquals(Status.UNBLOCKED, db().getQuestionStatus(19).getStatus()); // within 25 km
		// A question out of range gets no row at all, not a BLOCKED row.
		assertNull(db().getQuestionStatus(1)); // San Francisco, out of range
		assertEquals(1, rowsOf(-1));
		assertEquals(Status.BLOCKED, db().getQuestionStatus(-1).getStatus());
	}

	@Test
	public void tenthHiddenTapUnblocksEveryQuestion() {
		EvteZaActivity home = Robolectric.buildActivity(EvteZaActivity.class).setup().get();
		// Nine taps on the hidden image change no counter and show no toast; only the tenth acts.
		for (int tap = 0; tap < 9; tap++) {
			home.findViewById(R.id.imageView1).performClick();
		}
		assertEquals("0 ok, 1 unblocked, 19 blocked", counts(home));
		assertNull(ShadowToast.getTextOfLatestToast());

		home.findViewById(R.id.imageView1).performClick();
		assertEquals("Questions unblocked!!", ShadowToast.getTextOfLatestToast());
		assertEquals("0 ok, 20 unblocked, 0 blocked", counts(home));
		// After the unblock-all, question 5 has exactly one row, so the action writes each
		// question once rather than duplicating it.
		assertEquals(1, rowsOf(5));
	}

	/** Launches home, taps Play and returns the intent that the tap started. */
	static Intent play() {
		EvteZaActivity home = Robolectric.buildActivity(EvteZaActivity.class).setup().get();
		home.findViewById(R.id.imageButton1).performClick();
		// The tap only records the intent; getNextStartedActivity takes it, and callers must build
		// the next screen from it themselves.
		return shadowOf(home).getNextStartedActivity();
	}

	/** Goes from home through Play and returns the content intent of the tab with this tag. */
	static Intent tab(String tag) {
		TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class, play()).setup().get();
		// Reads the tab's content intent without starting that tab's activity.
		return shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
	}

	@Test
	public void playOpensListMapAndPrizeTabs() {
		Intent play = play();
		assertEquals(TabsActivity.class.getName(), play.getComponent().getClassName());

		TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class, play).setup().get();
		TabHost tabHost = tabs.getTabHost();
		String[] tags = { "List", "Map", "Prize" };
		Class<?>[] screens = { ListActivity.class, GoogleMapActivity.class, PrizeActivity.class };
		for (int i = 0; i < tags.length; i++) {
			// Tabs are selected by index 0 to 2; the tag check pins that order as List, Map,
			// Prize.
			tabHost.setCurrentTab(i);
			assertEquals(tags[i], tabHost.getCurrentTabTag());
			Intent content = shadowOf(shadowOf(tabHost).getCurrentTabSpec()).getContentAsIntent();
			assertEquals(screens[i].getName(), content.getComponent().getClassName());
		}
	}
}
