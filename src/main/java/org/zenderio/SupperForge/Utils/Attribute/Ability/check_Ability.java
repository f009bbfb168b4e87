/*
 * Totals each ability percentage over everything a player has equipped and stores the result
 * through Ability_Utils.setAbility. For each ability ID it reads the four armour slots, the main
 * and off hand, and the ring, artifact, belt, gauntlet and amulet slots kept in player data. An
 * item counts only when it is present, its durability is not 0 and every requirement on it passes.
 * Hand items must also carry the matching type ID, must not be gems and must not be armour. Totals
 * are written into the player's existing map entry, so that entry must exist before getAbility
 * runs.
 */
package org.zenderio.SupperForge.Utils.Attribute.Ability;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.zenderio.SupperForge.Files.File_attributes;
import org.zenderio.SupperForge.Files.File_playerdata;
import org.zenderio.SupperForge.SupperForge;
import org.zenderio.SupperForge.Utils.Attribute.Require.RequireMethod;
import org.zenderio.SupperForge.Utils.Attribute.Type.TypeMethod;
import org.zenderio.SupperForge.Utils.DurabilitySystem;
import org.zenderio.SupperForge.Utils.Gems.Gems_Utils;

public class check_Ability {
	
	/**
	 * Config flag DamageSystem.unequiped_armor; when it is true, isArmor always answers false, so
	 * armour held in a hand adds its abilities.
	 */
	private static Boolean unequiped() {
		return SupperForge.config.getBoolean("DamageSystem.unequiped_armor");
	}
	private static Boolean canUse(Player p, ItemStack item) {
		// Every requirement found on the item is checked. The loop stops at the first one that
		// fails.
		boolean canUse = true;
		// Requirement types the item lacks (hasRequire gives -1) are skipped, so an item with no
		// requirements is usable.
		for(String req : File_attributes.loadRequireList()) {
			if(RequireMethod.hasRequire(item, req) == -1) {
				continue;
			}
			if(!RequireMethod.checkRequire(p, item, req)) {
				canUse = false;
				break;
			}
		}
		return canUse;
	}

	// check all ability
	public static void getAbility(Player p) {
		double finalValue = 0.0;
		double inOffHand = 0.0 , inHand = 0.0 , inHead = 0.0 , inBody = 0.0 , inLegs = 0.0 , inFeet = 0.0;
		double inRing = 0.0 , inArtifact = 0.0 ;
		double inBelt = 0.0, inGauntlet = 0.0, inAmulet = 0.0;

		for (String abt : Ability_Utils.AllAbility()) {
			// on Body
			inHead = checkHelmet(p,abt);
			inBody = checkChestplate(p,abt);
			inLegs = checkLeggings(p,abt);
			inFeet = checkBoots(p,abt);

			// on Hand
			inHand = checkItemInHand(p,abt);
			// inOffHand is declared outside the loop and set only when the version string is not
			// "1.8.", so on that version it stays 0.
			if (!(SupperForge.mc_ver.equalsIgnoreCase("1.8."))) {
				inOffHand = checkItemInOffHand(p,abt);
			}

			// in bag
			inRing = checkRing(p,abt);
			inArtifact = checkArtifact(p,abt);
			inBelt = checkBelt(p,abt);
			inGauntlet = checkGauntlet(p,abt);
			inAmulet = checkAmulet(p,abt);

			// For example, burn 5 on the helmet, 10 in the main hand and 3 on each of two rings
			// gives 5 + 10 + 3 + 3 = 21, stored as the player's burn.
			finalValue = inHand + inOffHand + inHead + inBody + inLegs + inFeet
					+ inRing + inArtifact + inBelt + inGauntlet + inAmulet;
			Ability_Utils.setAbility(p,abt, finalValue);
		}
	}
	private static boolean isArmor(ItemStack item) {
		if(!unequiped()) {
			// Armour is judged by material name only: any type whose name contains HELMET,
			// CHESTPLATE, LEGGINGS or BOOTS.
			String id = item.getType().toString();
			if (id.contains("HELMET") 
					|| id.contains("CHESTPLATE") 
					|| id.contains("LEGGINGS") 
					|| id.contains("BOOTS")) {
				return true;
			}
		}
		return false;
	}
	
	
	// ------- Check item to get ability Amount ------- //
	
	
	// Check Item on Hand
	public static double checkItemInHand(Player p, String abt){
		ItemStack item = p.getInventory().getItemInMainHand();
		// The item's type ID must be mainhand. Any other type, and any gem, adds nothing even when
		// its lore carries abilities.
		if(!(TypeMethod.getTypeID(item).equalsIgnoreCase("mainhand")) || Gems_Utils.isGem(item)) {
			return 0;
		}
		if (item != null && DurabilitySystem.getDurability(item) != 0 && canUse(p, item)) {
			if(!isArmor(item)) {
				return Ability_Utils.getItemAbility(item, abt);
			}
		}
		return 0;
	}
	public static double checkItemInOffHand(Player p, String abt){
		ItemStack item = p.getInventory().getItemInOffHand();
		if(!(TypeMethod.getTypeID(item).equalsIgnoreCase("offhand")) || Gems_Utils.isGem(item)) {
			return 0;
		}
		if (item != null && DurabilitySystem.getDurability(item) != 0 && canUse(p, item)) {
			if(!isArmor(item)) {
				return Ability_Utils.getItemAbility(item, abt);
			}
		}
		return 0;
	}
	
