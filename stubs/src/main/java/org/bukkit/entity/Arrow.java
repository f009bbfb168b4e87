// Stand-in of the Bukkit API for SupperForge's build and console server; written from the plug-in's calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.projectiles.ProjectileSource;

public class Arrow extends Entity {
	private final ProjectileSource shooter;

	public Arrow(LivingEntity shooter) {
		super(EntityType.ARROW, "Arrow", UUID.randomUUID(), shooter.getLocation());
		this.shooter = shooter;
	}

	public ProjectileSource getShooter() {
		return shooter;
	}
}
