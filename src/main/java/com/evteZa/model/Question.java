/*
 * Holds one quiz question as fixed data: an id, a title, the text shown to the player, the
 * expected answer, and an optional place with a radius. The constructor sets every field once, and
 * the getters only read them back, since the class has no setters.
 */
package com.evteZa.model;

import android.location.Location;

/**
 * A quiz question. A null location means the question has no geofence; range is in meters.
 */
public class Question {

    private int id;

    private String title;

    private String questionText;

    private String correctAnswer;

    private Location location;

    private float range;

    public Question(int id, String title, String questionText, String correctAnswer,
            Location location, float range) {
        this.id = id;
        this.title = title;
        this.questionText = questionText;
        this.correctAnswer = correctAnswer;
        this.location = location;
        this.range = range;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getQuestionText() {
        return questionText;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public Location getLocation() {
        return location;
    }

    public float getRange() {
        return range;
    }
}
