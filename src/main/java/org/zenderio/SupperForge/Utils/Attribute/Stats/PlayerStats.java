/*
 * Keeps per-player combat and movement stat values in a static map keyed by player, and reads and
 * writes the matching stat lines in item lore. The player-side setStat stores a value with its cap
 * or default applied, and for health and speed also changes the player's max health and walk
 * speed. getStat reads values back for the four list builders, which fill config format lines with
 * them. On items each stat is one lore line that begins with its configured display name: hasStat
 * finds that line, the item setStat overloads build and replace it, and getItemStat and getStats
 * parse its number back out.
 */
package org.zenderio.SupperForge.Utils.Attribute.Stats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.zenderio.SupperForge.Files.File_attributes;
import org.zenderio.SupperForge.Files.File_loreFormat;
import org.zenderio.SupperForge.SupperForge;
import org.zenderio.SupperForge.Utils.Gems.Gems_Utils;
import org.zenderio.SupperForge.Utils.ItemCreator.SItemLevel;
import org.zenderio.SupperForge.Utils.Utils;

public class PlayerStats {

	
	/**
	 * One PlayerStats per player; setStat and getStat read the entry without creating one, so a
	 * player must be put here before either is called.
	 */
	public static Map<Player, PlayerStats> stat = new HashMap<>();
	/**
	 * Base max health per player, to which the health stat is added in setStat.
	 */
	public static Map<Player, Double> playerHealth = new HashMap<>();
	/**
	 * Base walk speed per player, which the speed stat scales by a percentage in setStat.
	 */
	public static Map<Player, Double> playerSpeed = new HashMap<>();
	public static double max_dodge = SupperForge.config.getDouble("DamageSystem.max_dodge");
	/**
	 * Read as an int from config and held as a double, so a fractional cap in config is not kept.
	 */
	public static double max_resistance = SupperForge.config.getInt("DamageSystem.max_resistance");
	public static String percentChar = File_attributes.attrConfig.getString("Stats.percent");
	public static String multipleChar = File_attributes.attrConfig.getString("Stats.multiple");
	
	
	/**
	 * Picks the unit suffix shown after a stat's number: percent for chances, lifesteal and a few
	 * named stats, the multiplier sign for crit damage, PvP/PvE stats and xp boost, and nothing
	 * otherwise. The "contains" tests are case-sensitive, while the named tests ignore case.
	 */
	public static String checkChar(String stat) {
		if(stat.contains("chance") || stat.contains("lifesteal") || stat.equalsIgnoreCase("resistance") ||
				stat.equalsIgnoreCase("accuracy") || stat.equalsIgnoreCase("speed") || stat.equalsIgnoreCase("magical_attack")){
			return percentChar;
		}
		if(stat.equalsIgnoreCase("crit_damage") || stat.contains("pvp")
				|| stat.contains("pve") || stat.equalsIgnoreCase("xp_boost")) {
			return multipleChar;
		}
		
		return "";
	}
	
