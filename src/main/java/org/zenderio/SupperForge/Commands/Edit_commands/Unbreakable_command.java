/*
 * Toggles the unbreakable flag on the item in a player's main hand for the unbreakable command.
 * Enabling sets the flag, hides the vanilla tag, and appends a blank line plus the configured
 * unbreak lore. Disabling clears the flag and tag, and Utils.RemoveUnbreakPair strips that pair of
 * lines. The edit is made on a copy of the held item and written back with setItemInMainHand, so
 * the hand changes only once the new meta is complete.
 */
package org.zenderio.SupperForge.Commands.Edit_commands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.zenderio.SupperForge.Files.File_locale;
import org.zenderio.SupperForge.SupperForge;
import org.zenderio.SupperForge.Utils.Utils;

public class Unbreakable_command implements CommandExecutor {

    private SupperForge plugin;

    public Unbreakable_command(SupperForge plugin) {
        this.plugin = plugin;
        plugin.getCommand("unbreakable").setExecutor(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if(!(sender instanceof Player)) {
            sender.sendMessage(Utils.chat(File_locale.locConfig.getString("message.only_player")));
        }else {
            Player p = (Player) sender;
            if(p.hasPermission("forge.edit")) {
                // Cloned so the meta changes stay off the live stack until the finished copy is
                // put back into the hand.
                ItemStack item = p.getInventory().getItemInMainHand().clone();
                // An empty main hand reports as AIR, which has no item meta.
                if(item.getType() == Material.AIR) {
                    p.sendMessage(Utils.chat(File_locale.locConfig.getString("message.hand_nothing")));
                    return false;
                }
                List<String> lore = new ArrayList<>();
                ItemMeta meta = item.getItemMeta();
                // Existing lore is kept and the unbreakable lines are appended below it; with no
                // lore, the fresh empty list is used instead.
                if(meta.getLore() != null) lore = meta.getLore();
                if(!meta.isUnbreakable()) {
                    meta.setUnbreakable(true);
                    // Hiding the vanilla tag leaves the configured lore line as the only visible
                    // sign of the state.
                    meta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
                    // The blank line separates the marker from earlier lore, and it is one half of
                    // the pair removed again on disable.
                    lore.add("");
                    String unbreak_lore = SupperForge.config.getString("durability_system.unbreak_lore");
                    lore.add(Utils.chat(unbreak_lore));
                    meta.setLore(lore);
                    item.setItemMeta(meta);
                    String message = File_locale.locConfig.getString("message.unbreakable.enable");
                    p.sendMessage(Utils.chat(message));
                    p.getInventory().setItemInMainHand(item);

                } else {
                    meta.setUnbreakable(false);
                    meta.removeItemFlags(ItemFlag.HIDE_UNBREAKABLE);
                    // Only the two lines added on enable are dropped; an item made unbreakable
                    // elsewhere keeps its own lore.
                    Utils.RemoveUnbreakPair(lore);
                    meta.setLore(lore);
                    item.setItemMeta(meta);
                    String message = File_locale.locConfig.getString("message.unbreakable.disable");
                    p.sendMessage(Utils.chat(message));
                    p.getInventory().setItemInMainHand(item);

                }

            }else p.sendMessage(Utils.chat(File_locale.locConfig.getString("message.no_permission")));
        }
        return false;
    }

}
