/*
 * Keeps an item level in one lore line that begins with the configured Stats.level text and reads
 * "(level/max): [exp/required]". The getters parse that line back into numbers, and
 * getLevelDisplay builds it from the rate settings. calculateLevel adds experience, levels up in a
 * loop and rewrites the line. Each level-up goes through LevelUp, which rescales stats via
 * getFinalStat and, at configured level intervals, raises buffs and enchantments. All tuning is
 * read from Ratings.rates.<rate>.level-system in the attributes config.
 */
package org.zenderio.SupperForge.Utils.ItemCreator;

import java.util.List;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.zenderio.SupperForge.Files.File_attributes;
import org.zenderio.SupperForge.Files.File_locale;
import org.zenderio.SupperForge.Utils.Attribute.Buff.Buff_Utils;
import org.zenderio.SupperForge.Utils.Attribute.Rate.RatingMethod;
import org.zenderio.SupperForge.Utils.Attribute.Stats.PlayerStats;
import org.zenderio.SupperForge.Utils.Gems.Gems_Utils;
import org.zenderio.SupperForge.Utils.Utils;

public class SItemLevel implements Listener {
	
	/**
	 * Required experience is base + level*base*modifier, truncated to int. With base 100, modifier
	 * 0.5 and level 2 that gives 100 + 200*0.5 = 200. This overload takes the rate from the item
	 * itself.
	 */
	public static String getLevelDisplay(ItemStack item, int level, int current) {
		String display = File_attributes.getString("Stats.level");
		String toReturn = Utils.chat(display + "&e (<current_level>/<max_level>):&a [<current_exp>/<exp_to_level>]");
		
		String rate = RatingMethod.checkRate(item);
		int max_level = File_attributes.attrConfig.getInt("Ratings.rates." + rate + ".level-system.max");
		int base_exp = File_attributes.attrConfig.getInt("Ratings.rates." + rate + ".level-system.base-exp");
		double exp_modifier = File_attributes.attrConfig.getDouble("Ratings.rates." + rate + ".level-system.exp-modifier");
		int exp_to_level = (int) (base_exp + ((level * base_exp) * exp_modifier));
		
		toReturn = toReturn.replace("<current_level>", level + "").replace("<max_level>", max_level + "").replace("<current_exp>", current + "").replace("<exp_to_level>", exp_to_level + "");
		return toReturn;
	}
	
	/**
	 * Builds the same line as the item overload, for callers that already know the rate name.
	 */
	public static String getLevelDisplay(String rate, int level, int current) {
		String display = File_attributes.getString("Stats.level");
		String toReturn = Utils.chat(display + "&e (<current_level>/<max_level>):&a [<current_exp>/<exp_to_level>]");
		
		int max_level = File_attributes.attrConfig.getInt("Ratings.rates." + rate + ".level-system.max");
		int base_exp = File_attributes.attrConfig.getInt("Ratings.rates." + rate + ".level-system.base-exp");
		double exp_modifier = File_attributes.attrConfig.getDouble("Ratings.rates." + rate + ".level-system.exp-modifier");
		int exp_to_level = (int) (base_exp + ((level * base_exp) * exp_modifier));
		
		toReturn = toReturn.replace("<current_level>", level + "").replace("<max_level>", max_level + "").replace("<current_exp>", current + "").replace("<exp_to_level>", exp_to_level + "");
		return toReturn;
	}
	
	/**
	 * Returns the lore index of the first line that starts with the level prefix, or -1 when the
	 * item has no meta, no lore or no such line.
	 */
	public static int hasLevel(ItemStack item) {
		String display = File_attributes.getString("Stats.level");
		if (item.getItemMeta() == null) {
			return -1;
		}
		ItemMeta meta = item.getItemMeta();
		if (!meta.hasLore()) {
			return -1;
		}
		List<String> lore = meta.getLore();
		for (String s : lore) {
			if (s.startsWith(display)) {
				return lore.indexOf(s);
			}
		}
		return -1;
	}
	
