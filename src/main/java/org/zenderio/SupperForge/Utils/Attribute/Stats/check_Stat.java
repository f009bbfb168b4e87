/*
 * Computes a player's total for one named stat from numbers written in item lore, then stores it
 * with PlayerStats.setStat. getStat calls one reader per slot: worn armor, the main and off hand,
 * rings and artifacts held as lists, and belt, gauntlet and amulet fetched from player data. Each
 * reader skips an item whose durability is zero or whose requirements canUse rejects. It then
 * parses the number after the last space of the first lore line that starts with the colored stat
 * label. getStat scales the off-hand value by a config modifier, adds all slots and clamps percent
 * and multiple stats.
 */
package org.zenderio.SupperForge.Utils.Attribute.Stats;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.zenderio.SupperForge.Files.File_attributes;
import org.zenderio.SupperForge.Files.File_playerdata;
import org.zenderio.SupperForge.SupperForge;
import org.zenderio.SupperForge.Utils.Attribute.Require.RequireMethod;
import org.zenderio.SupperForge.Utils.Attribute.Type.TypeMethod;
import org.zenderio.SupperForge.Utils.DurabilitySystem;
import org.zenderio.SupperForge.Utils.Gems.Gems_Utils;
import org.zenderio.SupperForge.Utils.Utils;

public class check_Stat {

	/**
	 * Returns true when the item carries none of the configured requirements, or when the player
	 * meets every one it carries.
	 */
	@SuppressWarnings("deprecation")
	public static Boolean canUse(Player p, ItemStack item) {
		boolean canUse = true;
		for (String req : File_attributes.loadRequireList()) {
			// A result of -1 from hasRequire is treated as the item not carrying this requirement,
			// so the requirement is skipped rather than checked.
			if (RequireMethod.hasRequire(item, req) == -1) {
				continue;
			}

			// The loop stops at the first requirement the player fails.
			if (!RequireMethod.checkRequire(p, item, req)) {
				canUse = false;
				break;
			}
		}
		
		return canUse;
	}
	/**
	 * Nothing is returned; the summed value is written with PlayerStats.setStat.
	 */
	public static void getStat(Player p, String stat) {
		// The modifier scales only the off-hand value; for example, a modifier of 0.5 and an
		// off-hand lore value of 10 adds 5 to the sum.
		double oM = SupperForge.config.getDouble("DamageSystem.offhand_modifier");
		Boolean hasChar = false;
		// hasChar makes each reader drop one trailing character of the lore value before parsing
		// it.
		if(PlayerStats.checkChar(stat) != ""){
			hasChar = true;
		}

		double sum = 0;

		double inOffHand, inHand, inHead, inBody, inLegs, inFeet, inRing, inArtifact, inBelt, inGauntlet, inAmulet;

		inHand = inOffHand = inHead = inBody = inLegs = inFeet = inRing = inArtifact = inBelt = inGauntlet = inAmulet = 0.0D;
		inHead = checkHelmet(p, stat, hasChar);
		inBody = checkChestplate(p, stat, hasChar);
		inLegs = checkLegging(p, stat, hasChar);
		inFeet = checkBoots(p, stat, hasChar);
		inHand = checkItemInHand(p, stat, hasChar);
		inOffHand = checkItemInOffHand(p, stat, hasChar) * oM;
		inRing = checkRing(p, stat, hasChar);
		inArtifact = checkArtifact(p, stat, hasChar);
		inBelt = checkBelt(p, stat, hasChar);
		inGauntlet = checkGauntlet(p, stat, hasChar);
		inAmulet = checkAmulet(p, stat, hasChar);
		
		// Each reader gives at most one value, so the sum has one term per slot group; for
		// example, helmet 4 + boots 3 + main hand 10 + off hand 6 × 0.5 gives 20.
		sum = sum + inHand + inOffHand + inHead + inBody + inLegs + inFeet + inRing + inArtifact + inBelt + inGauntlet + inAmulet;
		// Percent stats are clamped to 0..100; for example, 60 + 55 = 115 is stored as 100, and -5
		// is stored as 0.
		if(PlayerStats.checkChar(stat).equals(PlayerStats.percentChar)){
			if (sum > 100) {
				sum = 100;
			}
			if (sum < 0) {
				sum = 0;
			}
		}
		// Multiple stats are only floored at 0 with no upper bound; other stats are stored
		// unclamped and may be negative.
		if(PlayerStats.checkChar(stat).equals(PlayerStats.multipleChar)){
			if(sum < 0){
				sum = 0;
			}
		}
		PlayerStats.setStat(p, stat, sum);
	}

