/*
 * Works out a player's buff levels from everything they wear or carry and applies them as potion
 * effects. For each configured buff, getBuffs asks one check method per slot for a level: armor,
 * main hand, off hand, the stored rings and artifacts, belt, gauntlet and amulet. A slot counts as
 * 0 when it is empty, has zero durability or fails a requirement. Slot levels are added up when
 * buff_stackable is set, and otherwise the highest wins. The result is stored in
 * Buff_Utils.playerBuffs and cast on the player.
 */
package org.zenderio.SupperForge.Utils.Attribute.Buff;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.zenderio.SupperForge.Files.File_attributes;
import org.zenderio.SupperForge.Files.File_playerdata;
import org.zenderio.SupperForge.SupperForge;
import org.zenderio.SupperForge.Utils.Attribute.Require.RequireMethod;
import org.zenderio.SupperForge.Utils.Attribute.Type.TypeMethod;
import org.zenderio.SupperForge.Utils.DurabilitySystem;
import org.zenderio.SupperForge.Utils.Gems.Gems_Utils;
import org.zenderio.SupperForge.Utils.Utils;

public class check_Buff {

	/**
	 * Both flags are read once when the class loads, unlike unequiped(), which reads the config on
	 * every call.
	 */
	private static boolean oB = SupperForge.config.getBoolean("DamageSystem.offhand_buff");
	private static boolean Bs = SupperForge.config.getBoolean("DamageSystem.buff_stackable");
	
	private static Boolean unequiped() {
		return SupperForge.config.getBoolean("DamageSystem.unequiped_armor");
	}
	
	/**
	 * Every requirement in the list that the item carries is checked. The loop stops at the
	 * first one the player fails.
	 */
	private static Boolean canUse(Player p, ItemStack item) {
		Boolean canUse = true;
		for(String req : File_attributes.loadRequireList()) {
			// A hasRequire result of -1 means the item does not carry this requirement, so the
			// requirement is skipped, not failed.
			if (RequireMethod.hasRequire(item, req) == -1) continue;
			else if(!RequireMethod.checkRequire(p, item, req)) {
				canUse = false;
				break;
			}
		}
		return canUse;
	}
	
	
	public static void getBuffs(Player p) {
		Map<String, Integer> buffs = new HashMap<>();
		int inHand, inOffHand, inHead, inBody, inLegs, inFeet, inRing, inArtifact, inBelt, inGauntlet, inAmulet;
		int finalValue = 0;
		inOffHand = inHand = inHead = inBody = inLegs = inFeet = inRing = inArtifact = inBelt = inGauntlet = inAmulet = 0;
		for(String buff : File_attributes.loadBuffList()) {
			inHead = checkHelmet(p, buff);
			inBody = checkChestplate(p, buff);
			inLegs = checkLeggings(p, buff);
			inFeet = checkBoots(p, buff);
			inHand = checkItemInHand(p, buff);
			// The off-hand check is skipped for the "1.8." version string or when offhand_buff is
			// off, which leaves inOffHand at 0.
			if (!SupperForge.mc_ver.equalsIgnoreCase("1.8.")) {
				if(oB) inOffHand = checkItemInOffHand(p, buff);
			}
			inRing = checkRing(p, buff);
			inArtifact = checkArtifact(p, buff);
			inBelt = checkBelt(p, buff);
			inGauntlet = checkGauntlet(p, buff);
			inAmulet = checkAmulet(p, buff);
			// For example, helmet 2 and ring 1 give 3 when stackable and 2 otherwise.
			if(Bs) {
				// add all together
				finalValue = inHand + inOffHand + inHead + inBody + inLegs + inFeet + inRing + inArtifact + inBelt + inGauntlet + inAmulet;
			} else {
				// find highest level of buff
				int[] toFind = new int[] { inHand, inOffHand, inHead, inBody, inLegs, inFeet, inRing, inArtifact, inBelt, inGauntlet, inAmulet };
				finalValue = Utils.max(toFind);
			}
			buffs.put(buff, finalValue);
			// cast effect based on contained infomation
			Buff_Utils.cast(p, buff, finalValue);
		}
		// The whole map is replaced, so BuffStat sees every configured buff, including those at 0.
		Buff_Utils.playerBuffs.put(p, buffs);
	}
	
	/**
	 * Reports armor only when unequiped_armor is false; the hand checks use it, so in that case
	 * armor held in a hand gives no buff.
	 */
	private static boolean isArmor(ItemStack item) {
		if (!unequiped()) {
			String id = item.getType().toString();
			if (id.contains("HELMET") || id.contains("CHESTPLATE") || id.contains("LEGGINGS") || id.contains("BOOTS"))
				return true;
		}
		return false;
	}
	
