/*
 * Loads image definitions from the JSON resource /data/images.json once, in the constructor, and
 * builds positioned display objects from them on request. getImage looks an id up in the parsed
 * object, loads the image named by its "path" and places it using "x" and "y".
 */
package com.ralrera.wwf628.data.images;

import com.ralrera.lib.graphic.DisplayObject;
import com.ralrera.lib.graphic.IDisplayObject;
import com.ralrera.yak.Yak;

import java.io.InputStream;

import org.json.me.JSONObject;

public class ImageDealer {
	JSONObject imageData = null;
	
	public ImageDealer() {
		try {
			// load image definitions from file
			StringBuffer sb = this.getStringBuffer("/data/images.json");
			// If the resource can't be read, getStringBuffer returns null and toString throws
			// here, so imageData stays null and every later getImage call ends in its catch and
			// returns null.
			imageData = new JSONObject(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private StringBuffer getStringBuffer(String path) {
		try {
			InputStream is = getClass().getResourceAsStream(path);
			StringBuffer sb = new StringBuffer();
			int chr = 0;
			while ((chr = is.read()) != -1)
			    sb.append( (char) chr);
			is.close();
			Yak.log("Loading file: " + path,this);
			return sb;
		} catch (Exception e) {
			return null;
		}
	}
	
	public IDisplayObject getImage(String id) {
		try {
			JSONObject dataSet = imageData.getJSONObject(id);
			DisplayObject image = DisplayObject.load(dataSet.getString("path"));
			// With align "TR" the x value goes to setX2 instead of setX; y is set the same way in
			// both branches.
			if("TR".equals(dataSet.getString("align"))) {
				image.setX2(dataSet.getInt("x"));
				image.setY(dataSet.getInt("y"));
			} else {
				image.setX(dataSet.getInt("x"));
				image.setY(dataSet.getInt("y"));
			}
			return image;
		} catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
