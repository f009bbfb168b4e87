/*
 * Reads and writes ability percentages in two places: a per-player map of summed totals, and item
 * lore lines made of a display text, a colour code, a space, a number and a percent sign. A line
 * on an item is found when its start matches the configured display for an ability ID. Its number
 * is parsed back from the text after the last space. The five ability IDs are fixed in
 * AllAbility(). The per-player lookups expect that player's map entry to exist already.
 */
package org.zenderio.SupperForge.Utils.Attribute.Ability;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.zenderio.SupperForge.Files.File_attributes;
import org.zenderio.SupperForge.Files.File_locale;
import org.zenderio.SupperForge.Files.File_loreFormat;
import org.zenderio.SupperForge.Utils.Utils;

@SuppressWarnings("deprecation")
public class Ability_Utils {
	
	/**
	 * Summed totals keyed by player; setAbility and getAbility read the entry straight from the
	 * map, so it must be put before either is called.
	 */
	public static Map<Player,PlayerAbility> ability = new HashMap<Player,PlayerAbility>();
	
	/**
	 * Read once when the class loads, and placed between the display and the number in every
	 * formatted line.
	 */
	public static String colorCode = File_attributes.attrConfig.getString("Ability.percent_color");
	
	// Player related 
	
	// Set player's ability
	public static void setAbility(Player p, String abt_str, double amount) {
		PlayerAbility pAbility = ability.get(p);
		// An ID outside the five leaves every field as it was, and the same entry is put back.
		switch (abt_str){
		case "weak": 
			pAbility.weak = amount; break;
		case "freeze": 
			pAbility.freeze = amount;  break;
		case "blind": 
			pAbility.blind = amount;  break;
		case "lightning": 
			pAbility.lightning = amount;  break;
		case "burn": 
			pAbility.burn = amount;  break;
		}
		ability.put(p, pAbility);
	}
	// Return player's ability amount
	public static double getAbility(Player p, String abt_str) {
		PlayerAbility pAbility = ability.get(p);
		// Any ID outside the five yields 0.
		switch (abt_str){
		case "weak": 
			return pAbility.weak;
		case "freeze": 
			return pAbility.freeze;
		case "blind": 
			return pAbility.blind; 
		case "lightning": 
			return pAbility.lightning;
		case "burn": 
			return pAbility.burn;
		}
		return 0;
	}
	
	// Return material for each ability
	public static Material getIcon(String abt) {
		switch(abt) {
		case "weak" : return Material.STONE_SWORD;
		case "freeze" : return Material.ICE;
		case "blind" : return Material.CHAINMAIL_HELMET;
		case "lightning" : return Material.GLOWSTONE_DUST;
		case "burn" : return Material.FLINT_AND_STEEL;
		}
		// Unknown IDs fall back to AIR.
		return Material.AIR;
	}

	// Return display of the ability
	public static String getDisplay(String abt) {
		// The display comes from Ability.<id>.display and goes through Utils.chat, so it matches
		// the text that formatted lore lines start with.
		String display = File_attributes.attrConfig.getString("Ability." + abt + ".display");
		return Utils.chat(display);
	}

	// Return formated display of all ability and player's amount
	public static List<String> AllAbility(Player p){

		List<String> toReturn = new ArrayList<String>();
		String display = "";
		double amount = 0;
		
		List<String> format = File_loreFormat.lFConfig.getStringList("ability");
		for (String s : format) {
			if (s.contains("#")) {
				// The ID is the text between the first and last '#', so a format line holding
				// #burn# shows the burn display, the colour, then for example ' 12.5%'. Format
				// lines without '#' become blank lines, which keeps the format's spacing.
				String abt = s.substring(s.indexOf("#") + 1 , s.lastIndexOf("#"));
				display = getDisplay(abt);
				amount = getAbility(p, abt);
				toReturn.add(Utils.chat(display + colorCode + " " + amount + "%" ));
			}
			else {
				toReturn.add("");
			}
		}
		return toReturn;
	}

	// For item related 
	
