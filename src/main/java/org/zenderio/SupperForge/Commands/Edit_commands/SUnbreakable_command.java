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

/**
 * Toggles the unbreakable flag on the item in the player's main hand and keeps a matching two-line
 * lore marker in step with it.
 */
public class SUnbreakable_command implements CommandExecutor {
    ///   Other class access
    private SupperForge plugin;

    ///   Class constructor
    public SUnbreakable_command(SupperForge plugin){
        this.plugin = plugin;
        // Registers itself as executor for "sunbreakable", so that command has to be declared for
        // the plugin before this constructor runs.
        plugin.getCommand("sunbreakable").setExecutor(this);
    }

    ///*=================*///
    ///      Main area  -  Run on command received
    ///*=================*///
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        ///   Not a player, prevent non-player send a command to server
        if(!(sender instanceof Player)){
            sender.sendMessage(Utils.chat(File_locale.locConfig.getString("message.only_player")));
        }
        ///   Is player
        else{
            Player p = (Player) sender;

            ///   Check permission
            if(!p.hasPermission("forge.edit")){
                p.sendMessage(Utils.chat(File_locale.locConfig.getString("message.no_permission")));
            }
            ///   Empty main hand, air has no item meta
            else if(p.getInventory().getItemInMainHand().getType() == Material.AIR){
                p.sendMessage(Utils.chat(File_locale.locConfig.getString("message.hand_nothing")));
            }
            ///   Has permission
            else{
                ///   Get item from main hand of player
                ItemStack item = p.getInventory().getItemInMainHand().clone();

                ///   Get item lore
                List<String> lore = new ArrayList<>();
                // All edits go to a clone, so the held item only changes when setItemInMainHand
                // runs at the end of each branch.
                ItemMeta meta = item.getItemMeta();
                if(meta.getLore() != null){
                    lore = meta.getLore();
                }

                ///   Do not have unbreakable before, mark item unbreakable
                if(!meta.isUnbreakable()){
                    ///   Change item meta to unbreakable
                    meta.setUnbreakable(true);
                    // The vanilla unbreakable tooltip is hidden, which leaves the configured lore
                    // line as the only visible marker.
                    meta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);

                    ///   Change lore
                    lore.add("");
                    // Exactly two lines are appended here, a blank spacer and then the configured
                    // text, which is why the disable branch removes two.
                    String unbreak_lore = SupperForge.config.getString("durability_system.unbreak_lore");
                    lore.add(Utils.chat(unbreak_lore));
                    meta.setLore(lore);

                    ///   Save changed values
                    item.setItemMeta(meta);

                    ///   Message
                    String message = File_locale.locConfig.getString("message.unbreakable.enable");
                    p.sendMessage(Utils.chat(message));
                    p.getInventory().setItemInMainHand(item);
                }
                ///   Has unbreakable before, unmark the item
                else{
                    ///   Change item meta to breakable normal
                    meta.setUnbreakable(false);
                    meta.removeItemFlags(ItemFlag.HIDE_UNBREAKABLE);

                    ///   Change lore
                    // Only the pair added on enable is taken off, a blank spacer and then the
                    // configured text; an item made unbreakable elsewhere keeps its own lore.
                    Utils.RemoveUnbreakPair(lore);
                    meta.setLore(lore);

                    ///   Save changed values
                    item.setItemMeta(meta);

                    ///   Message
                    String message = File_locale.locConfig.getString("message.unbreakable.disable");
                    p.sendMessage(Utils.chat(message));
                    p.getInventory().setItemInMainHand(item);
                }
            }
        }
        // Returning false lets Bukkit also send the command's configured usage text, even after a
        // toggle.
        return false;
    }
}
