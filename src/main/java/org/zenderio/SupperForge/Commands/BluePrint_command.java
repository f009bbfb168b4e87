/*
 * Handles the /blueprint command. With no arguments or with "open", a player gets the blueprint
 * shop GUI at page 1. "add" and "remove", followed by a player name and a recipe id, grant or
 * revoke that blueprint through BluePrint_Utils. Players need forge.blueprint for the
 * three-argument forms; the non-player branch performs no permission check and has no way to open
 * the shop. Every reply except the usage lines comes from File_locale.locConfig, with <p> and <bp>
 * placeholders filled in. Tab completion follows the argument order: subcommand, then online
 * player name, then recipe id.
 */
package org.zenderio.SupperForge.Commands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.zenderio.SupperForge.Files.File_locale;
import org.zenderio.SupperForge.Files.File_recipes;
import org.zenderio.SupperForge.GUI.BluePrintShop_gui;
import org.zenderio.SupperForge.SupperForge;
import org.zenderio.SupperForge.Utils.BluePrint_Utils;
import org.zenderio.SupperForge.Utils.Utils;

public class BluePrint_command implements CommandExecutor, TabCompleter {

    private SupperForge plugin;

    /**
     * Registers this object as both executor and tab completer for "blueprint". The command must
     * be declared in plugin.yml, otherwise getCommand returns null and this throws.
     */
    public BluePrint_command(SupperForge plugin){
        this.plugin = plugin;
        plugin.getCommand("blueprint").setExecutor(this);
        plugin.getCommand("blueprint").setTabCompleter(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (sender instanceof Player){
            Player p = (Player) sender;
            // An empty argument list and "open" behave the same way: both show shop page 1 to the
            // sender.
            if (args.length == 0){
                p.openInventory(BluePrintShop_gui.openShop(p,1));
            } else if (args.length == 1 && args[0].equalsIgnoreCase("open")){
                p.openInventory(BluePrintShop_gui.openShop(p,1));
            } else if (args.length == 3){
                // The permission is checked only here, so opening the shop needs no permission.
                if (p.hasPermission("forge.blueprint")){
                    if (args[0].equalsIgnoreCase("add")){
                        // The name is resolved with Bukkit.getPlayer, which looks up online
                        // players. An offline name takes the player_not_exist branch.
                        if (Bukkit.getPlayer(args[1]) != null){
                            // The recipe id must match an entry in File_recipes.listRecipes
                            // exactly, using List.contains with no case folding.
                            if (File_recipes.listRecipes.contains(args[2])){
                                BluePrint_Utils.addBluePrint(Bukkit.getPlayer(args[1]), args[2]);
                                // <p> is filled with the name as typed, not the resolved player's
                                // name. <bp> is filled with the display name BluePrint_Utils gives
                                // for the recipe id.
                                p.sendMessage(Utils.chat(File_locale.locConfig.getString("message.blueprint.add").replace("<p>",args[1]).replace("<bp>",BluePrint_Utils.blueprintName(args[2]))));
                            } else {
                                p.sendMessage(Utils.chat(File_locale.locConfig.getString("message.blueprint.not-exist")));
                            }
                        } else {
                            p.sendMessage(Utils.chat(File_locale.locConfig.getString("message.player_not_exist").replace("<p>",args[1])));
                        }
                    } else if (args[0].equalsIgnoreCase("remove")){
                        if (Bukkit.getPlayer(args[1]) != null){
                            if (File_recipes.listRecipes.contains(args[2])){
                                BluePrint_Utils.removeBluePrint(Bukkit.getPlayer(args[1]), args[2]);
                                p.sendMessage(Utils.chat(File_locale.locConfig.getString("message.blueprint.remove").replace("<p>",args[1]).replace("<bp>",BluePrint_Utils.blueprintName(args[2]))));
                            } else {
                                p.sendMessage(Utils.chat(File_locale.locConfig.getString("message.blueprint.not-exist")));
                            }
                        } else {
                            p.sendMessage(Utils.chat(File_locale.locConfig.getString("message.player_not_exist").replace("<p>",args[1])));
                        }
                    } else {
                        // A third argument count with an unknown subcommand lists the usage forms.
                        p.sendMessage(Utils.chat("&3/blueprint add <player> <recipe>"));
                        p.sendMessage(Utils.chat("&3/blueprint remove <player> <recipe>"));
                        p.sendMessage(Utils.chat("&3/blueprint open"));
                    }
                } else {
                    p.sendMessage(Utils.chat(File_locale.locConfig.getString("message.no_permission")));
                }
            }
        } else {
            // Non-player senders such as the console go through the same add/remove steps but skip
            // the permission check.
            if (args.length == 3){
                if (args[0].equalsIgnoreCase("add")){
                    if (Bukkit.getPlayer(args[1]) != null){
                        if (File_recipes.listRecipes.contains(args[2])){
                            BluePrint_Utils.addBluePrint(Bukkit.getPlayer(args[1]), args[2]);
                            sender.sendMessage(Utils.chat(File_locale.locConfig.getString("message.blueprint.add").replace("<p>",args[1]).replace("<bp>",BluePrint_Utils.blueprintName(args[2]))));
                        } else {
                            sender.sendMessage(Utils.chat(File_locale.locConfig.getString("message.blueprint.not-exist")));
                        }
                    } else {
                        sender.sendMessage(Utils.chat(File_locale.locConfig.getString("message.player_not_exist").replace("<p>",args[1])));
                    }
                } else if (args[0].equalsIgnoreCase("remove")){
                    if (Bukkit.getPlayer(args[1]) != null){
                        if (File_recipes.listRecipes.contains(args[2])){
                            BluePrint_Utils.removeBluePrint(Bukkit.getPlayer(args[1]), args[2]);
                            sender.sendMessage(Utils.chat(File_locale.locConfig.getString("message.blueprint.remove").replace("<p>",args[1]).replace("<bp>",BluePrint_Utils.blueprintName(args[2]))));
                        } else {
                            sender.sendMessage(Utils.chat(File_locale.locConfig.getString("message.blueprint.not-exist")));
                        }
                    } else {
                        sender.sendMessage(Utils.chat(File_locale.locConfig.getString("message.player_not_exist").replace("<p>",args[1])));
                    }
                } else {
                    // The usage shown here leaves out "open", since only a player can have an
                    // inventory opened.
                    sender.sendMessage(Utils.chat("&3/blueprint add <player> <recipe>"));
                    sender.sendMessage(Utils.chat("&3/blueprint remove <player> <recipe>"));
                }
            }
        }

        // Returning false on every path makes Bukkit also send the usage text declared for the
        // command.
        return false;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        if (args.length == 1){
            List<String> toReturn = new ArrayList<>();
            toReturn.add("open");
            toReturn.add("add");
            toReturn.add("remove");
            return toReturn;
        } else if (args.length == 2){
            // Player names are offered only after "add" or "remove"; other first words fall
            // through to the null return.
            if (args[0].equalsIgnoreCase("add") || args[0].equalsIgnoreCase("remove")){
                List<String> toReturn = new ArrayList<>();
                for (Player p : Bukkit.getOnlinePlayers()){
                    toReturn.add(p.getName());
                }
                return toReturn;
            }
        } else if (args.length == 3){
            // Returns the shared recipe list itself, so Bukkit receives the live list, not a copy.
            return File_recipes.listRecipes;
        }
        // Returning null lets Bukkit fall back to its default completion of online player names.
        return null;
    }
}
