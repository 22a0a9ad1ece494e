/*
 * Loads the current country's question file into groups, questions and evaluations, restores saved
 * progress from Storage, and turns the answers into a single result. init must run before any
 * getter, since the arrays stay null until loadQuestions fills them. evaluate needs every question
 * answered; it sums all evaluations plus the service value, converts the sum and saves it.
 * saveData and loadData share the "questions" storage key.
 */
package com.ralrera.wwf628.data.questions;

import com.ralrera.wwf628.data.Storage;
import com.ralrera.wwf628.data.region.RegionData;
import com.ralrera.yak.Yak;
import com.ralrera.yak.YacketyYak;

import java.io.InputStream;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class QuestionDealer {

	private Question[] questions;
	private QuestionGroup[] groups;
	private Evaluation[] evaluations;
	private float serviceFactor;
	private CompareValues compareValues;
	
	private RegionData regionData;
	private Storage storage;
	
	/**
	 * Stays NO_ANSWER (-1) until evaluate succeeds; getCompleated tests this.
	 */
	private float result;
	private int nextQuestion;
	
	public QuestionDealer(RegionData regionData, Storage storage) {
		this.regionData = regionData;
		this.storage = storage;
		result = Question.NO_ANSWER;
		
		questions = null;
	}
	
	/**
	 * Loads only once, so later calls keep the current answers; reset forces a reload.
	 */
	public void init() {
		if(questions == null)
			loadQuestions();
	}
	
	private void loadQuestions() {
		nextQuestion = 0;
		
		result = Question.NO_ANSWER;
		JSONObject json = null;
		try {	
			
			// loading questions file from resources
			StringBuffer sb;
			// If the file can't be read, json stays null and the first lookup below throws into
			// the catch, leaving the arrays unset; loadData still runs.
			if((sb = this.getStringBuffer(regionData.getCurrentCountry().getQuestionFile())) != null)
				json = new JSONObject(sb.toString());
			
			else
				Yak.out("Couldn't load questions", YacketyYak.ERROR_LEVEL, this);
			
			//  parsing options and questions
	       
			// creating groups
	        JSONArray grps = json.getJSONArray("groups");
	        this.groups = new QuestionGroup[grps.length()];
			for(int i = 0;i < grps.length();i++) {
				QuestionGroup group = new QuestionGroup(grps.getJSONObject(i).getInt("id"), 
									grps.getJSONObject(i).getString("label"),
									grps.getJSONObject(i).getString("image"));
				// Groups go to the slot named by their own id, not their list position, so ids
				// must run from 0 to the group count minus one. A larger id throws, and a repeated
				// id overwrites an earlier group and leaves another slot null.
				this.groups[group.getId()] = group;
			}

			// compare values
			JSONObject comp = json.getJSONObject("compare"); 
			compareValues = new CompareValues(
				(float) comp.getDouble("region"),
				(float) comp.getDouble("world"),
				(float) comp.getDouble("america"),
				(float) comp.getDouble("asia")
			);
			
			// service value
			serviceFactor = (float) json.getDouble("service");
				
			
			// creating questions
			JSONArray quests = json.getJSONArray("questions");
	        questions = new Question[quests.length()];
			for(int i = 0;i < quests.length();i++) {
				JSONArray answers = quests.getJSONObject(i).getJSONArray("answers");
				String[] ans = new String[answers.length()];
				for(int j = 0;j < answers.length();j++) {
					ans[j] = answers.getString(j);
				}
				Question question = new Question(quests.getJSONObject(i).getInt("id"), 
								quests.getJSONObject(i).getString("text"), 
								quests.getJSONObject(i).getInt("group"),
								ans);
				// As with groups, each question goes to the slot named by its id, which must be
				// below the question count.
				questions[question.getId()] = question;
			}

			// creating evaluations
			JSONArray evals = json.getJSONArray("evaluation");
	        evaluations = new Evaluation[evals.length()];
			for(int i = 0;i < evaluations.length;i++) {
				JSONObject eval = evals.getJSONObject(i);
				JSONArray answerIds = eval.getJSONArray("ids");
				Question[] questionLinks = new Question[answerIds.length()];

				for(int j = 0;j < questionLinks.length;j++) {
					// Ids arrive as strings and name questions by id, which is why evaluations are
					// built only after the question loop.
					questionLinks[j] = questions[Integer.parseInt(answerIds.getString(j))];
				}
						
				Object values = null;				
				// create float array matching the depth (up to 3 dimensions)
				int depth = eval.getInt("depth");
				float factor = (float) eval.getDouble("factor");
				// Every dimension has four slots, one per answer. Any other depth leaves values
				// null, and the fill below throws.
				switch(depth) {
					case 1:
						values = new float[4];
						break;
					case 2:
						values = new float[4][4];
						break;
					case 3:
						values = new float[4][4][4];
						break;
				}
				// fill corresponding values
				JSONArray answerValues = eval.getJSONArray("values"); 
				// For depth 2 each values entry is a nested array of four numbers, and for depth 3
				// it is nested two levels deep. Every entry is parsed from its string form, so
				// JSON numbers and numeric strings both work.
				for(int i1 = 0;i1 < 4;i1++) {
					if(depth >1) {
						for(int i2 = 0;i2 < 4;i2++) {
							if(depth > 2) {
								for(int i3 = 0;i3 < 4;i3++) {
									((float[][][])values)[i1][i2][i3] =  Float.parseFloat((answerValues.getJSONArray(i1).getJSONArray(i2)).get(i3).toString());
								} 
							} else {
								((float[][])values)[i1][i2] =  Float.parseFloat(answerValues.getJSONArray(i1).get(i2).toString());
							}
						}
					} else {
						((float[])values)[i1] = Float.parseFloat(answerValues.get(i1).toString());
					}
				}
				
				int type = eval.getInt("type");
				
				// construct Evaluation
				evaluations[i] = new Evaluation(questionLinks, values, factor, depth, type);
			}
		} catch (Exception e) {
			Yak.out(e);
			e.printStackTrace();
		} 
		
		// get stored data (after creation of questions instances only)
		loadData();
	}
	
	private void loadData() {
		
		// A missing stored object, a missing key or an answers array shorter than the questions
		// ends in the catch; answers set before the failure are kept.
		JSONObject json = storage.getData("questions");
		try {
			result = (float) json.getDouble("result");
			nextQuestion = json.getInt("nextquestion");
			JSONArray answers = json.getJSONArray("answers");
			for(int i = 0;i < questions.length;i++) {
				questions[i].setAnswer(answers.getInt(i));
			}
		} catch (Exception e) {
			Yak.log("No stored data available", this);
		}
	}
	
	public void saveData() {
		if(questions == null)
			return;
		
		JSONObject json = new JSONObject();
		
		try {
			json.put("result", result);
			json.put("nextquestion", nextQuestion);
			JSONArray answers = new JSONArray();
			for(int i = 0;i < questions.length;i++) {
				answers.put(i, questions[i].getAnswer());
			}
			json.put("answers", answers);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This runs even if a put failed, so the stored object may hold only the keys written
		// before the failure.
		storage.setData("questions", json);
	}
	
	public void evaluate() {
		// ensure that every question is answered
		for(int i = 0;i < questions.length;i++) {
			if(questions[i].getAnswer() == Question.NO_ANSWER) {
				result = Question.NO_ANSWER;
				Yak.out("Not all questions are answered", YacketyYak.ERROR_LEVEL, this);
			 	return;
			}
		}
		
		// If no type 0 evaluation exists, group 0 and factor 0 are used, so every type 3 term then
		// adds nothing.
		int housholdGroup = 0;
		float householdFactor = 0; 
		
		// get household group
		result = 0;
		for(int i = 0; i < evaluations.length;i++) {
            if(evaluations[i].getType() == 0){
            	housholdGroup = evaluations[i].getAnswer();
            	// The household evaluation ignores both arguments; its answer index becomes the
            	// row used by type 2 evaluations.
            	householdFactor = evaluations[i].evaluate(0,0);
            	break;
            }
        }
        Yak.out("household group: " + housholdGroup + ", household factor: " + householdFactor);
        
        float value; 
        // evaluate every question
        for(int i = 0; i < evaluations.length;i++) {
        	
        	// Don't recalculate the household again
        	if(evaluations[i].getType() != 0){
            	Yak.out("evaluation: " + i);
            	value = evaluations[i].evaluate(housholdGroup, householdFactor);
            	result += value; 
            	Yak.out("--> " + value);
            }
        }
        
        Yak.out("result without service | m2: " + result + ", ha: " + (result/10000) + ", earths: " + (result/10000/2.1));
        
        // add service result
        result += serviceFactor;
        Yak.out("result with service | m2: " + result + ", ha: " + (result/10000) + ", earths: " + (result/10000/2.1));
		
        // calculate number of earths
        result = result/10000/2.1f; 
        
        saveData();
	}
	
	public void reset() {
	
		// Clears stored progress before reloading, because loadQuestions builds fresh questions
		// and then restores whatever is stored under this key.
		this.storage.setData("questions", null);
		
		this.loadQuestions();
	}
	
	/**
	 * Clears the result and position but keeps the given answers on the question objects.
	 */
	public void restart() {
		result = Question.NO_ANSWER;
		nextQuestion = 0;
	}
	
	private StringBuffer getStringBuffer(String path) {
		try {
			InputStream is = getClass().getResourceAsStream(path);
			StringBuffer sb = new StringBuffer();
			int chr = 0;
			while ((chr = is.read()) != -1){
			    sb.append( (char) chr);
			}
			is.close();
			Yak.out("Loading file: " + path, YacketyYak.LOG_LEVEL, this);
			return sb;
		} catch (Exception e) {
			return null;
		}
	}
	
	public Question getQuestion(int id) {
		return questions[id];
	}
	
	public int getQuestionCount() {
		return questions.length;
	}
	
	public QuestionGroup getGroup(int id) {
		return groups[id];
	}
	
	public int getGroupCount() {
		return groups.length;
	}
	
	public float getResult() {
		return result;
	}
	
	/**
	 * True once evaluate has produced a non-negative result; the NO_ANSWER sentinel is -1.
	 */
	public boolean getCompleated() {
		return !(result < 0);
	}
	
	public CompareValues getCompareValues() {
		return this.compareValues;
	}
	
	public int getNextQuestion() {
		return nextQuestion;
	}
	
	public void setNextQuestion(int nextQuestion) {
		this.nextQuestion = nextQuestion;
	}
}
