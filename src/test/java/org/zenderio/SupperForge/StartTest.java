/*
 * Checks that enabling copies the data files and prints the counts, and that a forge reload keeps
 * a player's stat and registers each listener's handlers once.
 */
package org.zenderio.SupperForge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;
import org.zenderio.SupperForge.Utils.Attribute.Stats.PlayerStats;

class StartTest extends ServerTestBase {

	@Test
	void enableCopiesTheFilesAndReportsTheCounts() {
		// Strips each section sign and the code after it so the text can be matched.
		String banner = String.join("\n", Bukkit.getConsoleSender().getMessages()).replaceAll("\u00a7.", "");
		assertTrue(banner.contains("Vault hooked"), banner);
		assertTrue(banner.contains("Items: 0") && banner.contains("Ratings: 2"), banner);
		assertTrue(dataFile("Configuration/locale.yml").exists() && dataFile("Storage/gems.yml").exists());
	}

	@Test
	void reloadRegistersEachListenerOnceAndKeepsStats() {
		op("Steve");
		run("item Steve IRON_SWORD", "Steve /attr stat physic_damage 5", "tick 2");
		assertEquals(5.0, PlayerStats.getStat(server.player("Steve"), "physic_damage"));

		String out = run("forge reload", "tick 2");
		assertTrue(out.contains("reloaded"), out);
		// Registered handlers per listener must equal its @EventHandler methods, so registering a
		// listener again on reload fails here.
		server.getServer().getPluginManager().countListeners().forEach((listener, handlers) ->
				assertEquals(handlers, countHandlers(listener), listener.getName()));
		assertEquals(5.0, PlayerStats.getStat(server.player("Steve"), "physic_damage"));
	}

	/**
	 * Only methods declared on the class itself count; inherited ones are not.
	 */
	private static int countHandlers(Class<?> listener) {
		int n = 0;
		for (java.lang.reflect.Method m : listener.getDeclaredMethods()) {
			if (m.isAnnotationPresent(org.bukkit.event.EventHandler.class)) {
				n++;
			}
		}
		return n;
	}
}