	// Check Item Worn on Body
	public static double checkHelmet(Player p, String abt) {
		ItemStack item = p.getInventory().getHelmet();
		// Worn armour skips the type-ID and gem checks; it needs only presence, a non-zero
		// durability and passing requirements.
		if(item != null && DurabilitySystem.getDurability(item) != 0 && canUse(p, item)) {
				return Ability_Utils.getItemAbility(item, abt);
		}
		return 0;
	}
	public static double checkChestplate(Player p, String abt) {
		ItemStack item = p.getInventory().getChestplate();
		if(item != null && DurabilitySystem.getDurability(item) != 0 && canUse(p, item)) {
				return Ability_Utils.getItemAbility(item, abt);
		}
		return 0;
	}
	public static double checkLeggings(Player p, String abt) {
		ItemStack item = p.getInventory().getLeggings();
		if(item != null && DurabilitySystem.getDurability(item) != 0 && canUse(p, item)) {
				return Ability_Utils.getItemAbility(item, abt);
		}
		return 0;
	}
	public static double checkBoots(Player p, String abt) {
		ItemStack item = p.getInventory().getBoots();
		if(item != null && DurabilitySystem.getDurability(item) != 0 && canUse(p, item)) {
				return Ability_Utils.getItemAbility(item, abt);
		}
		return 0;
	}

	// Check Item in player's bag file
	public static double checkRing(Player p, String abt) {
		// Entries follow the order of the rings returned by GetRings, and a slot with no usable
		// item stays 0. All five are summed.
		double[] level = new double [5];
		int count = 0;
		for(ItemStack item : File_playerdata.GetRings(p.getUniqueId())) {
			if (item != null && DurabilitySystem.getDurability(item) != 0 && canUse(p, item)) {
					level[count] = Ability_Utils.getItemAbility(item, abt);
			}
			else {
				level[count] = 0;
			}
			count += 1;
		}
		return (level[0] + level[1] + level[2] + level[3] + level[4]);
	}
	public static double checkArtifact(Player p, String abt) {
		// Same as the ring total, but over two artifact slots.
		double[] level = new double [2];
		int count = 0;
		for(ItemStack item : File_playerdata.GetArtifacts(p.getUniqueId())) {
			if (item != null && DurabilitySystem.getDurability(item) != 0 && canUse(p, item)) {
				level[count] = Ability_Utils.getItemAbility(item, abt);
			}
			else {
				level[count] = 0;
			}
			count += 1;
		}
		return (level[0] + level[1]);
	}
	public static double checkBelt(Player p, String abt) {
		// Single-slot items are fetched from player data by slot name.
		ItemStack item = File_playerdata.getItem(p.getUniqueId(), "belt");
		if (item != null && DurabilitySystem.getDurability(item) != 0 && canUse(p, item)) {
			return Ability_Utils.getItemAbility(item, abt);
		}
		else {
			return 0;
		}
	}
	public static double checkGauntlet(Player p, String abt) {
		ItemStack item = File_playerdata.getItem(p.getUniqueId(), "gauntlet");
		if (item != null && DurabilitySystem.getDurability(item) != 0 && canUse(p, item)) {
			return Ability_Utils.getItemAbility(item, abt);
		}
		else {
			return 0;
		}
	}
	public static double checkAmulet(Player p, String abt) {
		ItemStack item = File_playerdata.getItem(p.getUniqueId(), "amulet");
		if (item != null && DurabilitySystem.getDurability(item) != 0 && canUse(p, item)) {
			return Ability_Utils.getItemAbility(item, abt);
		}
		else {
			return 0;
		}
	}
}
