package org.zenderio.SupperForge.Utils.Updater;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Brings a config file on disk up to date with the one bundled in the jar.
 */
public class UpdateConfig {
	
	/**
	 * Only keys the file lacks are added, with their bundled values. Keys the file already has,
	 * sections included, keep the user's values. A missing section is created empty and then
	 * filled through its own keys, which getKeys(true) lists after it. The file is saved even when
	 * nothing was added.
	 */
	public static void update(Plugin plugin, String resourcePath, File file) throws IOException {
		YamlConfiguration bundled = YamlConfiguration.loadConfiguration(new InputStreamReader(plugin.getResource(resourcePath), StandardCharsets.UTF_8));
		YamlConfiguration onDisk = YamlConfiguration.loadConfiguration(file);
		for (String key : bundled.getKeys(true)) {
			if (onDisk.contains(key)) {
				continue;
			}
			if (bundled.isConfigurationSection(key)) {
				onDisk.createSection(key);
			} else {
				onDisk.set(key, bundled.get(key));
			}
		}
		onDisk.save(file);
	}
}
