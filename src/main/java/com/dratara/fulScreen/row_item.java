package com.dratara.fulScreen;

/**
 * Plain data holder for one list row; the contact_no field is read and written through
 * getContactType and setContactType.
 */
public class row_item {

	private String name;
	private String contact_no;
	private String path;
	private String path_;

	/**
	 * Arguments are stored in order as name, contact_no, path and path_, without checks.
	 */
	public row_item(String name, String contactType, String path,
			String path1) {
		this.name = name;
		this.contact_no = contactType;
		this.path = path;
		this.path_ = path1;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContactType() {
		return contact_no;
	}

	public void setContactType(String contactType) {
		this.contact_no = contactType;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPath1() {
		return path_;
	}

	public void setPath1(String path1) {
		this.path_ = path1;
	}

}
