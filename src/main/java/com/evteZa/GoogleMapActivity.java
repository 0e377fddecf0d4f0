/*
 * Shows the questions as markers on a Google map and lets the user step between them. The markers
 * are grouped into three itemized overlays, one per status icon. generateView runs from both
 * onCreate and onResume. It reads every question with its stored status, turns each usable
 * location into a microdegree GeoPoint, fills the overlays and the shared locationsVector, and
 * then centers the map. The map controller mc and locationsVector that it leaves behind are used
 * by the button handlers currentPosition, nextQuestion and prevQuestion, so those need
 * generateView to have run first. onPause stops location updates and clears the overlays, and the
 * next onResume rebuilds them.
 */
package com.evteZa;

import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.Overlay;
import com.evteZa.business.CustomOverlayItem;
import com.evteZa.business.Geolocation;
import com.evteZa.business.LocalQuestionProvider;
import com.evteZa.business.EvteZaItemizedOverlay;
import com.evteZa.model.Question;
import com.evteZa.model.QuestionStatus.Status;
import com.evteZa.model.QuestionWithStatus;

import java.util.List;
import java.util.Vector;

public class GoogleMapActivity extends MapActivity {
	
	/**
	 * Holds the locations of the questions that got a marker, in list order. It is rebuilt on each
	 * generateView and stepped through by nextQuestion and prevQuestion.
	 */
	Vector<Location> locationsVector;
	/**
	 * Cursor into locationsVector, starting at -1. It is not reset when the vector is rebuilt, so
	 * stepping continues from its last value, folded into the new size.
	 */
	int index = -1;
	MapController mc;
	MyLocationOverlay myLocOverlay;
	
