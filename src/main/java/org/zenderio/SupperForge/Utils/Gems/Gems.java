/*
 * Builds drill, breaker and gem items from the plugin and gem configs, and finds or parses gem
 * slots in item lore. Slots are lore lines: an empty or locked slot is a line equal to its
 * configured text, and a filled slot is a line "&7- <gem display> &e(+<amount>)" that
 * Gems_Listener writes. Index lookups return -1 and name lookups return "N/A" when nothing
 * matches, and callers test for those values. getGem writes a gem's chance line in a form the
 * listener later parses back.
 */
package org.zenderio.SupperForge.Utils.Gems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.zenderio.SupperForge.Files.File_gems;
import org.zenderio.SupperForge.SupperForge;
import org.zenderio.SupperForge.Utils.Attribute_Utils.Stats.PlayerStats;
import org.zenderio.SupperForge.Utils.ItemCreator.SItem_Utils;
import org.zenderio.SupperForge.Utils.Utils;

public class Gems {

	/**
	 * Constructing a Gems_Listener is enough, because its constructor registers it for events.
	 */
	public static void genarate() {
		new Gems_Listener();
	}

	/**
	 * The prefix must end with a dot, so "drill." reads Gem.drill.chance. The value is a
	 * percentage, and callers divide it by 100 before rolling.
	 */
	public static double getChance(String prefix) {
		return SupperForge.config.getDouble("Gem." + prefix + "chance");
	}

	/**
	 * Maps 1 to the empty-slot text, 2 to the locked-slot text, 3 to the drill name and 4 to the
	 * breaker name; any other number passes an empty string to Utils.chat.
	 */
	public static String getDisplay(int num) {
		String toReturn = "";
		switch (num) {

		case 1:
			toReturn = SupperForge.config.getString("Gem.empty_slot");
			break;
		case 2:
			toReturn = SupperForge.config.getString("Gem.locked_slot");
			break;
		case 3:
			toReturn = SupperForge.config.getString("Gem.drill.name");
			break;
		case 4:
			toReturn = SupperForge.config.getString("Gem.breaker.name");
			break;
		}

		return Utils.chat(toReturn);
	}

	/**
	 * Gems are tried in display-list order, so when several slots are filled the result is the
	 * line of the first gem in that list, not the topmost filled line. A line counts as filled
	 * when it starts with the formatted prefix and display and holds both parentheses.
	 */
	public static int hasFilledSlot(ItemStack item) {

		for (String st : File_gems.loadDisplayList()) {
			String display = Utils.chat("&7- " + st);
			ItemMeta meta = item.getItemMeta();
			if (meta.getLore() != null) {
				List<String> lore = meta.getLore();
				for (String s : lore) {
					if (s.startsWith(display) && s.contains("(") && s.contains(")"))
						return lore.indexOf(s);
				}
			}
		}
		return -1;
	}

	/**
	 * Returns the index of the first lore line equal, ignoring case, to the empty-slot text, or -1
	 * when there is no such line or no lore.
	 */
	public static int hasEmptySlot(ItemStack item) {

		String empty = getDisplay(1);
		ItemMeta meta = item.getItemMeta();
		if (meta.getLore() != null) {
			List<String> lore = meta.getLore();
			for (String s : lore) {
				if (s.equalsIgnoreCase(empty)) {
					return lore.indexOf(s);
				}
			}
		}
		return -1;
	}

	/**
	 * Same search as hasEmptySlot, using the locked-slot text.
	 */
	public static int hasLockSlot(ItemStack item) {

		String locked = getDisplay(2);
		ItemMeta meta = item.getItemMeta();
		if (meta.getLore() != null) {
			List<String> lore = meta.getLore();
			for (String s : lore) {
				if (s.equalsIgnoreCase(locked)) {
					return lore.indexOf(s);
				}
			}
		}
		return -1;
	}

	/**
	 * An unknown internal name yields the display "N/A", so it can only match a line starting with
	 * that text.
	 */
	public static int hasGem(ItemStack item, String gem) {

		String display = Utils.chat("&7- " + getDisplay(gem));
		ItemMeta meta = item.getItemMeta();
		if (meta.getLore() != null) {
			List<String> lore = meta.getLore();
			for (String s : lore) {
				if (s.startsWith(display) && s.contains("(") && s.contains(")")) {
					return lore.indexOf(s);
				}
			}
		}
		return -1;
	}

