// Stand-in of the Bukkit API for SupperForge's build and console server; written from the plug-in's calls.
package org.bukkit.event;

/** Base of the stand-in's cancellable events. */
public abstract class CancellableEvent extends Event implements Cancellable {
	private boolean cancelled;

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
