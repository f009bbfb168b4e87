// Stand-in of the Bukkit configuration API for SupperForge's build and console server; written from the plug-in's calls.
package org.bukkit.configuration;

import java.util.Set;

/** A tree of values addressed by dotted paths ("a.b.c"). */
public interface ConfigurationSection {
    Set<String> getKeys(boolean deep);
}
