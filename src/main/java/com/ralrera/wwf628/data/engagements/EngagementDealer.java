/*
 * Loads the engagement catalogue for the current country from a bundled JSON resource, building
 * the regular groups and a separate predefined group. It then merges the user's favorite,
 * completed and date state from Storage under the key engagements. init loads only once, saveData
 * writes the state back, and reset clears it and reloads. Favorites are gathered across all groups
 * plus every predefined entry and sorted with open ones first and newest first. Score and leaves
 * sum the values and stars of completed favorites, and scaling shrinks labels so the widest fits
 * 285 pixels.
 */
package com.ralrera.wwf628.data.engagements;

import com.ralrera.wwf628.core.Settings;
import com.ralrera.wwf628.data.Storage;
import com.ralrera.wwf628.data.region.RegionData;
import com.ralrera.yak.Yak;
import com.ralrera.yak.YacketyYak;

import java.io.InputStream;
import java.util.Vector;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

//The engagement dealer is the "model", access the data
public class EngagementDealer
{
	//region data
	private RegionData regionData;
	//storage
	private Storage storage;
	//engagements sorted in groups
	private EngagementGroup[] groups;
	//predefined engagements
	private EngagementGroup predefined;
	//the width of the widest engagement label
	private int widest;
	//the horizontal scaling factor
	private float scaling;

	//Constructor
	public EngagementDealer(RegionData regionData, Storage storage)
	{
		this.regionData = regionData;
		this.storage = storage;
	}

	//initialise (load)
	public void init()
	{
		// Later calls keep the in-memory state; reset() is the way to force a reload.
		if (groups == null)
		{
			loadEngagements();
		}
	}