	/**
	 * The main-hand item counts only when its type ID is "mainhand" (case ignored) and it is not a
	 * gem; otherwise the result is 0.
	 */
	public static double checkItemInHand(Player p, String stat, Boolean hasChar) {
		int suffixLength = 0;
		if(hasChar){
			suffixLength = 1;
		}
		ItemStack item = p.getInventory().getItemInMainHand();
		if (TypeMethod.getTypeID(item).equalsIgnoreCase("mainhand")) {
			if (!Gems_Utils.isGem(item)) {
				// An item whose durability reads 0 or whose requirements the player fails
				// contributes nothing.
				if (item != null && DurabilitySystem.getDurability(item) != 0 && canUse(p, item)) {
					if (item.getItemMeta() == null) {
						return 0.0D;
					}
					ItemMeta meta = item.getItemMeta();
					List<String> lore = new ArrayList<String>();
					if (meta.getLore() != null) {
						lore = meta.getLore();
					}

					for (String s : lore) {
						// A lore line matches when it starts with the Stats.<stat> text from the
						// attributes config, passed through Utils.chat so it compares against the
						// lore's colored form.
						if (s.startsWith(Utils
								.chat(File_attributes.attrConfig.getString("Stats." + stat)))) {
							// Worked case: lore "Crit Chance: +12%" with hasChar gives "+12%"
							// after the last space, then "+12" once the last character is cut,
							// which Double.parseDouble reads as 12.0.
							String amount = s.substring(s.lastIndexOf(" ") + 1, s.length() - suffixLength);
							// Only the first matching line counts; a value that is not a number
							// throws NumberFormatException out through getStat.
							return Double.parseDouble(amount);
						}
					}
					return 0.0D;
				} else {
					return 0.0D;
				}
			} else {
				return 0.0D;
			}
		} else {
			return 0.0D;
		}
	}

	/**
	 * Same as the main-hand reader but requires type "offhand"; the raw value is returned and
	 * getStat applies the offhand modifier.
	 */
	public static double checkItemInOffHand(Player p, String stat, Boolean hasChar) {
		int suffixLength = 0;
		if(hasChar){
			suffixLength = 1;
		}
		ItemStack item = p.getInventory().getItemInOffHand();
		if (TypeMethod.getTypeID(item).equalsIgnoreCase("offhand")) {
			if (!Gems_Utils.isGem(item)) {
				if (item != null && DurabilitySystem.getDurability(item) != 0 && canUse(p, item)) {
					if (item.getItemMeta() == null) {
						return 0.0D;
					}
					ItemMeta meta = item.getItemMeta();
					List<String> lore = new ArrayList<String>();
					if (meta.getLore() != null) {
						lore = meta.getLore();
					}

					for (String s : lore) {
						if (s.startsWith(Utils
								.chat(File_attributes.attrConfig.getString("Stats." + stat)))) {
							String amount = s.substring(s.lastIndexOf(" ") + 1, s.length() - suffixLength);
							return Double.parseDouble(amount);
						}
					}
					return 0.0D;
				} else {
					return 0.0D;
				}
			} else {
				return 0.0D;
			}
		} else {
			return 0.0D;
		}
	}

	/**
	 * Armor readers do no type or gem check, so any worn item with matching lore counts.
	 */
	public static double checkHelmet(Player p, String stat, Boolean hasChar) {
		int suffixLength = 0;
		if(hasChar){
			suffixLength = 1;
		}
		ItemStack item = p.getInventory().getHelmet();
		// An empty armor slot yields null here and returns 0.
		if (item != null && DurabilitySystem.getDurability(item) != 0 && canUse(p, item)) {
			if (item.getItemMeta() == null) {
				return 0.0D;
			}
			ItemMeta meta = item.getItemMeta();
			List<String> lore = new ArrayList<String>();
			if (meta.getLore() != null) {
				lore = meta.getLore();
			}

			for (String s : lore) {
				if (s.startsWith(
						Utils.chat(File_attributes.attrConfig.getString("Stats." + stat)))) {
					String amount = s.substring(s.lastIndexOf(" ") + 1, s.length() - suffixLength);
					return Double.parseDouble(amount);
				}
			}
			return 0.0D;
		} else {
			return 0.0D;
		}
	}

