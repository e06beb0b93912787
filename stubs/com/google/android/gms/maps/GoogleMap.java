package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Maps map, which needs Google Play services and draws no tiles here: it
 * keeps the map type, markers and camera that the app sets and lists them in its fragment's view.
 */
public class GoogleMap {

	public static final int MAP_TYPE_NORMAL = 1;

	private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
	private int mapType;
	private CameraUpdate camera;
	TextView view;

	public void setMapType(int mapType) {
		this.mapType = mapType;
		show();
	}

	public void addMarker(MarkerOptions marker) {
		markers.add(marker);
		show();
	}

	public void animateCamera(CameraUpdate update) {
		camera = update;
		show();
	}

	void show() {
		if (view == null) {
			return;
		}
		StringBuilder text = new StringBuilder("Map type " + mapType);
		for (MarkerOptions marker : markers) {
			text.append("\nMarker ").append(marker.getTitle()).append(": ").append(marker.getSnippet())
					.append(" at ").append(marker.getPosition());
		}
		if (camera != null) {
			text.append("\nCamera at ").append(camera.target).append(", zoom ").append(camera.zoom);
		}
		view.setText(text);
	}
}