	//load engagements
	private void loadEngagements()
	{
		// Cleared so that a reload through reset() measures the widest label from scratch.
		widest = 0;
		JSONObject json = null;
		try
		{
			StringBuffer sb = getStringBuffer(regionData.getCurrentCountry().getEngagementFile());
			json = new JSONObject(sb.toString());

			//groups
			JSONArray grps = json.getJSONArray("groups");
			groups = new EngagementGroup[grps.length()];
			for (int i = 0; i < grps.length(); i += 1)
			{
				EngagementGroup group = new EngagementGroup(grps.getJSONObject(i).getInt("id"), grps.getJSONObject(i).getString("label"));
				// Groups are placed at the index given by their JSON id, not their position. The
				// ids must therefore run from 0 to n-1 with no gaps or repeats, otherwise an index
				// is out of range or a slot stays null.
				groups[group.getId()] = group;
			}

			//engagements
			JSONArray engs = json.getJSONArray("engagements");
			for (int i = 0; i < engs.length(); i += 1)
			{
				JSONObject eng = engs.getJSONObject(i);
				Engagement engagement = new Engagement(eng.getInt("id"),
													   eng.getString("short"), eng.getString("long"), eng.getInt("value"), eng.getInt("stars"), groups[eng.getInt("group")]);
				// The engagement's group value must match an id loaded above, since it indexes the
				// groups array directly.
				groups[eng.getInt("group")].addEngagement(engagement);

				int width = Settings.BUTTON_FONT.stringWidth(engagement.getLabel());
				widest = width > widest ? width : widest;
			}
			// For example, a widest label of 380 pixels gives 285/380 = 0.75, while 200 pixels
			// gives 1.425, which the cap below reduces to 1.0. With no engagements widest stays 0,
			// the float division gives infinity and the cap also yields 1.0.
			scaling = 285 / (float) widest;
			//max 1.0f
			scaling = Math.min(1.0f, scaling);
			Yak.log("engagement scaling: " + scaling, this);

			//predefined
			predefined = new EngagementGroup(-1, "Get started");
			JSONArray pres = json.getJSONArray("predefined");
			for (int i = 0; i < pres.length(); i += 1)
			{
				JSONObject pre = pres.getJSONObject(i);
				Engagement engagement = new Engagement(pre.getInt("id"),
													   pre.getString("short"), pre.getString("long"), pre.getInt("value"), pre.getInt("stars"), predefined);
				// Predefined engagements start out as favorites, though stored state merged
				// afterwards may change the flag.
				engagement.setFavorite(true);
				predefined.addEngagement(engagement);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Stored state is merged after the catalogue is built and overwrites the defaults set in
		// the Engagement constructor.
		loadData();
	}

	//load (rs)
	private void loadData()
	{
		// getData returns null when nothing is stored. The exception that follows inside the try
		// is what the catch reports as no stored data.
		JSONObject json = storage.getData("engagements");
		try
		{
			//stored regular engagements
			JSONArray entries = json.getJSONArray("engagements");
			for (int i = 0; i < groups.length; i += 1)
			{
				Engagement[] groupEngagements = groups[i].getAllEngagements();
				for (int j = 0; j < groupEngagements.length; j += 1)
				{
					// Each catalogue entry scans all stored entries by id. Stored ids no longer in
					// the catalogue are ignored, and entries with no stored match keep their
					// defaults.
					for (int k = 0; k < entries.length(); k += 1)
					{
						JSONObject eng = entries.getJSONObject(k);
						if (eng.getInt("id") == groupEngagements[j].getId())
						{
							groupEngagements[j].setFavorite(eng.getBoolean("fav"));
							groupEngagements[j].setCompleted(eng.getBoolean("comp"));
							groupEngagements[j].setDate(eng.getLong("date"));
						}
					}
				}
			}
			//stored predefined engagements
			entries = json.getJSONArray("predefined");
			Engagement[] groupEngagements = predefined.getAllEngagements();
			for (int i = 0; i < groupEngagements.length; i += 1)
			{
				for (int j = 0; j < entries.length(); j += 1)
				{
					JSONObject eng = entries.getJSONObject(j);
					if (eng.getInt("id") == groupEngagements[i].getId())
					{
						groupEngagements[i].setFavorite(eng.getBoolean("fav"));
						groupEngagements[i].setCompleted(eng.getBoolean("comp"));
						groupEngagements[i].setDate(eng.getLong("date"));
					}
				}
			}
		}
		catch (Exception e)
		{
			Yak.log("No stored data available", this);
		}
	}

	//save (rs)
	public void saveData()
	{
		//no data has been loaded yet
		if (groups == null)
		{
			return;
		}

		JSONObject json = new JSONObject();
		try
		{
			JSONArray entries = new JSONArray();
			for (int i = 0; i < groups.length; i += 1)
			{
				Engagement[] groupEngagements = groups[i].getAllEngagements();
				for (int j = 0; j < groupEngagements.length; j += 1)
				{
					JSONObject eng = new JSONObject();
					eng.put("id", groupEngagements[j].getId());
					eng.put("fav", groupEngagements[j].getFavorite());
					eng.put("comp", groupEngagements[j].getCompleted());
					eng.put("date", groupEngagements[j].getDate());
					entries.put(eng);
				}
			}
			// Only the per-user fields are saved, keyed by id; labels, texts, values and stars
			// always come from the resource file.
			json.put("engagements", entries);
			entries = new JSONArray();
			Engagement[] groupEngagements = predefined.getAllEngagements();
			for (int j = 0; j < groupEngagements.length; j += 1)
			{
				JSONObject eng = new JSONObject();
				eng.put("id", groupEngagements[j].getId());
				eng.put("fav", groupEngagements[j].getFavorite());
				eng.put("comp", groupEngagements[j].getCompleted());
				eng.put("date", groupEngagements[j].getDate());
				entries.put(eng);
			}
			json.put("predefined", entries);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		storage.setData("engagements", json);
	}

	//reset all engagements data
	public void reset()
	{
		//clear stored data
		storage.setData("engagements", null);
		//reload
		loadEngagements();
	}

	//load json as stringbuffer
	private StringBuffer getStringBuffer(String path)
	{
		try
		{
			// getResourceAsStream returns null for a missing path. The resulting exception makes
			// this method return null, and loadEngagements then fails into its own catch.
			InputStream is = getClass().getResourceAsStream(path);
			StringBuffer sb = new StringBuffer();
			int chr = 0;
			while ((chr = is.read()) != -1)
			{
				// Each byte is cast to a char on its own, with no charset decoding.
				sb.append((char) chr);
			}
			is.close();
			Yak.out("Loading file: " + path, YacketyYak.LOG_LEVEL, this);
			return sb;
		}
		catch (Exception e)
		{
			return null;
		}
	}

	//sort the favorites: open ones first, then newest date first
	private void sortFavorites(Engagement[] favs)
	{
		// This is an insertion sort driven by favCompare. For example, with [completed B, open A],
		// inserting A finds that B.favCompare(A) is 1 because B is completed, so B shifts right
		// and A lands at index 0.
		for (int i = 1; i < favs.length; i++)
		{
			Engagement eng = favs[i];
			int j = i - 1;
			while (j >= 0 && favs[j].favCompare(eng) > 0)
			{
				favs[j + 1] = favs[j];
				j--;
			}
			favs[j + 1] = eng;
		}
	}

	//getters
	/*
	 * Get the list of favorited engagements, open ones first, then newest date first
	 */
	public Engagement[] getFavEngagements()
	{
		// Favorites are collected group by group, and then every predefined engagement is appended
		// regardless of its favorite flag.
		Vector favs = new Vector();
		for (int i = 0; i < groups.length; i += 1)
		{
			Vector currentFavs = groups[i].getFavEngagements();
			for (int j = 0; j < currentFavs.size(); j += 1)
			{
				favs.addElement(currentFavs.elementAt(j));
			}
		}
		//add predefined
		Engagement[] currentFavs = predefined.getAllEngagements();
		for (int i = 0; i < currentFavs.length; i += 1)
		{
			favs.addElement(currentFavs[i]);
		}
		Engagement[] engagements = new Engagement[favs.size()];
		favs.copyInto(engagements);
		//sort
		sortFavorites(engagements);
		return engagements;
	}

	public EngagementGroup getGroup(int id)
	{
		// id indexes the groups array directly, so init must have run first.
		return groups[id];
	}

	public int getGroupCount()
	{
		return groups.length;
	}

	public int getScore()
	{
		int score = 0;
		Engagement[] favs = getFavEngagements();
		// Only favorites count, and every predefined entry is included. For example, completed
		// favorites worth 10 and 5 give a score of 15, while open ones add 0.
		for (int i = favs.length; i-- > 0;)
		{
			score += favs[i].getCompleted() ? favs[i].getValue() : 0;
		}
		return score;
	}

	public int getLeaves()
	{
		int leaves = 0;
		Engagement[] favs = getFavEngagements();
		for (int i = favs.length; i-- > 0;)
		{
			leaves += favs[i].getCompleted() ? favs[i].getStars() : 0;
		}
		return leaves;
	}

	public float getScaling()
	{
		return scaling;
	}
}
