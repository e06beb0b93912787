package com.dratara.fulScreen;

/**
 * Plain data holder for one isdcodes row, filled by SqliteDbHelperCountry.
 */
public class IsdCode {

	private String id;
	private String country;

	public IsdCode() {
	}

	public IsdCode(String id, String country) {
		this.id = id;
		this.country = country;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

}
