/*
 * Shows the final quiz question with its letters hidden and reveals a share of them equal to the
 * share of questions answered OK. The user may answer it once at least 75 percent are solved.
 * generateView reads all questions, plus the final question's stored status from DatabaseHandler.
 * If that status is OK it shows the full text and the answer; otherwise it masks the text through
 * getCurrentQuestion and enables or disables the input. Reaching the threshold while the final
 * question is blocked stores it as unblocked. answerQuestion compares the typed answer, stores OK
 * on a match and shows the completion dialog built by showDialog.
 */
package com.evteZa;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evteZa.business.LocalQuestionProvider;
import com.evteZa.model.DatabaseHandler;
import com.evteZa.model.Question;
import com.evteZa.model.QuestionStatus;
import com.evteZa.model.QuestionStatus.Status;
import com.evteZa.model.QuestionWithStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PrizeActivity extends Activity {
	
	private Question question;
	private LocalQuestionProvider localQuestionProvider = new LocalQuestionProvider();
	private LinearLayout ll;
	private QuestionStatus questionStatus;
	
	private EditText answerView;
	private Button button;
	private Dialog finalDialog;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prize);
        generateView();
    }

	@Override
    protected void onResume() {
        super.onResume();
        generateView();
    }
	
	
	private void generateView(){
		 ll = (LinearLayout) findViewById(R.id.finalQuestionLinearLayout);
		 
		List<QuestionWithStatus> questionsWithStatus = localQuestionProvider.getQuestionsWithStatus(getApplicationContext());
		question = localQuestionProvider.getFinalQuestion();
		
		// Get the question State
		DatabaseHandler db = new DatabaseHandler(getApplicationContext());
		// This may be null when nothing is stored for the final question, so each later check
		// tests for null first.
		questionStatus = db.getQuestionStatus(question.getId());
		
		// Set Final Question Title
		TextView titleView = (TextView) findViewById(R.id.finalQuestionTitle);
		titleView.setText(question.getTitle());
		titleView.setGravity(Gravity.CENTER_HORIZONTAL);
		
		// Set Final Question Image if exists
		ImageView imageView = (ImageView) findViewById(R.id.finalQuestionImage);
		// getIdentifier returns 0 when no drawable named qfinal exists, and in that case the image
		// view is removed from the layout.
		int imageIdentifier = getResources().getIdentifier("qfinal","drawable",getClass().getPackage().getName());
		if (imageIdentifier>0) {
    		Drawable questionImage = getResources().getDrawable(imageIdentifier);
    		imageView.setImageDrawable(questionImage);
    	} else {
    		ll.removeView(imageView);
    	}
		
		// Get the final question
		String finalQuestion = question.getQuestionText();
		
		// Get percentage of resolved questions to show the final question
		float percentResolved = getPercentresolved(questionsWithStatus);
		
		String text = "";
		// A solved final question is shown in full; otherwise the masked form is shown, with some
		// letters revealed.
		if (questionStatus!=null && questionStatus.getStatus() == Status.OK) {
			text = finalQuestion;
		} else {
			text = getCurrentQuestion(finalQuestion, percentResolved);
		}
		
		TextView viewFinalQuestion = (TextView) findViewById(R.id.finalQuestionText);
		viewFinalQuestion.setText(text);
	
		if (questionStatus!=null && questionStatus.getStatus() == Status.OK) {
			answerView = (EditText) findViewById(R.id.finalQuestionEditText);
			button = (Button) findViewById(R.id.finalQuestionCheckButton);
			ll.removeView(answerView);
			ll.removeView(button);
			TextView answerTextView = (TextView) findViewById(R.id.finalAnswerText);
			answerTextView.setText(question.getCorrectAnswer());
			showDialog();
		} else {
			answerView = (EditText) findViewById(R.id.finalQuestionEditText);
			button = (Button) findViewById(R.id.finalQuestionCheckButton);
			// Below 75 percent OK, the answer field and the button are disabled. For example, 5 of
			// 8 questions OK gives 62.5, which keeps them off.
			if (percentResolved<75) {
				answerView.setEnabled(false);
				button.setEnabled(false);
				button.setText("Try to resolve some more questions");
			} else {
				if (questionStatus!=null && questionStatus.getStatus() == Status.BLOCKED) {
					QuestionWithStatus questionWithStatus = localQuestionProvider.getFinalQuestionWithStatus(getApplicationContext());
					// The status id comes from the provider's entry for the final question, so the
					// update targets that stored row.
					QuestionStatus questionStatus = new QuestionStatus(questionWithStatus.getQuestionStatus().getId(), question.getId(), Status.UNBLOCKED);
					db.updateQuestionStatus(questionStatus);
				}
				answerView.setEnabled(true);
				button.setEnabled(true);
				button.setText("Check");
			}
		}
		
		db.close();
	}
	
	public String getCurrentQuestion (String finalQuestion, float percentResolved) {
		String text = "";
		String finalQuestionLetters = "";
		char[] arrayFinalQuestion = finalQuestion.toCharArray();
		char[] arrayQuestionToShow = new char[arrayFinalQuestion.length];
		
		for(int i = 0; i < arrayFinalQuestion.length; i++) {
			// Every non-whitespace character becomes an underscore and is collected, in order,
			// into finalQuestionLetters. Whitespace is kept so word breaks stay visible. For
			// example, "Hi you" masks to "__ ___" with the letters "Hiyou".
			if (String.valueOf(arrayFinalQuestion[i]).matches("[^\\s]")) {
				arrayQuestionToShow[i] = '_';
				finalQuestionLetters += arrayFinalQuestion[i];
			} else {
				arrayQuestionToShow[i] = arrayFinalQuestion[i];
			}
		}
		
		
		int position = 0;
		List<Integer> letterPositionsToShow = getLettersToShow(percentResolved, finalQuestionLetters.length());
		for (char character : arrayQuestionToShow) {
			if (character == '_') {
				// position counts letters only, so it indexes finalQuestionLetters and matches the
				// indices chosen by getLettersToShow.
				if (letterPositionsToShow.contains(position)) {
					text += finalQuestionLetters.charAt(position);
				} else {
					text += '_';
				}
				position++;
			} else {
				text += character;
			}
		}
		return text;
	}
	
	public float getPercentresolved(List<QuestionWithStatus> questionsWithStatus){
		// Only OK statuses count as resolved; questions with no status or any other status count
		// only toward the total. An empty list gives 0/0, which is NaN for floats.
		float total = questionsWithStatus.size();
		float ok = 0;
		for (QuestionWithStatus questionWithStatus : questionsWithStatus){
			if (questionWithStatus.getQuestionStatus() == null) {
				continue;
			}
			switch (questionWithStatus.getQuestionStatus().getStatus()) {
			    case OK:
			        ok++;
			        break;
				default:
					break;
			}
		}
		
		return (ok/total)*100;
	}
	
	public void answerQuestion(View view){
		// The comparison ignores case but not surrounding spaces, so "paris" matches "Paris" but
		// "Paris " does not.
		boolean ok = question.getCorrectAnswer().equalsIgnoreCase(answerView.getText().toString());
		if (ok) {
			DatabaseHandler db = new DatabaseHandler(view.getContext());
			QuestionWithStatus questionWithStatus = localQuestionProvider.getFinalQuestionWithStatus(getApplicationContext());
			QuestionStatus questionStatus = new QuestionStatus(questionWithStatus.getQuestionStatus().getId(), question.getId(), Status.OK);
			db.updateQuestionStatus(questionStatus);
			db.close();
			// Once the question is solved, the input and button are removed and the full text and
			// answer are shown. This is the same state generateView builds for an OK status.
			ll.removeView(answerView);
			ll.removeView(button);
			
			// Set Final Question
			TextView viewFinalQuestion = (TextView) findViewById(R.id.finalQuestionText);
			viewFinalQuestion.setText(question.getQuestionText());
			
			TextView answerTextView = (TextView) findViewById(R.id.finalAnswerText);
			answerTextView.setText(question.getCorrectAnswer());
			ll.invalidate();
			showDialog();
		} else {
			Toast toast = Toast.makeText(view.getContext(), "Try again", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.TOP, 0, 300);
			toast.show();
		}
	}
	
	private void showDialog() {
		// The dialog is built once and reused. requestFeature has to run before setContentView,
		// because Android rejects feature requests after content has been added.
		if (finalDialog == null) {
			finalDialog = new Dialog(this);
			finalDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			finalDialog.setContentView(getLayoutInflater().inflate(R.layout.quiz_resolved, null));
			finalDialog.setCanceledOnTouchOutside(true);
		}
		finalDialog.show();
	}
	
	public void closeDialog(View view) {
		// Dismisses the dialog that showDialog created; finalDialog is null until showDialog has
		// run.
		finalDialog.dismiss();
	}
	
	private List<Integer> getLettersToShow(float percentage, int totalLetters) {
		// The fixed seed makes the draw repeatable. For the same letter count, the first picks are
		// always the same, so a higher percentage reveals the earlier letters plus new ones.
		Random r = new Random(12345);
		List<Integer> fullList = new ArrayList<Integer>();
		for (int i = 0; i < totalLetters; i++ ) {
			fullList.add(i);
		}
		
		// Rounds the number of letters to reveal. For example, 10 letters at 75 percent gives 7.5,
		// which rounds to 8.
		int numberOfLettersToShow = Math.round(totalLetters*percentage/100);
		
		List<Integer> list = new ArrayList<Integer>();
		while (numberOfLettersToShow > 0) {
			// Each pick removes its index from fullList, so no letter position is chosen twice.
			list.add(fullList.remove(r.nextInt(fullList.size())));
			numberOfLettersToShow--;
		}
		return list;
	}
}
