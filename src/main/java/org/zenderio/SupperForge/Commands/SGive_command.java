/*
 * Handles /sgive, which gives a saved custom material or item to an online player. Only players
 * holding forge.sgive can use it. The first argument picks the material store or the item store,
 * the second is the save id, and an optional third names the recipient, defaulting to the sender.
 * giveMat and giveItm follow the same steps: resolve the target, confirm the id is listed, load
 * the stack, hand it over with Utils.giveItem, and report the item's name back to the sender. Tab
 * completion suggests values in the same argument order.
 */
package org.zenderio.SupperForge.Commands;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.zenderio.SupperForge.Files.File_items;
import org.zenderio.SupperForge.Files.File_locale;
import org.zenderio.SupperForge.Files.File_materials;
import org.zenderio.SupperForge.SupperForge;
import org.zenderio.SupperForge.Utils.ItemCreator.SItem_Utils;
import org.zenderio.SupperForge.Utils.MaterialCreator.SMaterial_Utils;
import org.zenderio.SupperForge.Utils.Utils;

public class SGive_command implements CommandExecutor, TabCompleter {

    private SupperForge plugin;

    public SGive_command(SupperForge plugin){
        this.plugin = plugin;
        plugin.getCommand("sgive").setExecutor(this);
        plugin.getCommand("sgive").setTabCompleter(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (!(sender instanceof Player)){
            sender.sendMessage(Utils.chat(File_locale.locConfig.getString("message.only_player")));
        } else {

            Player p = (Player) sender;

            if (!p.hasPermission("forge.sgive")){
                String message = File_locale.locConfig.getString("message.no_permission");
                p.sendMessage(Utils.chat(message));
            } else {

                // No arguments shows the usage line; brackets in that line mark required parts and
                // angle brackets the optional recipient.
                if (args.length == 0){
                    p.sendMessage(Utils.chat("&3/sgive [item/material] [save id] <player>"));
                } else {

                    // A first word other than "material" or "item", or more than three arguments,
                    // ends silently.
                    if (args[0].equalsIgnoreCase("material")){
                        if (args.length == 2){
                            // With two arguments the sender's own name is passed, so the sender
                            // receives the item.
                            giveMat(args[1], p, p.getName());
                        } else if (args.length == 3){
                            giveMat(args[1], p, args[2]);
                        }
                    } else if (args[0].equalsIgnoreCase("item")){
                        if (args.length == 2){
                            giveItm(args[1], p, p.getName());
                        } else if (args.length == 3){
                            giveItm(args[1], p, args[2]);
                        }
                    }

                }

            }

        }

        // Returning false makes Bukkit also print the command's declared usage after any reply.
        return false;
    }

    /**
     * Gives the material saved under internal_name to the online player named target. All feedback
     * goes to sender, and the recipient is not messaged here.
     */
    public void giveMat(String internal_name, Player sender, String target){
        Player p = sender;
        if (Bukkit.getPlayer(target) != null){

            Player pT = Bukkit.getPlayer(target);

            // Only ids present in File_materials.listMaterials, matched exactly, are loaded.
            // Anything else is reported as not_an_item.
            if (File_materials.listMaterials.contains(internal_name)){
                ItemStack itemGive = SMaterial_Utils.loadMaterial(internal_name);
                Utils.giveItem(pT, itemGive);
                String itemName = "";
                // The display name is used when set. Otherwise the type name is made readable,
                // e.g. DIAMOND_SWORD becomes "diamond sword".
                if (itemGive.getItemMeta().hasDisplayName()){
                    itemName = itemGive.getItemMeta().getDisplayName();
                } else {
                    itemName = itemGive.getType().toString().replace("_"," ").toLowerCase();
                }
                // <p> is filled with the target string as typed, not the resolved player's name.
                String message = File_locale.locConfig.getString("message.give_successful").replace("<item>",itemName).replace("<p>",target);
                p.sendMessage(Utils.chat(message));
            } else {
                String message = File_locale.locConfig.getString("message.not_an_item").replace("<id>",internal_name);
                p.sendMessage(Utils.chat(message));
            }

        } else {
            String message = File_locale.locConfig.getString("message.player_not_exist").replace("<p>",target);
            p.sendMessage(Utils.chat(message));
        }
    }

    /**
     * Same steps as giveMat, but the id is checked against File_items.listItems and the stack is
     * built by SItem_Utils.loadItem with its second argument false.
     */
    public void giveItm(String internal_name, Player sender, String target){
        Player p = sender;
        if (Bukkit.getPlayer(target) != null){

            Player pT = Bukkit.getPlayer(target);

            if (File_items.listItems.contains(internal_name)){
                ItemStack itemGive = SItem_Utils.loadItem(internal_name,false);
                Utils.giveItem(pT, itemGive);
                String itemName = "";
                if (itemGive.getItemMeta().hasDisplayName()){
                    itemName = itemGive.getItemMeta().getDisplayName();
                } else {
                    itemName = itemGive.getType().toString().replace("_"," ").toLowerCase();
                }
                String message = File_locale.locConfig.getString("message.give_successful").replace("<item>",itemName).replace("<p>",target);
                p.sendMessage(Utils.chat(message));
            } else {
                String message = File_locale.locConfig.getString("message.not_an_item").replace("<id>",internal_name);
                p.sendMessage(Utils.chat(message));
            }

        } else {
            String message = File_locale.locConfig.getString("message.player_not_exist").replace("<p>",target);
            p.sendMessage(Utils.chat(message));
        }
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        if (args.length == 1){
            List<String> arguments = new ArrayList<>();
            arguments.add("item");
            arguments.add("material");
            // The list is sorted alphabetically before it is returned.
            Collections.sort(arguments);
            return arguments;
        } else if (args.length == 2){
            if (args[0].equalsIgnoreCase("material")) {
                return File_materials.listMaterials;
            } else if (args[0].equalsIgnoreCase("item")){
                return File_items.listItems;
            }
        } else if (args.length == 3){
            // The third argument completes to online player names, sorted alphabetically.
            List<String> players = new ArrayList<>();
            for (Player p : Bukkit.getOnlinePlayers()){
                players.add(p.getName());
            }
            Collections.sort(players);
            return players;
        }
        // Null lets Bukkit use its default completion.
        return null;
    }
}