	/**
	 * Parses the text between the first '(' and the first '/', so "(3/10): [40/120]" gives 3. If
	 * several lines match, the last one wins; 0 means there is no level line.
	 */
	public static int getLevel(ItemStack item) {
		String display = File_attributes.getString("Stats.level");
		int toReturn = 0;
		if (item.getItemMeta() == null) {
			return toReturn;
		}
		ItemMeta meta = item.getItemMeta();
		if (!meta.hasLore()) {
			return toReturn;
		}
		List<String> lore = meta.getLore();
		for (String s : lore) {
			if (s.startsWith(display)) {
				String level = s.substring(s.indexOf("(") + 1, s.indexOf("/"));
				toReturn = Integer.parseInt(level);
			}
		}
		return toReturn;
	}
	
	/**
	 * Reads the text between the first '/' and the first ')', which gives 10 in the example above.
	 */
	public static int getMaxLevel(ItemStack item) {
		String display = File_attributes.getString("Stats.level");
		int toReturn = 0;
		if (item.getItemMeta() == null) {
			return toReturn;
		}
		ItemMeta meta = item.getItemMeta();
		if (!meta.hasLore()) {
			return toReturn;
		}
		List<String> lore = meta.getLore();
		for (String s : lore) {
			if (s.startsWith(display)) {
				String level = s.substring(s.indexOf("/") + 1, s.indexOf(")"));
				toReturn = Integer.parseInt(level);
			}
		}
		return toReturn;
	}
	
	/**
	 * Uses the last '[' and the last '/' so the slash in the level part is skipped, which gives 40
	 * in "(3/10): [40/120]".
	 */
	public static int getExp(ItemStack item) {
		String display = File_attributes.getString("Stats.level");
		int toReturn = 0;
		if (item.getItemMeta() == null) {
			return toReturn;
		}
		ItemMeta meta = item.getItemMeta();
		if (!meta.hasLore()) {
			return toReturn;
		}
		List<String> lore = meta.getLore();
		for (String s : lore) {
			if (s.startsWith(display)) {
				String exp = s.substring(s.lastIndexOf("[") + 1, s.lastIndexOf("/"));
				toReturn = Integer.parseInt(exp);
			}
		}
		return toReturn;
	}
	
	/**
	 * Reads the text between the last '/' and the last ']', which gives 120 in the same example.
	 */
	public static int getExpRequire(ItemStack item) {
		String display = File_attributes.getString("Stats.level");
		int toReturn = 0;
		if (item.getItemMeta() == null) {
			return toReturn;
		}
		ItemMeta meta = item.getItemMeta();
		if (!meta.hasLore()) {
			return toReturn;
		}
		List<String> lore = meta.getLore();
		for (String s : lore) {
			if (s.startsWith(display)) {
				String exp = s.substring(s.lastIndexOf("/") + 1, s.lastIndexOf("]"));
				toReturn = Integer.parseInt(exp);
			}
		}
		return toReturn;
	}
	
	public static ItemStack calculateLevel(Player p, ItemStack item, int addedExp) {
		int cr_exp = getExp(item);
		int cr_lv = getLevel(item);
		int exp_req = getExpRequire(item);
		
		int exp = cr_exp + addedExp;
		
		String rate = RatingMethod.checkRate(item);
		double exp_modifier = File_attributes.attrConfig.getDouble("Ratings.rates." + rate + ".level-system.exp-modifier");
		int base_exp = File_attributes.attrConfig.getInt("Ratings.rates." + rate + ".level-system.base-exp");
		
		// Each level spends the current requirement and raises it by modifier*base, matching
		// getLevelDisplay's formula. For example, 40 of 120 exp plus 100 gives one level with 20
		// left and a new requirement of 170 (base 100, modifier 0.5). Levelling stops at the
		// maximum read from the lore.
		while (exp >= exp_req && cr_lv < getMaxLevel(item)) {
			cr_lv ++;
			exp -= exp_req;
			exp_req = (int) (exp_req + (exp_modifier * base_exp));
			item = LevelUp(p, item, cr_lv);
		}
		if (item.getItemMeta() == null) {
			return item;
		}
		// Meta is read after the loop so the stat, buff and enchant changes made by LevelUp are
		// kept when it is written back.
		ItemMeta meta = item.getItemMeta();
		if (!meta.hasLore()) {
			return item;
		}
		List<String> lore = meta.getLore();
		if (hasLevel(item) != -1) {
			// hasLevel reads the item's stored lore, not this local list, so it still returns the
			// original index for the re-insert.
			lore.remove(hasLevel(item));
			
			// At max level the requirement is shown as the current exp, a full bar, and the
			// max-level message is sent each time such an item gains exp.
			if (cr_lv >= getMaxLevel(item)) {
				lore.add(hasLevel(item), getLevelDisplay(item, cr_lv, exp_req));
				p.sendMessage(Utils.chat(File_locale.get("message.item_reach_maxlv")));
			} else {
				lore.add(hasLevel(item), getLevelDisplay(item, cr_lv, exp));
			}
			meta.setLore(lore);
			item.setItemMeta(meta);
		}
		return item;
	}
	
