// Stand-in of the Bukkit API for SupperForge's build and console server; written from the plug-in's calls.
package org.bukkit.event;

public abstract class Event {
	public String getEventName() {
		return getClass().getSimpleName();
	}
}
