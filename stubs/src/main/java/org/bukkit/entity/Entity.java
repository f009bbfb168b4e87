// Stand-in of the Bukkit API for SupperForge's build and console server; written from the plug-in's calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Entity implements CommandSender {
	private final UUID uuid;
	private final String name;
	private final EntityType type;
	private Location location;
	private int fireTicks;

	public Entity(EntityType type, String name, UUID uuid, Location location) {
		this.type = type;
		this.name = name;
		this.uuid = uuid;
		this.location = location;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	@Override
	public String getName() {
		return name;
	}

	public EntityType getType() {
		return type;
	}

	/** A copy of where it stands. */
	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location to) {
		location = to.clone();
		return true;
	}

	public int getFireTicks() {
		return fireTicks;
	}

	public void setFireTicks(int ticks) {
		fireTicks = ticks;
	}

	/** The server's console shows what players are sent. */
	@Override
	public void sendMessage(String message) {
		if (this instanceof Player && Bukkit.getServer() != null) {
			Bukkit.getConsoleSender().show("[" + name + "] " + message);
		}
	}

	@Override
	public boolean hasPermission(String permission) {
		return false;
	}

	@Override
	public String toString() {
		return type + "(" + name + ")";
	}
}
