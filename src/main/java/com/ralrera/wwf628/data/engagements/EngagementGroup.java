/*
 * Keeps one group's engagements in insertion order and hands out filtered copies. Favorites come
 * back as a Vector in stored order, and non-favorites as an array passed to InsertionSort.sort,
 * with Engagement implementing IComparable.
 */
package com.ralrera.wwf628.data.engagements;

import com.ralrera.lib.data.sorting.InsertionSort;

import java.util.Enumeration;
import java.util.Vector;

public class EngagementGroup
{

	private int id;
	private String label;
	private Vector engagements;

	public EngagementGroup(int id, String label)
	{
		this.id = id;
		this.label = label;
		engagements = new Vector();
	}

	public void addEngagement(Engagement engagement)
	{
		engagements.addElement(engagement);
	}

	public int getId()
	{
		return id;
	}

	public Engagement[] getAllEngagements()
	{
		// A fresh array is returned, so callers can reorder it without changing the group's order,
		// but the Engagement objects are shared.
		Engagement[] array = new Engagement[engagements.size()];
		engagements.copyInto(array);
		return array;
	}

	public Vector getFavEngagements()
	{
		Vector favs = new Vector();
		Enumeration e = engagements.elements();
		while (e.hasMoreElements())
		{
			Engagement current = (Engagement) e.nextElement();
			if (current.getFavorite())
			{
				favs.addElement(current);
			}
		}
		return favs;
	}

	/**
	 * Favorites and list entries are disjoint, so each engagement appears in exactly one of the
	 * two results.
	 */
	public Engagement[] getListEngagements()
	{
		Vector list = new Vector();
		Enumeration e = engagements.elements();
		while (e.hasMoreElements())
		{
			Engagement current = (Engagement) e.nextElement();
			if (!current.getFavorite())
			{
				list.addElement(current);
			}
		}
		//sort
		Engagement[] array = new Engagement[list.size()];
		list.copyInto(array);
		InsertionSort.sort(array);
		return array;
	}

	public String getLabel() {
		return label;
	}
}
