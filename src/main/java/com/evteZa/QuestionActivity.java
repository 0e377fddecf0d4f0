/*
 * Shows one question, chosen by the questionId intent extra, as a scrolling column built in code:
 * the title, an optional drawable named "q" plus the id, and the question text. When the stored
 * status is not OK, it adds an answer field and a Check button. A correct answer marks the status
 * row OK, swaps the input for the answer text and image, and recounts all questions. Once at least
 * 75% are OK, a still-BLOCKED final question becomes UNBLOCKED. Statuses go through
 * DatabaseHandler and question data through LocalQuestionProvider.
 */
package com.evteZa;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.evteZa.business.LocalQuestionProvider;
import com.evteZa.model.DatabaseHandler;
import com.evteZa.model.Question;
import com.evteZa.model.QuestionStatus;
import com.evteZa.model.QuestionStatus.Status;
import com.evteZa.model.QuestionWithStatus;

import java.util.List;

public class QuestionActivity extends Activity {

	private Question question;
	private EditText answerView;
	/**
	 * The Check listener reads these ids; questionStatusId names the status row the OK update
	 * targets, and both are 0 when the extra is absent.
	 */
	int questionId;
	int questionStatusId;
	/**
	 * Kept as fields so the listener can remove the field and button and append the answer info to
	 * the same column.
	 */
	LinearLayout contentLayout;
	Button checkButton;

	private LocalQuestionProvider localQuestionProvider;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.questionId = this.getIntent().getExtras().getInt("questionId", 0);

		DatabaseHandler db = new DatabaseHandler(this.getApplicationContext());
		QuestionStatus questionStatus = db.getQuestionStatus(questionId);

		ScrollView scrollView = new ScrollView(this.getApplicationContext());
		setContentView(scrollView);
		
		contentLayout = new LinearLayout(this.getApplicationContext());
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(contentLayout);
		
		this.localQuestionProvider = new LocalQuestionProvider();
		this.question = localQuestionProvider.getQuestion(this.questionId);
	
		this.questionStatusId = this.getIntent().getExtras().getInt("questionStatusId", 0);
		
		TextView titleView = new TextView(this.getApplicationContext());
		titleView.setText(question.getTitle());
		titleView.setGravity(Gravity.CENTER_HORIZONTAL);
		titleView.setTextSize(25);
		contentLayout.addView(titleView);
		
		// getIdentifier returns 0 when no drawable has that name, so the image is added only if
		// one exists; for question 12 it looks up q12.
		int questionImageIdentifier = this.getResources().getIdentifier("q" + this.questionId, "drawable", this.getClass().getPackage().getName());
		
		if (questionImageIdentifier > 0) {
			Drawable image = this.getResources().getDrawable(questionImageIdentifier);
			ImageView imageView = new ImageView(this.getApplicationContext());
			imageView.setImageDrawable(image);
			contentLayout.addView(imageView);
		}
		
