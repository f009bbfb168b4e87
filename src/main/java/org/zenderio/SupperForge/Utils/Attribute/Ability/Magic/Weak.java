/*
 * Gives a player's attack a chance to put weakness on the defender, lasting longer the higher the
 * attacker's magic damage stat. The chance comes from the attacker's weak ability percentage, and
 * the base and per-magic tick values come from the attributes config. Only the event-taking cast
 * has any effect; the value-returning cast always yields 0.0.
 */
package org.zenderio.SupperForge.Utils.Attribute.Ability.Magic;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.zenderio.SupperForge.Files.File_attributes;
import org.zenderio.SupperForge.Utils.Attribute.Ability.Ability;
import org.zenderio.SupperForge.Utils.Attribute.Ability.Ability_Utils;
import org.zenderio.SupperForge.Utils.Attribute.Stats.PlayerStats;
import org.zenderio.SupperForge.Utils.Utils;

public class Weak implements Ability {
	
	/**
	 * Both tick values are read from the attributes config when an instance is created, not on
	 * each cast.
	 */
	private int base_duration = File_attributes.attrConfig.getInt("Ability.weak.base_duration");
	private int tick_per_magic = File_attributes.attrConfig.getInt("Ability.weak.tick_per_magic");
	
	@Override
	public String getID() {
		return "weak";
	}

	@Override
	public String getDisplay() {
		return Utils.chat(File_attributes.getString("Ability." + getID() + ".display"));
	}

	@Override
	public int getMaxPercent() {
		return 100;
	}

	@Override
	public void cast(EntityDamageByEntityEvent event, LivingEntity attacker, LivingEntity defender) {
		Double random = Math.random();
		// The cast to Player means the attacker must be a player here.
		Double weak_chance = Ability_Utils.getAbility((Player) attacker, "weak") / 100.0;
		double magicDmg = PlayerStats.getStat((Player) attacker, "magic_damage");
		// duration in ticks, grows with the attacker's magic damage
		int duration = base_duration + (int) magicDmg * tick_per_magic;
		// Math.random is in [0,1), so this fires with probability weak_chance; an ability value of
		// 25 gives 0.25 and fires when random exceeds 0.75.
		if(random > (1 - weak_chance)) {
			// Amplifier 49 is effect level 50 in game terms.
			defender.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, duration, 49));
			attacker.sendMessage(Utils.chat(File_attributes.attrConfig.getString("Ability.weak.message")));
		}
	}
	
	@Override
	public double cast(LivingEntity attacker, LivingEntity defender) {
		return 0.0;
	}
}