	public static int checkItemInHand(Player p, String buff) {
		ItemStack item = p.getInventory().getItemInMainHand();
		// The main hand only counts items whose type is mainhand and that are not gems.
		if(TypeMethod.getTypeID(item).equalsIgnoreCase("mainhand") 
				&& !Gems_Utils.isGem(item)) {
			if(item == null || DurabilitySystem.getDurability(item) == 0 || !canUse(p, item)|| isArmor(item)) return 0;
			return Buff_Utils.getBuffLevel(item, buff);
		}
		return 0;
	}
	
	public static int checkItemInOffHand(Player p, String buff) {
		ItemStack item = p.getInventory().getItemInOffHand();
		// Works like the main-hand check, but for items typed offhand.
		if(TypeMethod.getTypeID(item).equalsIgnoreCase("offhand") 
				&& !Gems_Utils.isGem(item)) {
			if(item == null || DurabilitySystem.getDurability(item) == 0 || !canUse(p, item) || isArmor(item)) return 0;
			return Buff_Utils.getBuffLevel(item, buff);
		}
		return 0;
	}
	
	/**
	 * The armor slots apply no type check, only the null, durability and requirement tests.
	 */
	public static int checkHelmet(Player p, String buff) {
		ItemStack item = p.getInventory().getHelmet();
		if(item == null || DurabilitySystem.getDurability(item) == 0 || !(canUse(p, item))) return 0;
		return Buff_Utils.getBuffLevel(item, buff);
	}
	
	public static int checkChestplate(Player p, String buff) {
		ItemStack item = p.getInventory().getChestplate();
		if(item == null || DurabilitySystem.getDurability(item) == 0 || !(canUse(p, item))) return 0;
		return Buff_Utils.getBuffLevel(item, buff);
	}
	
	public static int checkLeggings(Player p, String buff) {
		ItemStack item = p.getInventory().getLeggings();
		if(item == null || DurabilitySystem.getDurability(item) == 0 || !(canUse(p, item))) return 0;
		return Buff_Utils.getBuffLevel(item, buff);
	}
	
	public static int checkBoots(Player p, String buff) {
		ItemStack item = p.getInventory().getBoots();
		if(item == null || DurabilitySystem.getDurability(item) == 0 || !(canUse(p, item))) return 0;
		return Buff_Utils.getBuffLevel(item, buff);
	}
	
	public static int checkRing(Player p, String buff) {
		// Holds up to five rings by position, and an unusable ring leaves its slot at 0. With
		// stacking the sum counts only usable rings; without it the best ring wins.
		int[] level = new int[5];
		int count = 0;
		for (ItemStack item : File_playerdata.GetRings(p.getUniqueId())) {
			if(item == null || DurabilitySystem.getDurability(item) == 0 || !(canUse(p, item))) {
				level[count] = 0;
			} else {
				level[count] = Buff_Utils.getBuffLevel(item, buff);
			}
			count++;
		}
		if(Bs) {
			return level[0] + level[1] + level[2] + level[3] + level[4];
		}else {
			return Utils.max(level);
		}
	}
	
	public static int checkArtifact(Player p, String buff) {
		// Same pattern as checkRing, but with two artifact slots.
		int[] level = new int[2];
		int count = 0;
		for (ItemStack item : File_playerdata.GetArtifacts(p.getUniqueId())) {
			if(item == null || DurabilitySystem.getDurability(item) == 0 || !(canUse(p, item))) {
				level[count] = 0;
			} else {
				level[count] = Buff_Utils.getBuffLevel(item, buff);
			}
			count++;
		}
		if(Bs) {
			return level[0] + level[1];
		}else {
			return Utils.max(level);
		}
	}
	
	public static int checkBelt(Player p, String buff) {
		// Belt, gauntlet and amulet come from stored player data by key, not from the inventory.
		ItemStack item = File_playerdata.getItem(p.getUniqueId(), "belt");
		if(item == null || DurabilitySystem.getDurability(item) == 0 || !(canUse(p, item))) return 0;
		return Buff_Utils.getBuffLevel(item, buff);
	}
	
	public static int checkGauntlet(Player p, String buff) {
		ItemStack item = File_playerdata.getItem(p.getUniqueId(), "gauntlet");
		if(item == null || DurabilitySystem.getDurability(item) == 0 || !(canUse(p, item))) return 0;
		return Buff_Utils.getBuffLevel(item, buff);
	}
	
	public static int checkAmulet(Player p, String buff) {
		ItemStack item = File_playerdata.getItem(p.getUniqueId(), "amulet");
		if(item == null || DurabilitySystem.getDurability(item) == 0 || !(canUse(p, item))) return 0;
		return Buff_Utils.getBuffLevel(item, buff);
	}
}
