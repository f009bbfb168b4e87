// Stand-in of the Bukkit configuration API for SupperForge's build and console server; written from the plug-in's calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.MemorySection;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.representer.Representer;

/** A configuration stored as YAML (SnakeYAML, block style, keys in insertion order). */
public class YamlConfiguration extends FileConfiguration {
    /** Key naming the class of a serialized {@link ConfigurationSerializable}. */
    public static final String TYPE_KEY = "==";

    private static Yaml yaml() {
        DumperOptions dump = new DumperOptions();
        dump.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        dump.setIndent(2);
        dump.setWidth(Integer.MAX_VALUE);
        dump.setAllowUnicode(true);
        LoaderOptions load = new LoaderOptions();
        load.setCodePointLimit(Integer.MAX_VALUE);
        return new Yaml(new SafeConstructor(load), new Representer(dump), dump, load);
    }

    @Override
    public String saveToString() {
        Object tree = toYaml(this);
        String out = yaml().dump(tree);
        return out.equals("{}\n") ? "" : out;
    }

    @Override
    public void loadFromString(String contents) {
        Object tree;
        try {
            tree = yaml().load(contents);
        } catch (YAMLException e) {
            // Parse errors surface here as IllegalArgumentException (and as IOException through
            // load), whereas Bukkit's loadFromString throws the checked
            // InvalidConfigurationException.
            throw new IllegalArgumentException(e.getMessage(), e);
        }
        if (tree != null && !(tree instanceof Map)) {
            throw new IllegalArgumentException("Top level is not a map");
        }
        map.clear();
        if (tree == null) return;
        for (Map.Entry<?, ?> e : ((Map<?, ?>) tree).entrySet()) {
            if (e.getKey() != null && e.getValue() != null) set(String.valueOf(e.getKey()), fromYaml(e.getValue()));
        }
    }

    /** Loads a file; a missing or unreadable file gives an empty (or partly filled) configuration and prints the error. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(file);
        } catch (IOException e) {
            System.err.println("Cannot load " + file + ": " + e);
        }
        return config;
    }

    /** Loads from a reader (closed afterwards); on errors gives an empty configuration and prints the error. */
    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        StringBuilder sb = new StringBuilder();
        char[] buf = new char[8192];
        try (Reader r = reader) {
            for (int n; (n = r.read(buf)) > 0; ) sb.append(buf, 0, n);
            config.loadFromString(sb.toString());
        } catch (IOException | IllegalArgumentException e) {
            System.err.println("Cannot load configuration from reader: " + e);
        }
        return config;
    }

    /** Turns sections and serializable objects into plain maps and lists for SnakeYAML. */
    private static Object toYaml(Object v) {
        if (v instanceof MemorySection) {
            MemorySection s = (MemorySection) v;
            Map<String, Object> m = new LinkedHashMap<>();
            for (String k : s.getKeys(false)) putPlain(m, k, s.get(k));
            return m;
        }
        if (v instanceof ConfigurationSerializable) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put(TYPE_KEY, v.getClass().getName());
            Map<String, Object> data = ((ConfigurationSerializable) v).serialize();
            if (data != null) for (Map.Entry<String, Object> e : data.entrySet()) putPlain(m, e.getKey(), e.getValue());
            return m;
        }
        if (v instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) putPlain(m, String.valueOf(e.getKey()), e.getValue());
            return m;
        }
        if (v instanceof Collection || v instanceof Object[]) {
            List<Object> l = new ArrayList<>();
            for (Object o : v instanceof Object[] ? List.of((Object[]) v) : (Collection<?>) v) l.add(toYaml(o));
            return l;
        }
        if (v instanceof Enum) return ((Enum<?>) v).name();
        return v;
    }

    private static void putPlain(Map<String, Object> m, String key, Object value) {
        if (value != null) m.put(key, toYaml(value));
    }

    /** Rebuilds serializable objects (maps with "==") from loaded YAML; other maps stay maps. */
    private static Object fromYaml(Object v) {
        if (v instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (e.getKey() != null && e.getValue() != null) m.put(String.valueOf(e.getKey()), fromYaml(e.getValue()));
            }
            Object type = m.remove(TYPE_KEY);
            if (type == null) return m;
            Object obj = deserialize(type.toString(), m);
            if (obj != null) return obj;
            // A map whose class cannot be rebuilt is kept as a map with its == entry put back,
            // whereas Bukkit fails the whole load with a parse error.
            m.put(TYPE_KEY, type);
            return m;
        }
        if (v instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object o : (List<?>) v) l.add(fromYaml(o));
            return l;
        }
        return v;
    }

    /** Calls the class's public static deserialize(Map); prints the error and gives null when that fails. */
    private static Object deserialize(String className, Map<String, Object> data) {
        try {
            Class<?> c;
            try {
                c = Class.forName(className, true, Thread.currentThread().getContextClassLoader());
            } catch (ClassNotFoundException | NullPointerException e) {
                c = Class.forName(className);
            }
            // Only a public static deserialize(Map) is looked up, by fully qualified class name;
            // Bukkit's ConfigurationSerialization also resolves registered aliases and accepts a
            // static valueOf(Map) or a constructor taking a Map.
            Method m = c.getMethod("deserialize", Map.class);
            if (!Modifier.isStatic(m.getModifiers())) throw new NoSuchMethodException(className + ".deserialize is not static");
            return m.invoke(null, data);
        } catch (ReflectiveOperationException | RuntimeException e) {
            System.err.println("Cannot deserialize " + className + ": " + e);
            return null;
        }
    }
}
