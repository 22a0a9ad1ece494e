package com.ralrera.wwf628.data.questions;

/**
 * A group of questions with its label. The image is kept as the question file gives it.
 */
public class QuestionGroup {

	private int id;
	private String label;
	private String image;
	
	public QuestionGroup(int id, String label, String image) {
		this.id = id;
		this.label = label;
		this.image = image;
	}
	
	public int getId() {
		return id;
	}
	
	public String getLabel() {
		return label;
	}
}
