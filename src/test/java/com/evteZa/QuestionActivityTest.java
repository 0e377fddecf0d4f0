/*
 * Checks the question screen: answering, how status rows change, and when the final question is
 * unblocked. open() builds the same extras the list and map send, the question id and the id of
 * that question's status row, so the row must exist first. find() scans contentLayout from its
 * last child backwards and returns the first view of the asked type, which is the last such view.
 * Because EditText and Button are TextViews, find(TextView) returns the answer text only once
 * those two are gone.
 */
package com.evteZa;

import static com.evteZa.EvteZaActivityTest.db;
import static com.evteZa.EvteZaActivityTest.rowsOf;
import static com.evteZa.EvteZaActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evteZa.model.QuestionStatus;
import com.evteZa.model.QuestionStatus.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuestionActivityTest {

	static QuestionActivity open(int questionId) {
		Intent intent = new Intent().putExtra("questionId", questionId)
				.putExtra("questionStatusId", db().getQuestionStatus(questionId).getId());
		return Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
	}

	static <T extends View> T find(QuestionActivity question, Class<T> type) {
		for (int i = question.contentLayout.getChildCount() - 1; i >= 0; i--) {
			View child = question.contentLayout.getChildAt(i);
			if (type.isInstance(child)) return type.cast(child);
		}
		return null;
	}

	static void answer(QuestionActivity question, String text) {
		find(question, EditText.class).setText(text);
		find(question, Button.class).performClick();
	}

	static int image(QuestionActivity question) {
		return shadowOf(find(question, ImageView.class).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void rightAnswerFromTheListMarksTheQuestionOk() {
		db().insertStatus(new QuestionStatus(12, Status.UNBLOCKED));
		ListActivity list = Robolectric.buildActivity(ListActivity.class, tab("List")).setup().get();
		ListActivityTest.rows(list).getChildAt(12).performClick();
		Intent row = shadowOf(list).getNextStartedActivity();
		QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class, row).setup().get();

		assertEquals("Las Vegas 1", ((TextView) question.contentLayout.getChildAt(0)).getText().toString());
		assertEquals(R.drawable.q12, image(question));
		assertEquals("Check", find(question, Button.class).getText().toString());
		// The mixed-case answer is accepted, so the comparison ignores case.
		answer(question, "new york NEW YORK");
		assertEquals("Correct!", ShadowToast.getTextOfLatestToast());
		assertEquals(Status.OK, db().getQuestionStatus(12).getStatus());
		// A correct answer updates the existing row rather than adding a second one.
		assertEquals(1, rowsOf(12));
		assertNull(find(question, EditText.class));
		assertNull(find(question, Button.class));
		assertEquals("Correct! New York New York", find(question, TextView.class).getText().toString());
		// After a correct answer the image switches from the question drawable q12 to the answer
		// drawable a12.
		assertEquals(R.drawable.a12, image(question));

		// Reopening an OK question shows the solved text straight away, with no answer box.
		QuestionActivity again = open(12);
		assertNull(find(again, EditText.class));
		assertEquals("Correct! New York New York", find(again, TextView.class).getText().toString());
	}

	@Test
	public void emptyWrongOrPaddedAnswersStoreNothing() {
		// Launching home first writes question 0's row and the final row that open() and the
		// checks below need.
		Robolectric.buildActivity(EvteZaActivity.class).setup();
		QuestionActivity question = open(0);
		assertNull(find(question, ImageView.class)); // no drawable q0
		// The empty, wrong and trailing-space answers all fail and leave the status unchanged; no
		// trimming is applied.
		for (String wrong : new String[] { "", "Costa", "Starbucks " }) {
			answer(question, wrong);
			assertEquals("Try again", ShadowToast.getTextOfLatestToast());
			assertEquals(Status.UNBLOCKED, db().getQuestionStatus(0).getStatus());
		}
		assertNotNull(find(question, EditText.class));
	}

	@Test
	public void finalQuestionUnblocksOnceAtThreeQuarters() {
		// Questions 1 to 13 are OK, and 14 and 16 are unblocked to answer later; launching home
		// adds question 0.
		PrizeActivityTest.solve(13);
		db().insertStatus(new QuestionStatus(14, Status.UNBLOCKED));
		db().insertStatus(new QuestionStatus(16, Status.UNBLOCKED));
		Robolectric.buildActivity(EvteZaActivity.class).setup(); // unblocks 0, adds the final row

		answer(open(0), "Starbucks"); // 14 of 20
		// 14 of 20 is 70%, below three quarters, so the final row stays BLOCKED and only the
		// Correct toast has shown.
		assertEquals(Status.BLOCKED, db().getQuestionStatus(-1).getStatus());
		assertEquals(1, ShadowToast.shownToastCount());

		answer(open(14), "sinks"); // 15 of 20
		// The 15th answer shows two toasts, Correct and then this one, which is why four have
		// shown after three answers.
		assertEquals("Final Question Unblocked!!", ShadowToast.getTextOfLatestToast());
		assertEquals(Status.UNBLOCKED, db().getQuestionStatus(-1).getStatus());

		answer(open(16), "o"); // 16 of 20
		assertEquals("Correct!", ShadowToast.getTextOfLatestToast());
		assertEquals(4, ShadowToast.shownToastCount());
		// The 16th answer shows no unblock toast and writes no second final row.
		assertEquals(1, rowsOf(-1));
		assertEquals(Status.UNBLOCKED, db().getQuestionStatus(-1).getStatus());
	}
}
