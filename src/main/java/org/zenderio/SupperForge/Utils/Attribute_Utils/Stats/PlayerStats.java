/*
 * Keeps each player's combat and utility stat values in an in-memory table, turns them into
 * colored text lines for display, and reads and writes the same stats as lore lines on items.
 * setStat(Player, String, double) and getStat connect stat-name strings to fields. The three lore
 * builders take stat names from config format lines, fetch values through getStat and color them
 * through color(). The item methods find a stat's lore line by its configured display prefix
 * (hasStat), then replace or append it, and getItemStat parses the number back out of that line.
 * The player must already have an entry in the map before setStat or getStat is called.
 */
package org.zenderio.SupperForge.Utils.Attribute_Utils.Stats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.zenderio.SupperForge.Files.File_attributes;
import org.zenderio.SupperForge.Files.File_loreFormat;
import org.zenderio.SupperForge.SupperForge;
import org.zenderio.SupperForge.Utils.Attribute_Utils.Buff.Buff_Utils;
import org.zenderio.SupperForge.Utils.ItemCreator.SItemLevel;
import org.zenderio.SupperForge.Utils.Utils;

public class PlayerStats {

	/**
	 * Holds one PlayerStats object per player. The entries are created outside this class; setStat
	 * and getStat read and write that existing instance.
	 */
	public static Map<Player, PlayerStats> stat = new HashMap<>();
	/**
	 * Upper caps read once, when the class loads. The resistance cap is read as an int and widened
	 * to double.
	 */
	public static double max_dodge = SupperForge.config.getDouble("DamageSystem.max_dodge");
	public static double max_resistance = (double) SupperForge.config.getInt("DamageSystem.max_resistance");

	/**
	 * Suffixes that checkChar picks to follow a printed number.
	 */
	public static String percentChar = File_attributes.attrConfig.getString("Stats.percent");
	public static String multipleChar = File_attributes.attrConfig.getString("Stats.multiple");

	/**
	 * Picks the suffix for a stat name. Names containing "chance" or "lifesteal", and the exact
	 * names resistance, accuracy, speed and magical_attack, get percentChar. crit_damage, xp_boost
	 * and names containing pvp or pve get multipleChar. All others get "". For example,
	 * "attack_speed" gets "" because speed is matched by equality, not containment. The
	 * containment checks are case-sensitive; the equality checks are not.
	 */
	public static String checkChar(String stat) {
		if (stat.contains("chance") || stat.contains("lifesteal") || stat.equalsIgnoreCase("resistance") || stat.equalsIgnoreCase("accuracy") || stat.equalsIgnoreCase("speed") || stat.equalsIgnoreCase("magical_attack")) {
			return percentChar;
		}
		if (stat.equalsIgnoreCase("crit_damage") || stat.contains("pvp") || stat.contains("pve") || stat.equalsIgnoreCase("xp_boost")) {
			return multipleChar;
		}

		return "";
	}
	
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
	public double burn_chance = 0; //lua
	
	public double freeze_chance = 0; //bang
	public double lightning_chance = 0;
	public double pvp_damage = 0;
	public double pve_damage = 0;
	public double pvp_defense = 0;
	public double pve_defense = 0;
	public double magical_attack = 0;