	// Tool
	@SuppressWarnings("deprecation")
	public static ItemStack drill() {

		// drill and breaker differ only in config keys, the number passed to createItem and the
		// enchant level. The placeholder takes the configured double, so 25 in config shows as
		// 25.0.
		String name = getDisplay(3);
		List<String> desc = SupperForge.config.getStringList("Gem.drill.description");
		List<String> lore = new ArrayList<>();
		for (String s : desc) {
			if (s.contains("<chance>"))
				s = s.replace("<chance>", getChance("drill.") + "");
			lore.add(Utils.chat(s));
		}

		ItemStack toReturn = Utils.createItem(Material.DIAMOND_HOE, 1, 209, true, name);
		ItemMeta meta = toReturn.getItemMeta();
		meta.addEnchant(Enchantment.DURABILITY, 5, true);
		meta.setLore(lore);
		toReturn.setItemMeta(meta);
		Utils.hide(toReturn);
		return toReturn;

	}

	@SuppressWarnings("deprecation")
	public static ItemStack breaker() {

		String name = getDisplay(4);
		List<String> desc = SupperForge.config.getStringList("Gem.breaker.description");
		List<String> lore = new ArrayList<>();
		for (String s : desc) {
			if (s.contains("<chance>"))
				s = s.replace("<chance>", getChance("breaker.") + "");
			lore.add(Utils.chat(s));
		}

		ItemStack toReturn = Utils.createItem(Material.DIAMOND_HOE, 1, 210, true, name);
		ItemMeta meta = toReturn.getItemMeta();
		meta.addEnchant(Enchantment.DURABILITY, 10, true);
		meta.setLore(lore);
		toReturn.setItemMeta(meta);

		Utils.hide(toReturn);
		return toReturn;

	}

	/**
	 * For an icon the configured chance text is kept as is (e.g. "20~40"). Otherwise a range "a~b"
	 * is rolled once, so each gem carries its own chance in its lore. Both ends must be integers,
	 * split at the first "~".
	 */
	@SuppressWarnings("deprecation")
	public static ItemStack getGem(String internal_name, boolean isIcon) {
		ItemStack toReturn = null;

		String type = File_gems.config.getString("gems." + internal_name + ".type");
		int data = File_gems.config.getInt("gems." + internal_name + ".data");
		String display = File_gems.config.getString("gems." + internal_name + ".display");
		String stat = File_gems.config.getString("gems." + internal_name + ".stat");
		String chance = File_gems.config.getString("gems." + internal_name + ".chance");
		List<String> lore = File_gems.config.getStringList("gems." + internal_name + ".lore");
		List<String> Finallore = new ArrayList<>();
		// Modes 1 and 2 of genarateStat give the two values that PlayerStats.setStat turns into
		// the "<stat>" line.
		String stat_id = SItem_Utils.genarateStat(stat, isIcon, 1);
		String stat_value = SItem_Utils.genarateStat(stat, isIcon, 2);
		String random_chance = "N/A";
		if (isIcon)
			random_chance = chance;
		else {
			if (chance.contains("~")) {

				int start_chance = Integer.parseInt(chance.substring(0, chance.indexOf("~")));
				int end_chance = Integer.parseInt(chance.substring(chance.indexOf("~") + 1, chance.length()));

				random_chance = Utils.random(start_chance, end_chance) + "";
			} else
				random_chance = chance;
		}

		// The output keeps one line per template line, so the index from getChanceLine on the
		// template also locates the chance line on a built gem.
		for (String s : lore) {
			if (s.equalsIgnoreCase("<stat>"))
				Finallore.add(PlayerStats.setStat(stat_id, stat_value, true));
			else if (s.contains("<chance>")) {

				// A rolled 30 becomes "&e 30%" before Utils.chat; the listener reads the text
				// between the last space and "%" back as 30.
				String toAdd = s.replace("<chance>", color(random_chance) + " " + random_chance + "%");
				Finallore.add(Utils.chat(toAdd));
			} else
				Finallore.add(Utils.chat(s));
		}
		toReturn = Utils.createItem(Material.getMaterial(type), 1, data, true, display);

		ItemMeta meta = toReturn.getItemMeta();
		meta.setLore(Finallore);
		meta.addEnchant(Enchantment.LUCK, 1, true);
		toReturn.setItemMeta(meta);

		Utils.hide(toReturn);
		return toReturn;

	}

