/*
 * Keeps every player's stats, buffs and ability totals in step with their equipment by listening
 * to Bukkit events. Joining resets the player's entries in the shared maps to defaults and then
 * schedules a recompute. Swapping hands, dying, respawning, changing main hand, clicking armour or
 * the off-hand slot, right-clicking with armour and changing the held slot each schedule a
 * recompute too. Quitting drops the player's entries and restores base max health and walk speed.
 */
package org.zenderio.SupperForge.Utils.Attribute;

import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerChangedMainHandEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.ItemStack;
import org.zenderio.SupperForge.SupperForge;
import org.zenderio.SupperForge.Utils.Attribute.Ability.Ability_Utils;
import org.zenderio.SupperForge.Utils.Attribute.Ability.PlayerAbility;
import org.zenderio.SupperForge.Utils.Attribute.Ability.check_Ability;
import org.zenderio.SupperForge.Utils.Attribute.Buff.Buff_Utils;
import org.zenderio.SupperForge.Utils.Attribute.Buff.check_Buff;
import org.zenderio.SupperForge.Utils.Attribute.Stats.PlayerStats;
import org.zenderio.SupperForge.Utils.Attribute.Stats.check_Stat;

public class getAttribute_event implements Listener {
	
	public getAttribute_event() {
		// Registers itself when built, so creating one instance is enough to receive these events.
		Bukkit.getServer().getPluginManager().registerEvents(this, SupperForge.instance);
	}
	

	// re-load player's attribute
	public static void changeAttribute(Player p) {
		// Runs one tick later, so the recompute sees the inventory after the triggering event has
		// been applied; stats go first, then buffs, then abilities.
		Bukkit.getScheduler().runTaskLater(SupperForge.instance,new Runnable(){
			public void run(){
				// get player's stat
				for(String s : toCheck()) {
					check_Stat.getStat(p, s);
				}
				// get player's buff
				check_Buff.getBuffs(p);
				// get player's ability
				check_Ability.getAbility(p);
			}
		}, 1L);
	}
	
	// set player's status to default
	public static void resetAttribute(Player p) {
		// 20.0 max health and 0.2 walk speed are Bukkit's player defaults.
		PlayerStats.playerHealth.put(p, 20.0);
		PlayerStats.playerSpeed.put(p, 0.2);

		PlayerStats.stat.put(p, new PlayerStats());
		Buff_Utils.playerBuffs.put(p, new HashMap<>());
		// A fresh PlayerAbility must be in place before check_Ability.getAbility runs, since
		// setAbility writes into the existing entry.
		Ability_Utils.ability.put(p, new PlayerAbility());
	}

	// reset status of all online players to default
	public static void resetAttribute() {
		if (Bukkit.getOnlinePlayers() == null) {
			return ;
		}
		for(Player p : Bukkit.getOnlinePlayers()) {
			PlayerStats.playerHealth.put(p, 20.0);
			PlayerStats.playerSpeed.put(p, 0.2);

			PlayerStats.stat.put(p, new PlayerStats());
			Buff_Utils.playerBuffs.put(p, new HashMap<>());
			Ability_Utils.ability.put(p, new PlayerAbility());
		}
	}

	/**
	 * Every stat except durability and level is recomputed.
	 */
	private static List<String> toCheck() {
		List<String> allStat = PlayerStats.AllStat();
		allStat.remove("durability");
		allStat.remove("level");
		return allStat;
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		Player p = event.getPlayer();
		// The reset must come first so that the delayed recompute finds the entries it writes
		// into.
		resetAttribute(p);
		changeAttribute(p);
	}
	@EventHandler
	public void onQuit(PlayerQuitEvent event) {
		Player p = event.getPlayer();
		PlayerStats.stat.remove(p);
		Buff_Utils.playerBuffs.remove(p);
		Ability_Utils.ability.remove(p);
		// Max health and walk speed go back to base values as the player leaves.
		p.setMaxHealth(20);
		PlayerStats.playerHealth.remove(p);
		p.setWalkSpeed((float) 0.2);
		PlayerStats.playerSpeed.remove(p);
	}
	@EventHandler
	public void onSwap(PlayerSwapHandItemsEvent event) {
		Player p = event.getPlayer();
		changeAttribute(p);
	}
	@EventHandler
	public void onDeath(PlayerDeathEvent event) {
		Player p = event.getEntity();
		changeAttribute(p);
	}
	@EventHandler
	public void onRespawn(PlayerRespawnEvent event) {
		Player p = event.getPlayer();
		changeAttribute(p);
	}
	@EventHandler
	public void onChangeMainHand(PlayerChangedMainHandEvent event) {
		Player p = event.getPlayer();
		changeAttribute(p);
	}
	@EventHandler
	public void onEquipArmor(InventoryClickEvent event) {
		Player p = (Player) event.getWhoClicked();
		InventoryType.SlotType slotT = event.getSlotType();
		// In the player's own inventory view, raw slot 45 is the off-hand slot. A shift-click
		// moves armour onto the body from any other slot.
		if(slotT == InventoryType.SlotType.ARMOR || event.getRawSlot() == 45
				|| event.getAction() == InventoryAction.MOVE_TO_OTHER_INVENTORY) {
			changeAttribute(p);
		}
	}
	@EventHandler
	public void onEquipArmor (final PlayerInteractEvent event) {
		if(event.getAction() == Action.RIGHT_CLICK_AIR 
				|| event.getAction() == Action.RIGHT_CLICK_BLOCK) {
			Player p = event.getPlayer();
			ItemStack item = event.getItem();
			// Armor is recognised only by material name, so any material whose name contains one
			// of these words counts. An empty hand gives no item.
			if (item != null && (item.getType().toString().contains("HELMET") 
					|| item.getType().toString().contains("CHESTPLATE")
					|| item.getType().toString().contains("LEGGINGS")
					|| item.getType().toString().contains("BOOTS"))) {
				changeAttribute(p);
			}
		}
	}
	@EventHandler
	public void onChangeSlot(PlayerItemHeldEvent event) {
		// Changing the hotbar slot changes the main-hand item, which can add or remove ability
		// totals.
		Player p = event.getPlayer();
		changeAttribute(p);
	}
}