	/**
	 * Stores one stat for the player under its exact lower-case name; an unknown name changes
	 * nothing. Multiplier stats treat 0 as "unset" and store a neutral value instead, so a player
	 * with no bonus still deals and takes normal damage.
	 */
	public static void setStat(Player p ,String stat_str, double amount) {
		PlayerStats pStat = stat.get(p);
		
		switch (stat_str) {
			case "physic_damage":
				pStat.physic_damage = amount;
				break;
			case "magic_damage":
				pStat.magic_damage = amount;
				break;
			case "physic_armor":
				pStat.physic_armor = amount;
				break;
			case "magic_armor":
				pStat.magic_armor = amount;
				break;
			case "physic_piercing":
				pStat.physic_piercing = amount;
				break;
			case "magic_piercing":
				pStat.magic_piercing = amount;
				break;
			case "health":
				pStat.health = amount;
				// Max health is set from the stored base, not the current max, so calling this
				// again with a new amount replaces the bonus instead of stacking it.
				p.setMaxHealth(playerHealth.get(p) + amount);
				break;
			case "crit_chance":
				pStat.crit_chance = amount;
				break;
			case "crit_damage":
				if(amount == 0)
					pStat.crit_damage = 1.2;
				else
					pStat.crit_damage = amount;
				break;
			case "block_chance":
				pStat.block_chance = amount;
				break;
			case "dodge_chance":
				// Dodge and resistance are clipped to their configured caps; the stored value, not
				// the input, is what getStat returns.
				if(amount > max_dodge) {
					pStat.dodge_chance = max_dodge;
				}
				else
					pStat.dodge_chance = amount;
				break;
			case "resistance":
				if(amount > max_resistance) {
					pStat.resistance = max_resistance;
				}
				else
					pStat.resistance = amount;
				break;
			case "heal":
				pStat.heal = amount;
				break;
			case "accuracy":
				pStat.accuracy = amount;
				break;
			case "attack_speed":
				if(amount == 0) {
					pStat.attack_speed = 1;
				}else
					pStat.attack_speed = amount;
				break;
			case "parry_chance":
				pStat.parry_chance = amount;
				break;
			case "speed": {
				// largest bonus ratio that keeps the walk speed at or below 1.0
				double max = (1 - playerSpeed.get(p)) / playerSpeed.get(p);
				// The raw amount is stored even when the walk speed is clamped, so getStat may
				// show more speed than the player actually gets.
				pStat.speed = amount;
				if(amount / 100 > max) {
					p.setWalkSpeed((float) 1);
				}else
					p.setWalkSpeed((float) (playerSpeed.get(p) + (playerSpeed.get(p) * amount / 100)));
				break;
			}
			case "xp_boost":
				if(amount == 0)
					pStat.xp_boost = 1;
				else
					pStat.xp_boost = amount;
				break;
			case "physic_lifesteal":
				pStat.physic_lifesteal = amount;
				break;
			case "magic_lifesteal":
				pStat.magic_lifesteal = amount;
				break;
			case "absorb_chance":
				pStat.absorb_chance = amount;
				break;
			case "pvp_damage":
				if(amount == 0)
					pStat.pvp_damage = 1;
				else
					pStat.pvp_damage = amount;
				break;
			case "pve_damage":
				if(amount == 0)
					pStat.pve_damage = 1;
				else
					pStat.pve_damage = amount;
				break;
			case "pvp_defense":
				if(amount == 0)
					pStat.pvp_defense = 1;
				else
					pStat.pvp_defense = amount;
				break;
			case "pve_defense":
				if(amount == 0)
					pStat.pve_defense = 1;
				else
					pStat.pve_defense = amount;
				break;
			case "magical_attack":
				pStat.magical_attack = amount;
				break;
		}
		// pStat is the same object already in the map, so this put only rewrites the existing
		// entry.
		stat.put(p, pStat);
	}
	