	/**
	 * Sets one field by its exact lowercase name. An unknown name changes nothing. The final put
	 * stores the same instance the method fetched.
	 */
	public static void setStat(Player p, String stat_str, double amount) {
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
			// Max health is a base of 20 plus the stat, so an amount of 10 gives 30.
			p.setMaxHealth(amount + 20);
			break;
		case "crit_chance":
			pStat.crit_chance = amount;
			break;
		case "crit_damage":
			// A zero crit_damage becomes 1.2 so that it still acts as a multiplier. attack_speed,
			// xp_boost and the pvp/pve fields below use 1 in the same way.
			if (amount == 0) {
				pStat.crit_damage = 1.2;
			} else {
				pStat.crit_damage = amount;
			}
			break;
		case "block_chance":
			pStat.block_chance = amount;
			break;
		case "dodge_chance":
			// Only the upper bound is enforced here, so negative values pass through unchanged.
			// resistance uses the same rule with max_resistance.
			if (amount > max_dodge) {
				pStat.dodge_chance = max_dodge;
				break;
			}
			pStat.dodge_chance = amount;
			break;
		case "resistance":
			if (amount > max_resistance) {
				pStat.resistance = max_resistance;
				break;
			}
			pStat.resistance = amount;
			break;
		case "heal":
			pStat.heal = amount;
			break;
		case "accuracy":
			pStat.accuracy = amount;
			break;
		case "attack_speed":
			if (amount == 0) {
				pStat.attack_speed = 1;
			} else {
				pStat.attack_speed = amount;
			}
			break;
		case "parry_chance":
			pStat.parry_chance = amount;
			break;
		case "speed":
			pStat.speed = amount;
			// Walk speed is 0.2 raised by the stat as a percent of 0.2. For example, 50 gives 0.2
			// + 0.1 = 0.3. At 400 the formula reaches 1.0, so anything above 400 is fixed at 1.
			if (amount > 400) {
				p.setWalkSpeed(1);
			} else {
				p.setWalkSpeed((float) (0.2 + ((0.2 * amount) / 100)));
			}
			
			break;
		case "xp_boost":
			if (amount == 0) {
				pStat.xp_boost = 1;
			} else {
				pStat.xp_boost = amount;
			}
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
		case "burn_chance":
			pStat.burn_chance = amount;
			break;
		case "freeze_chance":
			pStat.freeze_chance = amount;
			break;
		case "lightning_chance":
			pStat.lightning_chance = amount;
			break;
		case "pvp_damage":
			if (amount == 0) {
				pStat.pvp_damage = 1;
			} else {
				pStat.pvp_damage = amount;
			}
			break;
		case "pve_damage":
			if (amount == 0) {
				pStat.pve_damage = 1;
			} else {
				pStat.pve_damage = amount;
			}
			break;
		case "pvp_defense":
			if (amount == 0) {
				pStat.pvp_defense = 1;
			} else {
				pStat.pvp_defense = amount;
			}
			break;
		case "pve_defense":
			if (amount == 0) {
				pStat.pve_defense = 1;
			} else {
				pStat.pve_defense = amount;
			}
			break;
		case "magical_attack":
			pStat.magical_attack = amount;
			break;
		}

