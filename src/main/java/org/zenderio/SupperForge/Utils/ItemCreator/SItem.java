package org.zenderio.SupperForge.Utils.ItemCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * An item draft read by SItem_Utils.loadItem(SItem, Boolean). Each list entry has the same form as
 * the matching key under "Items.<id>" in items.yml.
 */
public class SItem {
	public String id;
	public String type = "STONE";
	public int data = 0;
	public String display;
	public List<String> lore = new ArrayList<String>();
	public List<String> description = new ArrayList<String>();
	public String rate;
	public List<String> stat = new ArrayList<String>();
	public List<String> enchant = new ArrayList<String>();
	public boolean unbreak = false;
	public List<String> flag = new ArrayList<String>();
	public List<String> buffs = new ArrayList<String>();
	public List<String> ability = new ArrayList<String>();
	public String gem = "";
	
	public SItem(String id) {
		this.id = id;
		this.display = id;
	}
	
	public String getType() { return type; }
	public int getData() { return data; }
	public String getDisplay() { return display; }
	public List<String> getLore() { return lore; }
	public List<String> getDescription() { return description; }
	public String getRate() { return rate; }
	public List<String> getStat() { return stat; }
	public List<String> getEnchant() { return enchant; }
	public boolean isUnbreak() { return unbreak; }
	public List<String> getFlag() { return flag; }
	public List<String> getBuffs() { return buffs; }
	public List<String> getAbility() { return ability; }
	public String getGem() { return gem; }
}
