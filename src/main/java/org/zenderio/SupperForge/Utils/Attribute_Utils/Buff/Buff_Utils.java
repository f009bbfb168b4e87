/*
 * Reads and writes buffs stored as item lore lines made of a prefix, a display name and a level,
 * with the prefix and display text taken from the attributes config. getLore builds those lines;
 * hasBuff and getBuffLevel find one by matching its level-less start; getBuff(ItemStack) parses
 * all of them into a name-to-level map. Levels 1 to 10 are written as Roman numerals and anything
 * else as a plain number, and the two getLevel overloads convert between the forms. playerBuffs
 * holds per-player buff maps that BuffCaster turns into potion effects.
 */
package org.zenderio.SupperForge.Utils.Attribute_Utils.Buff;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffectType;
import org.zenderio.SupperForge.Files.File_attributes;
import org.zenderio.SupperForge.Utils.Utils;

public class Buff_Utils {

    /**
     * Per-player map of buff name to level; BuffCaster reads it on every run and applies the
     * entries whose level is not 0.
     */
    public static Map<Player, Map<String, Integer>> playerBuffs = new HashMap<>();

    /** @return {@code String } value of converted number (Roman number) */
    public static String getLevel(final int number) {
        // Only 1 to 10 become Roman numerals: 4 gives IV, while 12 gives "12" and 0 gives "0".
        if(number >= 1 && number <= 10) {
            String toReturn = "N/A";
            switch(number) {
                case 1: toReturn = "I"; break;
                case 2: toReturn = "II"; break;
                case 3: toReturn = "III"; break;
                case 4: toReturn = "IV"; break;
                case 5: toReturn = "V"; break;
                case 6: toReturn = "VI"; break;
                case 7: toReturn = "VII"; break;
                case 8: toReturn = "VIII"; break;
                case 9: toReturn = "IX"; break;
                case 10: toReturn = "X"; break;
            }
            return toReturn;
        }
        return number + "";
    }

    /** @return converted {@code string} to {@code byte} value */
    public static byte getLevel(final String text) {
        byte toReturn = 0;
        if(text.equalsIgnoreCase("I")) toReturn = 1;
        else if(text.equalsIgnoreCase("II")) toReturn = 2;
        else if(text.equalsIgnoreCase("III")) toReturn = 3;
        else if(text.equalsIgnoreCase("IV")) toReturn = 4;
        else if(text.equalsIgnoreCase("V")) toReturn = 5;
        else if(text.equalsIgnoreCase("VI")) toReturn = 6;
        else if(text.equalsIgnoreCase("VII")) toReturn = 7;
        else if(text.equalsIgnoreCase("VIII")) toReturn = 8;
        else if(text.equalsIgnoreCase("IX")) toReturn = 9;
        else if(text.equalsIgnoreCase("X")) toReturn = 10;
        else return Byte.parseByte(text);
        return toReturn;
    }

    /** @return potion effect type from its ID (need to match the spelling) */
    public static PotionEffectType getBuff(final String id) {
        // Matching ignores case, and an id not in this list returns null.
        if(id.equalsIgnoreCase("resistance")) return PotionEffectType.DAMAGE_RESISTANCE;
        if(id.equalsIgnoreCase("fire_resistance")) return PotionEffectType.FIRE_RESISTANCE;
        if(id.equalsIgnoreCase("absorption")) return PotionEffectType.ABSORPTION;
        if(id.equalsIgnoreCase("strength")) return PotionEffectType.INCREASE_DAMAGE;
        if(id.equalsIgnoreCase("speed")) return PotionEffectType.SPEED;
        if(id.equalsIgnoreCase("night_vision")) return PotionEffectType.NIGHT_VISION;
        if(id.equalsIgnoreCase("invisibility")) return PotionEffectType.INVISIBILITY;
        if(id.equalsIgnoreCase("water_breathing")) return PotionEffectType.WATER_BREATHING;
        if(id.equalsIgnoreCase("jump_boost")) return PotionEffectType.JUMP;
        if(id.equalsIgnoreCase("glowing")) return PotionEffectType.GLOWING;
        if(id.equalsIgnoreCase("health_boost")) return PotionEffectType.HEALTH_BOOST;
        if(id.equalsIgnoreCase("saturation")) return PotionEffectType.SATURATION;
        if(id.equalsIgnoreCase("haste")) return PotionEffectType.FAST_DIGGING;
        if(id.equalsIgnoreCase("regeneration")) return PotionEffectType.REGENERATION;
        if(id.equalsIgnoreCase("luck")) return PotionEffectType.LUCK;

        return null;
    }

