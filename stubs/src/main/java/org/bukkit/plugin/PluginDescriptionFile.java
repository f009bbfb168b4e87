// Stand-in of the Bukkit API for SupperForge's build and console server; written from the plug-in's calls.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** What plugin.yml declares: name, version, main class and commands. */
public class PluginDescriptionFile {
	private final String name;
	private final String version;
	private final String main;
	private final Map<String, List<String>> commands = new LinkedHashMap<>();

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream in) {
		Map<String, Object> map = new Yaml().load(in);
		name = String.valueOf(map.get("name"));
		version = String.valueOf(map.get("version"));
		main = String.valueOf(map.get("main"));
		if (map.get("commands") instanceof Map) {
			for (Map.Entry<String, Object> e : ((Map<String, Object>) map.get("commands")).entrySet()) {
				List<String> aliases = new ArrayList<>();
				if (e.getValue() instanceof Map && ((Map<String, Object>) e.getValue()).get("aliases") instanceof List) {
					for (Object a : (List<Object>) ((Map<String, Object>) e.getValue()).get("aliases")) {
						aliases.add(String.valueOf(a));
					}
				}
				commands.put(e.getKey(), aliases);
			}
		}
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getMain() {
		return main;
	}

	/** Each declared command with its aliases. */
	public Map<String, List<String>> getCommands() {
		return commands;
	}
}