	/**
	 * Compares the formatted display of each configured gem, ignoring case, and returns the first
	 * matching internal name, or "N/A".
	 */
	public static String getId(String name) {

		for (String s : File_gems.listGems) {
			String display = Utils.chat(File_gems.config.getString("gems." + s + ".display"));
			if (display.equalsIgnoreCase(name))
				return s;
		}
		return "N/A";

	}

	public static String getDisplay(String internal_name) {

		if (File_gems.listGems.contains(internal_name))
			return Utils.chat(File_gems.config.getString("gems." + internal_name + ".display"));
		return "N/A";

	}

	/**
	 * Gives the same result as getId, through getDisplay.
	 */
	public static String getInternalName(String display) {
		for (String s : File_gems.listGems)
			if (getDisplay(s).equalsIgnoreCase(display))
				return s;
		return "N/A";

	}

	public static String getStat(String internal_name) {

		if (File_gems.listGems.contains(internal_name))
			return SItem_Utils
					.genarateStat(File_gems.config.getString("gems." + internal_name + ".stat"), false, 1);
		return "N/A";

	}

	/**
	 * The index comes from the config template, not from an item.
	 */
	public static int getChanceLine(String internal_name) {

		List<String> lore = File_gems.config.getStringList("gems." + internal_name + ".lore");
		for (String s : lore)
			if (s.contains("<chance>"))
				return lore.indexOf(s);
		return -1;

	}

	/**
	 * Picks a colour code by percentage: &a for 50 or more, &e for 25 to under 50, &c for 10 to
	 * under 25 and &4 below 10, so 12 gives &c. Text that is not a number, such as an icon's
	 * range, falls through to &a.
	 */
	public static String color(String chance) {
		if(Utils.isNumber(chance)) {
			double chanceNum = Double.parseDouble(chance);
			if(chanceNum >= 50)
				return "&a";
			else if(chanceNum >= 25)
				return "&e";
			else if(chanceNum >= 10)
				return "&c";
			else
				return "&4";
		}
		return "&a";
	}
	
	/**
	 * Parses a filled-slot line: the display lies between the first and last spaces, and the
	 * amount between the last "+" and the last ")". For "§7- Ruby §e(+5.0)" this gives "Ruby" and
	 * "5.0". num 1 returns that gem's stat, and any other num returns the amount, which goes
	 * through Double so "+5" comes back as "5.0".
	 */
	public static String getGemInfo(String lore, int num) {
		String stat_lore = lore.substring(lore.indexOf(" ") + 1, lore.lastIndexOf(" "));
		String gemid = getInternalName(stat_lore);
		String stat = getStat(gemid);
		String a_str = lore.substring(lore.lastIndexOf("+") + 1, lore.lastIndexOf(")"));

		Double amount = Double.parseDouble(a_str);
		if (num == 1)
			return stat;
		else
			return amount + "";
	}

	/**
	 * lore is only indexed after hasGem has found a line, which requires non-null lore. Gems
	 * sharing a stat share one key, so the later gem in listGems overwrites the earlier one.
	 */
	public static Map<String, Double> getAllGemStat(ItemStack item) {
		Map<String, Double> allgemstat = new HashMap<>();
		ItemMeta meta = item.getItemMeta();
		List<String> lore = meta.getLore();
		for (String g : File_gems.listGems) {

			if (hasGem(item, g) != -1) {
				String line = lore.get(hasGem(item, g));
				allgemstat.put(Gems.getGemInfo(line, 1), Double.parseDouble(Gems.getGemInfo(line, 2)));
			}

		}

		return allgemstat;
	}

}
