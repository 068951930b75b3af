/*
 * A plain holder for one notice: an int id and three strings, each read and written through its
 * own getter and setter without any checks.
 */
package com.oblelio.notify;

/**
 * One notice from the config: its notification id and texts.
 */
public class Notify {
	private int id;
	private String title;
	private String contentTitle;
	private String contentText;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContentTitle() {
		return contentTitle;
	}

	public void setContentTitle(String contentTitle) {
		this.contentTitle = contentTitle;
	}

	public String getContentText() {
		return contentText;
	}

	public void setContentText(String contentText) {
		this.contentText = contentText;
	}
}
