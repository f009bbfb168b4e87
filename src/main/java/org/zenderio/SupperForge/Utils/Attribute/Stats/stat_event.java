package org.zenderio.SupperForge.Utils.Attribute.Stats;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.zenderio.SupperForge.SupperForge;
import org.zenderio.SupperForge.Utils.ItemCreator.SItemLevel;

/**
 * Applies the freeze timer and the heal and xp_boost stats.
 */
public class stat_event implements Listener {
	
	/**
	 * Frozen players and the time, in milliseconds, when their freeze ends.
	 */
	private static Map<UUID, Long> frozen = new HashMap<>();
	
	public stat_event() {
		// Constructing an instance registers it, so only one should be created.
		Bukkit.getServer().getPluginManager().registerEvents(this, SupperForge.instance);
	}
	
	public static void setFreeze(Player p, int ticks) {
		UUID id = p.getUniqueId();
		Long end = System.currentTimeMillis() + ticks * 50L;
		frozen.put(id, end);
		// Only the freeze that set this end time lifts it, so a newer, longer freeze is kept.
		Bukkit.getScheduler().runTaskLater(SupperForge.instance, () -> frozen.remove(id, end), ticks);
	}
	
	@EventHandler
	public void onFreeze(PlayerMoveEvent event) {
		if (!frozen.containsKey(event.getPlayer().getUniqueId())) {
			return;
		}
		Location from = event.getFrom();
		Location to = event.getTo();
		// Turning the head is still allowed; only a change of position is stopped.
		if (from.getX() != to.getX() || from.getY() != to.getY() || from.getZ() != to.getZ()) {
			event.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onRegen(EntityRegainHealthEvent event) {
		if (event.getEntity() instanceof Player) {
			// heal is a flat amount added to every regain.
			Player p = (Player) event.getEntity();
			event.setAmount(event.getAmount() + PlayerStats.getStat(p, "heal"));
		}
	}
	
	@EventHandler
	public void onKill(EntityDeathEvent event) {
		Player p = event.getEntity().getKiller();
		if (p == null) {
			return;
		}
		// xp_boost is a multiplier. It reads 0 until the player's stats are first counted, and 0
		// means no bonus, as in PlayerStats.setStat.
		double boost = PlayerStats.getStat(p, "xp_boost");
		if (boost == 0) {
			boost = 1;
		}
		int exp = (int) (event.getDroppedExp() * boost);
		event.setDroppedExp(exp);
		ItemStack item = p.getInventory().getItemInMainHand();
		if (SItemLevel.hasLevel(item) != -1) {
			p.getInventory().setItemInMainHand(SItemLevel.calculateLevel(p, item, exp));
		}
	}
}
