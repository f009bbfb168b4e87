/*
 * Builds blueprint items for the forge GUI and tracks which blueprints a player owns. Ownership is
 * held as a permission granted through the Vault hook. Display text comes from the main config,
 * the items file and the locale file. When the resource-pack setting is on, items get custom model
 * variants. loadBluePrint combines a lore template, item rating data and a purchase-state number
 * into one paper item.
 */
package org.zenderio.SupperForge.Utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.zenderio.SupperForge.Files.File_items;
import org.zenderio.SupperForge.Files.File_locale;
import org.zenderio.SupperForge.Hooker.Vault_hooker;
import org.zenderio.SupperForge.SupperForge;
import org.zenderio.SupperForge.Utils.Attribute.Rate.RatingMethod;

public class BluePrint_Utils {
    /**
     * The permission node is the prefix plus the raw internal name, so "sword" checks
     * "forge.craft.sword". The add and remove methods below use the same node.
     */
    public static Boolean haveBluePrint(Player p, String internal_name){
        return Vault_hooker.hasPermission(p, "forge.craft."+internal_name);
    }
    public static void addBluePrint(Player p, String internal_name){
        Vault_hooker.addPermission(p, "forge.craft."+internal_name);
    }
    public static void removeBluePrint(Player p, String internal_name){
        Vault_hooker.removePermission(p, "forge.craft."+internal_name);
    }
    /**
     * The BARRIER item is always replaced. With the resource pack setting on, the paper gets
     * variant 41; either way it takes the locale tag as its name.
     */
    public static ItemStack loadIcon(){
        ItemStack toReturn = Utils.createItem(Material.BARRIER, 1);
        String name = File_locale.locConfig.getString("gui.list.blueprint.tag");
        if(Utils.use_rsp()){
            toReturn = Utils.createItem(Material.PAPER, 1, 41, true, name);
        }else{
            toReturn = Utils.createItem(Material.PAPER, 1, 0, true, name);
        }
        ItemMeta meta = toReturn.getItemMeta();
        toReturn.setItemMeta(meta);
        Utils.hide(toReturn);
        return toReturn;
    }
    public static String blueprintName(String internal_name){
        // The item's configured Display text is colour-translated and put in place of "<item>" in
        // the Blueprint.name template. The finished name is then translated once more.
        String itemName = Utils.chat(File_items.itmConfig.getString("Items."+internal_name+".Display"));
        String name = Utils.chat(SupperForge.config.getString("Blueprint.name").replace("<item>", itemName));
        return name;
    }
    /**
     * process picks the purchase state: 1 is can-buy, 2 is not-buy and 3 is did-buy, each with
     * model variant 42, 43 or 44 under the resource pack. Any other value keeps the BARRIER item
     * and adds no status line, although name and lore are still applied.
     */
    public static ItemStack loadBluePrint(String internal_name, int process){
        ItemStack toReturn = Utils.createItem(Material.BARRIER, 1);
        String name = blueprintName(internal_name);
        List<String> lore = new ArrayList<>();
        List<String> loreforCode = SupperForge.config.getStringList("Blueprint.lore");
        // Each template line is handled on its own. A line that equals "#rate#" (ignoring case)
        // becomes the item's rating display. Otherwise "<item>" is checked before "<price>", so a
        // line holding both gets only the item name filled in.
        for(String s : loreforCode){
            if(s.equalsIgnoreCase("#rate#")){
                String newLore =  RatingMethod.rateDisplay(RatingMethod.getItemStoredRating(internal_name));
                lore.add(Utils.chat(newLore));
            }else{
                if(s.contains("<item>")) {
                    String newLore = s.replace("<item>", Utils.chat(File_items.itmConfig.getString("Items."+internal_name+".Display")));
                    lore.add(Utils.chat(newLore));
                }
                else if (s.contains("<price>")) {
                    // The price is looked up from the item's stored rating and appended to an
                    // empty string to turn it into text.
                    String newLore = s.replace("<price>", RatingMethod.getRatingPrice(RatingMethod.getItemStoredRating(internal_name)) + "");
                    lore.add(Utils.chat(newLore));
                }
                else{
                    lore.add(Utils.chat(s));
                }
            }
        }
        switch(process){
            case 1:
                if (Utils.use_rsp()){
                    toReturn = Utils.createItem(Material.PAPER, 1, 42, true);
                }else{
                    toReturn = Utils.createItem(Material.PAPER, 1);
                }
                // The status line is appended after the template lines, so it always shows last in
                // the lore.
                lore.add(Utils.chat(SupperForge.config.getString("Blueprint.can-buy")));
                break;
            case 2:
                if (Utils.use_rsp()){
                    toReturn = Utils.createItem(Material.PAPER, 1, 43, true);
                }else{
                    toReturn = Utils.createItem(Material.PAPER, 1);
                }
                lore.add(Utils.chat(SupperForge.config.getString("Blueprint.not-buy")));
                break;
            case 3:
                if (Utils.use_rsp()){
                    toReturn = Utils.createItem(Material.PAPER, 1, 44, true);
                }else{
                    toReturn = Utils.createItem(Material.PAPER, 1);
                }
                lore.add(Utils.chat(SupperForge.config.getString("Blueprint.did-buy")));
                break;
        }
        // Name and lore are set on whichever item the switch produced. They are written after the
        // switch because each case replaces toReturn with a fresh item.
        ItemMeta meta = toReturn.getItemMeta();
        meta.setDisplayName(name);
        meta.setLore(lore);
        toReturn.setItemMeta(meta);
        return toReturn;
    }
}
