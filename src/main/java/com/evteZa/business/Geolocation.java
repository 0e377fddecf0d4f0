/*
 * Reads the device's last known position and uses it to unblock location-gated questions.
 * unblockQuestions loads every question with its stored status. It inserts an UNBLOCKED row for
 * each question that has no status yet and either has no location or lies within its range of the
 * fix. It then inserts a BLOCKED row for the final question if none exists. Failures are
 * swallowed: getMyLocation returns null and unblockQuestions stops without reporting.
 */
package com.evteZa.business;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

import com.evteZa.model.DatabaseHandler;
import com.evteZa.model.Question;
import com.evteZa.model.QuestionStatus;
import com.evteZa.model.QuestionWithStatus;

import java.util.List;

public class Geolocation {

	public static Location getMyLocation(Context context) {
		Location loc = null;
		try {
			LocationManager locationManager = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);

			Criteria criteria = new Criteria();
			criteria.setAccuracy(Criteria.ACCURACY_FINE);
			criteria.setAltitudeRequired(false);
			criteria.setBearingRequired(false);
			criteria.setCostAllowed(true);
			criteria.setPowerRequirement(Criteria.POWER_LOW);
			// The true flag limits the choice to enabled providers; getLastKnownLocation can still
			// yield null when that provider holds no cached fix.
			String provider = locationManager.getBestProvider(criteria, true);
			loc = locationManager.getLastKnownLocation(provider);
		} catch (Exception e) {
			Debug.debug(context, "Exception: " + e.getMessage());
			// Callers must accept a null location both here and on the normal path.
			loc = null;
		}
		return loc;
	}

	public static void unblockQuestions(Context context) {
		try {
			Location loc = getMyLocation(context);
			QuestionProvider questionProvider = new LocalQuestionProvider();
			List<QuestionWithStatus> questionsWithStatus = questionProvider
					.getQuestionsWithStatus(context);
			DatabaseHandler db = new DatabaseHandler(context);
			db.getWritableDatabase();
			// Questions that already have a status row are skipped, so each is unblocked at most
			// once and never re-blocked here.
			for (QuestionWithStatus questionWithStatus : questionsWithStatus) {
				Question question = questionWithStatus.getQuestion();
				QuestionStatus questionStatus = questionWithStatus
						.getQuestionStatus();
				// If there is no question status, the default is blocked
				if (questionStatus == null) {
					// If the user is within the geofence or there is no
					// geofence, unlock the question; without a fix only the latter
					if (question.getLocation() == null
							|| (loc != null && question.getLocation().distanceTo(loc) < question
									.getRange())) {
						// distanceTo gives metres, so with a range of 25000 a fix 10 km away
						// unblocks the question and one 30 km away does not.
						Debug.debug(context,
								"Unblocking question: " + question.getId());
						QuestionStatus status = new QuestionStatus(
								question.getId(), QuestionStatus.Status.UNBLOCKED);
						db.insertStatus(status);
					}
				}
			}
			// The final question's row is seeded only once; later runs find it and leave its
			// status alone.
			QuestionStatus questionStatus = db
					.getQuestionStatus(LocalQuestionProvider.FINAL_QUESTION_ID);
			if (questionStatus == null) {
				db.insertStatus(new QuestionStatus(
						LocalQuestionProvider.FINAL_QUESTION_ID,
						questionProvider.getFinalQuestion().getId(),
						QuestionStatus.Status.BLOCKED));
			}
			// An exception anywhere above jumps past this close.
			db.close();
		} catch (Exception e) {
		}
	}
}
