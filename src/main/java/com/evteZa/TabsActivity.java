package com.evteZa;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

/**
 * Each tab runs its own activity; tabs appear in the order of the addTab calls: List, Map, Prize.
 */
public class TabsActivity extends TabActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabHost tabHost = getTabHost();
		
		 // Tab for List
	    TabSpec photospec = tabHost.newTabSpec("List");
	    // setting Title and Icon for the Tab
	    photospec.setIndicator("List", getResources().getDrawable(R.drawable.ic_menu_moreoverflow));
	    Intent photosIntent = new Intent(this, ListActivity.class);
	    photospec.setContent(photosIntent);
	 
	    // Tab for Map
	    TabSpec songspec = tabHost.newTabSpec("Map");
	    songspec.setIndicator("Map", getResources().getDrawable(R.drawable.ic_menu_mapmode));
	    Intent songsIntent = new Intent(this, GoogleMapActivity.class);
	    songspec.setContent(songsIntent);
	 
	    // Tab for Prize
	    TabSpec prizespec = tabHost.newTabSpec("Prize");
	    // The Prize icon comes from the platform's resources, not the app's R.drawable.
	    prizespec.setIndicator("Prize", getResources().getDrawable(android.R.drawable.star_big_off));
	    Intent prizeIntent = new Intent(this, PrizeActivity.class);
	    prizespec.setContent(prizeIntent);
	 
	    // Adding all TabSpec to TabHost
	    tabHost.addTab(photospec); // Adding list tab
	    tabHost.addTab(songspec); // Adding map tab
	    tabHost.addTab(prizespec); // Adding prize tab
	}

}