    /** EFFECT: Search for buff in the item
     * @return the line that you should found the buff, -1 otherwise */
    public static int hasBuff(final ItemStack item, final String buff) {
        ItemMeta meta = null;
        List<String> lore = new ArrayList<>();
        if(item.getType() != Material.AIR) {
            if(item.getItemMeta() != null) meta = item.getItemMeta();
            if(meta.hasLore()) lore = meta.getLore();
        } else return -1;

        for(final String line : lore) {
            // getLore(buff) ends with a space after the display name, so this matches the buff's
            // line at any level, and the first matching line wins.
            if(line.startsWith(getLore(buff))) return lore.indexOf(line);
        }
        return -1;
    }

    /** EFFECT: Add a buff into the item (including buff list)
     * @param level : 0 removes the buff */
    public static void addBuff(final ItemStack item, final String buff, final int level) {
        // The full line with its level: the prefix, the display name and "III" for level 3.
        final String toAdd = getLore(buff, level);
        if(item.getType() != Material.AIR) {
            List<String> lore = new ArrayList<>();
            ItemMeta meta = null;
            if(item.getItemMeta() != null) meta = item.getItemMeta();
            if(meta.hasLore()) lore = meta.getLore();

            if(level != 0) {
                // The item's meta is written back only at the end, so each hasBuff call reads the
                // unchanged lore and gives the same index. Removing and re-adding at that index
                // replaces the old line in place and keeps the lore order.
                if(hasBuff(item, buff) != -1) {
                    lore.remove(hasBuff(item, buff));
                    lore.add(hasBuff(item, buff), toAdd);
                } else lore.add(toAdd);
            } else {
                // Level 0 removes the line, and does nothing if the buff is absent.
                if(hasBuff(item, buff) != -1) {
                    lore.remove(hasBuff(item, buff));
                }
            }

            meta.setLore(lore);
            item.setItemMeta(meta);
        }
    }

    /** @return all the buffs that the item have with values
     * <p> Map<<b> String</b> : <i>Buff</i>, <b>Integer</b> : <i> Level</i>></p> */
    public static Map<String, Integer> getBuff(final ItemStack item) {
        final Map<String, Integer> buffs = new HashMap<>();
        ItemMeta meta = null;
        List<String> lore = new ArrayList<>();
        if(item.getType() != Material.AIR) {
            if(item.getItemMeta() != null) meta = item.getItemMeta();
            if(meta.hasLore()) lore = meta.getLore();
        } else return buffs;

        for (final String line : lore) {
            // Every configured buff name is tried against every lore line; if two lines carry the
            // same buff, the later line's level overwrites the earlier one.
            for(final String buffName : File_attributes.loadBuffList()) {
                if(line.startsWith(getLore(buffName))) {
                    // The level is the text after the last space: a line ending " II" gives "II",
                    // which getLevel turns into 2.
                    final String levelStr = line.substring(line.lastIndexOf(" ")+1, line.length());
                    final int level = getLevel(levelStr);
                    buffs.put(buffName, level);
                }
            }
        }

        return buffs;
    }

    /** @return the level of the buff (byte value) */
    public static byte getBuffLevel(final ItemStack item, final String buff) {
        // Returns 0 for air, for an item without lore, or when no line carries the buff; otherwise
        // it returns the level of the first matching line.
        ItemMeta meta = null;
        List<String> lore = new ArrayList<>();
        if(item.getType() != Material.AIR) {
            if(item.getItemMeta() != null) meta = item.getItemMeta();
            if(meta.hasLore()) lore = meta.getLore();
        } else return 0;

        for(final String line : lore) {
            if(line.startsWith(getLore(buff))) {
                final String levelStr = line.substring(line.lastIndexOf(" ")+1, line.length());
                final byte level = getLevel(levelStr);
                return level;
            }
        }

        return 0;
    }

    /** EFFECT: Get the display (lore) from the buff name
     * @return lore */
    public static String getLore(final String buff) {
        String toReturn = "";
        final String prefix = File_attributes.getString("Buff.prefix");
        final String display = File_attributes.getString("Buff." + buff);
        // The trailing space stops one buff's display name from matching another that merely
        // begins with it, and it matches the separator that getLore(buff, level) puts before the
        // level.
        toReturn = Utils.chat(prefix + " " + display + " ");
        return toReturn;
    }

    /** EFFECT: Get the display (lore) from the buff name with level
     * @return lore */
    public static String getLore(final String buff, final int level) {
        String toReturn = "";
        final String prefix = File_attributes.getString("Buff.prefix");
        final String display = File_attributes.getString("Buff." + buff);
        final String levelstr = getLevel(level);

        // The prefix and display name are joined as in getLore(buff), then the level string is
        // added, matching the start that hasBuff searches for.
        toReturn = Utils.chat(prefix + " " + display + " " + levelstr);
        return toReturn;
    }

}