	/**
	 * Reads the chestplate slot with the same durability, requirement and lore rules as the
	 * helmet.
	 */
	public static double checkChestplate(Player p, String stat, Boolean hasChar) {
		int suffixLength = 0;
		if(hasChar){
			suffixLength = 1;
		}
		ItemStack item = p.getInventory().getChestplate();
		if (item != null && DurabilitySystem.getDurability(item) != 0 && canUse(p, item)) {
			if (item.getItemMeta() == null) {
				return 0.0D;
			}
			ItemMeta meta = item.getItemMeta();
			List<String> lore = new ArrayList<String>();
			if (meta.getLore() != null) {
				lore = meta.getLore();
			}

			for (String s : lore) {
				if (s.startsWith(
						Utils.chat(File_attributes.attrConfig.getString("Stats." + stat)))) {
					String amount = s.substring(s.lastIndexOf(" ") + 1, s.length() - suffixLength);
					return Double.parseDouble(amount);
				}
			}
			return 0.0D;
		} else {
			return 0.0D;
		}
	}

	/**
	 * Reads the leggings slot with the same rules as the helmet.
	 */
	public static double checkLegging(Player p, String stat, Boolean hasChar) {
		int suffixLength = 0;
		if(hasChar){
			suffixLength = 1;
		}
		ItemStack item = p.getInventory().getLeggings();
		if (item != null && DurabilitySystem.getDurability(item) != 0 && canUse(p, item)) {
			if (item.getItemMeta() == null) {
				return 0.0D;
			}
			ItemMeta meta = item.getItemMeta();
			List<String> lore = new ArrayList<String>();
			if (meta.getLore() != null) {
				lore = meta.getLore();
			}

			for (String s : lore) {
				if (s.startsWith(
						Utils.chat(File_attributes.attrConfig.getString("Stats." + stat)))) {
					String amount = s.substring(s.lastIndexOf(" ") + 1, s.length() - suffixLength);
					return Double.parseDouble(amount);
				}
			}
			return 0.0D;
		} else {
			return 0.0D;
		}
	}

	/**
	 * Reads the boots slot with the same rules as the helmet.
	 */
	public static double checkBoots(Player p, String stat, Boolean hasChar) {
		int suffixLength = 0;
		if(hasChar){
			suffixLength = 1;
		}
		ItemStack item = p.getInventory().getBoots();
		if (item != null && DurabilitySystem.getDurability(item) != 0 && canUse(p, item)) {
			if (item.getItemMeta() == null) {
				return 0.0D;
			}
			ItemMeta meta = item.getItemMeta();
			List<String> lore = new ArrayList<String>();
			if (meta.getLore() != null) {
				lore = meta.getLore();
			}

			for (String s : lore) {
				if (s.startsWith(
						Utils.chat(File_attributes.attrConfig.getString("Stats." + stat)))) {
					String amount = s.substring(s.lastIndexOf(" ") + 1, s.length() - suffixLength);
					return Double.parseDouble(amount);
				}
			}
			return 0.0D;
		} else {
			return 0.0D;
		}
	}

	/**
	 * Returns the value of the first usable ring that has a matching line; later rings are not
	 * added, so two rings of +5 each give 5.
	 */
	public static double checkRing(Player p, String stat, Boolean hasChar) {
		int suffixLength = 0;
		if(hasChar){
			suffixLength = 1;
		}
		for (ItemStack item : File_playerdata.GetRings(p.getUniqueId())) {
			if (item != null && DurabilitySystem.getDurability(item) != 0 && canUse(p, item)) {
				if (item.getItemMeta() == null) {
					// A ring without meta is skipped with continue, so the search goes on to the
					// next ring instead of returning 0.
					continue;
				}
				ItemMeta meta = item.getItemMeta();
				List<String> lore = new ArrayList<String>();
				if (meta.getLore() != null) {
					lore = meta.getLore();
				}

				for (String s : lore) {
					if (s.startsWith(Utils
							.chat(File_attributes.attrConfig.getString("Stats." + stat)))) {
						String amount = s.substring(s.lastIndexOf(" ") + 1, s.length() - suffixLength);
						return Double.parseDouble(amount);
					}
				}
			}
		}
		// Reached when no ring is usable or none has a matching lore line.
		return 0.0D;
	}