    @Override
    protected boolean isRouteDisplayed() {
        return false;
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Android calls onResume right after onCreate on first start, so the view is built twice
    	// then. generateView clears the overlays first, so each run drops the markers of the run
    	// before it.
    	generateView();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map);
        generateView();
    }
    
    private void generateView(){
        MapView mapView = (MapView) findViewById(R.id.mapview);
        mapView.getOverlays().clear();
        mapView.setBuiltInZoomControls(true);
        // The previous location overlay is switched off before it is replaced, so it stops
        // receiving location updates once it leaves the map.
        if (myLocOverlay != null) {
        	myLocOverlay.disableMyLocation();
        }
        myLocOverlay = new MyLocationOverlay(this, mapView);
        myLocOverlay.enableMyLocation();
        mapView.getOverlays().add(myLocOverlay);
        List<Overlay> mapOverlays = mapView.getOverlays();
        
        // There is one itemized overlay per status icon, and each marker goes into the overlay
        // that matches its status.
        Drawable unblocked = getResources().getDrawable(R.drawable.unblocked);
        EvteZaItemizedOverlay unblockedItemizedoverlay = new EvteZaItemizedOverlay(unblocked, this);
        
        Drawable ok = getResources().getDrawable(R.drawable.ok);
        EvteZaItemizedOverlay okItemizedoverlay = new EvteZaItemizedOverlay(ok, this);

        Drawable blocked = getResources().getDrawable(R.drawable.blocked);
        EvteZaItemizedOverlay blockedItemizedoverlay = new EvteZaItemizedOverlay(blocked, this);
        
        LocalQuestionProvider localQuestionProvider = new LocalQuestionProvider();
        List<QuestionWithStatus> questionsWithStatus = localQuestionProvider.getQuestionsWithStatus(getApplicationContext());
        
        double defaultLatitude = 0;
        double defaultLongitude = 0;
        
        locationsVector = new Vector<Location>();
        
        for (QuestionWithStatus questionWithStatus : questionsWithStatus) {
        	// A question with no stored status is drawn as blocked, with an empty snippet and -1
        	// as its status id.
        	if (questionWithStatus.getQuestionStatus() == null){
        		Question question = questionWithStatus.getQuestion();
        		// A missing location, or one with a latitude or longitude of exactly 0, gets no
        		// marker and no entry in locationsVector.
        		if (question.getLocation()!=null && question.getLocation().getLatitude()!=0 && question.getLocation().getLongitude()!=0) {
					// GeoPoint takes integer microdegrees, so 46.05 degrees becomes 46050000. The
					// cast truncates any decimals beyond the sixth.
					GeoPoint point = new GeoPoint((int) (question.getLocation().getLatitude()* 1E6), (int) (question.getLocation().getLongitude()*1E6));
					CustomOverlayItem overlayitem = new CustomOverlayItem(point, question.getTitle(), "", question.getId(), -1, Status.BLOCKED);
					blockedItemizedoverlay.addOverlay(overlayitem);
					mapOverlays.add(blockedItemizedoverlay);
					locationsVector.add(question.getLocation());
				}
            	continue;
            }
            switch (questionWithStatus.getQuestionStatus().getStatus()) {
            case BLOCKED:
            	Question question = questionWithStatus.getQuestion();
            	if (question.getLocation()!=null && question.getLocation().getLatitude()!=0 && question.getLocation().getLongitude()!=0) {
					GeoPoint point = new GeoPoint((int) (question.getLocation().getLatitude()* 1E6), (int) (question.getLocation().getLongitude()*1E6));
					CustomOverlayItem overlayitem = new CustomOverlayItem(point, question.getTitle(), "Still Blocked", question.getId(), questionWithStatus.getQuestionStatus().getId(), Status.BLOCKED);
					blockedItemizedoverlay.addOverlay(overlayitem);
					mapOverlays.add(blockedItemizedoverlay);
					locationsVector.add(question.getLocation());
            	}
                break;
            case UNBLOCKED:
            	question = questionWithStatus.getQuestion();
            	if (question.getLocation()!=null && question.getLocation().getLatitude()!=0 && question.getLocation().getLongitude()!=0) {
					GeoPoint point = new GeoPoint((int) (question.getLocation().getLatitude()* 1E6), (int) (question.getLocation().getLongitude()*1E6));
					// Unblocked and OK markers carry the question text as their snippet, while
					// blocked markers show only a fixed label.
					CustomOverlayItem overlayitem = new CustomOverlayItem(point, question.getTitle(), question.getQuestionText(), question.getId(), questionWithStatus.getQuestionStatus().getId(), Status.UNBLOCKED);
					unblockedItemizedoverlay.addOverlay(overlayitem);
					mapOverlays.add(unblockedItemizedoverlay);
					// Each unblocked question with a location overwrites these values, so the last
					// one in list order becomes the fallback center.
					defaultLatitude = question.getLocation().getLatitude();
					defaultLongitude = question.getLocation().getLongitude();
					locationsVector.add(question.getLocation());
            	}
                break;
            case OK:
            	question = questionWithStatus.getQuestion();
            	if (question.getLocation()!=null && question.getLocation().getLatitude()!=0 && question.getLocation().getLongitude()!=0) {
					GeoPoint point = new GeoPoint((int) (question.getLocation().getLatitude()* 1E6), (int) (question.getLocation().getLongitude()*1E6));
					CustomOverlayItem overlayitem = new CustomOverlayItem(point, question.getTitle(), question.getQuestionText(), question.getId(), questionWithStatus.getQuestionStatus().getId(), Status.OK);
					okItemizedoverlay.addOverlay(overlayitem);
					mapOverlays.add(okItemizedoverlay);
					locationsVector.add(question.getLocation());
            	}
                break;
            default:
                break;
            }
        }
        // Set Map Position
        Location currentLocation = Geolocation.getMyLocation(getApplicationContext());
        mc = mapView.getController();
        GeoPoint currentPoint;
        // Without a current fix, the map centers on the last unblocked question, or on 0,0 if
        // there was none.
        if (currentLocation != null) {
        	currentPoint = new GeoPoint((int) (currentLocation.getLatitude()*1E6), (int)(currentLocation.getLongitude()*1E6));
        } else {
        	currentPoint = new GeoPoint((int) (defaultLatitude*1E6), (int)(defaultLongitude*1E6));
        }
        mc.animateTo(currentPoint);
        // Zoom 13 is applied on every rebuild, so returning to the activity resets any zoom level
        // the user chose.
        mc.setZoom(13); 
    }
    
    public void currentPosition(View view) {
    	// Recenters the map on the device position. When Geolocation returns no location, the map
    	// stays where it is.
    	Location currentLocation = Geolocation.getMyLocation(getApplicationContext());
        if (currentLocation != null) {
	        GeoPoint currentPoint = new GeoPoint((int) (currentLocation.getLatitude()*1E6), (int)(currentLocation.getLongitude()*1E6));
	        mc.animateTo(currentPoint);
        }
    }
    
    public void nextQuestion(View view) {
    	// With an empty vector the button does nothing and index is left unchanged.
    	if (locationsVector.size() != 0) {
    		index--;
    		// Java's % keeps the sign of the dividend, so the size is added back to fold a negative
    		// index into range. With 3 locations, repeated nextQuestion calls from the start visit
    		// 1, 0, 2, 1, while prevQuestion calls visit 0, 1, 2, 0.
    		Location nextLocation = locationsVector.get((index%locationsVector.size() + locationsVector.size())%locationsVector.size());
	    	GeoPoint nextPoint = new GeoPoint((int) (nextLocation.getLatitude()*1E6), (int) (nextLocation.getLongitude()*1E6));
			mc.animateTo(nextPoint);
    	}
    }
    
    public void prevQuestion(View view) {
    	if (locationsVector.size() != 0) {
    		// Stepping this way raises index, the opposite direction to nextQuestion.
    		index++;
    		Location prevLocation = locationsVector.get((index%locationsVector.size() + locationsVector.size())%locationsVector.size());
	    	GeoPoint prevPoint = new GeoPoint((int) (prevLocation.getLatitude()*1E6), (int) (prevLocation.getLongitude()*1E6));
			mc.animateTo(prevPoint);
    	}
    }
    
    /**
     * Overlays and location updates are dropped here, and generateView rebuilds them in onResume.
     */
    protected void onPause() {
    	super.onPause();
    	myLocOverlay.disableMyLocation();
    	MapView mapView = (MapView) findViewById(R.id.mapview);
        mapView.getOverlays().clear();
    }
}
