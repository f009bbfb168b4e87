// Stand-in of the Bukkit configuration API for SupperForge's build and console server; written from the plug-in's calls.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

import org.bukkit.inventory.ItemStack;

/** A tree of values addressed by dotted paths ("a.b.c"). */
public interface ConfigurationSection {
    Set<String> getKeys(boolean deep);
    String getCurrentPath();
    boolean contains(String path);
    Object get(String path);
    void set(String path, Object value);
    ConfigurationSection createSection(String path);
    boolean isConfigurationSection(String path);
    ConfigurationSection getConfigurationSection(String path);
    String getString(String path);
    boolean getBoolean(String path);
    int getInt(String path);
    long getLong(String path);
    double getDouble(String path);
    List<?> getList(String path);
    List<String> getStringList(String path);
    ItemStack getItemStack(String path);
}
