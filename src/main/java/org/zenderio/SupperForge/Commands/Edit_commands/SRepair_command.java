/*
 * Handles the srepair command: a player holding an item that carries a durability stat gets it
 * fully repaired through Utils.fullyRepair and is told the result in a message from the locale
 * file. The constructor binds this executor to the command, so an instance must be created while
 * the plugin loads. The checks run in order: the sender is a player, holds forge.edit, has
 * something in the main hand, and that item has the stat.
 */
package org.zenderio.SupperForge.Commands.Edit_commands;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.zenderio.SupperForge.Files.File_locale;
import org.zenderio.SupperForge.SupperForge;
import org.zenderio.SupperForge.Utils.Attribute.Stats.PlayerStats;
import org.zenderio.SupperForge.Utils.Utils;

public class SRepair_command implements CommandExecutor {

    private SupperForge plugin;

    public SRepair_command(SupperForge plugin) {
        this.plugin = plugin;
        plugin.getCommand("srepair").setExecutor(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if(!(sender instanceof Player)) {
            sender.sendMessage(Utils.chat(File_locale.locConfig.getString("message.only_player")));
        }else {
            Player p = (Player) sender;
            if(p.hasPermission("forge.edit")) {
                ItemStack item = p.getInventory().getItemInMainHand();
                if(item.getType() == Material.AIR) {
                    p.sendMessage(Utils.chat(File_locale.locConfig.getString("message.hand_nothing")));
                }else {
                    // hasStat gives -1 when the stat is not found, so any other value means the
                    // item tracks durability.
                    if(PlayerStats.hasStat(item, "durability") != -1) {
                        Utils.fullyRepair(p, item);
                        String message = Utils.chat(File_locale.locConfig.getString("message.srepair.repair"));
                        p.sendMessage(message);
                    }else {
                        String message = Utils.chat(File_locale.locConfig.getString("message.srepair.not"));
                        p.sendMessage(message);
                    }
                }
            }else p.sendMessage(Utils.chat(File_locale.locConfig.getString("message.no_permission")));
        }
        // Returns true on every path, refusals included, since each path has already sent its own
        // message.
        return true;
    }

}
