/*
 * Reads item types from the Type section of the attribute config and stores or reads one type line
 * in an item's lore. That line is the configured prefix, a space, then the type's display text.
 * setType uses typeSetted to find an existing line and replace it in place, or appends a new one.
 * getTypeID(ItemStack) reads the line back through getTypeID(String), which matches the whole line
 * against every configured type; helmets, chestplates, leggings and boots are typed by material
 * and never consult the lore.
 */
package org.zenderio.SupperForge.Utils.Attribute.Type;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.zenderio.SupperForge.Files.File_attributes;
import org.zenderio.SupperForge.Utils.Utils;

public class TypeMethod {
	
	public static List<String> allTypeID(){
		// Only the direct keys of Type are read; "prefix" sits beside the type IDs in that section
		// and holds the prefix display, so it is dropped before the keys are copied into a list.
		Set<String> all = File_attributes.attrConfig.getConfigurationSection("Type").getKeys(false);
		all.remove("prefix");
		List<String> toReturn = new ArrayList<String>();
		for(String s : all) {
			toReturn.add(s);
		}
		return toReturn;
	}
	
	public static void setType(ItemStack item, String type) {
		ItemMeta meta = null;
		List<String> resultLore = new ArrayList<>();
		// An item without meta (air) has no lore to carry the type, so it is left as it is.
		if(item.getItemMeta() != null) {
			meta = item.getItemMeta();
		}else {
			return;
		}
		if(meta.getLore() != null) {
			resultLore = meta.getLore();
		}
		
		// typeSetted reads the item's current meta, which is unchanged until setItemMeta runs, so
		// the same index comes back for the remove and the add and the old line is replaced at its
		// original position.
		if(typeSetted(item) != -1) {
			resultLore.remove(typeSetted(item));
			resultLore.add(typeSetted(item), getLore(type));
		}else {
			resultLore.add(getLore(type));
		}
		
		meta.setLore(resultLore);
		item.setItemMeta(meta);
	}
	
	public static String getPrefix() { //return display of prefix
		return Utils.chat(File_attributes.attrConfig.getString("Type.prefix"));
	}
	
	public static String getTypeDisplay(String type) { //return display for typeID
		return Utils.chat(File_attributes.attrConfig.getString("Type."+type));
	}
	
	public static String getLore(String type) {
		String typeD = getTypeDisplay(type);
		return getPrefix() + " " + typeD;
	}
	
	/**
	 * The whole lore line must equal prefix plus space plus display, ignoring case; with prefix
	 * "Type:" and display "Sword", only "Type: Sword" matches. An unmatched line gives an empty
	 * string.
	 */
	public static String getTypeID(String display) {
		for(String t : allTypeID()) {
			if(getLore(t).equalsIgnoreCase(display)) {
				return t;
			}
		}
		return "";
	}
	
	//return the type of an item: armor piece by material, otherwise the type lore line, defaulting to mainhand
	public static String getTypeID(ItemStack item) {
		if(item == null || item.getType() == Material.AIR) {
			return "";
		}
		String type = item.getType().toString();
		// Matching is a substring of the material name, so DIAMOND_HELMET gives "helmet" whatever
		// the lore says.
		if(type.contains("_HELMET")) {
			return "helmet";
		}else if(type.contains("_CHESTPLATE")) {
			return "chestplate";
		}else if(type.contains("_LEGGINGS")) {
			return "leggings";
		}else if(type.contains("_BOOTS")) {
			return "boots";
		}
		if(item.getItemMeta() != null) {
			ItemMeta meta = item.getItemMeta();
			if(meta.getLore() != null) {
				List<String> lore = meta.getLore();
				for(String s : lore) {
					// Only the first line with the prefix is tried; if it matches no configured
					// type the result is an empty string, not "mainhand".
					if(s.startsWith(getPrefix())) {
						return getTypeID(s);
					}
				}
			}
		}
		return "mainhand";
	}
	
	public static int typeSetted(ItemStack item) {
		if(item == null || item.getType() == Material.AIR) {
			return -1;
		}
		
		if(item.getItemMeta() != null) {
			ItemMeta meta = item.getItemMeta();
			if(meta.getLore() != null) {
				List<String> lore = meta.getLore();
				for(String s : lore) {
					if(s.startsWith(getPrefix())) {
						// indexOf returns the first equal line, which is this one because the loop
						// stops at the first match.
						return lore.indexOf(s);
					}
				}
			}
		}
		
		return -1;
	}
}
