/*
 * Checks the list tab: one row per question, the icon for each status, that only unblocked or OK
 * rows open a question, and that resume rebuilds the rows from the database. Rows are reached by
 * position under the content view, so the nesting in rows() must match the views the activity
 * builds.
 */
package com.evteZa;

import static com.evteZa.EvteZaActivityTest.db;
import static com.evteZa.EvteZaActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evteZa.model.QuestionStatus;
import com.evteZa.model.QuestionStatus.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {

	static ViewGroup rows(ListActivity list) {
		// Walks content root, then scroll view, then row container; any change to that nesting
		// breaks every lookup here.
		ViewGroup scrollView = (ViewGroup) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
		return (ViewGroup) scrollView.getChildAt(0);
	}

	static int icon(ViewGroup row) {
		// The image's drawable keeps the resource id it was created from, and that id identifies
		// the status icon.
		return shadowOf(((ImageView) row.getChildAt(0)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void listShowsEveryQuestionAndOpensTheUnblockedOnes() {
		db().insertStatus(new QuestionStatus(2, Status.OK));
		ActivityController<ListActivity> controller = Robolectric.buildActivity(ListActivity.class, tab("List")).setup();
		ListActivity list = controller.get();
		ViewGroup rows = rows(list);
		assertEquals(20, rows.getChildCount());
		ViewGroup general = (ViewGroup) rows.getChildAt(0);
		assertEquals("General 1", ((TextView) general.getChildAt(1)).getText().toString());
		// Row 0 is question 0, unblocked by the home launch inside tab(). Row 2 is question 2,
		// seeded OK. Row 1 has no row, so it shows the blocked icon.
		assertEquals(R.drawable.unblocked, icon(general));
		assertEquals(R.drawable.ok, icon((ViewGroup) rows.getChildAt(2)));
		assertEquals(R.drawable.blocked, icon((ViewGroup) rows.getChildAt(1)));

		// Clicking a blocked row starts nothing.
		rows.getChildAt(1).performClick();
		assertNull(shadowOf(list).getNextStartedActivity());

		general.performClick();
		Intent question = shadowOf(list).getNextStartedActivity();
		assertEquals(QuestionActivity.class.getName(), question.getComponent().getClassName());
		assertEquals(0, question.getIntExtra("questionId", -5));
		assertEquals(db().getQuestionStatus(0).getId(), question.getIntExtra("questionStatusId", -5));

		// Marking question 0 OK directly in the database and then pausing and resuming must redraw
		// its icon without duplicating rows, so the count stays 20.
		db().updateQuestionStatus(new QuestionStatus(db().getQuestionStatus(0).getId(), 0, Status.OK));
		controller.pause().resume();
		assertEquals(20, rows(list).getChildCount());
		assertEquals(R.drawable.ok, icon((ViewGroup) rows(list).getChildAt(0)));
	}
}
