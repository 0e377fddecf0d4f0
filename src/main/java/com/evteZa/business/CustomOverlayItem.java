/*
 * Map marker that carries, besides its point, title and snippet, the question id, question status
 * id and status of one question. EvteZaItemizedOverlay reads these on tap to pick the dialog's
 * button and to pass both ids on to QuestionActivity.
 */
package com.evteZa.business;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;
import com.evteZa.model.QuestionStatus.Status;

public class CustomOverlayItem extends OverlayItem {

	private int questionId;
	private int questionStatusId;
	private Status status;

	/**
	 * The ids stay 0 and status stays null here, so tapping such a marker shows only the Back
	 * button.
	 */
	public CustomOverlayItem(GeoPoint point, String title, String snippet) {
		super(point, title, snippet);
	}

	public CustomOverlayItem(GeoPoint point, String title, String snippet,
			int questionId, int questionStatusId, Status status) {
		super(point, title, snippet);
		this.questionId = questionId;
		this.questionStatusId = questionStatusId;
		this.status = status;
	}

	public int getQuestionId() {
		return questionId;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

	public int getQuestionStatusId() {
		return questionStatusId;
	}

	public void setQuestionStatusId(int questionStatusId) {
		this.questionStatusId = questionStatusId;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}
}
