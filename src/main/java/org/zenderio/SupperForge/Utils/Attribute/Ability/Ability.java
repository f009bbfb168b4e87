package org.zenderio.SupperForge.Utils.Attribute.Ability;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * 
 * Template for create and cast new Ability
 *
 *<br>{@link Ability#getID()} for return name of the ability
 *<br>{@link Ability#getDisplay()} for decorate display
 *<br>{@link Ability#getMaxPercent()} for maximum percent of the ability 
 *<br>{@link Ability#cast(EntityDamageByEntityEvent, LivingEntity, LivingEntity)} for activate ability effect ; attacker use in-hand(or Weapon item) ability to victim
 *<br>{@link Ability#cast(LivingEntity, LivingEntity)} for activate ability effect without an attack
 */

public interface Ability {
	
	public String getID();
	public String getDisplay();
	/**
	 * Upper bound for the ability's percent value.
	 */
	public int getMaxPercent();
	
	/**
	 * Applies the effect during an attack and may change the damage event.
	 */
	public void cast(EntityDamageByEntityEvent e, LivingEntity attacker, LivingEntity victim);
	/**
	 * Applies the effect without an attack event.
	 */
	public double cast(LivingEntity caster,LivingEntity target);
	
}
