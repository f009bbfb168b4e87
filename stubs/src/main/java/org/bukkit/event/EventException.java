// Stand-in of the Bukkit API for SupperForge's build and console server; written from the plug-in's calls.
package org.bukkit.event;

/** A handler threw while an event was passed to it. */
public class EventException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public EventException(String where, Throwable cause) {
		super("Could not pass event to " + where, cause);
	}
}
