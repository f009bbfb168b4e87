// Stand-in of the Bukkit configuration API for SupperForge's build and console server; written from the plug-in's calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.MemorySection;

/** A root section that can be written to and read from text (UTF-8 files). */
public abstract class FileConfiguration extends MemorySection {

    /** The whole configuration as text. */
    public abstract String saveToString();

    /**
     * Replaces the contents with those parsed from text.
     * @throws IllegalArgumentException when the text cannot be parsed
     */
    public abstract void loadFromString(String contents);

    /** Writes the configuration, creating missing parent directories. */
    public void save(File file) throws IOException {
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) Files.createDirectories(dir.toPath());
        Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
    }

    /** Replaces the contents with the file's; unparsable text is reported as an IOException. */
    public void load(File file) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        try {
            loadFromString(text);
        } catch (IllegalArgumentException e) {
            throw new IOException("Cannot parse " + file + ": " + e.getMessage(), e);
        }
    }
}
