/*
 * Rolls a critical hit for a player attacker and returns the damage multiplier to apply: the
 * crit_damage stat on success, otherwise 1.
 */
package org.zenderio.SupperForge.Utils.Attribute.Ability.Physic;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.zenderio.SupperForge.Files.File_attributes;
import org.zenderio.SupperForge.SupperForge;
import org.zenderio.SupperForge.Utils.Attribute.Ability.Ability;
import org.zenderio.SupperForge.Utils.Attribute.Stats.PlayerStats;
import org.zenderio.SupperForge.Utils.Utils;

public class Crit implements Ability {
	
	@Override
	public String getID() {
		return "crit_chance";
	}

	@Override
	public String getDisplay() {
		return Utils.chat(File_attributes.getString("Stats." + getID()));
	}

	@Override
	public int getMaxPercent() {
		return 100;
	}

	/**
	 * Empty, so crit only works through the value-returning cast.
	 */
	@Override
	public void cast(EntityDamageByEntityEvent event, LivingEntity attacker, LivingEntity defender) {
	}
	
	@Override
	public double cast(LivingEntity attacker, LivingEntity defender) {
		double random = Math.random();
		// The cast to Player means the attacker must be a player.
		double crit_chance = PlayerStats.getStat((Player) attacker, "crit_chance") / 100.0;
		double crit_damage = PlayerStats.getStat((Player) attacker, "crit_damage");
		
		// Fires with probability crit_chance / 100: a stat of 30 fires when random exceeds 0.7,
		// and a crit_damage of 1.5 is then returned as the multiplier.
		if(random > (1 - crit_chance)) {
			attacker.sendMessage(Utils.chat(SupperForge.config.getString("DamageSystem.message.crit")));
			return crit_damage;
		}
		return 1;
	}
}
