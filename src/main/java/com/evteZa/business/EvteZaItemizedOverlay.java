/*
 * Map overlay that keeps question markers in a list and turns a tap on one into a dialog. Each
 * addOverlay call adds to the list and calls populate(), after which the map library reads size()
 * and createItem() to draw the items. onTap casts the tapped item to CustomOverlayItem and shows
 * its title and snippet. It offers Answer for UNBLOCKED questions and View for OK ones; both start
 * QuestionActivity with the question id and question status id. The context given to the second
 * constructor is used for both the dialog and the activity.
 */
package com.evteZa.business;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;
import com.evteZa.QuestionActivity;
import com.evteZa.model.QuestionStatus;

import java.util.ArrayList;

public class EvteZaItemizedOverlay extends ItemizedOverlay {
	private ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();
	Context mContext;

	/**
	 * onTap builds its dialog and intents from mContext, which this constructor leaves unset.
	 */
	public EvteZaItemizedOverlay(Drawable defaultMarker) {
		// boundCenterBottom sets the marker bounds so its bottom centre sits on the item's point.
		super(boundCenterBottom(defaultMarker));
	}

	public EvteZaItemizedOverlay(Drawable defaultMarker, Context context) {
		super(boundCenterBottom(defaultMarker));
		mContext = context;
	}

	public void addOverlay(OverlayItem overlay) {
		mOverlays.add(overlay);
		// populate must follow every add so the overlay re-reads its items; without it the new
		// marker is not drawn.
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return mOverlays.get(i);
	}

	@Override
	public int size() {
		return mOverlays.size();
	}

	@Override
	protected boolean onTap(int index) {
		// Every item added must be a CustomOverlayItem, or this cast throws ClassCastException.
		CustomOverlayItem item = (CustomOverlayItem) mOverlays.get(index);

		final int questionId = item.getQuestionId();
		final int questionStatusId = item.getQuestionStatusId();

		AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
		dialog.setTitle(item.getTitle());
		// An empty snippet leaves the dialog with only a title.
		if (!"".equals(item.getSnippet())) {
			dialog.setMessage(item.getSnippet());
		}
		QuestionStatus.Status status = item.getStatus();
		dialog.setNegativeButton("Back", null);
					
		// Only UNBLOCKED and OK add a positive button; any other status, including null, leaves
		// just Back.
		if (status == QuestionStatus.Status.UNBLOCKED) {
			dialog.setPositiveButton("Answer", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					Intent i = new Intent(mContext, QuestionActivity.class);
					i.putExtra("questionId", questionId);
					i.putExtra("questionStatusId", questionStatusId);
					mContext.startActivity(i);
				}
			});
		}
		
		if (status == QuestionStatus.Status.OK) {
			dialog.setPositiveButton("View", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					Intent i = new Intent(mContext, QuestionActivity.class);
					i.putExtra("questionId", questionId);
					i.putExtra("questionStatusId", questionStatusId);
					mContext.startActivity(i);
				}
			});	
		}

		dialog.show();

		// Returning true marks the tap as handled.
		return true;
	}
}
