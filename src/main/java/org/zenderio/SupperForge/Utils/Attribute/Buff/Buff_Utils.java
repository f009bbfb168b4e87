/*
 * Writes item buffs as lore lines made of a prefix, a display name and a level numeral, and reads
 * them back. A buff's match key is the colored prefix and display name followed by a space, and
 * the level is whatever text follows the last space. Levels 1 to 10 are written as roman numerals;
 * any other level text is parsed as a byte. playerBuffs holds per-player levels set elsewhere;
 * BuffStat turns them into display lines, and cast turns a level into a potion effect.
 */
package org.zenderio.SupperForge.Utils.Attribute.Buff;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.zenderio.SupperForge.Files.File_attributes;
import org.zenderio.SupperForge.Utils.Utils;

public class Buff_Utils {
	
	/**
	 * Last computed buff levels per player, keyed by the Player object and replaced whole by
	 * check_Buff.getBuffs.
	 */
	public static Map<Player, Map<String, Integer>> playerBuffs = new HashMap<Player, Map<String, Integer>>();
	
	// I - X
	public static String getLevel(int number) {
		// Values outside 0 to 10 come back as plain decimal text, so 12 gives "12"; 0 gives "-",
		// and every value that reaches the switch has a case.
		if(number < 0 || number > 10) {
			return number + "";
		}
		String toReturn = "N/A";
		switch (number) {
		case 0:
			toReturn = "-";
			break;
		case 1:
			toReturn = "I";
			break;
		case 2:
			toReturn = "II";
			break;
		case 3:
			toReturn = "III";
			break;
		case 4:
			toReturn = "IV";
			break;
		case 5:
			toReturn = "V";
			break;
		case 6:
			toReturn = "VI";
			break;
		case 7:
			toReturn = "VII";
			break;
		case 8:
			toReturn = "VIII";
			break;
		case 9:
			toReturn = "IX";
			break;
		case 10:
			toReturn = "X";
			break;
		}
		return toReturn;
	}
	
	public static byte getLevel(String str) {
		byte toReturn = 0;
		if(str.equalsIgnoreCase("I")) {
			toReturn = 1;
		} else if(str.equalsIgnoreCase("II")) {
			toReturn = 2;
		} else if(str.equalsIgnoreCase("III")) {
			toReturn = 3;
		} else if(str.equalsIgnoreCase("IV")) {
			toReturn = 4;
		} else if(str.equalsIgnoreCase("V")) {
			toReturn = 5;
		} else if(str.equalsIgnoreCase("VI")) {
			toReturn = 6;
		} else if(str.equalsIgnoreCase("VII")) {
			toReturn = 7;
		} else if(str.equalsIgnoreCase("VIII")) {
			toReturn = 8;
		} else if(str.equalsIgnoreCase("IX")) {
			toReturn = 9;
		} else if(str.equalsIgnoreCase("X")) {
			toReturn = 10;
		} else {
			// not a roman numeral, read it as a plain number
			return Byte.parseByte(str);
		}
		return toReturn;
	}
	
	/**
	 * Returns null for any id not listed here.
	 */
	public static PotionEffectType getBuff(String id) {
		if(id.equalsIgnoreCase("resistance")) {
			return PotionEffectType.DAMAGE_RESISTANCE;
		} else if(id.equalsIgnoreCase("fire_resistance")) {
			return PotionEffectType.FIRE_RESISTANCE;
		} else if(id.equalsIgnoreCase("absorption")) {
			return PotionEffectType.ABSORPTION;
		} else if(id.equalsIgnoreCase("strength")) {
			return PotionEffectType.INCREASE_DAMAGE;
		} else if(id.equalsIgnoreCase("speed")) {
			return PotionEffectType.SPEED;
		} else if(id.equalsIgnoreCase("night_vision")) {
			return PotionEffectType.NIGHT_VISION;
		} else if(id.equalsIgnoreCase("invisibility")) {
			return PotionEffectType.INVISIBILITY;
		} else if(id.equalsIgnoreCase("water_breathing")) {
			return PotionEffectType.WATER_BREATHING;
		} else if(id.equalsIgnoreCase("jump_boost")) {
			return PotionEffectType.JUMP;
		} else if(id.equalsIgnoreCase("glowing")) {
			return PotionEffectType.GLOWING;
		} else if(id.equalsIgnoreCase("health_boost")) {
			return PotionEffectType.HEALTH_BOOST;
		} else if(id.equalsIgnoreCase("saturation")) {
			return PotionEffectType.SATURATION;
		} else if(id.equalsIgnoreCase("haste")) {
			return PotionEffectType.FAST_DIGGING;
		} else if(id.equalsIgnoreCase("regeneration")) {
			return PotionEffectType.REGENERATION;
		} else if(id.equalsIgnoreCase("luck")) {
			return PotionEffectType.LUCK;
		}
		return null;
	}
	
	/**
	 * Returns the index of the first lore line that starts with the buff's match key, or -1 for
	 * air or when no line matches.
	 */
	public static int hasBuff(ItemStack item, String buff) {
		ItemMeta meta = null; 
		List<String> lore = new ArrayList<String>(); 
		if(item.getType() != Material.AIR) {
			if(item.getItemMeta() != null) meta = item.getItemMeta(); 
			if(meta.hasLore())  lore = meta.getLore(); 
			for(String s : lore) {
				if(s.startsWith(getLore(buff))) return lore.indexOf(s);
			}
		}
		return -1;
	}
	
