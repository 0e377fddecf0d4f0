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
	    TabSpec listSpec = tabHost.newTabSpec("List");
	    // setting Title and Icon for the Tab
	    listSpec.setIndicator("List", getResources().getDrawable(R.drawable.ic_menu_moreoverflow));
	    Intent listIntent = new Intent(this, ListActivity.class);
	    listSpec.setContent(listIntent);
	 
	    // Tab for Map
	    TabSpec mapSpec = tabHost.newTabSpec("Map");
	    mapSpec.setIndicator("Map", getResources().getDrawable(R.drawable.ic_menu_mapmode));
	    Intent mapIntent = new Intent(this, GoogleMapActivity.class);
	    mapSpec.setContent(mapIntent);
	 
	    // Tab for Prize
	    TabSpec prizeSpec = tabHost.newTabSpec("Prize");
	    // The Prize icon comes from the platform's resources, not the app's R.drawable.
	    prizeSpec.setIndicator("Prize", getResources().getDrawable(android.R.drawable.star_big_off));
	    Intent prizeIntent = new Intent(this, PrizeActivity.class);
	    prizeSpec.setContent(prizeIntent);
	 
	    // Adding all TabSpec to TabHost
	    tabHost.addTab(listSpec); // Adding list tab
	    tabHost.addTab(mapSpec); // Adding map tab
	    tabHost.addTab(prizeSpec); // Adding prize tab
	}

}