	/**
	 * Same first-match rule as rings, applied to the artifacts stored for the player's UUID.
	 */
	public static double checkArtifact(Player p, String stat, Boolean hasChar) {
		int suffixLength = 0;
		if(hasChar){
			suffixLength = 1;
		}
		for (ItemStack items : File_playerdata.GetArtifacts(p.getUniqueId())) {
			if (items != null && DurabilitySystem.getDurability(items) != 0 && canUse(p, items)) {
				if (items.getItemMeta() == null) {
					// An artifact without meta is skipped so the remaining artifacts are still
					// searched.
					continue;
				}
				ItemMeta itemMeta = items.getItemMeta();
				List<String> lore = new ArrayList<String>();
				if (itemMeta.getLore() != null) {
					lore = itemMeta.getLore();
				}

				for (String s : lore) {
					if (s.startsWith(Utils
							.chat(File_attributes.attrConfig.getString("Stats." + stat)))) {
						String amount = s.substring(s.lastIndexOf(" ") + 1, s.length() - suffixLength);
						return Double.parseDouble(amount);
					}
				}
			}
		}
		return 0.0D;
	}

	/**
	 * The belt comes from stored player data under the key "belt", not from the inventory.
	 */
	public static double checkBelt(Player p, String stat, Boolean hasChar) {
		int suffixLength = 0;
		if(hasChar){
			suffixLength = 1;
		}
		ItemStack item = File_playerdata.getItem(p.getUniqueId(), "belt");
		if (item != null && DurabilitySystem.getDurability(item) != 0 && canUse(p, item)) {
			if (item.getItemMeta() == null) {
				return 0.0D;
			}
			ItemMeta meta = item.getItemMeta();
			List<String> lore = new ArrayList<String>();
			if (meta.getLore() != null) {
				lore = meta.getLore();
			}

			for (String s : lore) {
				if (s.startsWith(
						Utils.chat(File_attributes.attrConfig.getString("Stats." + stat)))) {
					String amount = s.substring(s.lastIndexOf(" ") + 1, s.length() - suffixLength);
					return Double.parseDouble(amount);
				}
			}
			return 0.0D;
		} else {
			return 0.0D;
		}
	}

	/**
	 * Reads the item stored under the key "gauntlet" with the same rules as the belt.
	 */
	public static double checkGauntlet(Player p, String stat, Boolean hasChar) {
		int suffixLength = 0;
		if(hasChar){
			suffixLength = 1;
		}
		ItemStack item = File_playerdata.getItem(p.getUniqueId(), "gauntlet");
		if (item != null && DurabilitySystem.getDurability(item) != 0 && canUse(p, item)) {
			if (item.getItemMeta() == null) {
				return 0.0D;
			}
			ItemMeta meta = item.getItemMeta();
			List<String> lore = new ArrayList<String>();
			if (meta.getLore() != null) {
				lore = meta.getLore();
			}

			for (String s : lore) {
				if (s.startsWith(
						Utils.chat(File_attributes.attrConfig.getString("Stats." + stat)))) {
					String amount = s.substring(s.lastIndexOf(" ") + 1, s.length() - suffixLength);
					return Double.parseDouble(amount);
				}
			}
			return 0.0D;
		} else {
			return 0.0D;
		}
	}

	/**
	 * Reads the item stored under the key "amulet" with the same rules as the belt.
	 */
	public static double checkAmulet(Player p, String stat, Boolean hasChar) {
		int suffixLength = 0;
		if(hasChar){
			suffixLength = 1;
		}
		ItemStack item = File_playerdata.getItem(p.getUniqueId(), "amulet");
		if (item != null && DurabilitySystem.getDurability(item) != 0 && canUse(p, item)) {
			if (item.getItemMeta() == null) {
				return 0.0D;
			}
			ItemMeta meta = item.getItemMeta();
			List<String> lore = new ArrayList<String>();
			if (meta.getLore() != null) {
				lore = meta.getLore();
			}

			for (String s : lore) {
				if (s.startsWith(
						Utils.chat(File_attributes.attrConfig.getString("Stats." + stat)))) {
					String amount = s.substring(s.lastIndexOf(" ") + 1, s.length() - suffixLength);
					return Double.parseDouble(amount);
				}
			}
			// The amulet is usable but has no line for this stat, so it adds 0.
			return 0.0D;
		} else {
			return 0.0D;
		}
	}

}
