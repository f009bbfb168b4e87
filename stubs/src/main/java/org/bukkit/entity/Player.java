// Stand-in of the Bukkit API for SupperForge's build and console server; written from the plug-in's calls.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;

public class Player extends HumanEntity implements OfflinePlayer {
	private int level;
	private float exp;
	private float walkSpeed = 0.2f;
	private boolean op;
	private final Set<String> permissions = new LinkedHashSet<>();
	private final List<String> sounds = new ArrayList<>();

	public Player(String name, UUID uuid, Location location) {
		super(EntityType.PLAYER, name, uuid, location);
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	/** Progress to the next level, 0 to 1. */
	public float getExp() {
		return exp;
	}

	public void setExp(float exp) {
		this.exp = exp;
	}

	public float getWalkSpeed() {
		return walkSpeed;
	}

	public void setWalkSpeed(float speed) {
		if (speed < -1 || speed > 1) {
			throw new IllegalArgumentException(speed + " is too high");
		}
		walkSpeed = speed;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/** Ops hold every permission; others those granted to them. */
	@Override
	public boolean hasPermission(String permission) {
		return op || permissions.contains(permission.toLowerCase());
	}

	public void addPermission(String permission) {
		permissions.add(permission.toLowerCase());
	}

	public void removePermission(String permission) {
		permissions.remove(permission.toLowerCase());
	}

	/**
	 * Unlike Bukkit, nothing is played: only the sound's name is recorded for getSounds, and
	 * location, volume and pitch are ignored.
	 */
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		sounds.add(sound.name());
	}

	public List<String> getSounds() {
		return sounds;
	}

	/**
	 * Empty here, while Bukkit resends the inventory to the client.
	 */
	public void updateInventory() {
	}
}
