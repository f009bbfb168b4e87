// Stand-in of the Bukkit configuration API for SupperForge's build and console server; written from the plug-in's calls.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.inventory.ItemStack;

/** A section kept in memory: an insertion-ordered map whose section values are child MemorySections. */
public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();

    protected MemorySection() {
    }

    /** Path segments; a trailing "." (or any empty segment) is ignored. */
    private static String[] split(String path) {
        List<String> parts = new ArrayList<>();
        for (String p : path.split("\\.")) {
            if (!p.isEmpty()) parts.add(p);
        }
        return parts.toArray(new String[0]);
    }

    /** The section holding the last segment, or null; with create, missing or non-section steps become sections. */
    private MemorySection holder(String[] parts, boolean create) {
        MemorySection s = this;
        for (int i = 0; i < parts.length - 1; i++) {
            Object o = s.map.get(parts[i]);
            if (!(o instanceof MemorySection)) {
                if (!create) return null;
                o = new MemorySection();
                s.map.put(parts[i], o);
            }
            s = (MemorySection) o;
        }
        return s;
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        collectKeys(keys, "", deep);
        return keys;
    }

    private void collectKeys(Set<String> keys, String prefix, boolean deep) {
        for (Map.Entry<String, Object> e : map.entrySet()) {
            keys.add(prefix + e.getKey());
            if (deep && e.getValue() instanceof MemorySection) {
                ((MemorySection) e.getValue()).collectKeys(keys, prefix + e.getKey() + ".", true);
            }
        }
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public Object get(String path) {
        String[] parts = split(path);
        if (parts.length == 0) return this;
        MemorySection s = holder(parts, false);
        return s == null ? null : s.map.get(parts[parts.length - 1]);
    }

    /** Stores value; null removes the key; a Map (or another section) becomes a new section. */
    public void set(String path, Object value) {
        String[] parts = split(path);
        if (parts.length == 0) throw new IllegalArgumentException("Empty path");
        String last = parts[parts.length - 1];
        if (value == null) {
            MemorySection s = holder(parts, false);
            if (s != null) s.map.remove(last);
            return;
        }
        MemorySection s = holder(parts, true);
        if (value instanceof MemorySection) {
            value = ((MemorySection) value).toMap();
        }
        if (value instanceof Map) {
            MemorySection child = new MemorySection();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (e.getKey() != null && e.getValue() != null) child.set(String.valueOf(e.getKey()), e.getValue());
            }
            value = child;
        }
        s.map.put(last, value);
    }

    /** Shallow copy as nested LinkedHashMaps (sections become maps). */
    private Map<String, Object> toMap() {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            Object v = e.getValue();
            m.put(e.getKey(), v instanceof MemorySection ? ((MemorySection) v).toMap() : v);
        }
        return m;
    }

    /** Replaces whatever is at path with a new empty section and returns it. */
    public ConfigurationSection createSection(String path) {
        set(path, new LinkedHashMap<String, Object>());
        return getConfigurationSection(path);
    }

    public boolean isConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object o = get(path);
        return o instanceof ConfigurationSection ? (ConfigurationSection) o : null;
    }

    /** Text of a scalar (string, number, boolean, ...); null when missing or a section. */
    public String getString(String path) {
        Object o = get(path);
        return o == null || o instanceof ConfigurationSection ? null : o.toString();
    }

    public boolean getBoolean(String path) {
        Object o = get(path);
        return o instanceof Boolean && (Boolean) o;
    }

    public int getInt(String path) {
        Object o = get(path);
        return o instanceof Number ? ((Number) o).intValue() : 0;
    }

    public double getDouble(String path) {
        Object o = get(path);
        return o instanceof Number ? ((Number) o).doubleValue() : 0.0;
    }

    /** The stored list itself, or null. */
    public List<?> getList(String path) {
        Object o = get(path);
        return o instanceof List ? (List<?>) o : null;
    }

    /** A new mutable list of the text of the scalar elements; empty when missing. */
    public List<String> getStringList(String path) {
        List<String> out = new ArrayList<>();
        List<?> list = getList(path);
        if (list == null) return out;
        for (Object o : list) {
            if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character) {
                out.add(o.toString());
            }
        }
        return out;
    }

    public ItemStack getItemStack(String path) {
        Object o = get(path);
        return o instanceof ItemStack ? (ItemStack) o : null;
    }
}
