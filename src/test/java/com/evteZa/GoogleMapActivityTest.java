/*
 * Checks the map screen: which marker overlays it builds from question status, where it centres,
 * how the next, previous and current buttons move the centre, and what dialog a marker tap opens.
 * Before each test, the @Before method seeds question 1 as OK, 12 as UNBLOCKED and 13 as BLOCKED.
 * Positions are compared as microdegree strings, so an expected value matches the map centre only
 * when both sides truncate the same coordinates to int. Taps are replayed by offering a GeoPoint
 * to each overlay in list order; ItemizedOverlay.onTap accepts the tap only on an exact point
 * match.
 */
package com.evteZa;

import static com.evteZa.EvteZaActivityTest.db;
import static com.evteZa.EvteZaActivityTest.setFix;
import static com.evteZa.EvteZaActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.evteZa.business.EvteZaItemizedOverlay;
import com.evteZa.business.LocalQuestionProvider;
import com.evteZa.model.QuestionStatus;
import com.evteZa.model.QuestionStatus.Status;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.Overlay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoogleMapActivityTest {

	@Before
	public void someQuestionsAnswered() {
		db().insertStatus(new QuestionStatus(1, Status.OK));
		db().insertStatus(new QuestionStatus(12, Status.UNBLOCKED));
		db().insertStatus(new QuestionStatus(13, Status.BLOCKED));
	}

	static MapView map(GoogleMapActivity activity) {
		return (MapView) activity.findViewById(R.id.mapview);
	}

	static List<Overlay> overlays(GoogleMapActivity activity) {
		// The LinkedHashSet drops repeated entries while keeping first-seen order, so the count
		// reflects distinct overlays even if one were listed twice.
		return new ArrayList<Overlay>(new LinkedHashSet<Overlay>(map(activity).getOverlays()));
	}

	static String centre(GoogleMapActivity activity) {
		GeoPoint centre = map(activity).getMapCenter();
		return centre.getLatitudeE6() + "," + centre.getLongitudeE6();
	}

	static String e6(double latitude, double longitude) {
		// The cast after scaling truncates toward zero, the same conversion tap() uses, so both
		// sides of a comparison come out identical.
		return (int) (latitude * 1E6) + "," + (int) (longitude * 1E6);
	}

	/** Taps the map at a question's place, as the renderer would: the overlays get it in turn. */
	static AlertDialog tap(GoogleMapActivity activity, int questionId) {
		// Takes the place from the question provider rather than from the overlay. The marker is
		// found only if the map built its items from the same coordinates with the same
		// truncation.
		Location place = new LocalQuestionProvider().getQuestion(questionId).getLocation();
		GeoPoint point = new GeoPoint((int) (place.getLatitude() * 1E6), (int) (place.getLongitude() * 1E6));
		// The reset makes getLatestAlertDialog return only a dialog opened by this tap, not one
		// left over from an earlier tap.
		ShadowAlertDialog.reset();
		for (Overlay overlay : overlays(activity)) {
			// Stops at the first overlay that claims the tap. An overlay with no item at this
			// point returns false, and the next one is tried; if none claims it, null comes back.
			if (overlay.onTap(point, map(activity))) return ShadowAlertDialog.getLatestAlertDialog();
		}
		return null;
	}

	@Test
	public void mapShowsOneMarkerPerQuestionByStatus() {
		setFix(37.7749, -122.4194); // home unblocks San Francisco 2 to 7
		ActivityController<GoogleMapActivity> controller = Robolectric.buildActivity(GoogleMapActivity.class, tab("Map")).setup();
		GoogleMapActivity activity = controller.get();
		List<Overlay> overlays = overlays(activity);
		// The list holds one location overlay first, then three marker overlays.
		assertEquals(4, overlays.size());
		assertTrue(overlays.get(0) instanceof MyLocationOverlay);
		List<Integer> sizes = new ArrayList<Integer>();
		for (Overlay overlay : overlays.subList(1, 4)) {
			sizes.add(((EvteZaItemizedOverlay) overlay).size());
		}
		// The second overlay's 7 are question 12 plus 2 to 7. The third holds the remaining 11 of
		// the 19 located questions, each either blocked or without a row.
		assertEquals("[1, 7, 11]", sizes.toString()); // first met: OK 1, UNBLOCKED 2, no row 8
		assertEquals(e6(37.7749, -122.4194), centre(activity));
		assertEquals(13, map(activity).getZoomLevel());

		LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		// There is exactly one GPS request while the screen is resumed. Pause must remove it, and
		// resume must add it back without piling up a second request.
		assertEquals(1, shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).size());
		int listed = map(activity).getOverlays().size();
		controller.pause();
		assertEquals(0, shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).size());
		controller.resume();
		assertEquals(1, shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).size());
		// Resume must not add overlays again: the raw list size stays what it was before the
		// pause.
		assertEquals(listed, map(activity).getOverlays().size());
		assertEquals(4, overlays(activity).size());

		activity.findViewById(R.id.googlemaps_question_next).performClick();
		// Next moves the centre off the fix to a question, and current then brings it back to the
		// fix.
		assertEquals(e6(36.116639, -115.175105), centre(activity)); // Las Vegas 7
		activity.findViewById(R.id.googlemaps_current).performClick();
		assertEquals(e6(37.7749, -122.4194), centre(activity));
	}

	@Test
	public void withoutAFixTheMapCentresOnTheLastUnblockedQuestion() {
		db().insertStatus(new QuestionStatus(5, Status.UNBLOCKED));
		GoogleMapActivity activity = Robolectric.buildActivity(GoogleMapActivity.class).setup().get();
		// Las Vegas 1 is question 12, which the @Before method seeds as UNBLOCKED.
		assertEquals(e6(36.106784, -115.173066), centre(activity)); // Las Vegas 1, met after 5
		activity.findViewById(R.id.googlemaps_current).performClick();
		// With no fix, current falls back to that same question instead of a device position.
		assertEquals(e6(36.106784, -115.173066), centre(activity));
	}

	@Test
	public void nextAndPreviousStepThroughTheLocatedQuestions() {
		GoogleMapActivity activity = Robolectric.buildActivity(GoogleMapActivity.class).setup().get();
		View next = activity.findViewById(R.id.googlemaps_question_next);
		View prev = activity.findViewById(R.id.googlemaps_question_prev);
		// Prev from the start lands on San Francisco 1. Next then goes to Las Vegas 8 and on to
		// Las Vegas 7, and prev retraces the same path back.
		prev.performClick();
		assertEquals(e6(37.768995, -122.440893), centre(activity)); // San Francisco 1
		next.performClick();
		assertEquals(e6(36.106737, -115.173066), centre(activity)); // Las Vegas 8, the last
		next.performClick();
		assertEquals(e6(36.116639, -115.175105), centre(activity)); // Las Vegas 7
		prev.performClick();
		assertEquals(e6(36.106737, -115.173066), centre(activity));
		prev.performClick();
		assertEquals(e6(37.768995, -122.440893), centre(activity));
	}

	@Test
	public void tappingAMarkerOpensItsDialog() {
		GoogleMapActivity activity = Robolectric.buildActivity(GoogleMapActivity.class).setup().get();

		// Question 13 is BLOCKED, so its dialog offers only Back, and the positive button is
		// hidden.
		AlertDialog blocked = tap(activity, 13);
		assertEquals("Las Vegas 2", shadowOf(blocked).getTitle().toString());
		assertEquals("Still Blocked", shadowOf(blocked).getMessage().toString());
		assertEquals("Back", blocked.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		assertEquals(View.GONE, blocked.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
		// Question 8 has no row: the message is empty and there is still no positive button.
		AlertDialog noRow = tap(activity, 8);
		assertEquals("", shadowOf(noRow).getMessage().toString());
		assertEquals(View.GONE, noRow.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());

		// The unblocked question 12 offers Answer and the OK question 1 offers View. Both open
		// QuestionActivity with the question id and that question's row id as extras.
		String[] buttons = { "Answer", "View" };
		int[] questions = { 12, 1 };
		for (int i = 0; i < 2; i++) {
			AlertDialog dialog = tap(activity, questions[i]);
			String text = new LocalQuestionProvider().getQuestion(questions[i]).getQuestionText();
			assertEquals(text, shadowOf(dialog).getMessage().toString());
			assertEquals(buttons[i], dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// The dialog delivers the button click through a main-looper message, so the looper is
			// idled before the started intent is read.
			shadowOf(Looper.getMainLooper()).idle();
			Intent question = shadowOf(activity).getNextStartedActivity();
			assertEquals(QuestionActivity.class.getName(), question.getComponent().getClassName());
			// The -5 default makes a missing extra fail the check instead of passing as id 0.
			assertEquals(questions[i], question.getIntExtra("questionId", -5));
			assertEquals(db().getQuestionStatus(questions[i]).getId(), question.getIntExtra("questionStatusId", -5));
		}
		// Only the two positive clicks started activities; the blocked and no-row taps started
		// none.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
