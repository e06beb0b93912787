package com.dratara.fulScreen;

/**
 * Plain data holder for one list row: a contact's name and number, and the paths of its picture
 * and its thumbnail.
 */
public class row_item {

	private String name;
	private String contact_no;
	private String path;
	private String thumbnailPath;

	/**
	 * Arguments are stored in order as name, contact_no, path and thumbnailPath, without checks.
	 */
	public row_item(String name, String contact_no, String path,
			String thumbnailPath) {
		this.name = name;
		this.contact_no = contact_no;
		this.path = path;
		this.thumbnailPath = thumbnailPath;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContactNo() {
		return contact_no;
	}

	public void setContactNo(String contact_no) {
		this.contact_no = contact_no;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}

}
