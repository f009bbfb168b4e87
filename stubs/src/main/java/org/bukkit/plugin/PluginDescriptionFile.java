// Stand-in of the Bukkit API for SupperForge's build and console server; written from the plug-in's calls.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** What plugin.yml declares: name, version, main class, dependencies and commands. */
public class PluginDescriptionFile {
	private final String name;
	private final String version;
	private final String main;
	private final List<String> depend = new ArrayList<>();
	private final Map<String, List<String>> commands = new LinkedHashMap<>();

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream in) {
		Map<String, Object> map = new Yaml().load(in);
		name = String.valueOf(map.get("name"));
		version = String.valueOf(map.get("version"));
		main = String.valueOf(map.get("main"));
		if (map.get("depend") instanceof List) {
			for (Object o : (List<Object>) map.get("depend")) {
				depend.add(String.valueOf(o));
			}
		}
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

	public List<String> getDepend() {
		return depend;
	}

	/** Each declared command with its aliases. */
	public Map<String, List<String>> getCommands() {
		return commands;
	}
}