	/**
	 * Returns the stored value for the named stat, or 0.0 for any name without a field, such as
	 * burn_chance or durability.
	 */
	public static double getStat(Player p ,String stat_str) {
		PlayerStats pStat = stat.get(p);
		
		switch (stat_str) {
			case "physic_damage":
				return pStat.physic_damage;
			case "magic_damage":
				return pStat.magic_damage;
			case "physic_armor":
				return pStat.physic_armor;
			case "magic_armor":
				return pStat.magic_armor;
			case "physic_piercing":
				return pStat.physic_piercing;
			case "magic_piercing":
				return pStat.magic_piercing;
			case "health":
				return pStat.health;
			case "crit_chance":
				return pStat.crit_chance;
			case "crit_damage":
				return pStat.crit_damage;
			case "block_chance":
				return pStat.block_chance;
			case "dodge_chance":
				return pStat.dodge_chance;
			case "resistance":
				return pStat.resistance;
			case "heal":
				return pStat.heal;
			case "accuracy":
				return pStat.accuracy;
			case "attack_speed":
				return pStat.attack_speed;
			case "parry_chance":
				return pStat.parry_chance;
			case "speed":
				return pStat.speed;
			case "xp_boost":
				return pStat.xp_boost;
			case "physic_lifesteal":
				return pStat.physic_lifesteal;
			case "magic_lifesteal":
				return pStat.magic_lifesteal;
			case "absorb_chance":
				return pStat.absorb_chance;
			case "pvp_damage":
				return pStat.pvp_damage;
			case "pve_damage":
				return pStat.pve_damage;
			case "pvp_defense":
				return pStat.pvp_defense;
			case "pve_defense":
				return pStat.pve_defense;
			case "magical_attack":
				return pStat.magical_attack;
		}
		return 0.0;
	}
	
	
	
	
	
	
	/**
	 * Maps a stat name to the item used as its icon, with AIR for unknown names; some stats share
	 * an icon, and the burn, freeze and lightning chances have icons but no player field.
	 */
	public static Material getIcon(String stat) {
		switch(stat) {
			case "physic_damage":
				return Material.IRON_SWORD;
			case "magic_damage":
				return Material.SPLASH_POTION;
			case "physic_armor":
				return Material.IRON_CHESTPLATE;
			case "magic_armor":
				return Material.DIAMOND_CHESTPLATE;
			case "physic_piercing":
				return Material.IRON_SHOVEL;
			case "magic_piercing":
				return Material.STICK;
			case "health":
				return Material.APPLE;
			case "crit_chance":
				return Material.GOLDEN_SWORD;
			case "crit_damage":
				return Material.GOLDEN_SWORD;
			case "block_chance":
				return Material.CHAINMAIL_CHESTPLATE;
			case "dodge_chance":
				return Material.CHAINMAIL_BOOTS;
			case "resistance":
				return Material.OBSIDIAN;
			case "heal":
				return Material.GOLDEN_APPLE;
			case "accuracy":
				return Material.ARROW;
			case "attack_speed":
				return Material.IRON_SWORD;
			case "parry_chance":
				return Material.GOLDEN_CHESTPLATE;
			case "speed":
				return Material.IRON_BOOTS;
			case "xp_boost":
				return Material.EXPERIENCE_BOTTLE;
			case "physic_lifesteal":
				return Material.WATER_BUCKET;
			case "magic_lifesteal":
				return Material.LAVA_BUCKET;
			case "absorb_chance":
				return Material.GOLDEN_CHESTPLATE;
			case "pvp_damage":
				return Material.STONE_SWORD;
			case "pve_damage":
				return Material.WOODEN_SWORD;
			case "pvp_defense":
				return Material.CHAINMAIL_CHESTPLATE;
			case "pve_defense":
				return Material.LEATHER_CHESTPLATE;
			case "burn_chance":
				return Material.FLINT_AND_STEEL;
			case "freeze_chance":
				return Material.ICE;
			case "lightning_chance":
				return Material.GLOWSTONE_DUST;
			case "magical_attack":
				return Material.SPLASH_POTION;
			}
		return Material.AIR;
	}
	
	/**
	 * Builds one display line per entry of the "attack-stat" format list, keeping config order.
	 * The stat name is the text between the first and last '#', so "#crit_chance#" gives
	 * crit_chance; a format line with no '#' becomes an empty line, not its own text.
	 */
	public static List<String> AttackStat(Player p){
		List<String> toReturn = new ArrayList<>();
		List<String> format = File_loreFormat.lFConfig.getStringList("attack-stat");
		
		String hasChar;
		for(String s : format) {
			if(s.contains("#")) {
				String stat = s.substring(s.indexOf("#") + 1, s.lastIndexOf("#"));
				hasChar = checkChar(stat);
				String display = File_attributes.attrConfig.getString("Stats." + stat);
				double amount = getStat(p, stat);
				String color = color(amount);
				// The amount is a double, so a stat of 5 shows as "5.0" followed by its unit
				// suffix.
				toReturn.add(Utils.chat(display + color + " " + amount + hasChar));
			}else
				toReturn.add("");
		}
		return toReturn;
	}
	
	/**
	 * Same process as AttackStat, driven by the "magic-stat" format list.
	 */
	public static List<String> MagicStat(Player p){
		List<String> toReturn = new ArrayList<>();
		List<String> format = File_loreFormat.lFConfig.getStringList("magic-stat");
		
		String hasChar;
		for(String s : format) {
			if(s.contains("#")) {
				String stat = s.substring(s.indexOf("#") + 1, s.lastIndexOf("#"));
				hasChar = checkChar(stat);
				String display = File_attributes.attrConfig.getString("Stats." + stat);
				double amount = getStat(p, stat);
				String color = color(amount);
				toReturn.add(Utils.chat(display + color + " " + amount + hasChar));
			}else
				toReturn.add("");
		}
		return toReturn;
	}
	
	/**
	 * Same process as AttackStat, driven by the "defense-stat" format list.
	 */
	public static List<String> DefenseStat(Player p){
		List<String> toReturn = new ArrayList<>();
		List<String> format = File_loreFormat.lFConfig.getStringList("defense-stat");
		
		String hasChar;
		for(String s : format) {
			if(s.contains("#")) {
				String stat = s.substring(s.indexOf("#") + 1, s.lastIndexOf("#"));
				hasChar = checkChar(stat);
				String display = File_attributes.attrConfig.getString("Stats." + stat);
				double amount = getStat(p, stat);
				String color = color(amount);
				toReturn.add(Utils.chat(display + color + " " + amount + hasChar));
			}else
				toReturn.add("");
		}
		return toReturn;
	}
	
