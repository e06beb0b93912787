package com.google.android.gms.maps.model;

/** Stand-in for the Google Maps marker icon; the stand-in map lists markers and draws no icon. */
public class BitmapDescriptor {

	BitmapDescriptor() {
	}
}
