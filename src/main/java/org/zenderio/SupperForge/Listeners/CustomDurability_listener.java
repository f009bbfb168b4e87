package org.zenderio.SupperForge.Listeners;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.zenderio.SupperForge.Main;
import org.zenderio.SupperForge.Utils.PlayerStats;
import org.zenderio.SupperForge.Utils.Utils;

/**
 * Wears down items with a "durability" lore line by one point per hit, blocked hit or broken
 * block, and cancels the action while the held item reads zero.
 */
public class CustomDurability_listener implements Listener {


    private Main plugin;

    // Config yml file variables
    private static Boolean isBreak = Main.config.getBoolean("durability_system.break");
    /**
     * These and isBreak are read once, when the class loads, so a later config reload leaves all
     * three unchanged.
     */
    private static String break_message = Main.config.getString("durability_system.messages.broken");
    private static String not_use_message = Main.config.getString("durability_system.messages.out_of_durability");

    /**
     * Registers itself, so create only one instance or every handler runs twice per event.
     */
    public CustomDurability_listener(Main plugin){
        this.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onAttack(EntityDamageByEntityEvent event){
        // Direct attacker and defender
        if(event.getDamager().getType().isAlive()
                && event.getEntity().getType().isAlive()){
            // isAlive types are living entities, so both casts hold.
            LivingEntity attacker = ((LivingEntity) event.getDamager());
            LivingEntity defender = ((LivingEntity) event.getEntity());

            // If damager is player then check item
            if(attacker.getType() == EntityType.PLAYER){
                Player p = (Player) attacker;
                // Check item not use for avoid Nullpointerexception error
                if(p.getInventory().getItemInMainHand() != null) {
                    ItemStack item = p.getInventory().getItemInMainHand();
                    // getDurability gives 999 for items without the stat, so only a lore reading
                    // of exactly zero cancels.
                    if(getDurability(item) == 0){
                        event.setCancelled(true);
                    }
                }
            }

            // Runs whether or not the hit was cancelled; an item already at zero stays at zero and
            // out_of fires again.
            calculate_durability(attacker, defender);
        }else if(event.getCause() == EntityDamageEvent.DamageCause.PROJECTILE){
            // Range damage
            if(event.getDamager().getType() == EntityType.ARROW) {
                Arrow arrow = ((Arrow) event.getDamager());
                // Arrows from dispensers or hitting non-living entities are skipped
                if(!(arrow.getShooter() instanceof LivingEntity) || !(event.getEntity() instanceof LivingEntity))
                    return;
                LivingEntity attacker = ((LivingEntity) arrow.getShooter());
                LivingEntity defender = ((LivingEntity) event.getEntity());

                // If shooter is player then check bow
                if (attacker.getType() == EntityType.PLAYER) {
                    Player p = (Player) attacker;
                    if(p.getInventory().getItemInMainHand() != null) {
                        ItemStack item = p.getInventory().getItemInMainHand();
                        if (getDurability(item) == 0) {
                            event.setCancelled(true);
                        }
                    }
                }

                calculate_durability(attacker, defender);
            }
        }

    }

    @EventHandler
    public void onBreakBlock(BlockBreakEvent event){
        Player p = event.getPlayer();

        // Check item not use for avoid Nullpointerexception error
        if(p.getInventory().getItemInMainHand() != null) {
            ItemStack item = p.getInventory().getItemInMainHand();
            if(getDurability(item) == 0){
                event.setCancelled(true);
            }

        }
        // Runs even after a cancel, so each attempt with a zero item repeats the out_of message;
        // any block break wears the held item, tool or not.
        checkItem(p);
    }

    // Calculate durability

    /**
     * Calculate the durability of items:
     * call check item or armor
     * @param attacker:     Attack Entity
     * @param defender      Entity that takes the damage
     */
    public void calculate_durability(LivingEntity attacker, LivingEntity defender){
        // 1. Attacking and being attacked by a living entity:
        // Check that it is a player whose items have a durability state

        // Attacker
        if(attacker.getType() == EntityType.PLAYER) {
            // Only one side wears per hit: a player attacker's held item, otherwise a player
            // defender's armor, so between two players the defender's armor never wears.
            Player p = (Player) attacker;
            checkItem(p);
        }
        else if(defender.getType() == EntityType.PLAYER) {
            Player p = ((Player) defender);
            checkArmor(p);
        }

    }

    public void checkItem(Player p){
        if(p.getInventory().getItemInMainHand() != null){

            // The meta is changed on this stack, then written back to the hand unless it hit zero
            // and out_of took over.
            ItemStack item = p.getInventory().getItemInMainHand();

            // Check if it has the "durability" attribute.
            if(PlayerStats.hasStat(item,"durability") != -1) {

                // Decrease the durability
                decreaseDurability(item);

                // Now we check that the item is not broken,
                // that is, that its durability is zero.
                if (getDurability(item) == 0) {
                    // Execute what must happen before an item is outdated
                    out_of(p, item);
                } else {
                    // ok, Item have more durability life, Set the item to the hand:
                    p.getInventory().setItemInMainHand(item);
                }
            }
        }
    }

    /**
     * Every worn piece with the stat loses one point per hit taken, so a full set wears four
     * points at once.
     */
    public void checkArmor(Player p){
        // Helmet
        if(p.getInventory().getHelmet() != null){

            ItemStack item = p.getInventory().getHelmet();

            // Check if it has the "durability" attribute.
            if(PlayerStats.hasStat(item,"durability") != -1){

                // Decrease the durability
                decreaseDurability(item);
                if(getDurability(item) == 0){
                    out_of(p, item);
                }else{
                    p.getInventory().setHelmet(item);
                }
            }
        }

        // Chestplate
        if(p.getInventory().getChestplate() != null){

            ItemStack item = p.getInventory().getChestplate();

            // Check if it has the "durability" attribute.
            if(PlayerStats.hasStat(item,"durability") != -1){

                // Decrease the durability
                decreaseDurability(item);
                if(getDurability(item) == 0){
                    out_of(p, item);
                }else{
                    p.getInventory().setChestplate(item);
                }
            }
        }

        // Leggings
        if(p.getInventory().getLeggings() != null){

            ItemStack item = p.getInventory().getLeggings();

            // Check if it has the "durability" attribute.
            if(PlayerStats.hasStat(item,"durability") != -1){

                // Decrease the durability
                decreaseDurability(item);
                if(getDurability(item) == 0){
                    out_of(p, item);
                }else{
                    p.getInventory().setLeggings(item);
                }
            }
        }

        // Boots
        if(p.getInventory().getBoots() != null){

            ItemStack item = p.getInventory().getBoots();

            // Check if it has the "durability" attribute.
            if(PlayerStats.hasStat(item,"durability") != -1){

                // Decrease the durability
                decreaseDurability(item);
                if(getDurability(item) == 0){
                    out_of(p, item);
                }else {
                    p.getInventory().setBoots(item);
                }
            }
        }
    }

    public ItemStack decreaseDurability(ItemStack item){
        ItemMeta meta = item.getItemMeta();
        List<String> lore = meta.getLore();
        // hasStat returns the lore index of the stat, or -1 when absent; both callers check for -1
        // before calling this.
        String stat_lore = lore.get(PlayerStats.hasStat(item, "durability"));
        String max_durability = getMaxDurability(item) + "";
        String current_durability = getDurability(item) + "";

        // Floors at zero: a reading of 0 stays 0, 12 becomes 11.
        int new_durability = 0;

        if(Integer.parseInt(current_durability) > 0)
            new_durability = Integer.parseInt(current_durability) - 1;

        String stat_format = Main.config.getString("stats.durability");
        // Rebuilt from the config format with " [11/50]" appended, which the readers below parse
        // back.
        stat_lore =  Utils.chat(stat_format + "&e" + " [" + new_durability + "/" + max_durability + "]");

        // Removing and re-inserting at the same index keeps the line in its place in the lore.
        lore.remove(PlayerStats.hasStat(item, "durability"));
        lore.add(PlayerStats.hasStat(item, "durability"), stat_lore);
        meta.setLore(lore);
        item.setItemMeta(meta);

        return item;
    }

    public static int getDurability(ItemStack item){
        // 999 means "no tracked durability"; any non-zero value lets callers go ahead.
        if(item == null || item.getItemMeta() == null){ return 999; }
        ItemMeta meta = item.getItemMeta();
        List<String> lore = new ArrayList<>();

        if(meta.getLore() != null)
            lore = meta.getLore();
        // Check if it has the "durability" attribute.
        if(PlayerStats.hasStat(item,"durability") != -1){
            String stat_lore = lore.get(PlayerStats.hasStat(item,"durability"));
            int index_1 = stat_lore.lastIndexOf("[");
            int index_2 = stat_lore.lastIndexOf("/");
            // Text between the last '[' and the last '/': "[12/50]" gives 12; non-numeric text
            // throws NumberFormatException.
            String current_durability = stat_lore.substring(index_1 + 1, index_2);

            return Integer.parseInt(current_durability);
        }else{
            // doesn't have stat "durability", so we return a non-zero life
            return 999;
        }
    }

    /**
     * No stat check here, so callers must confirm the stat exists; an index of -1 makes lore.get
     * throw.
     */
    public static int getMaxDurability(ItemStack item){
        if(item == null || item.getItemMeta() == null){ return 999; }
        ItemMeta meta = item.getItemMeta();
        List<String> lore = new ArrayList<>();

        if(meta.getLore() != null)
            lore = meta.getLore();

        String stat_lore = lore.get(PlayerStats.hasStat(item,"durability"));
        int index_2 = stat_lore.lastIndexOf("/");
        int index_3 = stat_lore.lastIndexOf("]");
        // Text between the last '/' and the last ']': "[12/50]" gives 50.
        String max_durability = stat_lore.substring(index_2 + 1, index_3);

        return Integer.parseInt(max_durability);
    }

    /**
     * The slot comes from the material name, e.g. DIAMOND_HELMET maps to the helmet label;
     * anything else counts as the held item.
     */
    public static void out_of(Player p, ItemStack item){

        // Config variables yml
        String HELMET = Main.config.getString("durability_system.slots.helmet");
        String CHESTPLATE = Main.config.getString("durability_system.slots.chestplate");
        String LEGGINGS = Main.config.getString("durability_system.slots.leggings");
        String BOOTS = Main.config.getString("durability_system.slots.boots");
        String ITEM = Main.config.getString("durability_system.slots.item");

        String slot;
        String type = item.getType().toString();

        // Set the slot type
        if(type.contains("HELMET")){
            slot = HELMET;
        }else if(type.contains("CHESTPLATE")){
            slot = CHESTPLATE;
        }else if(type.contains("LEGGINGS")){
            slot = LEGGINGS;
        }else if(type.contains("BOOTS")){
            slot = BOOTS;
        }else{
            slot = ITEM;
        }

        // With breaking off, the item stays at zero and the zero checks in the handlers keep
        // cancelling its use.
        if(isBreak){
            // Show message broken
            p.sendMessage(Utils.chat(break_message.replace("<slot>",slot)));
            p.playSound(p.getLocation().add(0, 2, 0), Sound.ENTITY_ITEM_BREAK, 10, 1);

            // Then remove item
            if(slot.equals(HELMET)){
                p.getInventory().setHelmet(null);
            }else if(slot.equals(CHESTPLATE)){
                p.getInventory().setChestplate(null);
            }else if(slot.equals(LEGGINGS)){
                p.getInventory().setLeggings(null);
            }else if(slot.equals(BOOTS)){
                p.getInventory().setBoots(null);
            }else if(slot.equals(ITEM)){
                p.getInventory().setItemInMainHand(null);
            }
        }else{
            // Show message not use
            p.sendMessage(Utils.chat(not_use_message.replace("<slot>",slot)));
            p.playSound(p.getLocation().add(0, 2, 0), Sound.ENTITY_ITEM_BREAK, 5, 1);
        }
    }



}
