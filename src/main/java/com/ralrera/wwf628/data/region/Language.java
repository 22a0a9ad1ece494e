/*
 * Loads a JSON table of strings from the bundled /data/default.json resource once, at
 * construction, and answers lookups by key. The constructor reads the file through getStringBuffer
 * and parses it, and getValue reads from the parsed object.
 */
package com.ralrera.wwf628.data.region;

import com.ralrera.yak.Yak;

import java.io.InputStream;

import org.json.me.JSONObject;

public class Language
{
	private JSONObject json;
	
	public Language()
	{
		try
		{
			StringBuffer sb = getStringBuffer("/data/default.json");
			json = new JSONObject(sb.toString());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the resource one byte at a time and casts each byte to a char, so multi-byte encodings
	 * are not decoded. Any failure, including a missing resource, yields null.
	 */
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
	
	public String getValue(String key)
	{
		// Returned when the key is absent or when the table failed to load.
		String str = "not found";
		
		try
		{
			str = json.getString(key);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return str;
	}
}
