/*
 * Handles the sname command, which sets or clears the display name of the item in a player's main
 * hand. The usual gate applies: only players with forge.edit who hold a non-air item get through.
 * Both edits change a clone of the held item and put it back. Successful set and clear return
 * true, and every other path returns false. Tab completion offers the two subcommands, sorted.
 */
package org.zenderio.SupperForge.Commands.Edit_commands;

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
import org.bukkit.inventory.meta.ItemMeta;
import org.zenderio.SupperForge.Files.File_locale;
import org.zenderio.SupperForge.SupperForge;
import org.zenderio.SupperForge.Utils.Utils;

public class SName_command implements CommandExecutor, TabCompleter {
	private SupperForge plugin;

	public SName_command(SupperForge plugin) {
		this.plugin = plugin;
		plugin.getCommand("sname").setExecutor(this);
		plugin.getCommand("sname").setTabCompleter(this);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		//PLAYER-ONLY - Checks to see if sender is a player
		if (!(sender instanceof Player)) {
			sender.sendMessage(Utils.chat(File_locale.locConfig.getString("message.only_player")));
			return false;
		}
		Player p = (Player) sender;
		if (!p.hasPermission("forge.edit")) {
			p.sendMessage(Utils.chat(File_locale.locConfig.getString("message.no_permission")));
			return false;
		}
		if (p.getInventory().getItemInMainHand().getType() == Material.AIR) {
			p.sendMessage(Utils.chat(File_locale.locConfig.getString("message.hand_nothing")));
			return false;
		}

		ItemStack item = p.getInventory().getItemInMainHand().clone();
		if (args.length > 0) {
			// At least one word must follow "set". All of them are joined with single spaces, so
			// "set &6Old Sword" gives "&6Old Sword".
			if (args[0].equalsIgnoreCase("set") && args.length >= 2) {

				String name = "";
				for (int i = 1; i <= args.length - 1; i++) {
					if (i > 1)
						name +=" "+args[i];
					else
						name += args[i];
				}

				ItemMeta meta = item.getItemMeta();
				// The stored name has its colour codes converted, while the reply below shows the
				// text as typed.
				meta.setDisplayName(Utils.chat(name));
				item.setItemMeta(meta);
				p.getInventory().setItemInMainHand(item);
				String mess = File_locale.locConfig.getString("message.sname.set").replace("<name>", name);
				p.sendMessage(Utils.chat(mess));
				// Returning true tells Bukkit the command was handled, so it does not send the
				// command's usage text.
				return true;
			}
			else if (args[0].equalsIgnoreCase("clear") && args.length == 1) {
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(Utils.chat(""));
				item.setItemMeta(meta);
				p.getInventory().setItemInMainHand(item);
				String mess = File_locale.locConfig.getString("message.sname.clear");
				p.sendMessage(Utils.chat(mess));
				return true;
			}
			else {
				p.sendMessage(Utils.chat("&3/sname set <name>"));
				p.sendMessage(Utils.chat("&3/sname clear"));
			}
		} else {
			p.sendMessage(Utils.chat("&3/sname set <name>"));
			p.sendMessage(Utils.chat("&3/sname clear"));
		}

		return false;
	}

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
		if (args.length == 1) {
			List<String> arguments = new ArrayList<String>();
			arguments.add("set");
			arguments.add("clear");
			Collections.sort(arguments);
			return arguments;
		}
		return null;
	}
}
