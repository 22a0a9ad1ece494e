/*
 * Models one engagement with fixed catalogue fields (id, label, text, value, stars and its group)
 * and mutable user state: favorite, completed and a date. compareTo orders the plain list, and
 * favCompare orders the favorites list.
 */
package com.ralrera.wwf628.data.engagements;

import com.ralrera.lib.data.sorting.IComparable;

import java.util.Date;

public class Engagement implements IComparable {

	private int id;
	private String label;
	private String text;
	private int value;
	private int stars;
	private boolean favorite;
	private boolean completed;
	private EngagementGroup group;
	private Date date;

	public Engagement(int id, String label, String text, int value, int stars, EngagementGroup group) {
		this.id = id;
		this.label = label;
		this.text = text;
		this.value = value;
		this.stars = stars;
		this.group = group;

		favorite = false;
		completed = false;
		// Epoch zero stands for no recorded date. In favCompare it sorts after any dated
		// engagement in the same completion state.
		date = new Date(0);
	}

	/**
	 * Open engagements come before completed ones, and within one state the later date comes
	 * first. Equal dates return 1, so the result is never 0.
	 */
	public int favCompare(Engagement eng) {
		if (completed == eng.getCompleted()) {
			if (date.getTime() > eng.getDate()) {
				return -1;
			} else {
				return 1;
			}
		} else if (!completed) {
			return -1;
		}
		return 1;
	}

	/**
	 * More stars come first, and ties fall back to the label. The difference divided by its
	 * absolute value gives -1 or 1; for example, 3 stars against 5 gives 2/2 = 1.
	 */
	public int compareTo(Object comp) {
		Engagement eng = (Engagement) comp;
		if (eng.getStars() - stars == 0) {
			return label.compareTo(eng.getLabel());
		}
		return (eng.getStars() - stars) / Math.abs(eng.getStars() - stars);
	}

	public int getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public String getText() {
		return text;
	}

	public int getValue() {
		return value;
	}

	public int getStars() {
		return stars;
	}

	public boolean getFavorite() {
		return favorite;
	}

	public boolean getCompleted() {
		return completed;
	}

	public EngagementGroup getGroup() {
		return group;
	}

	public long getDate() {
		return date.getTime();
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	public void setCompleted(boolean completed) {
		this.completed = completed;
	}

	public void setDate(long added) {
		date = new Date(added);
	}

	public void setDate() {
		date = new Date();
	}
}
