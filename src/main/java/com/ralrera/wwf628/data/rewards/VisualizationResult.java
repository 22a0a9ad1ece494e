/*
 * Pairs the filled-in message from RewardDealer.getVisualization with the visualization entry it
 * was built from.
 */
package com.ralrera.wwf628.data.rewards;

public class VisualizationResult
{
	private String text;
	private Visualization visualization;
	
	public VisualizationResult(String text, Visualization visualization)
	{
		this.text = text;
		this.visualization = visualization;
	}
	
	public String getText()
	{
		return this.text;
	}
	
	public Visualization getVisualization()
	{
		return this.visualization;
	}
	
}