	public static int hasAbility(ItemStack item, String abt) {
		ItemMeta meta = null;
		List<String> lore = new ArrayList<String>();
		
		if(item.hasItemMeta()) {
			meta = item.getItemMeta();
			if(meta.getLore() != null) {
				lore = meta.getLore();
			}
			for(String s : lore) {
				// Gives the index of the first lore line that begins with the ability's display,
				// and -1 when there is no meta, no lore or no match.
				if(s.startsWith(getDisplay(abt))) {
					return lore.indexOf(s);
				}
			}
		}
		return -1;
	}
	public static String setAbility(String abt, String num, boolean ignoreNum) {
		// Builds one lore line. A non-numeric num is used only with ignoreNum; otherwise a fixed
		// error text comes back in place of a line.
		if(Utils.isNumber(num) || ignoreNum) {
			String lore = getDisplay(abt);
			lore = Utils.chat(lore + colorCode + " " + num + "%");
			return lore;
		}
		return "There are sone thing wrong!";
	}
	public static void setAbility(Player p, ItemStack item, String abt, String num) {
		ItemMeta meta = null;
		List<String> resultLore = new ArrayList<String>();
		if(item.getItemMeta() != null) {
			meta = item.getItemMeta();
		}
		if(meta.getLore() != null) {
			resultLore = meta.getLore();
		}
		
		Utils.RemoveUnbreakLore(item, meta, resultLore);
		
		if(Utils.isNumber(num)) {
			String lore = getDisplay(abt);
			lore = Utils.chat(lore + colorCode + " " + num + "%");
			// The index is looked up on the item's current lore. The old line is removed and the
			// new one inserted at that same index, so the ability keeps its place in the lore.
			if (hasAbility(item, abt) < 0) {
				resultLore.add(lore);
			}
			else {
				resultLore.remove(hasAbility(item, abt));
				resultLore.add(hasAbility(item, abt), lore);
			}
		}
		else {
			// With a non-numeric amount the player gets the locale message and the method returns
			// before the meta is set back, so the item stays as it was.
			p.sendMessage(File_locale.get("message.not_number"));
			return;
		}
		
		Utils.AddUnbreakLore(item, meta, resultLore);
		// Bukkit's getItemMeta hands back a copy, so the edited lore takes effect only once the
		// meta is set back on the item.
		meta.setLore(resultLore);
		item.setItemMeta(meta);
	}
	public static void setAbility(ItemStack item, String abt, String num, boolean ignoreNum) {
		ItemMeta meta = null;
		List<String> resultLore = new ArrayList<String>();
		if(item.getItemMeta() != null) {
			meta = item.getItemMeta();
		}
		if(meta.getLore() != null) {
			resultLore = meta.getLore();
		}
		
		Utils.RemoveUnbreakLore(item, meta, resultLore);
		
		// A non-numeric num is written only with ignoreNum; otherwise the lore stays as it is.
		if(Utils.isNumber(num)) {
			String lore = getDisplay(abt);
			lore = Utils.chat(lore + colorCode + " " + num + "%");
			if (hasAbility(item, abt) < 0) {
				resultLore.add(lore);
			}
			else {
				resultLore.remove(hasAbility(item, abt));
				resultLore.add(hasAbility(item, abt), lore);
			}

		}
		else if(ignoreNum) {
			String lore = getDisplay(abt);
			lore = Utils.chat(lore + colorCode + " " + num + "%");
			if (hasAbility(item, abt) < 0) {
				resultLore.add(lore);
			}
			else {
				resultLore.remove(hasAbility(item, abt));
				resultLore.add(hasAbility(item, abt), lore);
			}

		}
		
		// re-set lore
		Utils.AddUnbreakLore(item, meta, resultLore);
		meta.setLore(resultLore);
		item.setItemMeta(meta);
	}
	
	// return ability amount on item
	public static double getItemAbility(ItemStack item, String abt){
		if(item == null || item.getType() == Material.AIR) {
			return 0;
		}
		if(item.getItemMeta() == null) {
			return 0;
		}
		if(item.getItemMeta().getLore() == null || item.getItemMeta().getLore().isEmpty()) {
			return 0;
		}
		List<String> lore = item.getItemMeta().getLore();

		if (hasAbility(item, abt) != -1) {
			String line = lore.get(hasAbility(item, abt));
			// The number is the text after the last space, minus the final character: a line
			// ending in ' 15%' gives 15.0.
			String toReturn = line.substring(line.lastIndexOf(" ") + 1 , line.length()-1);
			return Double.parseDouble(toReturn);
		}
		return 0;
	}
	// get all map of ability on the item (map of ability's ID and number)
	public static Map<String,Double> getAbilitys(ItemStack item){
		Map<String,Double> toReturn = new HashMap<String,Double>();
		List<String> toCheck = AllAbility();
		for(String st : toCheck) {
			// Only non-zero amounts are added, so an item with no abilities yields an empty map.
			if(getItemAbility(item, st) != 0) {
				toReturn.put(st, getItemAbility(item, st));
			}
		}
		return toReturn;
	}
	
	// return list of all ability ID
	public static List<String> AllAbility(){
		List<String> toReturn = new ArrayList<String>();
		toReturn.add("burn");
		toReturn.add("freeze");
		toReturn.add("lightning");
		toReturn.add("blind");
		toReturn.add("weak");
		// Sorting gives blind, burn, freeze, lightning, weak, and callers loop in this order.
		Collections.sort(toReturn);
		return toReturn;
	}
}