	/**
	 * Same process as AttackStat, driven by the "other-stat" format list.
	 */
	public static List<String> MiscStat(Player p){
		List<String> toReturn = new ArrayList<>();
		List<String> format = File_loreFormat.lFConfig.getStringList("other-stat");
		
		String hasChar;
		for(String s : format) {
			if(s.contains("#")) {
				String stat = s.substring(s.indexOf("#") + 1, s.lastIndexOf("#"));
				hasChar = checkChar(stat);
				String display = File_attributes.attrConfig.getString("Stats." + stat);
				double amount = getStat(p, stat);
				String color = color(amount);
				toReturn.add(Utils.chat(display + color + " " + amount + hasChar));
			}else
				toReturn.add("");
		}
		return toReturn;
	}
	
	
	/**
	 * Returns the index of the first lore line that starts with the stat's colour-translated
	 * display name, or -1 when the item has no meta, no lore or no such line. The match is by
	 * prefix only, so the value after the name does not matter.
	 */
	public static int hasStat(final ItemStack item, String stat) {
        ItemMeta meta = null;
        List<String> lore = new ArrayList<>();
        if (item.hasItemMeta()) {
            meta = item.getItemMeta();
            if (meta.getLore() != null) {
                lore = meta.getLore();
            }
            for (final String s : lore) {
                if (s.startsWith(Utils.chat(File_attributes.attrConfig.getString("Stats." + stat)))) {
                    return lore.indexOf(s);
                }
            }
        }
        return -1;
    }
	
	/**
	 * Builds a stat lore line without touching any item. It returns an empty string when num is
	 * not a number unless ignoreNum is set, in which case the text is used as is and coloured
	 * yellow instead of by sign.
	 */
	public static String setStat(String stat, String num, boolean ignoreNum) {
		String lore;
		
		if(!Utils.isNumber(num) && !ignoreNum)
			return "";
		String color = "";
		if(ignoreNum)
			color = "&e";
		else
			color = color(Double.parseDouble(num));
		lore = File_attributes.attrConfig.getString("Stats." + stat);
		String Schar = checkChar(stat);
		if(stat.equalsIgnoreCase("durability")) {
			// Durability shows as full, e.g. "[250/250]", since the current and maximum are both
			// num.
			lore = Utils.chat(lore + "&e" + " [" + num + "/" + num + "]");
		}else {
			lore = Utils.chat(lore + color + " " + num + Schar);
		}
		
		return lore;
	}
	
	/**
	 * Writes one stat line into the item's lore, replacing the existing line for that stat in
	 * place or appending a new one. The unbreakable lore is taken off first and put back after, so
	 * it stays after the stat lines. A non-numeric num only sends the player the message key and
	 * returns.
	 */
	public static void setStat(Player p,ItemStack item, String stat, String num) {
		ItemMeta meta = null;
        List<String> resultLore = new ArrayList<>();
        if (item.getItemMeta() != null) {
            meta = item.getItemMeta();
        }
        if (meta.getLore() != null) {
            resultLore = meta.getLore();
        }
        Utils.RemoveUnbreakLore(item, meta, resultLore);
        String lore;
		if(!Utils.isNumber(num)) {
			p.sendMessage("sstat.not_number");
			return;
		}
		String color = color(Double.parseDouble(num));
		lore = File_attributes.attrConfig.getString("Stats." + stat);
		String Schar = checkChar(stat);
		if(stat.equalsIgnoreCase("durability")) {
			lore = Utils.chat(lore + "&e" + " [" + num + "/" + num + "]");
			// A durability stat makes the item unbreakable with the flag hidden, so the lore
			// counter stands in for vanilla durability; it is also why the unbreakable lore is not
			// re-added for durability.
			meta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
		    meta.setUnbreakable(true);
		}else if(stat.equalsIgnoreCase("level")) {
			// Level lines come from SItemLevel instead of the config display name, so num must
			// parse as an int here.
			lore = SItemLevel.getLevelDisplay(item, Integer.parseInt(num), 0);
		}else {
			lore = Utils.chat(lore + color + " " + num + Schar);
		}
		if (hasStat(item, stat) < 0) {
            resultLore.add(lore);
        }else {
            // hasStat returns an int, so this removes by index; adding at that same index keeps
            // the stat line where it was.
            resultLore.remove(hasStat(item, stat));
            resultLore.add(hasStat(item, stat), lore);
        }
        if(!stat.equalsIgnoreCase("durability")) {
        	Utils.AddUnbreakLore(item, meta, resultLore);
        }
        meta.setLore(resultLore);
        item.setItemMeta(meta);
	}
	
