/*
 * Lists every question as a row with a status icon and a title, and opens QuestionActivity for
 * rows that are not blocked. generateView runs from onCreate and again from onResume. Each run
 * builds a new ScrollView holding a vertical LinearLayout and sets it as the content view, so it
 * replaces the previous list instead of appending to it. createButton builds one row per question
 * from the status stored for it.
 */
package com.evteZa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evteZa.business.LocalQuestionProvider;
import com.evteZa.business.QuestionProvider;
import com.evteZa.model.Question;
import com.evteZa.model.QuestionStatus;
import com.evteZa.model.QuestionStatus.Status;
import com.evteZa.model.QuestionWithStatus;

import java.util.List;

public class ListActivity extends Activity {
	
	 @Override
	    protected void onResume() {
	    	super.onResume();
	    	generateView();
	    }
	    
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        generateView();
	    }
	    
	    private void generateView(){
	    	ScrollView scrollView = new ScrollView(getApplicationContext());
	        setContentView(scrollView);
	        LinearLayout ll = new LinearLayout(getApplicationContext());
	        ll.setOrientation(LinearLayout.VERTICAL);
	        scrollView.addView(ll);
	        QuestionProvider localQuestionProvider = new LocalQuestionProvider();
	        List<QuestionWithStatus> questionsWithStatus = localQuestionProvider.getQuestionsWithStatus(getApplicationContext());
	        for (QuestionWithStatus questionWithStatus : questionsWithStatus ) {
	    		ll.addView(createButton(questionWithStatus.getQuestion(), questionWithStatus.getQuestionStatus()));
	    	}
	    }
	    
	    private View createButton(final Question question, final QuestionStatus questionStatus){
	    	final Status status;
	    	// A question with no stored status, or a status without a value, counts as blocked.
	    	if (questionStatus==null || questionStatus.getStatus()==null) {
	    		status = Status.BLOCKED;
	    	} else {
	    		status = questionStatus.getStatus();
	    	}
	    	LinearLayout linearLayout = new LinearLayout(getApplicationContext());
	    	ImageView statusViewImage = new ImageView(getApplicationContext());
	    	switch (status){
				case BLOCKED:
					statusViewImage.setImageResource(R.drawable.blocked);
					break;
				case UNBLOCKED:
					statusViewImage.setImageResource(R.drawable.unblocked);
					break;
				case OK:
					statusViewImage.setImageResource(R.drawable.ok);
					break;
				default:
					break;
			}
	    	linearLayout.addView(statusViewImage);
	    	
	    	TextView titleView = new TextView(getApplicationContext());
	    	titleView.setText(question.getTitle());
	    	titleView.setGravity(Gravity.CENTER_HORIZONTAL);
	    	titleView.setTextSize(25);
	    	
	    	// Blocked rows get no click listener. For every other row, questionStatus is known to
	    	// be non-null here, so the listener can read its id.
	    	if(status != Status.BLOCKED) {
	    		linearLayout.setOnClickListener( new OnClickListener() {
	    			public void onClick(View v){
	    					Intent intent = new Intent(v.getContext(), QuestionActivity.class);
	    	    			intent.putExtra("questionId", question.getId());
	    	    			intent.putExtra("questionStatusId", questionStatus.getId());
	    	    			// The status is passed in its string form, alongside the question id
	    	    			// and status id, for QuestionActivity to read.
	    	    			intent.putExtra("questionStatus", status.toString());
	    	    			// When the user returns, onResume rebuilds the list, so any status
	    	    			// stored meanwhile shows up with its new icon.
	    	    			startActivityForResult(intent, 0);
	    				}
	    		});
	    	}
	    	
	    	linearLayout.addView(titleView);
	    	return linearLayout;
	    }
}
