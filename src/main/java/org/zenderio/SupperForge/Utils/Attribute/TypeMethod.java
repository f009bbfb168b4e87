/*
 * Sorts items by equipment slot and manages a type line in their lore, made of the colorized
 * Type.prefix, a space and the type's display text from the Type config section. Armor is
 * recognized from its material name. Other items are resolved by finding the prefixed lore line
 * and matching it back to a type key. setType writes or replaces that line.
 */
package org.zenderio.SupperForge.Utils.Attribute;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.zenderio.SupperForge.Files.File_attributes;
import org.zenderio.SupperForge.Utils.Utils;

public class TypeMethod {

	public static List<String> allTypeID() {
		Set<String> all = File_attributes.attrConfig.getConfigurationSection("Type").getKeys(false);
		// The prefix entry sits beside the type keys in the same section, so it is removed to
		// leave only type IDs.
		all.remove("prefix");
		List<String> toReturn = new ArrayList<String>();
		for (String s : all) {
			toReturn.add(s);
		}
		return toReturn;
	}
	
	public static void setType(ItemStack item, String type) {
		ItemMeta meta = null;
		List<String> resultLore = new ArrayList<String>();
		if (item.getItemMeta()!=null) {
			meta = item.getItemMeta();
		}
		if (meta.getLore()!=null) {
			resultLore = meta.getLore();
		}
		
		if (typeSetted(item)!=-1) {
			resultLore.remove(typeSetted(item));
			resultLore.add(typeSetted(item),getLore(type));
		}
		else {
			resultLore.add(getLore(type));
		}
			
		
		meta.setLore(resultLore);
		item.setItemMeta(meta);
	}
	
	
	public static String getPrefix() {
		return Utils.chat(File_attributes.attrConfig.getString("Type.prefix"));
	}
	
	public static String getTypeDisplay(String type) {
		return Utils.chat(File_attributes.attrConfig.getString("Type."+type));
	}
	public static String getLore(String type) {
		String typeD = getTypeDisplay(type);
		return getPrefix()+" "+typeD;
	}
	
	public static String getTypeID(String display) {
		for (String t : allTypeID()) {
			// Compares whole rendered lines without regard to case, and returns an empty string if
			// no type renders to the given text.
			if (getLore(t).equalsIgnoreCase(display)) {
				return t;
			}
		}
		return "";
	}
	
	
	public static String getTypeID(ItemStack item) {
		if (item!=null&&item.getType()!=Material.AIR) {
			String type = item.getType().toString();
			if (type.contains("_HELMET")) {
				return "helmet";
			}
			else if (type.contains("_CHESTPLATE")) {
				return "chestplate";
			}
			else if (type.contains("_LEGGINGS")) {
				return "leggings";
			}
			else if (type.contains("_BOOTS")) {
				return "boots";
			}
			else {
				if (item.getItemMeta()!=null) {
					ItemMeta meta = item.getItemMeta();
					if (meta.getLore()!=null) {
						List<String> lore = meta.getLore();
						for (String s : lore) {
							if (s.startsWith(getPrefix())) {
								 return getTypeID(s);
							}
						}
					}
				}
				// Non-armor items without a type line count as mainhand, while a type line that
				// matches no key yields an empty string instead.
				return "mainhand";
			}
		}
		else return "";
	}
	
	public static int typeSetted(ItemStack item)  {
		if (item!=null&&item.getType()!=Material.AIR) {
			if (item.getItemMeta()!=null) {
				ItemMeta meta = item.getItemMeta();
				if (meta.getLore()!=null) {
					List<String> lore = meta.getLore();
					for (String s : lore) {
						if (s.startsWith(getPrefix())) {
							// Gives the index of the first line starting with the prefix, or -1
							// for null, air, no meta or no matching line.
							return lore.indexOf(s);
						}
					}
				}

			}
			return -1;
		}
		else return -1;
	}
	
	
}
