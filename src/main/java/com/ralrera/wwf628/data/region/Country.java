/*
 * Holds one region's numeric id, its display label, and three resource paths for its question,
 * engagement and visualization data. Instances sort alphabetically by label through compareTo.
 */
package com.ralrera.wwf628.data.region;

import com.ralrera.lib.data.sorting.IComparable;

public class Country implements IComparable
{
	private int id;
	private String label;
	private String questionFile;
	private String engagementFile;
	private String visualizationFile;
	
	public Country(int id, String label, String questionFile, String engagementFile,
			String visualizationFile)
	{
		this.id = id;
		this.label = label;
		this.questionFile = questionFile;
		this.engagementFile = engagementFile;
		this.visualizationFile = visualizationFile;
	}

	/**
	 * Orders by label using String.compareTo. The argument is cast, so passing anything other than
	 * a Country throws ClassCastException.
	 */
	public int compareTo(Object arg)
	{
		return label.compareTo(((Country)arg).label);
	}

	public int getId()
	{
		return id;
	}

	public String getLabel()
	{
		return label;
	}

	public String getQuestionFile()
	{
		return questionFile;
	}

	public String getEngagementFile()
	{
		return engagementFile;
	}

	public String getVisualizationFile()
	{
		return visualizationFile;
	}
}
