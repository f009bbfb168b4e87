/*
 * Reads and writes an item's rating as a lore line built from the attributes config. Each rate in
 * listRates has display text under Ratings.rates.<rate>.display, and the rating line carries the
 * Ratings.lore prefix. checkRate matches lore against each rate's display text. setRate replaces
 * or appends the rating line using hasRated and getRatedline, and also rebuilds any level line for
 * the new rate. defaultRate supplies the configured fallback.
 */
package org.zenderio.SupperForge.Utils.Attribute;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.zenderio.SupperForge.Files.File_attributes;
import org.zenderio.SupperForge.Files.File_items;
import org.zenderio.SupperForge.Utils.ItemCreator.SItemLevel;
import org.zenderio.SupperForge.Utils.Utils;

public class RatingMethod {

	public static String checkRate(ItemStack item) {
		if (item.getItemMeta()!=null) {
			List<String> lore = new ArrayList<String>();
			if (item.getItemMeta().getLore()!=null) {
				lore = item.getItemMeta().getLore();
			}
			// Lore lines are scanned in order, and for each line the rates are tried in listRates
			// order. The first rate whose colorized display appears anywhere in the line wins; if
			// nothing matches, the result is defaultRate.
			for (String s : lore) {
				for (String rate : File_attributes.listRates) {
					String rateDisplay = Utils.chat(File_attributes.attrConfig.getString("Ratings.rates."+rate+".display"));
					if (s.contains(rateDisplay)) {
						return rate;
					}
				}
			}
		}
		else defaultRate();
		
		return defaultRate();
	}
	
	public static void setRate(ItemStack item, String rate) {
		ItemMeta meta = null;
		List<String> resultLore = new ArrayList<String>();
		if (item.getItemMeta()!=null) {
			meta = item.getItemMeta();
		}
		if (meta.getLore()!=null) {
			resultLore = meta.getLore();
		}
		
		// An existing rating line is overwritten at its index so its position in the lore is kept;
		// otherwise the rating is appended at the end.
		if (hasRated(item)) {
			resultLore.remove(getRatedline(item));
			resultLore.add(getRatedline(item),rateDisplay(rate));
		}
		else {
			resultLore.add(rateDisplay(rate));
		}
		
		// hasLevel gives the level line's index or -1, and the level display is rebuilt with the
		// new rate, keeping the current exp and level.
		if (SItemLevel.hasLevel(item)!=-1) {
			resultLore.remove(SItemLevel.hasLevel(item));
			resultLore.add(SItemLevel.hasLevel(item), SItemLevel.getLevelDisplay(rate, SItemLevel.getExp(item), SItemLevel.getLevel(item)));
		}
		
		meta.setLore(resultLore);
		item.setItemMeta(meta);
	}
	
	public static String rateDisplay(String rate) {
		if (File_attributes.listRates.contains(rate)) {
			String prefix = File_attributes.attrConfig.getString("Ratings.lore");
			String lore = File_attributes.attrConfig.getString("Ratings.rates."+rate+".display");
			String toReturn = Utils.chat(prefix+lore);
			return toReturn;
		}
		else {
			return "N/A";
		}
	}
	
	public static Boolean hasRated(ItemStack item) {
		ItemMeta meta = null;
		List<String> lore = new ArrayList<String>();
		if (item.getItemMeta()!=null) {
			meta = item.getItemMeta();
		}
		if (meta.getLore()!=null) {
			lore = meta.getLore();
		}
		String prefix = Utils.chat(File_attributes.attrConfig.getString("Ratings.lore"));
		
		for (String s : lore) {
			if (s.contains(prefix)) {
				return true;
			}
		}
		return false;
	}
	
	public static int getRatedline(ItemStack item) {
		ItemMeta meta = null;
		List<String> lore = new ArrayList<String>();
		if (item.getItemMeta()!=null) {
			meta = item.getItemMeta();
		}
		if (meta.getLore()!=null) {
			lore = meta.getLore();
		}
		String prefix = Utils.chat(File_attributes.attrConfig.getString("Ratings.lore"));
		
		for (String s : lore) {
			if (s.contains(prefix)) {
				return lore.indexOf(s);
			}
		}
		
		return -1;

	}
	
	
	public static double getRatingPrice(String rating) {
		return File_attributes.attrConfig.getDouble("Ratings.rates."+rating+".price");
	}
	
	public static String getItemStoredRating(String internal_name) {
		return Utils.chat(File_items.itmConfig.getString("Items."+internal_name+".Rate"));
	}
	
	public static String defaultRate() {
		String defaultRate = File_attributes.attrConfig.getString("Ratings.default");
		// Returns the literal "404" when the configured default is not one of listRates.
		if (File_attributes.listRates.contains(defaultRate)) {
			return defaultRate;
		}
		else return "404";
	}

}
