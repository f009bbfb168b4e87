/*
 * Holds one material draft as public fields with plain getters and setters that read or replace
 * each field directly. A new draft starts as a stone block with no lore, no glow and breakable.
 */
package org.zenderio.SupperForge.Utils.MaterialCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * A material draft edited in the Material Creator. A new draft holds defaults that the creator
 * screen can show at once.
 */
public class SMaterial {
	public String id;
	public String type = "STONE";
	public int data = 0;
	public String display;
	public List<String> lore = new ArrayList<String>();
	public boolean glow = false;
	public boolean unbreak = false;
	
	public SMaterial(String id) {
		this.id = id;
		// The display name starts as the id until the creator sets one, so the screen never shows
		// a null name.
		this.display = id;
	}
	
	public String getId() { return id; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public int getData() { return data; }
	public void setData(int data) { this.data = data; }
	public String getDisplay() { return display; }
	public void setDisplay(String display) { this.display = display; }
	public List<String> getLore() { return lore; }
	/**
	 * setLore swaps the list reference, while getLore returns the live list that callers may edit
	 * in place.
	 */
	public void setLore(List<String> lore) { this.lore = lore; }
	public boolean isGlow() { return glow; }
	public void setGlow(boolean glow) { this.glow = glow; }
	public boolean isUnbreak() { return unbreak; }
	public void setUnbreak(boolean unbreak) { this.unbreak = unbreak; }
}
