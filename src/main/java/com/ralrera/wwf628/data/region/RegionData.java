/*
 * Builds the country list from /data/regions_en.json and restores the previously chosen country
 * from Storage under the key "region". When the country changes, it saves the choice and resets
 * the question, engagement and reward dealers held by CommonData. The constructor must call
 * loadFile before loadData, because loadData searches the countries array.
 */
package com.ralrera.wwf628.data.region;

import com.ralrera.lib.util.StringOperations;
import com.ralrera.wwf628.core.CommonData;
import com.ralrera.wwf628.data.Storage;
import com.ralrera.yak.Yak;

import java.io.InputStream;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class RegionData
{
	private Country[] countries;
	private Country currentCountry;
	
	private Storage storage;
	
	private CommonData cmn;
	
	public RegionData(Storage storage, CommonData cmn)
	{
		this.storage = storage;
		this.cmn = cmn;
		
		loadFile();
		loadData();
	}
	
	private void loadFile()
	{
		JSONObject json = null;

		try
		{
			StringBuffer sb = getStringBuffer("/data/regions_en.json");
			json = new JSONObject(sb.toString());
			JSONArray regs = json.getJSONArray("countries");
			JSONObject links = json.getJSONObject("links");
			
			// Countries are stored at the index given by their id, so ids must run from 0 to
			// length-1 without repeats. A repeated id leaves a null slot, and an out-of-range id
			// throws and ends loading.
			this.countries = new Country[regs.length()];
			
			for(int i = 0; i < regs.length(); i++)
			{
				JSONObject cntr = regs.getJSONObject(i);
				// Each path is a link template with "$" replaced by the country's "file" value.
				// For example, a template "/data/q_$.json" with file "de" gives "/data/q_de.json".
				Country country = new Country(cntr.getInt("id"), cntr.getString("country"),
						StringOperations.replace(links.getString("questions"), "$", cntr.getString("file")),
						StringOperations.replace(links.getString("engagements"), "$", cntr.getString("file")),
						StringOperations.replace(links.getString("visualizations"), "$", cntr.getString("file")));
				this.countries[country.getId()] = country;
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

	        Yak.log("Loading file: " + path, this);
	        
	        return sb;
		}
		catch(Exception e)
		{
			return null;
		}
	}
	
	/**
	 * Matches the stored label against each country's label. With no stored data, currentCountry
	 * stays null.
	 */
	private void loadData()
	{
		JSONObject json = storage.getData("region");
		
		if(json == null) return;

		try
		{
			for(int i = 0; i < this.countries.length; i++)
			{
				// No break, so if labels repeat, the last matching country wins.
				if(this.countries[i].getLabel().equals(json.getString("country")))
				{
					this.currentCountry = this.countries[i];
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void saveData()
	{
		JSONObject json = new JSONObject();
		try
		{
			// Only the label is persisted, so the choice is found again on the next start only if
			// the label is unchanged.
			json.put("country", this.currentCountry.getLabel());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		storage.setData("region", json);
	}
	
	public void setCountry(Country country, boolean reset)
	{
		// This is an identity check: selecting the current country again saves nothing and leaves
		// the dealers untouched.
		if(country == this.currentCountry) return;
				
		this.currentCountry = country;
		
		Yak.log("Current country is: " + currentCountry.getLabel(), this);
		
		// save data
		this.saveData();
		
		// reset other dealers
		this.cmn.getQuestionDealer().reset();
		this.cmn.getEngagementDealer().reset();
		// After this reset, RewardDealer.init reloads visualizations and titles from the new
		// country's file.
		this.cmn.getRewardDealer().reset();
	}
	
	/**
	 * Delegates to setCountry for each country whose label equals name. An unknown name changes
	 * nothing.
	 */
	public void setCountryByName(String name, boolean reset)
	{
		for(int i = 0; i < this.countries.length; i++)
		{
			if(this.countries[i].getLabel().equals(name))
			{
				this.setCountry(this.countries[i], reset);
			}
		}
	}
	
	public Country[] getCountries()
	{
		return this.countries;
	}
	
	public Country getCurrentCountry()
	{
		return this.currentCountry;
	}
}
