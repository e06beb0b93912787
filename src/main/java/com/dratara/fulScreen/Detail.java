/*
 * Carries one lookup row as six string fields, each with a getter and a setter; nothing is parsed
 * or checked, so any value, null included, passes through as given.
 */
package com.dratara.fulScreen;

/**
 * Plain data holder for one mobilenumberfinder row: the number prefix (id), its operator, state,
 * icon value and position.
 */
public class Detail {

	private String id;
	private String operatorname;
	private String state;
	private String iconval;
	private String lat;
	private String lang;

	public Detail() {
	}

	/**
	 * Fills five of the six fields: lang is not a parameter and stays null until setLang is
	 * called, so a caller that needs a full row must set it afterwards.
	 */
	public Detail(String id, String operatorname, String state, String iconval,
			String lat) {
		this.id = id;
		this.operatorname = operatorname;
		this.state = state;
		this.iconval = iconval;
		this.lat = lat;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOperatorname() {
		return operatorname;
	}

	public void setOperatorname(String operatorname) {
		this.operatorname = operatorname;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getIconval() {
		return iconval;
	}

	public void setIconval(String iconval) {
		this.iconval = iconval;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

}
