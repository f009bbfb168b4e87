/*
 * Adjusts combat and tool use from the plugin's own stats. Melee hits between living entities and
 * arrow hits from a living shooter both go through process. For players, process starts an
 * attack-speed cooldown and blocks hits made with a zero-durability main-hand item, then hands off
 * to DurabilitySystem and DamageSystem. While a cooldown is active, hits skip all processing, and
 * swapping hands or hotbar slots is cancelled.
 */
package org.zenderio.SupperForge.Listeners;

import org.bukkit.Bukkit;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.ItemStack;
import org.zenderio.SupperForge.SupperForge;
import org.zenderio.SupperForge.Utils.AttackSpeedSystem;
import org.zenderio.SupperForge.Utils.Attribute.Stats.PlayerStats;
import org.zenderio.SupperForge.Utils.DamageSystem;
import org.zenderio.SupperForge.Utils.DurabilitySystem;

public class Damage_listener implements Listener{

	private SupperForge plugin;
	public Damage_listener(SupperForge plugin) {
		this.plugin = plugin;
		Bukkit.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler(ignoreCancelled = true)
	public void onMeleeAttack(EntityDamageByEntityEvent event) {
		// An arrow's type is not alive, so projectile hits fail this check and are handled only by
		// onRangeAttack.
		if (event.getDamager().getType().isAlive() && event.getEntity().getType().isAlive()) {
			LivingEntity attacker = (LivingEntity) event.getDamager();
			LivingEntity defender = (LivingEntity) event.getEntity();
			process(event, attacker, defender);
		}
	}

	@EventHandler(ignoreCancelled = true)
	public void onRangeAttack(EntityDamageByEntityEvent event) {
		if (event.getCause() == EntityDamageEvent.DamageCause.PROJECTILE && event.getDamager().getType() == EntityType.ARROW) {
			final Arrow a = (Arrow) event.getDamager();
			// Arrows from dispensers or hitting non-living entities are skipped
			if (!(a.getShooter() instanceof LivingEntity) || !(event.getEntity() instanceof LivingEntity)) {
				return;
			}
			LivingEntity attacker = (LivingEntity) a.getShooter();
			LivingEntity defender = (LivingEntity) event.getEntity();
			process(event, attacker, defender); 
		}
	}
	
	private void process(EntityDamageByEntityEvent event, LivingEntity attacker, LivingEntity defender) {
		if (attacker.getType() == EntityType.PLAYER) {
			final Player p = (Player) attacker;
			
			if(AttackSpeedSystem.onCooldown(p)) {
				// A hit during the cooldown is left uncancelled but gets no durability or custom
				// damage handling.
				event.setCancelled(false);
				return;
			}
			
			double attackSpd = PlayerStats.getStat(p, "attack_speed");
			// A zero stat becomes 1.0 so the division below never divides by zero, which gives a
			// 20-tick cooldown.
			if(PlayerStats.getStat(p, "attack_speed") == 0.0) {
				attackSpd = 1.0;
			}
			
			// Converted to ticks at 20 per second and truncated: attack_speed 2.0 gives 0.5 s = 10
			// ticks, and 3.0 gives 6.66, which becomes 6 ticks.
			final double cooldown = 1.0/attackSpd;
			
			AttackSpeedSystem.setCooldown(p);
			Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
				@Override
				public void run() {
					AttackSpeedSystem.removeCooldown(p);
				}
			}, (long) (cooldown * 20L));
		}
		
		if (attacker.getType() == EntityType.PLAYER) {
			Player p = (Player) attacker;
			if (p.getInventory().getItemInMainHand() != null) {
				ItemStack item = p.getInventory().getItemInMainHand();
				if(DurabilitySystem.getDurability(item) == 0) {
					// Cancels the hit, but the durability and damage steps below still run on the
					// cancelled event.
					event.setCancelled(true);
				}
			}
		}
		
		DurabilitySystem.calculate_durability(attacker, defender);
		DamageSystem.dmgSt.setDamage(event, attacker, defender, true);
	}
	
	@EventHandler
	public static void onSwap(PlayerSwapHandItemsEvent event) {
		Player p = event.getPlayer();
		// Stops hand swapping during a cooldown, so the main-hand item cannot change until the
		// cooldown ends.
		if(AttackSpeedSystem.onCooldown(p)) {
			event.setCancelled(true);
		}
	}
	
	@EventHandler
	public static void onChange(PlayerItemHeldEvent event) {
		Player p = event.getPlayer();
		// Same rule for switching hotbar slots.
		if(AttackSpeedSystem.onCooldown(p)) {
			event.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onBreakBlock(BlockBreakEvent event) {
		Player p = event.getPlayer();
		if (p.getInventory().getItemInMainHand() != null) {
			ItemStack item = p.getInventory().getItemInMainHand();
			// Breaking blocks with a zero-durability main-hand item is cancelled, and checkItem
			// runs either way.
			if(DurabilitySystem.getDurability(item) == 0) {
				event.setCancelled(true);
			}
		}
		DurabilitySystem.checkItem(p);
	}
	
}
