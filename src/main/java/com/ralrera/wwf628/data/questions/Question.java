/*
 * Models one multiple-choice question with its text, group id, answer labels and the index of the
 * chosen answer, which stays NO_ANSWER until setAnswer is called.
 */
package com.ralrera.wwf628.data.questions;

public class Question {

	public static final int NO_ANSWER = -1;
	
	private int id;
	private String text;
	private int group;
	private String[] answers;
	private int ans;
	
	public Question(int id, String text, int group, String[] answers) {
		this.id = id;
		this.text = text;
		this.group = group;
		this.answers = answers;
		this.ans = NO_ANSWER;
	}
	
	public void setAnswer(int ans) {
		this.ans = ans;
	}
	
	public int getId() {
		return id;
	}
	
	public String getText() {
		return text;
	}
	
	public int getGroup() {
		return group;
	}
	
	public String getAnswerText(int index) {
		return answers[index];
	}
	
	/**
	 * Evaluation uses this index directly as an array position.
	 */
	public int getAnswer() {
		return ans;
	}
	
	public String toString() {
		return text;
	}
	
}
