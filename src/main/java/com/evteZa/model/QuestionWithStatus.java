/*
 * Pairs a question with its status in one mutable holder; either part can be swapped through its
 * setter, and nothing rejects null, so a question without a stored status can carry null.
 */
package com.evteZa.model;

public class QuestionWithStatus {

    private Question question;

    private QuestionStatus questionStatus;

    public QuestionWithStatus(Question question, QuestionStatus questionStatus) {
        this.question = question;
        this.questionStatus = questionStatus;
    }

    public Question getQuestion() {
        return question;
    }

    public void setQuestion(Question question) {
        this.question = question;
    }

    public QuestionStatus getQuestionStatus() {
        return questionStatus;
    }

    public void setQuestionStatus(QuestionStatus questionStatus) {
        this.questionStatus = questionStatus;
    }
}