		TextView questionView = new TextView(this.getApplicationContext());
		questionView.setText(question.getQuestionText());
		questionView.setTextSize(25);
		contentLayout.addView(questionView);

		
		// An already solved question skips the input and shows the answer at once.
		if (questionStatus.getStatus() != Status.OK) {
			
			answerView = new EditText(this.getApplicationContext());
			answerView.setTextSize(25);
			answerView.setInputType(InputType.TYPE_CLASS_TEXT);
			contentLayout.addView(answerView);
			
			checkButton = new Button(this); 
			checkButton.setText("Check");
			
			checkButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// The match ignores case but not spaces: "Paris" matches an answer of "paris",
					// but "paris " does not.
					boolean ok = question.getCorrectAnswer().equalsIgnoreCase(answerView.getText().toString());
					
					Toast toast = Toast.makeText(view.getContext(), ok?"Correct!":"Try again", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.TOP, 0, 100);
					toast.show();
					if (ok) {
						DatabaseHandler db = new DatabaseHandler(view.getContext());
						// Built with the status row id from the intent, so the update targets that
						// row.
						QuestionStatus questionStatus = new QuestionStatus(questionStatusId, questionId, Status.OK);
						db.updateQuestionStatus(questionStatus);
						db.close();
						
						contentLayout.removeView(answerView);
						contentLayout.removeView(checkButton);
						addCorrectAnswerInfo();
						contentLayout.invalidate();
						
						// Unblock the final question once 3/4 of the questions are answered
						
						List<QuestionWithStatus> questionsWithStatus = localQuestionProvider.getQuestionsWithStatus(getApplicationContext());
						// Questions without a status row count toward the total but never as OK.
						float total= questionsWithStatus.size();
						float okCount= 0;
						
						for (QuestionWithStatus questionWithStatus : questionsWithStatus) {
							if(questionWithStatus.getQuestionStatus() != null) {
								switch (questionWithStatus.getQuestionStatus().getStatus()) {
								case OK:
									++okCount;
									break;

								default:
									break;
								}}
							}
						// For example, 9 OK out of 12 gives 75 and passes the check below, while 8
						// of 12 gives about 66.7 and fails. An empty list gives 0f/0f, which is
						// NaN and fails the comparison.
						float percentResolved = okCount / total *100;
						
						// The final question's status is stored under FINAL_QUESTION_ID, the same id
						// written below.
						questionStatus = db.getQuestionStatus(LocalQuestionProvider.FINAL_QUESTION_ID);
						
						if (percentResolved>=75) {							
							// Only a BLOCKED final question is changed, so the toast shows once
							// and an UNBLOCKED or OK final question keeps its state.
							if (questionStatus.getStatus()==Status.BLOCKED) {								
								Toast finalQuestionToast = Toast.makeText(view.getContext(), "Final Question Unblocked!!", Toast.LENGTH_SHORT);
								finalQuestionToast.setGravity(Gravity.TOP, 0, 100);
								finalQuestionToast.show();
								QuestionWithStatus questionWithStatus = localQuestionProvider.getFinalQuestionWithStatus(view.getContext());
								// The update reuses the final question's own status row id taken
								// from the provider.
								QuestionStatus finalQStatus = new QuestionStatus(questionWithStatus.getQuestionStatus().getId(),LocalQuestionProvider.FINAL_QUESTION_ID, Status.UNBLOCKED);
								db.updateQuestionStatus(finalQStatus);
								db.close();
				
							}			
						}
						
					}
					
					
				}
			});
			
			contentLayout.addView(checkButton);
		} else {
			addCorrectAnswerInfo();
		}

	}
	
	/**
	 * Appends the answer text and, if a drawable named "a" plus the id exists (a12 for question
	 * 12), its image. It runs at creation for solved questions and after a correct check.
	 */
	private void addCorrectAnswerInfo() {
		TextView correctAnswerView = new TextView(this.getApplicationContext());
		correctAnswerView.setTextSize(25);
		correctAnswerView.setText("Correct! " + this.question.getCorrectAnswer());
		contentLayout.addView(correctAnswerView);
		
		int answerImageIdentifier = this.getResources().getIdentifier("a" + this.questionId, "drawable", this.getClass().getPackage().getName());
		
		if (answerImageIdentifier > 0) {
			Drawable image = this.getResources().getDrawable(answerImageIdentifier);
			ImageView imageView = new ImageView(this.getApplicationContext());
			imageView.setImageDrawable(image);
			contentLayout.addView(imageView);
		}
	}
	
	/**
	 * Computes the same OK percentage as the Check listener, from 0 to 100, with NaN for an empty
	 * list.
	 */
	public float getPercentresolved(){
		List<QuestionWithStatus> questionsWithStatus = localQuestionProvider.getQuestionsWithStatus(getApplicationContext());
		float total= questionsWithStatus.size();
		float ok= 0;
		
		for (QuestionWithStatus questionWithStatus : questionsWithStatus) {
			if(questionWithStatus.getQuestionStatus() != null) {
				switch (questionWithStatus.getQuestionStatus().getStatus()) {
				case OK:
					++ok;
					break;

				default:
					break;
				}}
			}
		return ok / total *100;

	}
}
