/*
 * Keeps all persisted data in one JSONObject whose text is written as a single UTF string into
 * record 1 of the RMS store named data. The constructor opens or creates the store and loads that
 * object. setData replaces one top-level key and rewrites the whole record, while getData reads a
 * key from memory only. clear deletes the store and starts again with an empty object, and destroy
 * closes it and drops both references.
 */
package com.ralrera.wwf628.data;

import com.ralrera.yak.Yak;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

import org.json.me.JSONObject;

//Storage handles storing stuff into rms
public class Storage
{
	//rs
	private RecordStore rs;

	//json object
	private JSONObject json;

	//Constructor
	public Storage()
	{
		try
		{
			rs = RecordStore.openRecordStore("data", true);
			// RMS record ids start at 1 and only record 1 is used. An empty store means a first
			// run, so create() writes an empty object as that record.
			if (rs.getNumRecords() != 0)
			{
				byte[] bytes = rs.getRecord(1);
				json = bytesToJson(bytes);
			}
			else
			{
				create();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	//get data
	public JSONObject getData(String id)
	{
		JSONObject data = null;
		try
		{
			// getJSONObject throws when the key is missing or not an object. The catch turns that
			// into a null return, so callers must handle null.
			data = json.getJSONObject(id);
			Yak.log(id + " loaded", this);
		}
		catch (Exception e)
		{
			Yak.error("data not found: " + id, this);
		}
		return data;
	}

	//set data
	public JSONObject setData(String id, JSONObject data)
	{
		try
		{
			// Every call re-encodes the whole object and overwrites record 1, so even a small
			// change costs a full write.
			json.put(id, data);
			byte[] bytes = jsonToBytes(json);
			rs.setRecord(1, bytes, 0, bytes.length);
			Yak.log(id + " saved", this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return data;
	}

	//clear
	public void clear()
	{
		try
		{
			// deleteRecordStore fails on a store that is still open, so it is closed first.
			// Reopening with create set to true gives an empty store that create() fills.
			rs.closeRecordStore();
			RecordStore.deleteRecordStore("data");
			Yak.log("record store cleared", this);
			rs = RecordStore.openRecordStore("data", true);
			create();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	//destroy
	public void destroy()
	{
		try
		{
			rs.closeRecordStore();
			rs = null;
			json = null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	//create
	private void create()
	{
		try
		{
			json = new JSONObject();
			byte[] bytes = jsonToBytes(json);
			rs.addRecord(bytes, 0, bytes.length);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	//convert json object to byte array
	private byte[] jsonToBytes(JSONObject json)
	{
		byte[] bytes = null;
		try
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			// writeUTF prefixes a two-byte length, which limits the encoded text to 65535 bytes.
			// bytesToJson reads it back with the matching readUTF.
			dos.writeUTF(json.toString());
			bytes = baos.toByteArray();
			dos.close();
			baos.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return bytes;
	}

	//convert byte array to json object
	private JSONObject bytesToJson(byte[] bytes)
	{
		// Starting from an empty object means a failed decode still returns an empty JSONObject
		// instead of null.
		JSONObject json = new JSONObject();
		try
		{
			ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
			DataInputStream dis = new DataInputStream(bais);
			json = new JSONObject(dis.readUTF());
			dis.close();
			bais.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}
}
