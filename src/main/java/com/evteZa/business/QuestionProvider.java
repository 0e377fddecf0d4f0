/*
 * Source of questions: the plain question list, the same questions paired with stored statuses,
 * and the final question, alone or with its status.
 */
package com.evteZa.business;

import android.content.Context;

import com.evteZa.model.Question;
import com.evteZa.model.QuestionWithStatus;

import java.util.List;

public interface QuestionProvider {
	public List<Question> getQuestions();
	public List<QuestionWithStatus> getQuestionsWithStatus(Context context);
	public Question getFinalQuestion();
	public QuestionWithStatus getFinalQuestionWithStatus(Context context);
}
