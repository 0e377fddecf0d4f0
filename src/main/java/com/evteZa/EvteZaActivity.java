/*
 * Home screen that starts the tab screen from its play button and, each time it resumes, counts
 * questions as ok, unblocked or blocked. onResume first calls Geolocation.unblockQuestions, then
 * reads every question with its status through LocalQuestionProvider and writes the three counts
 * into the layout's text views. A tap counter is reset on create and on resume. The tenth call to
 * easterEgg inserts an UNBLOCKED status for each question that has none, then reruns onResume to
 * refresh the counts.
 */
package com.evteZa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.evteZa.business.Geolocation;
import com.evteZa.business.LocalQuestionProvider;
import com.evteZa.business.QuestionProvider;
import com.evteZa.model.DatabaseHandler;
import com.evteZa.model.Question;
import com.evteZa.model.QuestionStatus;
import com.evteZa.model.QuestionStatus.Status;
import com.evteZa.model.QuestionWithStatus;

import java.text.MessageFormat;
import java.util.List;

public class EvteZaActivity extends Activity {
	/**
	 * Counts easterEgg calls since the last onCreate or onResume; only the value 10 triggers
	 * anything.
	 */
	private int easterEggCounter;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	this.easterEggCounter=0;
    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        ImageButton btnPlay = (ImageButton)findViewById(R.id.imageButton1);
        btnPlay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				//start tab activity
				Intent myIntent = new Intent(view.getContext(), TabsActivity.class);
				// Request code 0; when this screen comes back to the front, onResume reruns the
				// tally.
				startActivityForResult(myIntent, 0);
			}
		});
        
    }
    
    @Override
    protected void onResume() {
    	this.easterEggCounter=0;
    	
    	super.onResume();
    	
    	/*
    	 * Check current status and show them to the user.
    	 */
		Geolocation.unblockQuestions(this.getApplicationContext());

    	// The unblock call above runs first so any statuses it writes are included in this tally.
    	LocalQuestionProvider localQuestionProvider = new LocalQuestionProvider();
		List<QuestionWithStatus> questionsWithStatus = localQuestionProvider.getQuestionsWithStatus(this.getApplicationContext());
    	// A question with no status row counts as blocked, so statuses null, BLOCKED, UNBLOCKED
    	// and OK give 2 blocked, 1 unblocked and 1 ok.
    	int ok = 0;
    	int blocked = 0;
    	int unblocked = 0;
    	for (QuestionWithStatus questionWithStatus : questionsWithStatus) {
    		if(questionWithStatus.getQuestionStatus() == null) {
    			++blocked;
    		} else {
    			switch (questionWithStatus.getQuestionStatus().getStatus()) {
				case BLOCKED:
					++blocked;
					break;
				case UNBLOCKED:
					++unblocked;
					break;
				case OK: 
					++ok;
					break;
				}
    		}
		}
    	TextView okView = (TextView) findViewById(R.id.textViewOk);
    	// MessageFormat formats the number with locale grouping, so 1234 shows as "1,234 ok" in an
    	// English locale.
    	okView.setText(MessageFormat.format("{0} ok", ok));
    	TextView unblockedView = (TextView) findViewById(R.id.textViewUnblocked);
    	unblockedView.setText(MessageFormat.format("{0} unblocked", unblocked));
    	TextView blockedView = (TextView) findViewById(R.id.textViewBlocked);
    	blockedView.setText(MessageFormat.format("{0} blocked", blocked));
    }

    public void easterEgg(View view) {
    	++this.easterEggCounter;
    	// Equality with 10 fires only on the tenth tap; later taps fall to the default branch
    	// until onResume resets the counter.
    	switch (this.easterEggCounter) {
		case 10:
			try {
				QuestionProvider localQuestionProvider = new LocalQuestionProvider();
				List<QuestionWithStatus> questions = localQuestionProvider.getQuestionsWithStatus(view.getContext());
				
				DatabaseHandler db = new DatabaseHandler(view.getContext());
				db.getWritableDatabase();
				
				for (QuestionWithStatus questionWithStatus : questions) {
					Question question = questionWithStatus.getQuestion();
					QuestionStatus questionStatus = questionWithStatus.getQuestionStatus();
					// Only questions with no status row get a new UNBLOCKED row; existing BLOCKED
					// rows are left as they are.
					if (questionStatus == null) {
						QuestionStatus status = new QuestionStatus(question.getId(), Status.UNBLOCKED);
						db.insertStatus(status);
					}
				}
				db.close();
				Toast easterEggToast = Toast.makeText(view.getContext(), "Questions unblocked!!", Toast.LENGTH_SHORT);
				easterEggToast.setGravity(Gravity.TOP, 0, 300);
				easterEggToast.show();
				// Rerunning onResume refreshes the three counts and sets the counter back to 0, so
				// ten more taps repeat this step; if anything above throws, the catch ends the
				// step with no toast and no refresh.
				this.onResume();
			} catch (Exception e) {}
			break;

		default:
			break;
		}
    }
}
