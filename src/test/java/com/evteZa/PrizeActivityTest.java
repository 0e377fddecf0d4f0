/*
 * Checks the prize tab: the final question's text is shown masked in proportion to the share of
 * questions answered, and its answer box opens only from three quarters. solve(n) marks questions
 * 1 to n OK, so with 20 questions solve(15) is exactly 75% and solve(14) is 70%. revealed() counts
 * the letters left visible, which is how each proportion is compared.
 */
package com.evteZa;

import static com.evteZa.EvteZaActivityTest.db;
import static com.evteZa.EvteZaActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evteZa.business.LocalQuestionProvider;
import com.evteZa.model.QuestionStatus;
import com.evteZa.model.QuestionStatus.Status;
import com.evteZa.model.QuestionWithStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PrizeActivityTest {

	/**
	 * Read once from the provider, so the assertions follow the final question's text without
	 * spelling it out here.
	 */
	static final String FINAL_TEXT = new LocalQuestionProvider().getFinalQuestion().getQuestionText();

	static void solve(int questions) {
		for (int id = 1; id <= questions; id++) {
			db().insertStatus(new QuestionStatus(id, Status.OK));
		}
	}

	static String text(PrizeActivity prize, int id) {
		return ((TextView) prize.findViewById(id)).getText().toString();
	}

	static int revealed(String masked) {
		// Drops underscores and whitespace and counts what remains; for example "a_ _c" gives 2.
		return masked.replaceAll("[_\\s]", "").length();
	}

	@Test
	public void prizeIsAnsweredFromThreeQuarters() {
		solve(15);
		PrizeActivity prize = Robolectric.buildActivity(PrizeActivity.class, tab("Prize")).setup().get();
		assertEquals(Status.UNBLOCKED, db().getQuestionStatus(-1).getStatus());
		assertEquals("Final question", text(prize, R.id.finalQuestionTitle));
		// At 75% the count revealed is 0.75 times the length without spaces, rounded.
		assertEquals(Math.round(FINAL_TEXT.replaceAll("\\s", "").length() * 0.75f), revealed(text(prize, R.id.finalQuestionText)));
		EditText answer = (EditText) prize.findViewById(R.id.finalQuestionEditText);
		Button check = (Button) prize.findViewById(R.id.finalQuestionCheckButton);
		assertTrue(answer.isEnabled() && check.isEnabled());
		assertEquals("Check", check.getText().toString());

		// Extra words fail while the lowercase single word passes, so the check ignores case but
		// not surrounding text.
		answer.setText("Alcatraz Island");
		check.performClick();
		assertEquals("Try again", ShadowToast.getTextOfLatestToast());
		assertEquals(Status.UNBLOCKED, db().getQuestionStatus(-1).getStatus());

		answer.setText("alcatraz");
		check.performClick();
		assertEquals(Status.OK, db().getQuestionStatus(-1).getStatus());
		assertEquals(FINAL_TEXT, text(prize, R.id.finalQuestionText));
		assertEquals("Alcatraz", text(prize, R.id.finalAnswerText));
		// Once solved, the answer box is removed from the layout, not just disabled.
		assertNull(prize.findViewById(R.id.finalQuestionEditText));
		Dialog resolved = ShadowDialog.getLatestDialog();
		assertTrue(resolved.isShowing());
		// Clicking the sentence inside the solved dialog dismisses it.
		resolved.findViewById(R.id.quizResolvedSentence).performClick();
		assertFalse(resolved.isShowing());

		// A fresh launch reads the OK row and goes straight to the solved state, dialog included.
		PrizeActivity again = Robolectric.buildActivity(PrizeActivity.class).setup().get();
		assertEquals(FINAL_TEXT, text(again, R.id.finalQuestionText));
		assertEquals("Alcatraz", text(again, R.id.finalAnswerText));
		assertNull(again.findViewById(R.id.finalQuestionCheckButton));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void belowThreeQuartersThePrizeStaysLocked() {
		solve(14);
		PrizeActivity prize = Robolectric.buildActivity(PrizeActivity.class, tab("Prize")).setup().get();
		assertEquals(Status.BLOCKED, db().getQuestionStatus(-1).getStatus());
		// At 70% the masking still reveals letters in proportion, but the final row stays BLOCKED
		// and both controls are disabled.
		assertEquals(Math.round(FINAL_TEXT.replaceAll("\\s", "").length() * 0.7f), revealed(text(prize, R.id.finalQuestionText)));
		Button check = (Button) prize.findViewById(R.id.finalQuestionCheckButton);
		assertFalse(check.isEnabled() || prize.findViewById(R.id.finalQuestionEditText).isEnabled());
		assertEquals("Try to resolve some more questions", check.getText().toString());
	}

	@Test
	public void maskingRevealsLettersInProportion() {
		PrizeActivity prize = Robolectric.buildActivity(PrizeActivity.class).setup().get();
		String none = prize.getCurrentQuestion("ab cd e", 0);
		// Percent 0 hides every letter but keeps the spaces; 100 reveals the whole text.
		assertEquals("__ __ _", none);
		assertEquals("ab cd e", prize.getCurrentQuestion("ab cd e", 100));
		String lower = prize.getCurrentQuestion(FINAL_TEXT, 30);
		String higher = prize.getCurrentQuestion(FINAL_TEXT, 60);
		// Every letter shown at 30% is also shown at 60%, so raising the percentage only adds
		// letters and never moves them.
		for (int i = 0; i < FINAL_TEXT.length(); i++) {
			assertTrue(lower.charAt(i) == '_' || higher.charAt(i) == lower.charAt(i));
		}
		assertTrue(revealed(higher) > revealed(lower));
	}

	@Test
	public void shareCountsOnlyOkQuestions() {
		PrizeActivity prize = Robolectric.buildActivity(PrizeActivity.class).setup().get();
		QuestionWithStatus[] questions = {
				new QuestionWithStatus(null, new QuestionStatus(1, Status.OK)),
				new QuestionWithStatus(null, new QuestionStatus(2, Status.UNBLOCKED)),
				new QuestionWithStatus(null, new QuestionStatus(3, Status.BLOCKED)),
				new QuestionWithStatus(null, null) };
		// One OK out of four entries gives 25%. The entries with a null question or a null status
		// still count toward the total.
		assertEquals(25f, prize.getPercentresolved(Arrays.asList(questions)), 0.001f);
	}
}