		stat.put(p, pStat);
	}

	/**
	 * Uses the same names as setStat. An unknown name returns 0.
	 */
	public static double getStat(Player p, String stat_str) {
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
		case "burn_chance":
			return pStat.burn_chance;
		case "freeze_chance":
			return pStat.freeze_chance;
		case "lightning_chance":
			return pStat.lightning_chance;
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
		return 0;
	}

	/**
	 * Each format line that contains '#' produces one output line. The text between the first and
	 * last '#' is taken as the stat name, and the rest of the format line is not used. The output
	 * is display text + color + space + value + suffix; for example "#crit_chance#" with a value
	 * of 25 ends in " 25.0%". Format lines without '#' become empty lines.
	 */
	public static List<String> AttackStat(Player p){
		List<String> toReturn = new ArrayList<>();
		List<String> format = File_loreFormat.lFConfig.getStringList("attack-stat");
		
		for (String s : format) {
			if (s.contains("#")) {
				String stat = s.substring(s.indexOf("#")+1, s.lastIndexOf("#"));
				String hasChar = PlayerStats.checkChar(stat);
				String display = File_attributes.attrConfig.getString("Stats." + stat);
				double amount = PlayerStats.getStat(p, stat);
				String color = PlayerStats.color(amount);
				toReturn.add(Utils.chat(display + color + " " + amount + hasChar));
			} else {
				toReturn.add("");
			}
		}
		
		return toReturn;
	}
	
	/**
	 * Same routine as AttackStat, driven by the "defense-stat" format list.
	 */
	public static List<String> DefenseStat(Player p){
		List<String> toReturn = new ArrayList<>();
		List<String> format = File_loreFormat.lFConfig.getStringList("defense-stat");
		
		for (String s : format) {
			if (s.contains("#")) {
				String stat = s.substring(s.indexOf("#")+1, s.lastIndexOf("#"));
				String hasChar = PlayerStats.checkChar(stat);
				String display = File_attributes.attrConfig.getString("Stats." + stat);
				double amount = PlayerStats.getStat(p, stat);
				String color = PlayerStats.color(amount);
				toReturn.add(Utils.chat(display + color + " " + amount + hasChar));
			} else {
				toReturn.add("");
			}
		}
		
		return toReturn;
	}
	
	/**
	 * Same routine again, using the "other-stat" format list.
	 */
	public static List<String> MiscStat(Player p){
		List<String> toReturn = new ArrayList<>();
		List<String> format = File_loreFormat.lFConfig.getStringList("other-stat");
		
		for (String s : format) {
			if (s.contains("#")) {
				String stat = s.substring(s.indexOf("#")+1, s.lastIndexOf("#"));
				String hasChar = PlayerStats.checkChar(stat);
				String display = File_attributes.attrConfig.getString("Stats." + stat);
				double amount = PlayerStats.getStat(p, stat);
				String color = PlayerStats.color(amount);
				toReturn.add(Utils.chat(display + color + " " + amount + hasChar));
			} else {
				toReturn.add("");
			}
		}
		
		return toReturn;
	}
	
	/**
	 * Walks the configured buff list in order and adds lore only for buffs the player holds at a
	 * level other than zero. The player must already have an entry in Buff_Utils.playerBuffs.
	 */
	public static List<String> BuffStat(Player p){
		List<String> toReturn = new ArrayList<>();
		Map<String, Integer> buffs = Buff_Utils.playerBuffs.get(p);
		
		for (String s : File_attributes.loadBuffList()) {
			if (buffs.containsKey(s)) {
				String id = s;
				int level = buffs.get(id);
				if (buffs.get(id) != 0) {
					toReturn.add(Buff_Utils.getLore(id, level));
				}
			}
		}
		
		return toReturn;
	}
	
	/**
	 * Returns the index of the first lore line that starts with the stat's color-translated
	 * display text. It returns -1 when the item has no meta or no line matches. The setStat and
	 * getItemStat methods depend on this index.
	 */
	public static int hasStat(ItemStack item, String stat) {
		ItemMeta meta = null;
		List<String> lore = new ArrayList<>();
		if (item.hasItemMeta()) {
			meta = item.getItemMeta();
			if (meta.getLore() != null) {
				lore = meta.getLore();
			}

			for (String s : lore) {
				if (s.startsWith(Utils.chat(File_attributes.attrConfig.getString("Stats." + stat)))) {
					return lore.indexOf(s);
				}
			}
		}

		return -1;
	}

	/**
	 * Builds a lore line without touching any item. When num is not numeric and ignoreNum is
	 * false, it returns "". When ignoreNum is true, the color is always yellow. Durability is
	 * written as a full gauge, so num "100" gives " [100/100]".
	 */
	public static String setStat(String stat, String num, boolean ignoreNum) {
		if (!Utils.isNumber(num) && !ignoreNum) {
			return "";
		}

		String color = "";

		if (ignoreNum) {
			color = "&e";
		} else {
			color = color(Double.parseDouble(num));
		}

		String lore = File_attributes.attrConfig.getString("Stats." + stat);
		String Schar = checkChar(stat);

		if (stat.equalsIgnoreCase("durability")) {
			lore = Utils.chat(lore + "&e" + " [" + num + "/" + num + "]");
		} else {
			lore = Utils.chat(lore + color + " " + num + Schar);
		}

		return lore;
	}

	/**
	 * Writes or replaces one stat line on the item. A non-numeric num stops the method after only
	 * sending a message.
	 */
	public static void setStat(Player p, ItemStack item, String stat, String num) {
		ItemMeta meta = null;
		List<String> resultLore = new ArrayList<>();

		if (item.getItemMeta() != null) {
			meta = item.getItemMeta();
		}

		if (meta.getLore() != null) {
			resultLore = meta.getLore();
		}

		// RemoveUnbreakLore runs on the working list before the stat line is placed.
		// AddUnbreakLore runs after it for every stat except durability.
		Utils.RemoveUnbreakLore(item, meta, resultLore);

		if (!Utils.isNumber(num)) {
			p.sendMessage("sstat.not_number");
			return;
		}

		String color = color(Double.parseDouble(num));
		String lore = File_attributes.attrConfig.getString("Stats." + stat);
		String Schar = checkChar(stat);

		if (stat.equalsIgnoreCase("durability")) {
			lore = Utils.chat(lore + "&e" + " [" + num + "/" + num + "]");
			// Durability makes the item unbreakable and hides that flag, so the lore gauge is the
			// only thing the player sees.
			meta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
			meta.setUnbreakable(true);
		} else {
			lore = Utils.chat(lore + color + " " + num + Schar);
		}

		if (hasStat(item, stat) < 0) {
			resultLore.add(lore);
		} else {
			// Removing and then inserting at the same index keeps the replaced line in its
			// original position.
			resultLore.remove(hasStat(item, stat));
			resultLore.add(hasStat(item, stat), lore);
		}

		if (!stat.equalsIgnoreCase("durability")) {
			Utils.AddUnbreakLore(item, meta, resultLore);
		}

		meta.setLore(resultLore);
		item.setItemMeta(meta);
	}

	/**
	 * Like the player variant, but with no message. Non-numeric text combined with ignoreNum is
	 * written as-is in yellow. Otherwise num is parsed as a double for coloring, so non-numeric
	 * text without ignoreNum throws. A level goes through Integer.parseInt, so it needs integer
	 * text: "5" works, but "5.0" throws.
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

		if (!Utils.isNumber(num) && ignoreNum) {
			String color = "&e";
			lore = File_attributes.attrConfig.getString("Stats." + stat);
			String Schar = checkChar(stat);

			if (stat.equalsIgnoreCase("durability")) {
				lore = Utils.chat(lore + "&e" + " [" + num + "/" + num + "]");
				meta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
				meta.setUnbreakable(true);
			} else if (stat.equalsIgnoreCase("level")) {
				// The text is no level number, so it is written as it is, like any other stat.
				lore = Utils.chat(lore + color + " " + num + Schar);
			} else {
				lore = Utils.chat(lore + color + " " + num + Schar);
			}

			if (hasStat(item, stat) < 0) {
				resultLore.add(lore);
			} else {
				resultLore.remove(hasStat(item, stat));
				resultLore.add(hasStat(item, stat), lore);
			}
		} else {
			String color = color(Double.parseDouble(num));
			lore = File_attributes.attrConfig.getString("Stats." + stat);
			String Schar = checkChar(stat);

			if (stat.equalsIgnoreCase("durability")) {
				lore = Utils.chat(lore + "&e" + " [" + num + "/" + num + "]");
				meta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
				meta.setUnbreakable(true);
			} else if (stat.equalsIgnoreCase("level")) {
				lore = SItemLevel.getLevelDisplay(item, Integer.parseInt(num),0);
			} else {
				lore = Utils.chat(lore + color + " " + num + Schar);
			}

			if (hasStat(item, stat) < 0) {
				resultLore.add(lore);
			} else {
				resultLore.remove(hasStat(item, stat));
				resultLore.add(hasStat(item, stat), lore);
			}
		}

		if (!stat.equalsIgnoreCase("durability")) {
			Utils.AddUnbreakLore(item, meta, resultLore);
		}

		meta.setLore(resultLore);
		item.setItemMeta(meta);
	}

	/**
	 * Parses the text after the last space on the stat's line. If checkChar gives a non-empty
	 * suffix, exactly one trailing character is dropped; for example "25.0%" becomes 25.0. A
	 * missing line returns 0.
	 */
	public static double getItemStat(ItemStack item, String stat) {
		List<String> lore = item.getItemMeta().getLore();
		if (hasStat(item, stat) != -1) {
			String line = lore.get(hasStat(item, stat));
			int ch = 0;
			if (!checkChar(stat).equalsIgnoreCase("")) {
				ch++;
			}
			String toReturn = line.substring(line.lastIndexOf(" ") + 1, line.length() - ch);
			return Double.parseDouble(toReturn);
		}

		
		return 0;
	}

	/**
	 * Checks every name from AllStat except level and durability. Stats that read as 0 are left
	 * out of the map.
	 */
	public static Map<String, Double> getStats(ItemStack item) {
		Map<String, Double> toReturn = new HashMap<>();
		List<String> toCheck = AllStat();
		toCheck.remove("level");
		toCheck.remove("durability");
		for (String st : toCheck) {
			if (getItemStat(item, st) != 0) {
				toReturn.put(st, getItemStat(item, st));
			}
		}
		return toReturn;
	}

	/**
	 * Zero counts as positive, so only values below 0 get the negative color from config.
	 */
	public static String color(double num) {
		if (num < 0) {
			return File_attributes.attrConfig.getString("Stats.negative");
		} else {
			return File_attributes.attrConfig.getString("Stats.positive");
		}

	}

	/**
	 * Each group list is rebuilt and sorted alphabetically on every call.
	 */
	public static List<String> miscStat() {
		List<String> toReturn = new ArrayList<>();
		toReturn.add("durability");
		toReturn.add("health");
		toReturn.add("speed");
		toReturn.add("xp_boost");
		Collections.sort(toReturn);
		return toReturn;
	}

	public static List<String> statForArmor() {
		List<String> toReturn = new ArrayList<>();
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

	public static List<String> statForWeapon() {
		List<String> toReturn = new ArrayList<>();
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
		toReturn.add("burn_chance");
		toReturn.add("freeze_chance");
		toReturn.add("lightning_chance");
		toReturn.add("pvp_damage");
		toReturn.add("pve_damage");
		toReturn.add("magical_attack");
		Collections.sort(toReturn);
		return toReturn;
	}

	/**
	 * Joins the armor, weapon and misc groups into one sorted list. Each call returns a new list,
	 * so callers such as getStats can remove entries from it safely.
	 */
	public static List<String> AllStat() {
		List<String> toReturn = new ArrayList<>();
		toReturn.addAll(statForArmor());
		toReturn.addAll(statForWeapon());
		toReturn.addAll(miscStat());
		Collections.sort(toReturn);
		return toReturn;
	}
}
