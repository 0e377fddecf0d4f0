package com.evteZa.model;

/**
 * A stored progress row: its row id, the question it belongs to and the status. DatabaseHandler
 * stores the status by ordinal, so the order of Status must not change.
 */
public class QuestionStatus {

    public enum Status {
        BLOCKED, UNBLOCKED, OK
    }

    private int id;

    private int questionId;

    private Status status;

    public QuestionStatus(int questionId, Status status) {
        this.questionId = questionId;
        this.status = status;
    }

    public QuestionStatus(int id, int questionId, Status status) {
        this(questionId, status);
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getQuestionId() {
        return questionId;
    }

    public Status getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "QuestionStatus [id=" + id + ", questionId=" + questionId + ", status=" + status + "]";
    }
}
