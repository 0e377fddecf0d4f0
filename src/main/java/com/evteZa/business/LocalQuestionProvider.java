/*
 * Serves a fixed set of questions, each tied to a point and a radius, plus a separate final
 * question with no location. The static arrays are read by position: entry i of titles, ids,
 * questionTexts, correctAnswers, locations and ranges together form one Question. The static block
 * fills in the coordinates before any Question is built. getQuestionsWithStatus joins these
 * questions to the database's status rows by question id and leaves the status null where no row
 * exists. Geolocation uses that null to decide which questions to unblock.
 */
package com.evteZa.business;

import android.content.Context;
import android.location.Location;

import com.evteZa.model.DatabaseHandler;
import com.evteZa.model.Question;
import com.evteZa.model.QuestionStatus;
import com.evteZa.model.QuestionWithStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalQuestionProvider implements QuestionProvider {

	/**
	 * Negative, so it never collides with the ids array, which starts at 0.
	 */
	public final static int FINAL_QUESTION_ID = -1;

	/**
	 * Twenty titles; this length sets how many questions getQuestions builds, and every parallel
	 * array is read up to it.
	 */
	private static String titles[] = { "General 1",
		
			"San Francisco 1", "San Francisco 2", "San Francisco 3",
			"San Francisco 4", "San Francisco 5", "San Francisco 6",
			"San Francisco 7",
			
			"Stanford 1", "Stanford 2",
			
			"Silicon Valley 1", "Silicon Valley 2",
			
			"Las Vegas 1", "Las Vegas 2", "Las Vegas 3", "Las Vegas 4",
			"Las Vegas 5", "Las Vegas 6", "Las Vegas 7", "Las Vegas 8" };

	/**
	 * Holds more ids than there are titles; only the first twenty are read, so question i gets id
	 * i, for example "Stanford 1" at index 8 gets id 8.
	 */
	private static int ids[] = { 0,  1,  2,  3,  4,  5,  6,  7,  8,  9, 10,
								11, 12, 13, 14, 15, 16, 17, 18, 19, 20,
								21, 22, 23, 24, 25, 26, 27, 28, 29};

	/**
	 * Must stay in the same order as titles; entry i is the text of question i.
	 */
	private static String questionTexts[] = {
		"What big chain provides free wi-fi in their establishments?",
		"Where can you find these houses?", 
		"Son, observe the time...", 
		"Where can you find this?",
		"What's the license plate of the car with the toys in Sausalito?",
		"Near the car in Sausalito there's a magentic poetry poem. What's the next word? 'Selfish source of ...'",
		"There are some mailboxes in Sausalito dock. What's the name on number 13?",
		"Where can you connect for free at Stockton / Ellis / Market streets?",

		"Which number is just in front of the Memorial Church main door?", 
		"Which 4 words are in the Memorial Church door? (format: 'a b c d')",
		
		"What is the street name of Apple headquarters?", 
		"In which Google building number can you find some huge desserts?",
		
		"Which hotel in Las Vegas strip has a rollercoaster?",
		"Which hotel is this?",
		"What happens to the boat at Treasure Island show? It...",
		"Which restaurant has privileged views of the Treasure Island show?",
		"What's the Circle Du Soleil show at Bellagio?",
		"Which is this street?",
		"Who is the author of this Venus outside Ceasars Palace?",
		"In which mall is this?", };

	/**
	 * Matched by position to questionTexts, so inserting or removing one entry shifts every answer
	 * after it.
	 */
	private static String correctAnswers[] = { "Starbucks", "Alamo square",
			"and fly from evil", "Dragon Gate", "Zaboo",
			"Destiny", "Wilcoxon",  "Apple store",
			
			"96", "Love Faith Hope Charity", 
			
			"Infinite Loop","44", 
			
			"New York New York",
			"Bellagio",
			"sinks",
			"Se\u00f1or Frog's",
			"O",
			"Fremont",
			"Bartolommeo Ammanati",
			"The Cosmopolitan of Las Vegas", };

	/**
	 * Only latitude and longitude are set on these points, in the static block below.
	 */
	private static Location locationAlamoSquare = new Location("");
	private static Location locationChineseTower = new Location("");
	private static Location locationDragonGate = new Location("");
	private static Location locationSausalitoCar = new Location("");
	private static Location locationSausalitoCar2 = new Location("");
	private static Location locationSausalitoMailboxes = new Location("");
	private static Location locationAppleStore = new Location("");
	
	private static Location locationMemorialChurch = new Location("");
	private static Location locationMemorialChurch2 = new Location("");
	
	private static Location locationAppleHeadquarters = new Location("");
	private static Location locationGoogle = new Location("");
	
	private static Location locationNewYorkNewYork  = new Location("");
	private static Location locationNearBellagio = new Location("");
	private static Location locationTreasureIsland1  = new Location("");
	private static Location locationTreasureIsland2  = new Location("");
	private static Location locationBellagio = new Location("");
	private static Location locationFremont = new Location("");
	private static Location locationCaesarsPalace = new Location("");
	private static Location locationTheCosmopolitan = new Location("");
	/**
	 * Index 0 is null, so question 0 has no geofence and Geolocation unblocks it wherever the user
	 * is, even without a fix.
	 */
	private static Location locations[] = { null,
			locationAlamoSquare, locationChineseTower, locationDragonGate,
			locationSausalitoCar, locationSausalitoCar2, locationSausalitoMailboxes, locationAppleStore,
			locationMemorialChurch, locationMemorialChurch2,
			locationAppleHeadquarters, locationGoogle,
			locationNewYorkNewYork, locationNearBellagio, locationTreasureIsland1, locationTreasureIsland2,
			locationBellagio, locationFremont, locationCaesarsPalace, locationTheCosmopolitan,};
	/**
	 * Radii in metres compared with distanceTo: 25000 means a fix within 25 km of the point
	 * unblocks the question. The 0 at index 0 is not consulted by Geolocation, because that
	 * question has no location.
	 */
	private static float ranges[] = { 0, 25000, 25000, 25000, 25000, 25000, 25000, 25000, 25000, 25000, 25000, 25000, 25000, 25000, 25000, 25000, 25000, 25000, 25000, 25000, };
	

	static {
		// Runs once at class initialisation, so the shared Location objects hold their coordinates
		// before getQuestions can put them into any Question.
		locationAlamoSquare.setLatitude(37.768995);
		locationAlamoSquare.setLongitude(-122.440893);
		locationChineseTower.setLatitude(37.7927);
		locationChineseTower.setLongitude(-122.405815);
		locationDragonGate.setLatitude(37.778341);
		locationDragonGate.setLongitude(-122.405558);
		locationSausalitoCar.setLatitude(37.861419);
		locationSausalitoCar.setLongitude(-122.489133);
		locationSausalitoCar2.setLatitude(37.861520);
		locationSausalitoCar2.setLongitude(-122.489093);
		locationSausalitoMailboxes.setLatitude(37.861745);
		locationSausalitoMailboxes.setLongitude(-122.489136);
		locationAppleStore.setLatitude(37.785798);
		locationAppleStore.setLongitude(-122.406202);
		locationMemorialChurch.setLatitude(37.427146);
		locationMemorialChurch.setLongitude(-122.170430);
		locationMemorialChurch2.setLatitude(37.427513);
		locationMemorialChurch2.setLongitude(-122.170371);
		locationAppleHeadquarters.setLatitude(37.331689);
		locationAppleHeadquarters.setLongitude(-122.032119);
		locationGoogle.setLatitude(37.421930);
		locationGoogle.setLongitude(-122.084072);
		locationNewYorkNewYork.setLatitude(36.106784);
		locationNewYorkNewYork.setLongitude(-115.173066);
		locationNearBellagio.setLatitude(36.114763);
		locationNearBellagio.setLongitude(-115.172814);
		locationTreasureIsland1.setLatitude(36.124556);
		locationTreasureIsland1.setLongitude(-115.170336);
		locationTreasureIsland2.setLatitude(36.124738);
		locationTreasureIsland2.setLongitude(-115.170561);
		locationBellagio.setLatitude(36.113168);
		locationBellagio.setLongitude(-115.176011);
		locationFremont.setLatitude(36.169128);
		locationFremont.setLongitude(-115.140587);
		locationCaesarsPalace.setLatitude(36.116639);
		locationCaesarsPalace.setLongitude(-115.175105);
		locationTheCosmopolitan.setLatitude(36.106737);
		locationTheCosmopolitan.setLongitude(-115.173066);
	}
	
	@Override
	public List<Question> getQuestions() {
		List<Question> questions = new ArrayList<Question>();
		// Every parallel array needs at least titles.length entries, or this loop throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < titles.length; i++) {
			questions.add(new Question(ids[i], titles[i],
					questionTexts[i], correctAnswers[i], locations[i],
					ranges[i]));
		}
		return questions;
	}
	
	/**
	 * Linear search over a freshly built list; returns null for an unknown id, including
	 * FINAL_QUESTION_ID, since the final question is not part of getQuestions.
	 */
	public Question getQuestion(int id) {
		List<Question> questions = getQuestions();
		for (Question question : questions) {
			if (question.getId() == id) return question;
		}
		return null;
	}

	@Override
	public List<QuestionWithStatus> getQuestionsWithStatus(Context context) {
		List<Question> questions = getQuestions();
		DatabaseHandler db = new DatabaseHandler(context);
		List<QuestionStatus> questionStatus = db.getAllQuestionStatus();
		Map<Integer, QuestionStatus> questionStatusMap = new HashMap<Integer, QuestionStatus>();
		for (QuestionStatus status : questionStatus) {
			// If two rows share a question id, the later one replaces the earlier in the map.
			questionStatusMap.put(status.getQuestionId(), status);
		}
		List<QuestionWithStatus> questionsWithStatus = new ArrayList<QuestionWithStatus>();
		for (Question question : questions) {
			// map.get returns null when no row exists for this id, and that null is what marks the
			// question as not yet unblocked.
			questionsWithStatus.add(new QuestionWithStatus(question,
					questionStatusMap.get(question.getId())));
		}
		return questionsWithStatus;
	}

	@Override
	public Question getFinalQuestion() {
		// Built fresh on each call with no location and range -1. It stays out of the geofence
		// loop, and Geolocation creates its status row separately.
		return new Question(
				FINAL_QUESTION_ID,
				"Final question",
				"Where can you find the first lighthouse in the US West Coast? tip: it is in the best part of the trip ;-)",
				"Alcatraz", null, -1);
	}

	@Override
	public QuestionWithStatus getFinalQuestionWithStatus(Context context) {
		DatabaseHandler db = new DatabaseHandler(context);
		// The status is null until Geolocation.unblockQuestions has seeded the final question's
		// row.
		QuestionStatus questionStatus = db.getQuestionStatus(FINAL_QUESTION_ID);
		return new QuestionWithStatus(getFinalQuestion(), questionStatus);
	}
}
