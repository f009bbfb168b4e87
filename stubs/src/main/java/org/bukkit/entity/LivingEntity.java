// Stand-in of the Bukkit API for SupperForge's build and console server; written from the plug-in's calls.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.projectiles.ProjectileSource;

/** A player or a mob: health, attributes and potion effects. */
public class LivingEntity extends Entity implements ProjectileSource {
	private double health;
	private final Map<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
	private Player killer;

	public LivingEntity(EntityType type, String name, UUID uuid, Location location, double maxHealth, double attackDamage) {
		super(type, name, uuid, location);
		attributes.put(Attribute.GENERIC_MAX_HEALTH, new AttributeInstance(maxHealth));
		attributes.put(Attribute.GENERIC_ARMOR, new AttributeInstance(0));
		attributes.put(Attribute.GENERIC_ATTACK_DAMAGE, new AttributeInstance(attackDamage));
		health = maxHealth;
	}

	public AttributeInstance getAttribute(Attribute attribute) {
		return attributes.get(attribute);
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double value) {
		if (value < 0 || value > getMaxHealth()) {
			throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth() + "(" + value + ")");
		}
		health = value;
	}

	@Deprecated
	public double getMaxHealth() {
		return getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue();
	}

	@Deprecated
	public void setMaxHealth(double value) {
		getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(value);
		health = Math.min(health, value);
	}

	public boolean isDead() {
		return health <= 0;
	}

	/** Takes the amount off the health, kept between 0 and the max health. */
	/** A zero or negative amount takes nothing, as on the server. */
	public void damage(double amount) {
		health = Math.min(health, Math.max(0, health - amount));
	}

	public Player getKiller() {
		return killer;
	}

	public void setKiller(Player killer) {
		this.killer = killer;
	}

	/** Adds the effect unless a stronger one of its type is on. */
	public boolean addPotionEffect(PotionEffect effect) {
		return addPotionEffect(effect, false);
	}

	/** With force, replaces any effect of the type. */
	@Deprecated
	public boolean addPotionEffect(PotionEffect effect, boolean force) {
		PotionEffect old = effects.get(effect.getType());
		if (!force && old != null && old.getAmplifier() > effect.getAmplifier()) {
			return false;
		}
		effects.put(effect.getType(), effect);
		return true;
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<>(effects.values());
	}

	/** Counts each effect down by the ticks passed, dropping those that run out. */
	public void tickEffects(int ticks) {
		for (PotionEffect e : new ArrayList<>(effects.values())) {
			if (e.getDuration() - ticks <= 0) {
				effects.remove(e.getType());
			} else {
				effects.put(e.getType(), new PotionEffect(e.getType(), e.getDuration() - ticks, e.getAmplifier()));
			}
		}
		setFireTicks(Math.max(0, getFireTicks() - ticks));
	}
}
