/*
 * Turns the answers of one to three linked questions into a float score by looking them up in a
 * table of matching depth and scaling the entry. QuestionDealer builds each instance from the
 * questions file and calls evaluate once per evaluation, passing the household group and factor it
 * took from the type 0 evaluation.
 */
package com.ralrera.wwf628.data.questions;

import com.ralrera.yak.Yak;

public class Evaluation {
	
	private Question[] questions;
	/**
	 * Holds a float[], float[][] or float[][][]. For types 1 and 3 its rank must equal
	 * questions.length, or the cast in evaluate throws.
	 */
	private Object values;
	private int type;
	private float factor;
	
	public Evaluation(Question[] questions, Object values, float factor, int depth, int type) {
		this.questions = questions;
		this.values = values;
		this.factor = factor;
		this.type = type;
	}
	
	/**
	 * Each answer index is used directly as an array position, so every linked question must hold
	 * an answer from 0 to 3; NO_ANSWER (-1) throws. Example: type 3 with two questions answered 1
	 * and 3, table[1][3] = 20, factor 0.5 and householdFactor 2 returns 20.
	 */
	public float evaluate(int householdGroup, float householdFactor){
    	switch(type){
    		case 0: // households
    			float[] row = (float[])values;
    			return row[questions[0].getAnswer()];
    		case 1:
    		case 3: // scaled by the household factor
    			
    			switch(questions.length){
    				case 1:
    	    			row = (float[])values;
    	    			Yak.out("answers: " + questions[0].getAnswer());
    	    			Yak.out("value: " + row[questions[0].getAnswer()] + " factor: " + factor + " householdfactor: "
    	    					+ (this.type == 3 ? " householdfactor: " + householdFactor : ""));
    					return ( row[questions[0].getAnswer()] * factor * (this.type == 3 ? householdFactor : 1));
    				case 2:
    	    			float[][] table = (float[][])values;
    	    			Yak.out("answers: " + questions[0].getAnswer() + ", " + questions[1].getAnswer());
    	    			Yak.out("value: " + table[questions[0].getAnswer()][questions[1].getAnswer()] + " factor: " + factor
    	    					+ (this.type == 3 ? " householdfactor: " + householdFactor : ""));
    					return ( table[questions[0].getAnswer()][questions[1].getAnswer()] * factor * (this.type == 3 ? householdFactor : 1));
    				case 3:
    	    			float[][][] cube = (float[][][])values;
    	    			Yak.out("answers: " + questions[0].getAnswer() + ", " + questions[1].getAnswer() + ", " + questions[2].getAnswer());
    	    			Yak.out("value: " + cube[questions[0].getAnswer()][questions[1].getAnswer()][questions[2].getAnswer()]
    	    					+ " factor: " + factor + " householdfactor: " + (this.type == 3 ? householdFactor : 1.0F));
    					return ( cube[questions[0].getAnswer()][questions[1].getAnswer()][questions[2].getAnswer()] * factor * (this.type == 3 ? householdFactor : 1));
    			}
    			
    		return 0;
        	// The household group picks the row and the single answer picks the column; the
        	// household factor is not applied here.
        	case 2: // indexed by household group
    			float[][] table = (float[][])values;
    	    	Yak.out("answers: " + questions[0].getAnswer());
    	    	Yak.out("value: " + table[householdGroup][questions[0].getAnswer()] + " factor: " + factor);
    			return table[householdGroup][questions[0].getAnswer()] * factor;
		}
		return 0;
    }
	
	public int getAnswer() {
    	return questions[0].getAnswer();
    }
	
	public int getType(){
		return type;
	}
	
}
