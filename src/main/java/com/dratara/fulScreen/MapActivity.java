/*
 * Shows a map centred on the coordinates last stored in "MyPref" by the incoming-call lookup, with
 * one marker whose snippet is the stored state name.
 */
package com.dratara.fulScreen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapActivity extends Activity {
	
	
	GoogleMap map;
	SharedPreferences.Editor editor;
	@SuppressLint("NewApi")
	SharedPreferences pref;
	double lat,lang;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.map_activity);
		pref = getSharedPreferences("MyPref",MODE_PRIVATE);
		String savedLat = pref.getString("lat", null);
		String savedLang = pref.getString("lang", null);
		String state = pref.getString("state", null);
		// lat and lang must both be stored as numeric strings before this screen opens; they are
		// written together when a caller's prefix matches.
		lat = Double.valueOf(savedLat);
		lang = Double.valueOf(savedLang);
		map = ((MapFragment) getFragmentManager().findFragmentById(
				R.id.map_latlong)).getMap();
		map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		MarkerOptions marker = new MarkerOptions().position(
				new LatLng(lat, lang)).title("State").snippet(state);
		marker.icon(BitmapDescriptorFactory
				.fromResource(R.drawable.thumb));
		map.addMarker(marker);
		// Animates to the marker position at zoom 16.
		map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lang),
				16f));
		
	}

}
