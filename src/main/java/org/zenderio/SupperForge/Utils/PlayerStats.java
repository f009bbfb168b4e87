/*
 * Keeps per-player stat values in a static map keyed by Player, and renders stats both as chat
 * lines and as item lore. setStat(Player, String, double) writes a field and, for health and
 * speed, also changes the player's max health or walk speed; getStat reads the fields back for the
 * AttackStat, DefenseStat and MiscStat display lists. The lore half, hasStat and setStat(Player,
 * ItemStack, ...), finds and replaces a stat line on an item using labels from the config. The
 * name lists are rebuilt and sorted on every call, which lets callers add to or remove from them.
 */
package org.zenderio.SupperForge.Utils;

import static org.zenderio.SupperForge.Main.config;
import static org.zenderio.SupperForge.Utils.Utils.isNumber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PlayerStats {
    /**
     * Holds one PlayerStats per player; an entry must be put for a player before setStat or
     * getStat, since both dereference stat.get(p) without a check.
     */
    public static Map<Player, PlayerStats> stat = new HashMap<>();


    /**
     * All 18 values start at 0; durability has no field, so it exists only as item lore.
     */
    public double physic_damage = 0;
    public double magic_damage = 0;

    public double physic_armor = 0;
    public double magic_armor = 0;

    public double physic_piercing = 0;
    public double magic_piercing = 0;

    public double health = 0;
    public double crit_chance = 0;
    public double crit_damage = 0;

    public double block_chance = 0;
    public double dodge_chance = 0;

    public double resistance = 0;
    public double heal = 0;
    public double accuracy = 0;

    public double attack_speed = 0;

    public double parry_chance = 0;

    public double speed = 0;

    public double xp_boost = 0;

    public static void setStat(Player p, String stat_str, double amount){
        PlayerStats pStat = stat.get(p);
        switch (stat_str){
            case "physic_damage":
                pStat.physic_damage = amount;
                break;
            case "magic_damage":
                pStat.magic_damage = amount;
                break;
            case "physic_armor":
                pStat.physic_armor = amount;
                break;
            case "magic_armor":
                pStat.magic_armor = amount;
                break;
            case "physic_piercing":
                pStat.physic_piercing = amount;
                break;
            case "magic_piercing":
                pStat.magic_piercing = amount;
                break;
            case "health":
                pStat.health = amount;
                // Base max health is 20, so a health stat of 10 gives 30.
                p.setMaxHealth(amount+20);
                break;
            case "crit_chance":
                pStat.crit_chance = amount;
                break;
            case "crit_damage":
                // Stored with a 1.2 base, so an amount of 0.5 keeps 1.7, and getStat returns the
                // stored sum.
                pStat.crit_damage = 1.2+amount;
                break;
            case "block_chance":
                pStat.block_chance = amount;
                break;
            case "dodge_chance":
                pStat.dodge_chance = amount;
                break;
            case "resistance":
                pStat.resistance = amount;
                break;
            case "heal":
                pStat.heal = amount;
                break;
            case "accuracy":
                pStat.accuracy = amount;
                break;
            case "attack_speed":
                // Stored with a base of 1, e.g. 0.25 gives 1.25.
                pStat.attack_speed = 1+amount;
                break;
            case "parry_chance":
                pStat.parry_chance = amount;
                break;
            case "speed":
                pStat.speed = amount;
                // Walk speed is 0.2 plus 0.2 per 100 points, e.g. 50 gives 0.3; 400 reaches 1.0,
                // so the cap above 400 keeps the value in Bukkit's walk speed range.
                if(amount > 400) p.setWalkSpeed((float)1);
                else p.setWalkSpeed((float) (0.2+0.2*amount/100));
                break;
            case "xp_boost":
                pStat.xp_boost = amount;
                break;
        }
        // An unknown stat name changes no field, but the entry is still put back under the same
        // player.
        stat.put(p, pStat);
    }
    public static double getStat(Player p, String stat_str){
        PlayerStats pStat = stat.get(p);
        switch (stat_str){
            case "physic_damage":
                return pStat.physic_damage;
            case "magic_damage":
                return pStat.magic_damage;
            case "physic_armor":
                return pStat.physic_armor;
            case "magic_armor":
                return pStat.magic_armor;
            case "physic_piercing":
                return pStat.physic_piercing;
            case "magic_piercing":
                return pStat.magic_piercing;
            case "health":
                return pStat.health;
            case "crit_chance":
                return pStat.crit_chance;
            case "crit_damage":
                return pStat.crit_damage;
            case "block_chance":
                return pStat.block_chance;
            case "dodge_chance":
                return pStat.dodge_chance;
            case "resistance":
                return pStat.resistance;
            case "heal":
                return pStat.heal;
            case "accuracy":
                return pStat.accuracy;
            case "attack_speed":
                return pStat.attack_speed;
            case "parry_chance":
                return pStat.parry_chance;
            case "speed":
                return pStat.speed;
            case "xp_boost":
                return pStat.xp_boost;
        }
        // Reached for names without a field, such as durability, so these read as 0.
        return 0;
    }

    public static List<String> AttackStat(Player p){
        List<String> toReturn = new ArrayList<>();

        for(String s : statForWeapon()){
            String hasChar = "";
            // Accuracy and every *_chance stat get the percent suffix, and crit_damage gets the
            // multiplier suffix.
            if(s.equalsIgnoreCase("accuracy") || s.contains("_chance")) hasChar = config.getString("stats.percent");
            if(s.equalsIgnoreCase("crit_damage")) hasChar = config.getString("stats.multiple");
            String display = config.getString("stats."+s);
            double amount = PlayerStats.getStat(p,s);
            // Each line is the configured label, a green color code, the double as Java prints it
            // (e.g. 5.0), then the suffix.
            toReturn.add(Utils.chat(display+"&a "+amount+hasChar));
        }

        return toReturn;
    }

    public static List<String> DefenseStat(Player p){
        List<String> toReturn = new ArrayList<>();

        for(String s : statForArmor()){
            String hasChar = "";
            // On the defense side, resistance and the chance stats take the percent suffix; no
            // armor stat gets a multiplier.
            if(s.equalsIgnoreCase("resistance") || s.contains("_chance")) hasChar = config.getString("stats.percent");
            String display = config.getString("stats."+s);
            double amount = PlayerStats.getStat(p,s);
            toReturn.add(Utils.chat(display+"&a "+amount+hasChar));
        }

        return toReturn;
    }

    public static List<String> MiscStat(Player p){
        List<String> toReturn = new ArrayList<>();
        List<String> stat = miscStat();
        // Durability is dropped because no player field backs it; removing it from this fresh list
        // leaves later miscStat calls unaffected.
        stat.remove("durability");
        for(String s : stat){
            String hasChar = "";
            if(s.equalsIgnoreCase("speed")) hasChar = config.getString("stats.percent");
            if(s.equalsIgnoreCase("xp_boost")) hasChar = config.getString("stats.multiple");
            String display = config.getString("stats."+s);
            double amount = PlayerStats.getStat(p,s);
            toReturn.add(Utils.chat(display+"&a "+amount+hasChar));
        }

        return toReturn;
    }

    /**
     * Returns the lore index of the first line that starts with the colored label of the stat, or
     * -1 when the item has no meta, no lore or no such line.
     */
    public static int hasStat(ItemStack item, String stat){
        ItemMeta meta = null;
        List<String> lore = new ArrayList<>();
        if(item.hasItemMeta()) {
            meta = item.getItemMeta();
        }else{
            return -1;
        }
        if(meta.getLore() != null) {
            lore = meta.getLore();
        }else{
            return -1;
        }

        for(String s : lore){
            if(s.startsWith(Utils.chat(config.getString("stats."+stat)))) return lore.indexOf(s);
        }

        return -1;
    }

    /**
     * Writes or replaces one stat line in the item's lore. A durability line reads "[num/num]",
     * for example 100 gives "[100/100]", and it also makes the item unbreakable. Any other stat
     * reads label, sign color, number, then a percent or multiplier suffix. An item without meta,
     * such as an empty hand, is left as it is.
     */
    public static void setStat(Player p, ItemStack item, String stat, String num){
        // getItemMeta gives a copy in Bukkit, so every change below reaches the item only through
        // setItemMeta at the end.
        ItemMeta meta = null;
        List<String> resultLore = new ArrayList<>();
        if(item.getItemMeta() != null){
            meta = item.getItemMeta();
        }else{
            return;
        }
        if(meta.getLore() != null){
            resultLore = meta.getLore();
        }

        Utils.RemoveUnbreakLore(item,meta,resultLore);
        if(!isNumber(num)){
            p.sendMessage("sstat.not_number");
        }else{
            // Zero and positive amounts use the positive color; e.g. -3 uses stats.negative.
            String color = color(Double.parseDouble(num));
            String lore = config.getString("stats."+stat);
            String Schar = "";
            // Chance stats, resistance, accuracy and speed take the percent suffix; crit_damage
            // and xp_boost take the multiplier suffix.
            if(stat.contains("chance") || stat.equalsIgnoreCase("resistance") || stat.equalsIgnoreCase("accuracy") || stat.equalsIgnoreCase("speed")){
                Schar = config.getString("stats.percent");
            }
            if(stat.equalsIgnoreCase("crit_damage") || stat.equalsIgnoreCase("xp_boost")) Schar = config.getString("stats.multiple");

            if(stat.equalsIgnoreCase("durability")){
                lore = Utils.chat(lore+"&e"+" ["+num+"/"+num+"]");
                meta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
                meta.setUnbreakable(true);
            }else{
                lore = Utils.chat(lore+color+" "+num+Schar);
            }

            // hasStat reads the lore still stored on the item, not resultLore, so an existing line
            // is replaced in place at that index and a new stat is appended at the end.
            if(hasStat(item, stat) < 0){
                resultLore.add(lore);
            }else{
                resultLore.remove(hasStat(item, stat));
                resultLore.add(hasStat(item, stat), lore);
            }
        }

        // Durability skips AddUnbreakLore, since it is already marked unbreakable through the meta
        // flag above.
        if(!stat.equalsIgnoreCase("durability")){
            Utils.AddUnbreakLore(item,meta,resultLore);
        }
        meta.setLore(resultLore);
        item.setItemMeta(meta);
    }
    public static String color(double num){
        if(num<0){
            return config.getString("stats.negative");
        }else{
            return config.getString("stats.positive");
        }
    }

    /**
     * Misc stats are shared by armor and weapons, so the command adds them to both completion
     * lists.
     */
    public static List<String> miscStat(){
        List<String> toReturn = new ArrayList<>();
        toReturn.add("durability");
        toReturn.add("health");
        toReturn.add("speed");
        toReturn.add("xp_boost");

        Collections.sort(toReturn);

        return toReturn;
    }

    public static List<String> statForArmor(){
        List<String> toReturn = new ArrayList<>();
        toReturn.add("physic_armor");
        toReturn.add("magic_armor");
        toReturn.add("dodge_chance");
        toReturn.add("block_chance");
        toReturn.add("resistance");
        toReturn.add("heal");
        toReturn.add("parry_chance");

        Collections.sort(toReturn);

        return toReturn;
    }

    public static List<String> statForWeapon(){
        List<String> toReturn = new ArrayList<>();
        toReturn.add("physic_damage");
        toReturn.add("magic_damage");
        toReturn.add("crit_chance");
        toReturn.add("crit_damage");
        toReturn.add("physic_piercing");
        toReturn.add("magic_piercing");
        toReturn.add("accuracy");
        toReturn.add("attack_speed");

        Collections.sort(toReturn);

        return toReturn;
    }

    /**
     * Builds the 19 names of the three lists (7 armor, 8 weapon, 4 misc) and sorts them, giving
     * the set that the command checks stat names against.
     */
    public static List<String> AllStat(){
        List<String> toReturn = new ArrayList<>();
        toReturn.addAll(statForArmor());
        toReturn.addAll(statForWeapon());
        toReturn.addAll(miscStat());

        Collections.sort(toReturn);

        return toReturn;
    }

}
