/*
 * Handles /ssave, which stores the item in the sender's main hand under a save id, either as a
 * custom material or as a custom item. Only players holding forge.ssave may use it, with exactly
 * two arguments: the kind and the id. If the id already exists for that kind, the old entry is
 * removed through Utils.removeMaterial or Utils.removeItem before saving, so reusing an id
 * replaces it. The success message reports the id and the held item's name.
 */
package org.zenderio.SupperForge.Commands;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Material;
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

public class SSave_command implements CommandExecutor, TabCompleter {

    private SupperForge plugin;

    public SSave_command(SupperForge plugin){
        this.plugin = plugin;
        plugin.getCommand("ssave").setExecutor(this);
        plugin.getCommand("ssave").setTabCompleter(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)){
            sender.sendMessage(Utils.chat(File_locale.locConfig.getString("message.only_player")));
        } else {

            Player p = (Player) sender;

            if (!p.hasPermission("forge.ssave")){
                String message = File_locale.locConfig.getString("message.no_permission");
                p.sendMessage(Utils.chat(message));
            } else {

                // Any argument count other than two shows the usage line and saves nothing.
                if (args.length != 2){
                    p.sendMessage(Utils.chat("&3/ssave [item/material] [save id]"));
                } else {

                    if (args[0].equalsIgnoreCase("material")){

                        String saveId = args[1];
                        // Only the main hand is read; an item held in the off hand is not saved.
                        ItemStack saveItem = p.getInventory().getItemInMainHand();
                        String hand_nothing = File_locale.locConfig.getString("message.hand_nothing");

                        // An empty main hand reads as AIR; the player is told the hand is empty
                        // and nothing is written.
                        if (saveItem.getType() == Material.AIR){
                            p.sendMessage(Utils.chat(hand_nothing));
                        } else {
                            String itemName = "";
                            // The reported name is the display name if set. Otherwise the type is
                            // made readable, e.g. IRON_INGOT becomes "iron ingot".
                            if (saveItem.getItemMeta().hasDisplayName()) {
                                itemName = saveItem.getItemMeta().getDisplayName(); // Get DisplayName
                            } else {
                                itemName = saveItem.getType().toString().replace("_"," ").toLowerCase();
                            }
                            // For an existing id the old material entry is deleted first, then the
                            // held stack is saved under the same id.
                            if (File_materials.listMaterials.contains(saveId)){
                                Utils.removeMaterial(saveId);
                                SMaterial_Utils.saveMaterial(saveId, saveItem);
                                String saved = File_locale.locConfig.getString("message.save_successful").replace("<id>",saveId).replace("<item>",itemName);
                                p.sendMessage(Utils.chat(saved));
                            } else {
                                // A new id is saved directly; the success message is the same in
                                // both cases.
                                SMaterial_Utils.saveMaterial(saveId, saveItem);
                                String saved = File_locale.locConfig.getString("message.save_successful").replace("<id>",saveId).replace("<item>",itemName);
                                p.sendMessage(Utils.chat(saved));
                            }
                        }

                    } else if (args[0].equalsIgnoreCase("item")){
                        String saveId = args[1];
                        ItemStack saveItem = p.getInventory().getItemInMainHand();
                        String hand_nothing = File_locale.locConfig.getString("message.hand_nothing");

                        if (saveItem.getType() == Material.AIR){
                            p.sendMessage(Utils.chat(hand_nothing));
                        } else {
                            String itemName = "";
                            if (saveItem.getItemMeta().hasDisplayName()) {
                                itemName = saveItem.getItemMeta().getDisplayName(); // Get DisplayName
                            } else {
                                itemName = saveItem.getType().toString().replace("_"," ").toLowerCase();
                            }

                            // Items follow the same overwrite rule: a listed id is removed before
                            // SItem_Utils.saveItem writes the new stack.
                            if (File_items.listItems.contains(saveId)){
                                Utils.removeItem(saveId);
                                SItem_Utils.saveItem(saveId, saveItem);
                                String saved = File_locale.locConfig.getString("message.save_successful").replace("<id>",saveId).replace("<item>",itemName);
                                p.sendMessage(Utils.chat(saved));
                            } else {
                                SItem_Utils.saveItem(saveId, saveItem);
                                String saved = File_locale.locConfig.getString("message.save_successful").replace("<id>",saveId).replace("<item>",itemName);
                                p.sendMessage(Utils.chat(saved));
                            }
                        }

                    }

                }

            }

        }

        // Returning true stops Bukkit from appending the declared usage, unlike the other commands
        // here that return false.
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        // Only the kind is completed. The save id is free text chosen by the player.
        if (args.length == 1){
            List<String> arguments = new ArrayList<>();
            arguments.add("item");
            arguments.add("material");
            Collections.sort(arguments);
            return arguments;
        }
        // Null hands later arguments to Bukkit's default completion of player names.
        return null;
    }
}
