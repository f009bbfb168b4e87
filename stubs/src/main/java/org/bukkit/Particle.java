// Stand-in of Bukkit's Particle for SupperForge's build and console server; the particles the
// plug-in spawns.
package org.bukkit;

public enum Particle {
    FLAME, SNOWBALL
}