	public static ItemStack LevelUp(Player p, ItemStack item, int level) {
		String rate = RatingMethod.checkRate(item);
		Map<String, Double> stats = PlayerStats.getStats(item);
		Map<String, Double> gemStat = Gems_Utils.getAllGemStat(item);
		Map<String, Double> fStat = getFinalStat(rate, stats, gemStat, level);
		
		for (String s : fStat.keySet()) {
			PlayerStats.setStat(item, s, fStat.get(s) + "", false);
		}
		
		Map<String, Integer> buffs = Buff_Utils.getBuff(item);
		double buff_modify = File_attributes.attrConfig.getDouble("Ratings.rates." + rate + ".level-system.buff-modifier");
		// The level interval is 1/modifier truncated, so 0.25 means every 4th level. A modifier of
		// 0 gives Integer.MAX_VALUE, so the branch never fires. The modifier must be in (0,1],
		// since above 1 the interval truncates to 0 and % throws ArithmeticException.
		int each_level_per_buff = (int) (1/buff_modify);
		if (level % each_level_per_buff == 0) {
			for (String b : buffs.keySet()) {
				Buff_Utils.addBuff(item, b, buffs.get(b) + 1);
			}
		}
		
		
		ItemMeta meta = item.getItemMeta();
		Map<Enchantment, Integer> enchs = meta.getEnchants();
		double enchant_modify = File_attributes.attrConfig.getDouble("Ratings.rates." + rate + ".level-system.enchant-modifier");
		int each_level_per_ench = (int) (1/enchant_modify);
		if (level % each_level_per_ench == 0) {
			for (Enchantment e : enchs.keySet()) {
				// Every existing enchantment goes up one level at the interval; true allows levels
				// beyond the normal maximum.
				meta.addEnchant(e, enchs.get(e) + 1 , true);
			}
			item.setItemMeta(meta);
		}
		
		
		p.sendMessage(Utils.chat(File_locale.get("message.item_levelup")));
		return item;
	}
	
	/**
	 * Stored stats are treated as scaled for level - 1, with gem bonuses added on top.
	 */
	public static Map<String, Double> getFinalStat(String rate, Map<String, Double> fStat, Map<String, Double> gemS, int level) {
		double stat_modify = File_attributes.attrConfig.getDouble("Ratings.rates." + rate + ".level-system.stat-modifier");
		// oriStat is the same map as fStat, so the caller's map is updated in place. Only existing
		// keys are replaced, which is allowed during keySet iteration.
		Map<String, Double> oriStat = fStat;
		
		for (String s : fStat.keySet()) {
			if (gemS.containsKey(s)) {
				
				oriStat.put(s, fStat.get(s) - gemS.get(s));
			}
		}
		
		for (String s : oriStat.keySet()) {
			
			// Undoes the previous level's factor and applies the new one. With modifier 0.1, level
			// 3 and a stat of 12 that includes a gem bonus of 2, the base 10 becomes 10/1.2 =
			// 8.333. Then 8.333*(1+0.3) = 10.83, rounded to two places, and adding the gem back
			// gives 12.83.
			double origin = oriStat.get(s) / ( 1 + ((level - 1) * stat_modify) );
			double toAdd = origin * stat_modify;
			oriStat.put(s, Math.round((origin + toAdd * (level)) * 100.0) / 100.0);
			
		}
		
		for (String s : oriStat.keySet()) {
			if (gemS.containsKey(s)) {
				oriStat.put(s, oriStat.get(s) + gemS.get(s));
			}
		}
		
		return oriStat;
	}

}
