/*
 * Loads the current country's visualizations and titles from its visualization file, turns a score
 * into a randomly chosen comparison message, and tracks the title reached for a leaf count. init
 * must run after RegionData has a current country, and before getVisualization or setTitle.
 * RegionData calls reset on a change of country, which drops the loaded data so the next init
 * reloads it. lastVisualization keeps two successive calls from picking the same entry.
 */
package com.ralrera.wwf628.data.rewards;

import com.ralrera.lib.util.MoreMath;
import com.ralrera.lib.util.StringOperations;
import com.ralrera.wwf628.data.region.RegionData;
import com.ralrera.yak.Yak;
import com.ralrera.yak.YacketyYak;

import java.io.InputStream;
import java.util.Random;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class RewardDealer
{
	private RegionData regionData;
	
	private Visualization[] visualizations;
	private Title[] titles;
	
	private Random generator;
	/**
	 * -1 means nothing has been shown yet, so the first pick is unrestricted.
	 */
	private int lastVisualization;
	
	private Title currentTitle;
	private boolean newTitelEarned;
	
	public RewardDealer(RegionData regionData)
	{
		this.regionData = regionData;
				
		this.generator = new Random();
		this.generator.setSeed(System.currentTimeMillis());
		
		this.lastVisualization = -1;
		this.currentTitle = null;
		this.newTitelEarned = false;
	}
	
	/**
	 * Loads rewards on the first call after construction or reset only, so a current country must
	 * be set by then.
	 */
	public void init()
	{
		if(visualizations == null)
		{
			loadRewards();
		}
	}
	
	private void loadRewards()
	{
		JSONObject json = null;

		try
		{			
			StringBuffer sb = getStringBuffer(regionData.getCurrentCountry().getVisualizationFile());
			
            json = new JSONObject(sb.toString());
            
            JSONArray vis = json.getJSONArray("visualizations");
			
			this.visualizations = new Visualization[vis.length()];
			
			for(int i = 0; i < vis.length(); i++)
			{
				JSONObject v = vis.getJSONObject(i);
				// Each visualization's id is its index in the file.
				this.visualizations[i] = new Visualization(i, (float)v.getDouble("value"), v.getString("text"), v.getString("image"), v.getBoolean("earth"), v.getString("sin"), v.getString("pl"));
			}
			
			JSONArray ttl = json.getJSONArray("titles");
			this.titles = new Title[ttl.length()];
			for(int i = 0; i < ttl.length(); i++)
			{
				JSONObject t = ttl.getJSONObject(i);
				this.titles[i] = new Title(i, t.getString("title"), t.getInt("leaves"));
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private StringBuffer getStringBuffer(String path)
	{
		try
		{
	        InputStream is = getClass().getResourceAsStream(path);
	        StringBuffer sb = new StringBuffer();

	        int chr = 0;
	        while((chr = is.read()) != -1)
	        {
	        	sb.append((char)chr);
	        }
	        is.close();

	        Yak.out("Loading file: " + path, YacketyYak.LOG_LEVEL, this);
	        
	        return sb;
		}
		catch(Exception e)
		{
			return null;
		}
	}
		
	/**
	 * Picks a random visualization, then the leaf count at which score times count over the
	 * entry's value is closest to a whole number. It then fills the text: "#" becomes the count,
	 * and "$" becomes the rounded amount with its singular or plural unit word.
	 */
	public VisualizationResult getVisualization(int score)
	{
		Visualization v = null;
		int nextVisualization;
		int lowest = 5;
		do
		{
			nextVisualization = this.generator.nextInt(this.visualizations.length);
			v = this.visualizations[nextVisualization];
			// The minimum count is the ceiling of value/score, raised to the next multiple of 5.
			// An exact multiple still moves up: 12 becomes 15, and 10 also becomes 15.
			lowest = MoreMath.ceil(v.getValue() / score);
			lowest += 5 - lowest % 5;
		}
		while((lowest + 50) >= 200 || nextVisualization == this.lastVisualization);
		
		this.lastVisualization = nextVisualization;
		
		// pick the leaf count (in steps of 5) that gives the most even ratio
		int bestCount = lowest;
		double bestRemainder = 1.0;
		for(int count = lowest; count <= 200; count += 5)
		{
			// Here score*count is integer arithmetic, then divided by the float value. Example
			// with score 3 and value 7: lowest is ceil(2.33)=3, giving 5. Counts 5, 10 and 15
			// leave remainders of about .14, .29 and .43. Count 35 gives exactly 15, remainder 0,
			// and is chosen.
			double result = score * count / v.getValue();
			double remainder = Math.abs(result - MoreMath.round(result));

			// The strict comparison keeps the smallest count among equal remainders.
			if(remainder < bestRemainder)
			{
				bestCount = count;
				bestRemainder = remainder;
			}
		}
		
       	String msg = StringOperations.replace(v.getText(), "#", String.valueOf(bestCount));
    	
    	int value = MoreMath.round(score * bestCount / v.getValue());
    	// A value of 1 takes the singular word (getSin); any other value takes the plural (getPl).
    	msg = StringOperations.replace(msg, "$", value + " " + (value == 1 ? v.getSin() : v.getPl()));
		
    	Yak.out("score: " + score + " value: " + v.getValue());
    	
		return new VisualizationResult(msg, v);
	}
	
	/**
	 * Drops the loaded visualizations, so the next init reads the current country's file again,
	 * titles included. newTitelEarned is kept.
	 */
	public void reset()
	{
		this.visualizations = null;
		this.lastVisualization = -1;
		this.currentTitle = null;
	}
	
	/**
	 * Walks the titles from last to first and takes the first whose leaf threshold is met, so
	 * titles must be listed with ascending thresholds. Example: thresholds 0, 50 and 100 with 60
	 * leaves pick index 1. If leaves is below every threshold, currentTitle stays unchanged and
	 * newTitelEarned stays false.
	 */
	public void setTitle(int leaves)
	{
		this.newTitelEarned = false;
		for(int i = this.titles.length; i-- > 0;)
		{
			if(leaves >= this.titles[i].getLeaves())
			{
				// a change only counts as newly earned once a title was set before
				this.newTitelEarned = this.currentTitle != null && this.titles[i] != this.currentTitle;
				this.currentTitle = this.titles[i];
				
				break;
			}
		}
	}
	
	public Title getTitle() { return this.currentTitle; }
	public boolean getNewTitelEarned() 	{ return this.newTitelEarned; }
}