	/**
	 * Same write as the player overload, but with no player to notify. With ignoreNum and a
	 * non-numeric num the text is written in yellow; otherwise num is parsed as a number.
	 */
	public static void setStat(ItemStack item, String stat, String num, boolean ignoreNum) {
		ItemMeta meta = null;
        List<String> resultLore = new ArrayList<>();
        if (item.getItemMeta() != null) {
            meta = item.getItemMeta();
        }
        if (meta.getLore() != null) {
            resultLore = meta.getLore();
        }
        Utils.RemoveUnbreakLore(item, meta, resultLore);
        String lore;
		if(!Utils.isNumber(num) && ignoreNum){
			String Schar;
			String color = "&e";
			lore = File_attributes.attrConfig.getString("Stats." + stat);
			Schar = checkChar(stat);
			if(stat.equalsIgnoreCase("durability")) {
				lore = Utils.chat(lore + "&e" + " [" + num + "/" + num + "]");
				meta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
			    meta.setUnbreakable(true);
			}else if(stat.equalsIgnoreCase("level")) {
				// The text is no level number, so it is written as it is, like any other stat.
				lore = Utils.chat(lore + color + " " + num + Schar);
			}else {
				lore = Utils.chat(lore + color + " " + num + Schar);
			}
			if (hasStat(item, stat) < 0) {
	            resultLore.add(lore);
	        }else {
	            resultLore.remove(hasStat(item, stat));
	            resultLore.add(hasStat(item, stat), lore);
	        }
		}else {
			String Schar;
			// Reached also when num is numeric and ignoreNum is true, so numbers are always
			// coloured by sign.
			String color = color(Double.parseDouble(num));
			lore = File_attributes.attrConfig.getString("Stats." + stat);
			Schar = checkChar(stat);
			if(stat.equalsIgnoreCase("durability")) {
				lore = Utils.chat(lore + "&e" + " [" + num + "/" + num + "]");
				meta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
			    meta.setUnbreakable(true);
			}else if(stat.equalsIgnoreCase("level")) {
				lore = SItemLevel.getLevelDisplay(item, Integer.parseInt(num), 0);
			}else {
				lore = Utils.chat(lore + color + " " + num + Schar);
			}
			if (hasStat(item, stat) < 0) {
	            resultLore.add(lore);
	        }else {
	            resultLore.remove(hasStat(item, stat));
	            resultLore.add(hasStat(item, stat), lore);
	        }
		}
		if(!stat.equalsIgnoreCase("durability")) {
        	Utils.AddUnbreakLore(item, meta, resultLore);
        }
        meta.setLore(resultLore);
        item.setItemMeta(meta);
	}
	
	/**
	 * Reads a stat's number from its lore line: the text after the last space, minus one trailing
	 * character when the stat has a unit suffix. For "… 25.0%" this yields 25.0. Returns 0 when
	 * the item has no line for the stat.
	 */
	public static double getItemStat(ItemStack item, String stat) {
		List<String> lore = item.getItemMeta().getLore();
		if(hasStat(item, stat) != -1) {
			String line = lore.get(hasStat(item, stat));
			int ch = 0;
			String toReturn;
			if(!checkChar(stat).equalsIgnoreCase(""))
				ch = 1;
			toReturn = line.substring(line.lastIndexOf(" ") + 1, line.length() - ch);
			return Double.parseDouble(toReturn);
		}
		return 0 ;
	}
	
	
	/**
	 * Subtracts the flat and percent gem bonuses from the value in lore to get the stat without
	 * gems; a lore value of 30 with gem bonuses 5 and 3 gives 22. With no lore line the current
	 * value is 0, so the result is the negated gem total.
	 */
	public static double getOriginalItemStat(ItemStack item, String stat) {
		double curstat = 0, original = 0;
		List<String> lore = item.getItemMeta().getLore();
		if(hasStat(item, stat) != -1) {
			String line = lore.get(hasStat(item, stat));
			int ch = 0;
			String toReturn;
			if(!checkChar(stat).equalsIgnoreCase(""))
				ch = 1;
			toReturn = line.substring(line.lastIndexOf(" ") + 1, line.length() - ch);
			curstat = Double.parseDouble(toReturn);
		}
		original = curstat - Gems_Utils.getADDGemStat(item, stat) - Gems_Utils.getPERCENTGemStat(item, stat);
		return original;
	}
	
	
	/**
	 * Collects every non-zero stat on the item by name. Level and durability are left out because
	 * their lines do not end in a single number; durability ends in "[n/n]".
	 */
	public static Map<String, Double> getStats(ItemStack item){
		Map<String, Double> toReturn = new HashMap<>();
		List<String> toCheck = AllStat();
		toCheck.remove("level");
		toCheck.remove("durability");
		for(String st : toCheck) {
			if(getItemStat(item, st) != 0) {
				toReturn.put(st, getItemStat(item, st));
			}
		}
		
		return toReturn;
	}
	
	
	/**
	 * Returns the configured colour code for negative values, and the positive colour for zero and
	 * above.
	 */
	public static String color(double num) {
		if(num < 0)
			return File_attributes.attrConfig.getString("Stats.negative");
		else
			return File_attributes.attrConfig.getString("Stats.positive");
	}
	
