/*
 * Holds one gem draft as public fields with plain getters and setters that read or replace each
 * field directly, so a caller can also assign the fields without the accessors. A new draft
 * displays its own id.
 */
package org.zenderio.SupperForge.Utils.Gems;

import java.util.ArrayList;
import java.util.List;

/**
 * A gem draft edited in the Gem Creator. A new draft holds defaults that the creator screen can
 * show at once.
 */
public class Gem {
	public String id;
	public String type = "STONE";
	public String gClass = "ADD";
	public int data = 0;
	public String display;
	/**
	 * The stat holds a stat name and an amount separated by a space; the Gem Creator tests also
	 * store a range such as "physic_damage 1~3".
	 */
	public String stat = "physic_damage 1";
	/**
	 * The chance is a string rather than a number so it can hold a range such as "20~40" as well
	 * as a single value.
	 */
	public String chance = "100";
	public boolean buy = false;
	public double cost = 0;
	public List<String> lore = new ArrayList<String>();
	
	public Gem(String id) {
		this.id = id;
		this.display = id;
	}
	
	public String getId() { return id; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getGClass() { return gClass; }
	public void setGClass(String gClass) { this.gClass = gClass; }
	public int getData() { return data; }
	public void setData(int data) { this.data = data; }
	public String getDisplay() { return display; }
	public void setDisplay(String display) { this.display = display; }
	public String getStat() { return stat; }
	public void setStat(String stat) { this.stat = stat; }
	public String getChance() { return chance; }
	public void setChance(String chance) { this.chance = chance; }
	public boolean isBuy() { return buy; }
	public void setBuy(boolean buy) { this.buy = buy; }
	public double getCost() { return cost; }
	public void setCost(double cost) { this.cost = cost; }
	/**
	 * The live list is returned, so edits through it change the draft; setLore swaps in another
	 * list.
	 */
	public List<String> getLore() { return lore; }
	public void setLore(List<String> lore) { this.lore = lore; }
}
