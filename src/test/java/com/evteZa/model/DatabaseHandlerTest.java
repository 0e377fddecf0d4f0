/*
 * Checks the status table: rows are inserted freely, even twice for one question. Lookup by
 * question id returns the first matching row, and update matches by row id and returns the number
 * of rows changed.
 */
package com.evteZa.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evteZa.model.QuestionStatus.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

	@Test
	public void insertUpdateByRowIdAndLookUpByQuestionId() {
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		db.insertStatus(new QuestionStatus(7, Status.BLOCKED));
		db.insertStatus(new QuestionStatus(3, Status.UNBLOCKED));
		db.insertStatus(new QuestionStatus(7, Status.OK));
		QuestionStatus first = db.getQuestionStatus(7);
		assertEquals(Status.BLOCKED, first.getStatus()); // the first row of question 7
		assertNull(db.getQuestionStatus(4));

		QuestionStatus three = db.getQuestionStatus(3);
		// Updating through the looked-up row id changes exactly one row and leaves question 7's
		// rows alone.
		assertEquals(1, db.updateQuestionStatus(new QuestionStatus(three.getId(), 3, Status.OK)));
		assertEquals(Status.OK, db.getQuestionStatus(3).getStatus());
		assertEquals(Status.BLOCKED, db.getQuestionStatus(7).getStatus());
		// Row id 99 does not exist, so nothing changes and no row is inserted; the total stays at
		// 3.
		assertEquals(0, db.updateQuestionStatus(new QuestionStatus(99, 3, Status.BLOCKED)));
		assertEquals(3, db.getAllQuestionStatus().size());
	}
}
