// Stand-in of the Bukkit API for SupperForge's build and console server; written from the plug-in's calls.
package org.bukkit.plugin;

public interface Plugin {
	String getName();

	java.io.InputStream getResource(String path);

	void onEnable();

	void onDisable();
}
