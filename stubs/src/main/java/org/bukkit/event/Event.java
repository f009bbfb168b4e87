// Stand-in of the Bukkit API for SupperForge's build and console server; written from the plug-in's calls.
package org.bukkit.event;

/** An event; the cancelled flag serves the events that are Cancellable. */
public abstract class Event {
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
