// Stand-in of the Bukkit configuration API for SupperForge's build and console server; written from the plug-in's calls.
package org.bukkit.configuration.serialization;

import java.util.Map;

/**
 * An object that a configuration can save. It is written as a map holding the key "==" with the
 * class's fully qualified name plus the entries of {@link #serialize()}; on load the class's
 * {@code public static X deserialize(Map<String, Object>)} is called with those entries.
 */
public interface ConfigurationSerializable {
    Map<String, Object> serialize();
}
