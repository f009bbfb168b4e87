/*
 * Carries one item's settings as public fields with read-only getters. There is no constructor or
 * setter, so a caller fills the fields by direct assignment, and any field left unset stays null,
 * 0 or false.
 */
package org.zenderio.SupperForge.Utils.ItemCreator;

import java.util.List;

/**
 * An item draft read by SItem_Utils.loadItem(SItem, Boolean). Each list entry has the same form as
 * the matching key under "Items.<id>" in items.yml.
 */
public class SItem {
	/**
	 * The id has no getter and is read straight from the field.
	 */
	public String id;
	public String type;
	public int data;
	public String display;
	public List<String> lore;
	public List<String> description;
	public String rate;
	public List<String> stat;
	/**
	 * Lists are not created here, so a draft that never sets one passes null to the loader rather
	 * than an empty list.
	 */
	public List<String> enchant;
	public boolean unbreak;
	public List<String> flag;
	public List<String> buffs;
	public List<String> ability;
	public String gem;
	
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
