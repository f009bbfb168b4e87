// Stand-in of Bukkit's PotionEffectType for SupperForge's build and console server; the vanilla
// 1.16 effect types under their pre-1.20.5 names.
package org.bukkit.potion;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class PotionEffectType {
    private static final Map<String, PotionEffectType> BY_NAME = new LinkedHashMap<>();

    public static final PotionEffectType SPEED = new PotionEffectType("SPEED");
    public static final PotionEffectType SLOW = new PotionEffectType("SLOW");
    public static final PotionEffectType FAST_DIGGING = new PotionEffectType("FAST_DIGGING");
    public static final PotionEffectType SLOW_DIGGING = new PotionEffectType("SLOW_DIGGING");
    public static final PotionEffectType INCREASE_DAMAGE = new PotionEffectType("INCREASE_DAMAGE");
    public static final PotionEffectType HEAL = new PotionEffectType("HEAL");
    public static final PotionEffectType HARM = new PotionEffectType("HARM");
    public static final PotionEffectType JUMP = new PotionEffectType("JUMP");
    public static final PotionEffectType CONFUSION = new PotionEffectType("CONFUSION");
    public static final PotionEffectType REGENERATION = new PotionEffectType("REGENERATION");
    public static final PotionEffectType DAMAGE_RESISTANCE = new PotionEffectType("DAMAGE_RESISTANCE");
    public static final PotionEffectType FIRE_RESISTANCE = new PotionEffectType("FIRE_RESISTANCE");
    public static final PotionEffectType WATER_BREATHING = new PotionEffectType("WATER_BREATHING");
    public static final PotionEffectType INVISIBILITY = new PotionEffectType("INVISIBILITY");
    public static final PotionEffectType BLINDNESS = new PotionEffectType("BLINDNESS");
    public static final PotionEffectType NIGHT_VISION = new PotionEffectType("NIGHT_VISION");
    public static final PotionEffectType HUNGER = new PotionEffectType("HUNGER");
    public static final PotionEffectType WEAKNESS = new PotionEffectType("WEAKNESS");
    public static final PotionEffectType POISON = new PotionEffectType("POISON");
    public static final PotionEffectType WITHER = new PotionEffectType("WITHER");
    public static final PotionEffectType HEALTH_BOOST = new PotionEffectType("HEALTH_BOOST");
    public static final PotionEffectType ABSORPTION = new PotionEffectType("ABSORPTION");
    public static final PotionEffectType SATURATION = new PotionEffectType("SATURATION");
    public static final PotionEffectType GLOWING = new PotionEffectType("GLOWING");
    public static final PotionEffectType LEVITATION = new PotionEffectType("LEVITATION");
    public static final PotionEffectType LUCK = new PotionEffectType("LUCK");
    public static final PotionEffectType UNLUCK = new PotionEffectType("UNLUCK");
    public static final PotionEffectType SLOW_FALLING = new PotionEffectType("SLOW_FALLING");
    public static final PotionEffectType CONDUIT_POWER = new PotionEffectType("CONDUIT_POWER");
    public static final PotionEffectType DOLPHINS_GRACE = new PotionEffectType("DOLPHINS_GRACE");
    public static final PotionEffectType BAD_OMEN = new PotionEffectType("BAD_OMEN");
    public static final PotionEffectType HERO_OF_THE_VILLAGE = new PotionEffectType("HERO_OF_THE_VILLAGE");

    private final String name;

    private PotionEffectType(String name) {
        this.name = name;
        BY_NAME.put(name.toLowerCase(Locale.ENGLISH), this);
    }

    public String getName() {
        return name;
    }

    /** Case-insensitive, as in Bukkit; null when unknown. */
    public static PotionEffectType getByName(String name) {
        if (name == null) {
            throw new IllegalArgumentException("name cannot be null");
        }
        return BY_NAME.get(name.toLowerCase(Locale.ENGLISH));
    }

    public static PotionEffectType[] values() {
        return BY_NAME.values().toArray(new PotionEffectType[0]);
    }

    @Override
    public String toString() {
        return name;
    }
}