	//STAT
	public double physic_damage = 0;
	public double magic_damage = 0;
	public double physic_armor = 0;
	public double magic_armor = 0;
	public double physic_piercing = 0;
	public double magic_piercing = 0;
	public double health = 0;
	public double crit_chance = 0;
	public double crit_damage = 0;
	public double block_chance = 0;
	public double dodge_chance = 0;
	public double resistance = 0;
	public double heal = 0;
	public double accuracy = 0;
	public double attack_speed = 0;
	public double parry_chance = 0;
	public double speed = 0;
	public double xp_boost = 0;
	public double physic_lifesteal = 0;
	public double magic_lifesteal = 0;
	public double absorb_chance = 0;
	public double pvp_damage = 0;
	public double pve_damage = 0;
	public double pvp_defense = 0;
	public double pve_defense = 0;
	public double magical_attack = 0;
	
	
	/**
	 * Stats for neither armor nor weapons, including durability and level, which only exist as
	 * lore. Each list method builds a new, sorted list per call, so callers may change it.
	 */
	public static List<String> miscStat(){
		List<String> toReturn = new ArrayList<String>();
		toReturn.add("durability");
		toReturn.add("level");
		toReturn.add("health");
		toReturn.add("speed");
		toReturn.add("xp_boost");
		Collections.sort(toReturn);
		return toReturn;
	}
	
	
	/**
	 * Stats offered for armor, sorted by name.
	 */
	public static List<String> statForArmor(){
		List<String> toReturn = new ArrayList<String>();
		toReturn.add("physic_armor");
		toReturn.add("magic_armor");
		toReturn.add("dodge_chance");
		toReturn.add("block_chance");
		toReturn.add("resistance");
		toReturn.add("heal");
		toReturn.add("parry_chance");
		toReturn.add("absorb_chance");
		toReturn.add("pvp_defense");
		toReturn.add("pve_defense");
		Collections.sort(toReturn);
		return toReturn;
	}
	
	/**
	 * Stats offered for weapons, sorted by name.
	 */
	public static List<String> statForWeapon(){
		List<String> toReturn = new ArrayList<String>();
		toReturn.add("physic_damage");
		toReturn.add("magic_damage");
		toReturn.add("crit_chance");
		toReturn.add("crit_damage");
		toReturn.add("physic_piercing");
		toReturn.add("magic_piercing");
		toReturn.add("accuracy");
		toReturn.add("attack_speed");
		toReturn.add("physic_lifesteal");
		toReturn.add("magic_lifesteal");
		toReturn.add("pvp_damage");
		toReturn.add("pve_damage");
		toReturn.add("magical_attack");
		Collections.sort(toReturn);
		return toReturn;
	}
	
	/**
	 * Joins the three lists into 28 sorted names with no duplicates; getStats relies on getting a
	 * fresh copy because it removes entries.
	 */
	public static List<String> AllStat(){
		List<String> toReturn = new ArrayList<String>();
		toReturn.addAll(statForArmor());
		toReturn.addAll(statForWeapon());
		toReturn.addAll(miscStat());
		Collections.sort(toReturn);
		return toReturn;
	}
	
}
