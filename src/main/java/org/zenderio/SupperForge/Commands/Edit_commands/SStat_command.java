/*
 * Handles the sstat command and its tab completion for players who hold the forge.edit permission.
 * With no arguments it opens the Stat_gui inventory. With a stat name and a number it edits a
 * clone of the held item through PlayerStats.setStat, puts the clone back in the main hand and
 * replies with config messages. Tab completion offers armor or weapon stat names plus the misc
 * stats, chosen by the held item's material name.
 */
package org.zenderio.SupperForge.Commands.Edit_commands;

import static org.zenderio.SupperForge.SupperForge.config;
import static org.zenderio.SupperForge.Utils.Utils.chat;
import static org.zenderio.SupperForge.Utils.Utils.isNumber;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.zenderio.SupperForge.GUI.Stat_gui;
import org.zenderio.SupperForge.SupperForge;
import org.zenderio.SupperForge.Utils.Attribute.Stats.PlayerStats;

public class SStat_command implements CommandExecutor, TabCompleter {
    private SupperForge plugin;

    /**
     * Registers this object as both executor and tab completer of "sstat", so the command must be
     * declared in the plugin description; otherwise getCommand returns null.
     */
    public SStat_command(SupperForge plugin) {
        this.plugin = plugin;
        plugin.getCommand("sstat").setExecutor(this);
        plugin.getCommand("sstat").setTabCompleter(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Console and other non-player senders only get the only_player message, since every later
        // step needs an inventory.
        if (!(sender instanceof Player)) {
            sender.sendMessage(chat(config.getString("only_player")));
        } else {
            Player p = (Player) sender;
            if (!p.hasPermission("forge.edit")) {
                p.sendMessage(chat(config.getString("no_permission")));
            } else if (p.getInventory().getItemInMainHand().getType() == Material.AIR) {
                if (args.length == 0) {
                    p.openInventory(Stat_gui.open(p));
                } else {
                    p.sendMessage(chat(config.getString("hand_nothing")));
                }
            } else {
                // Edits a clone, so the held item only changes when setItemInMainHand writes the
                // edited copy back.
                ItemStack result = p.getInventory().getItemInMainHand().clone();
                if (args.length > 0) {
                    List<String> allStat = PlayerStats.AllStat();
                    // Exactly two arguments are needed; one or three arguments print the usage
                    // line instead.
                    if (args.length == 2) {
                        // The name must equal an entry of the stat list exactly, including case,
                        // e.g. "crit_damage", not "Crit_Damage".
                        if (allStat.contains(args[0])) {
                            if (isNumber(args[1])) {
                                PlayerStats.setStat(p, result, args[0], args[1]);
                                p.getInventory().setItemInMainHand(result);
                                // Fills the <stat> and <num> placeholders of the configured
                                // message with the raw arguments, e.g. "speed" and "25".
                                String message = config.getString("sstat.setted").replace("<stat>", args[0]).replace("<num>", args[1]);
                                p.sendMessage(chat(message));

                            } else {
                                String message = config.getString("sstat.not_number").replace("<num>", args[1]);
                                p.sendMessage(chat(message));
                            }
                        } else {
                            String message = config.getString("sstat.not_stat").replace("<stat>", args[0]);
                            p.sendMessage(chat(message));
                        }

                    } else {
                        p.sendMessage(chat("&3/sstat <stat> <amount>"));
                    }
                } else {
                    p.openInventory(Stat_gui.open(p));
                }
            }
        }
        return false;
    }

    /**
     * Matches on substrings of the material name, so DIAMOND_CHESTPLATE or LEATHER_BOOTS count as
     * armor.
     */
    public Boolean isArmor(ItemStack item) {
        String type = item.getType().toString();
        if (type.contains("HELMET") || type.contains("CHESTPLATE") || type.contains("LEGGINGS") || type.contains("BOOTS")) {
            return true;
        }
        return false;
    }

    /**
     * Substring matching is broad: "AXE" also matches PICKAXE, and "ROD" matches FISHING_ROD.
     */
    public Boolean isWeapon(ItemStack item) {
        String type = item.getType().toString();
        if (type.contains("SWORD") || type.contains("AXE") || type.contains("BOW") || type.contains("SHIELD") || type.contains("ROD") || type.contains("HOE")) {
            return true;
        }
        return false;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        if (sender instanceof Player) {
            Player p = (Player) sender;
            if (p.getInventory().getItemInMainHand() == null) return null;
            ItemStack item = p.getInventory().getItemInMainHand();
            // Only the first argument is completed; for any other position the method falls
            // through to return null, and Bukkit then suggests online player names.
            if (args.length == 1)
                if (args[0] == "") {
                    // Any item that is not armor, including tools and blocks, gets the weapon
                    // stats plus the misc stats.
                    if (isArmor(item)) {
                        List<String> toReturn = PlayerStats.statForArmor();
                        toReturn.addAll(PlayerStats.miscStat());
                        return toReturn;
                    } else {
                        List<String> toReturn = PlayerStats.statForWeapon();
                        toReturn.addAll(PlayerStats.miscStat());
                        return toReturn;
                    }
                } else {
                    if (isArmor(item)) {
                        List<String> arguments = PlayerStats.statForArmor();
                        arguments.addAll(PlayerStats.miscStat());
                        List<String> arguments_other = new ArrayList<>();
                        for (String s : arguments) {
                            // Keeps names whose lowercase form starts with the typed text; for a
                            // weapon, "cr" gives crit_chance and crit_damage, while uppercase
                            // input matches nothing because only the stat name is lowercased.
                            if (s.toLowerCase().startsWith(args[0])) {
                                arguments_other.add(s);
                            }
                        }
                        return arguments_other;
                    } else {
                        List<String> arguments = PlayerStats.statForWeapon();
                        arguments.addAll(PlayerStats.miscStat());
                        List<String> arguments_other = new ArrayList<>();
                        for (String s : arguments) {
                            if (s.toLowerCase().startsWith(args[0])) {
                                arguments_other.add(s);
                            }
                        }
                        return arguments_other;
                    }
                }
        }
        return null;
    }
}
