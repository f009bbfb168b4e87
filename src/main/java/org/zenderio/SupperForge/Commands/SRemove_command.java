/*
 * Handles /sremove, which deletes a saved material or item by save id, together with any recipe
 * stored under the same id. Only players holding forge.sremove may run it, and exactly two
 * arguments are needed: the kind and the id. Deletion calls Utils.removeMaterial or
 * Utils.removeItem, then Utils.removeRecipe. Removing a material also sends the
 * need_to_check_recipe notice. Tab completion offers the kind, then the ids currently saved for
 * that kind.
 */
package org.zenderio.SupperForge.Commands;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.zenderio.SupperForge.Files.File_items;
import org.zenderio.SupperForge.Files.File_locale;
import org.zenderio.SupperForge.Files.File_materials;
import org.zenderio.SupperForge.SupperForge;
import org.zenderio.SupperForge.Utils.Utils;

public class SRemove_command implements CommandExecutor, TabCompleter {

    private SupperForge plugin;

    public SRemove_command(SupperForge plugin){
        this.plugin = plugin;
        plugin.getCommand("sremove").setExecutor(this);
        plugin.getCommand("sremove").setTabCompleter(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)){
            sender.sendMessage(Utils.chat(File_locale.locConfig.getString("message.only_player")));
        } else {

            Player p = (Player) sender;

            if (!p.hasPermission("forge.sremove")){
                String message = File_locale.locConfig.getString("message.no_permission");
                p.sendMessage(Utils.chat(message));
            } else {

                // Any argument count other than two prints the usage line.
                if (args.length != 2 || args == null){
                    p.sendMessage(Utils.chat("&3/sremove [item/material] [save id]"));
                } else {

                    if (args[0].equalsIgnoreCase("material")){

                        String saveId = args[1];

                        // Only ids listed for materials are removed. An unknown id is reported as
                        // not_an_item and nothing is deleted.
                        if (File_materials.listMaterials.contains(saveId)){
                            Utils.removeMaterial(saveId);
                            // The recipe keyed by the same save id is removed right after the
                            // material entry.
                            Utils.removeRecipe(saveId);
                            // <o> is filled with the localised word for "material" from
                            // File_locale.get, so one message template serves both kinds.
                            String message = File_locale.locConfig.getString("message.remove_successful").replace("<id>",saveId).replace("<o>",File_locale.get("message.material"));
                            // This follow-up notice is sent only in the material branch; the item
                            // branch sends only the success message.
                            String message1 = File_locale.locConfig.getString("message.need_to_check_recipe");
                            p.sendMessage(Utils.chat(message));
                            p.sendMessage(Utils.chat(message1));
                        } else {
                            String message = File_locale.locConfig.getString("message.not_an_item").replace("<id>",saveId);
                            p.sendMessage(Utils.chat(message));
                        }

                    } else if (args[0].equalsIgnoreCase("item")){

                        String saveId = args[1];

                        if (File_items.listItems.contains(saveId)){
                            Utils.removeItem(saveId);
                            // As with materials, the recipe saved under this id is removed
                            // alongside the item.
                            Utils.removeRecipe(saveId);
                            String message = File_locale.locConfig.getString("message.remove_successful").replace("<id>",saveId).replace("<o>",File_locale.get("message.item"));
                            p.sendMessage(Utils.chat(message));
                        } else {
                            String message = File_locale.locConfig.getString("message.not_an_item").replace("<id>",saveId);
                            p.sendMessage(Utils.chat(message));
                        }

                    }

                }

            }

        }

        // Returning false makes Bukkit append the command's declared usage.
        return false;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        if (args.length == 1){
            List<String> arguments = new ArrayList<>();
            arguments.add("item");
            arguments.add("material");
            Collections.sort(arguments);
            return arguments;
        } else if (args.length == 2){
            if (args[0].equalsIgnoreCase("item")){
                return File_items.listItems;
            } else if (args[0].equalsIgnoreCase("material")){
                return File_materials.listMaterials;
            }
        }
        return null;
    }
}
