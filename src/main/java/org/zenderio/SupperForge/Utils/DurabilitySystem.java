/*
 * Tracks item durability stored as text in a lore line formatted like "[current/max]". Each hit
 * wears down the attacking player's main-hand item, or the defending player's armour pieces.
 * Values are read by parsing that lore line. They are written by rebuilding it from the configured
 * durability format. When an item runs out, out_of either removes it from its slot or only warns
 * the player, depending on the config. The break setting and both messages are read once, when the
 * class is first loaded.
 */
package org.zenderio.SupperForge.Utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.zenderio.SupperForge.Files.File_attributes;
import org.zenderio.SupperForge.SupperForge;
import org.zenderio.SupperForge.Utils.Attribute.Stats.PlayerStats;
import org.zenderio.SupperForge.Utils.Attribute.Type.TypeMethod;

public class DurabilitySystem {
    /**
     * These are static initialisers, so later config reloads do not change them until the class is
     * loaded again.
     */
    private static Boolean isBreak = SupperForge.config.getBoolean("durability_system.break");
    private static String break_message = SupperForge.config.getString("durability_system.messages.broken");
    private static String not_use_message = SupperForge.config.getString("durability_system.messages.out_of_durability");
    
    /**
     * When both sides are players, only the attacker's weapon wears down. The defender's armour is
     * left alone.
     */
    public static void calculate_durability(LivingEntity attacker, LivingEntity defender) {
        if (attacker.getType()== EntityType.PLAYER) {
            Player p = (Player) attacker;
            checkItem(p);
        } else if (defender.getType() == EntityType.PLAYER) {
            Player p = (Player) defender;
            checkArmor(p);
        }
    }
    public static void checkItem(Player p){
        if(p.getInventory().getItemInMainHand() != null) {
            ItemStack item = p.getInventory().getItemInMainHand();
            // hasStat returns -1 for items without a durability line. Its other results are used
            // as lore indexes.
            if (PlayerStats.hasStat(item, "durability") == -1) return;
            item = decreaseDurability(item);
            // A piece that hits 0 goes to out_of instead of being written back into the slot.
            if(getDurability(item)==0){
                out_of(p, item);
            }else{
                p.getInventory().setItemInMainHand(item);
            }
        }
    }
    public static void checkArmor(Player p){
        // Each armour slot is checked on its own, so a single hit can wear down all four pieces.
        if(p.getInventory().getHelmet() != null) {
            ItemStack item = p.getInventory().getHelmet();
            if (PlayerStats.hasStat(item, "durability") != -1) {
                item = decreaseDurability(item);
                if(getDurability(item)==0){
                    out_of(p, item);
                }else{
                    p.getInventory().setHelmet(item);
                }
            }
        }
        if(p.getInventory().getChestplate() != null) {
            ItemStack item = p.getInventory().getChestplate();
            if (PlayerStats.hasStat(item, "durability") != -1) {
                item = decreaseDurability(item);
                if(getDurability(item)==0){
                    out_of(p, item);
                }else{
                    p.getInventory().setChestplate(item);
                }
            }
        }
        if(p.getInventory().getLeggings() != null) {
            ItemStack item = p.getInventory().getLeggings();
            if (PlayerStats.hasStat(item, "durability") != -1) {
                item = decreaseDurability(item);
                if(getDurability(item)==0){
                    out_of(p, item);
                }else{
                    p.getInventory().setLeggings(item);
                }
            }
        }
        if(p.getInventory().getBoots() != null) {
            ItemStack item = p.getInventory().getBoots();
            if (PlayerStats.hasStat(item, "durability") != -1) {
                item = decreaseDurability(item);
                if(getDurability(item)==0){
                    out_of(p, item);
                }else{
                    p.getInventory().setBoots(item);
                }
            }
        }
    }
    /**
     * The count drops by 1 but never below 0, so "[5/100]" becomes "[4/100]" and "[0/100]" stays
     * "[0/100]". The line is rebuilt from the config format with "&e", which drops any other text
     * it held.
     */
    public static ItemStack decreaseDurability(ItemStack item){
        ItemMeta meta = item.getItemMeta();
        List<String> lore = meta.getLore();
        String stat_lore = lore.get(PlayerStats.hasStat(item, "durability"));
        String max_durability = getMaxDurability(item) + "";
        String current_durability = getDurability(item) + "";
        int new_durability = 0;
        if(Integer.parseInt(current_durability) > 0){
            new_durability = Integer.parseInt(current_durability) - 1;
        }
        String stat_format = File_attributes.attrConfig.getString("Stats.durability");
        stat_lore = Utils.chat(stat_format + "&e" + " ["+new_durability+"/"+max_durability+"]");
        // Removing the line and inserting the new one at the same index keeps the durability line
        // in its place within the lore.
        lore.remove(PlayerStats.hasStat(item, "durability"));
        lore.add(PlayerStats.hasStat(item, "durability"), stat_lore);
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }
    /**
     * An item at 0 durability is repaired as well: 0/100 plus 10 gives "[10/100]". The result is
     * not capped at max: 95/100 plus 10 gives "[105/100]".
     */
    public static ItemStack increaseDurability(ItemStack item, int amount){
        ItemMeta meta = item.getItemMeta();
        List<String> lore = meta.getLore();
        String stat_lore = lore.get(PlayerStats.hasStat(item, "durability"));
        String max_durability = getMaxDurability(item) + "";
        String current_durability = getDurability(item) + "";
        int new_durability = 0;
        if(Integer.parseInt(current_durability) >= 0){
            new_durability = Integer.parseInt(current_durability) + amount;
        }
        String stat_format = File_attributes.attrConfig.getString("Stats.durability");
        stat_lore = Utils.chat(stat_format + "&e" + " ["+new_durability+"/"+max_durability+"]");
        lore.remove(PlayerStats.hasStat(item, "durability"));
        lore.add(PlayerStats.hasStat(item, "durability"), stat_lore);
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }
    /**
     * Reads the number between the last '[' and the last '/'. For "... [37/100]" that gives 37. It
     * returns -1 when the item, its meta or the durability line is missing.
     */
    public static int getDurability(ItemStack item){
        if(item != null && item.getItemMeta() != null) {
            ItemMeta meta = item.getItemMeta();
            List<String> lore = new ArrayList<>();
            if (meta.getLore() != null) {
                lore = meta.getLore();
            }
            if (PlayerStats.hasStat(item, "durability") != -1) {
                String stat_lore = lore.get(PlayerStats.hasStat(item, "durability"));
                int index_1 = stat_lore.lastIndexOf("[");
                int index_2 = stat_lore.lastIndexOf("/");
                String current_durability = stat_lore.substring(index_1+1, index_2);
                return Integer.parseInt(current_durability);
            }
        }
        return -1;
    }
    /**
     * Reads the number between the last '/' and the last ']'. For "[37/100]" that gives 100.
     */
    public static int getMaxDurability(ItemStack item){
        if(item != null && item.getItemMeta() != null) {
            ItemMeta meta = item.getItemMeta();
            List<String> lore = new ArrayList<>();
            if (meta.getLore() != null) {
                lore = meta.getLore();
            }
            if (PlayerStats.hasStat(item, "durability") != -1) {
                String stat_lore = lore.get(PlayerStats.hasStat(item, "durability"));
                int index_2 = stat_lore.lastIndexOf("/");
                int index_3 = stat_lore.lastIndexOf("]");
                String max_durability = stat_lore.substring(index_2+1, index_3);
                return Integer.parseInt(max_durability);
            }
        }
        return -1;
    }
    public static void out_of(Player p, ItemStack item){
        String slot = "";
        // The slot to clear comes from the item's type id. It does not come from the slot the item
        // was checked in.
        String type = TypeMethod.getTypeID(item);
        slot = TypeMethod.getTypeDisplay(type);
        if(isBreak){
            p.sendMessage(Utils.chat(break_message.replace("<slot>", Utils.chat(slot))));
            p.playSound(p.getLocation().add(0.0D, 2D, 0.0D), Sound.ENTITY_ITEM_BREAK, 10.0F, 1.0F);
            // A type id not listed here still gets the message and sound, but nothing is removed.
            switch (type){
                case "mainhand":
                    p.getInventory().setItemInMainHand(null);
                    break;
                case "offhand":
                    p.getInventory().setItemInOffHand(null);
                    break;
                case "helmet":
                    p.getInventory().setHelmet(null);
                    break;
                case "chestplate":
                    p.getInventory().setChestplate(null);
                    break;
                case "leggings":
                    p.getInventory().setLeggings(null);
                    break;
                case "boots":
                    p.getInventory().setBoots(null);
                    break;
            }
        }else{
            // With breaking off, the item stays where it is. The player gets only the
            // out-of-durability message and a quieter sound (volume 5 against 10).
            p.sendMessage(Utils.chat(not_use_message.replace("<slot>", Utils.chat(slot))));
            p.playSound(p.getLocation().add(0.0D, 2D, 0.0D), Sound.ENTITY_ITEM_BREAK, 5.0F, 1.0F);
        }
    }
    /**
     * Only items below max can be repaired. An item with no durability line gives -1 < -1, which
     * is false, and an over-max "[105/100]" is false too.
     */
    public static boolean canRepair(ItemStack item){
        int dur = getDurability(item);
        int Mdur = getMaxDurability(item);
        if(dur < Mdur){
            return true;
        }
        return false;
    }
}