	public static void addBuff(ItemStack item, String buff, int level) {
		String toAdd = getLore(buff, level); 
		if(item.getType() != Material.AIR) {
			List<String> lore = new ArrayList<String>(); 
			ItemMeta meta = null; 
			if(item.getItemMeta() != null) meta = item.getItemMeta();
			if(meta.hasLore()) lore = meta.getLore(); 
			// A level of 0 removes the buff line instead of writing one.
			if(level == 0) {
				if(hasBuff(item, buff) != -1) { 
					lore.remove(hasBuff(item, buff)); 
				}
			} else {
				// hasBuff reads the item, whose meta is written back only at the end, so it keeps
				// returning the line's old index and the new line lands in the same position.
				if(hasBuff(item, buff) != -1) {
					lore.remove(hasBuff(item, buff));
					lore.add(hasBuff(item, buff), toAdd);
				} else {
					lore.add(toAdd);
				}
			}
			meta.setLore(lore); 
			item.setItemMeta(meta);
		}
	}
	
	/**
	 * Checks every lore line against every configured buff, so a later line for the same buff
	 * overwrites an earlier one; a line ending in "II" stores 2.
	 */
	public static Map<String, Integer> getBuff(ItemStack item) { 
		Map<String, Integer> buffs = new HashMap<String, Integer>();
		ItemMeta meta = null; 
		List<String> lore = new ArrayList<String>(); 
		if(item.getType() != Material.AIR) { 
			if(item.getItemMeta() != null) meta = item.getItemMeta(); 
			if(meta.hasLore()) lore = meta.getLore(); 
			for(String s : lore) {
				for(String s1 : File_attributes.loadBuffList()) {
					if(s.startsWith(getLore(s1))) {
						String levelStr = s.substring(s.lastIndexOf(" ") + 1, s.length());
						int level = getLevel(levelStr);
						buffs.put(s1, level);
					}
				}
			}
			
		} else {
			return buffs;
		}
		return buffs;
	}
	
	/**
	 * Unlike getBuff(ItemStack), this stops at the first matching line; it returns 0 for air or
	 * when nothing matches.
	 */
	public static byte getBuffLevel(ItemStack item, String buff) {
		ItemMeta meta = null;
		List<String> lore = new ArrayList<String>();
		if(item.getType() != Material.AIR) {
			if(item.getItemMeta() != null) meta = item.getItemMeta();
			if(meta.hasLore()) lore = meta.getLore();
			for(String s : lore) {
				if(s.startsWith(getLore(buff))) {
					// this is a buff
					String levelStr = s.substring(s.lastIndexOf(" ") + 1, s.length());
					byte level = getLevel(levelStr);
					return level;
				}
			}
		}
		return 0;
	}
	
	/**
	 * The trailing space lets startsWith match whole lines and separates the display name from the
	 * level numeral.
	 */
	public static String getLore(String buff) {
		String toReturn = "";
		String prefix = File_attributes.getString("Buff.prefix");
		String display = File_attributes.getString("Buff." + buff);
		toReturn = Utils.chat(prefix + " " + display + " ");
		return toReturn;
	}
	
	/**
	 * The full line that addBuff writes; its last space-separated token is the level that
	 * getBuffLevel reads back.
	 */
	public static String getLore(String buff, int level) {
		String toReturn = "";
		String prefix = File_attributes.getString("Buff.prefix");
		String display = File_attributes.getString("Buff." + buff);
		String levelstr = getLevel(level);
		toReturn = Utils.chat(prefix + " " + display + " " + levelstr);
		return toReturn;
	}
	
	public static String getLoreWithoutPrefix(String buff, int level) {
		String toReturn = "";
		String display = File_attributes.getString("Buff." + buff);
		String levelstr = getLevel(level);
		toReturn = Utils.chat(display + " " + levelstr);
		return toReturn;
	}
	
	/**
	 * Reads the map in playerBuffs, so getBuffs must have run for this player first; output
	 * follows the configured buff order, and level 0 entries show as "-".
	 */
	public static List<String> BuffStat(Player p) {
		List<String> toReturn = new ArrayList<String>();
		Map<String, Integer> buffs = playerBuffs.get(p);
		for(String s : File_attributes.loadBuffList()) {
			if(buffs.containsKey(s)) {
				String id = s; 
				int level = buffs.get(id);
				if(buffs.get(id) >= 0) {
					toReturn.add(getLoreWithoutPrefix(id, level));
				}
			}
		}
		return toReturn;
	}
	
	public static void cast(Player p, String buff, int level) {
		PotionEffectType type = getBuff(buff);
		// The amplifier is level minus one, so level 1 is the base effect, and the fixed duration
		// is 1000000 ticks.
		PotionEffect pot = new PotionEffect(type, 1000000, level - 1);
		// A level of 0 or below removes every effect of this type, including one that no buff
		// granted.
		if(level - 1 >= 0) {
			// The true argument forces an existing effect of the same type to be replaced.
			p.addPotionEffect(pot, true);
		} else {
			p.removePotionEffect(type);
		}
	}
}
