/*
 * Handles the sflag command, which adds or removes item flags on the item in a player's main hand,
 * with tab completion of subcommands and flag names. It runs the same gate as the other edit
 * commands: only players with forge.edit who hold a non-air item get through. Each edit works on a
 * clone of the held item and puts the clone back. A flag name is upper-cased and must appear in
 * Utils.allFlag before ItemFlag.valueOf turns it into a flag. onCommand returns false on every
 * path.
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
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.zenderio.SupperForge.Files.File_locale;
import org.zenderio.SupperForge.SupperForge;
import org.zenderio.SupperForge.Utils.Utils;

public class SFlag_command implements CommandExecutor, TabCompleter {
	private SupperForge plugin;

	public SFlag_command(SupperForge plugin) {
		this.plugin = plugin;
		plugin.getCommand("sflag").setExecutor(this);
		plugin.getCommand("sflag").setTabCompleter(this);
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
		// Whitelist of flag names; only names found here are passed to ItemFlag.valueOf.
		List<String> allFlag = Utils.allFlag();

		ItemStack item = p.getInventory().getItemInMainHand().clone();
		if (args.length > 0) {
			// Exactly two words are needed, as in "add hide_enchants", which becomes HIDE_ENCHANTS
			// before the lookup.
			if (args[0].equalsIgnoreCase("add") && args.length == 2) {
				String flag_name = args[1].toUpperCase();
				ItemMeta meta = item.getItemMeta();
				if (allFlag.contains(flag_name)) {
					meta.addItemFlags(ItemFlag.valueOf(flag_name));
					String mess = File_locale.locConfig.getString("message.sflag.add").replace("<flag>", flag_name);
					p.sendMessage(Utils.chat(mess));
				} else {
					String mess = File_locale.locConfig.getString("message.sflag.not_exist").replace("<flag>", flag_name);
					p.sendMessage(Utils.chat(mess));
				}
				// Meta and item are written back even when the flag was unknown, so the held item
				// is replaced by an unchanged copy.
				item.setItemMeta(meta);
				p.getInventory().setItemInMainHand(item);
			}
			else if (args[0].equalsIgnoreCase("remove") && args.length == 2) {
				String flag_name = args[1].toUpperCase();
				ItemMeta meta = item.getItemMeta();

				if (allFlag.contains(flag_name)) {
					// Removing a flag the item does not carry still sends the remove message.
					meta.removeItemFlags(ItemFlag.valueOf(flag_name));
					String mess = File_locale.locConfig.getString("message.sflag.remove").replace("<flag>", flag_name);
					p.sendMessage(Utils.chat(mess));
				}
				else {
					String mess = File_locale.locConfig.getString("message.sflag.not_exist").replace("<flag>", flag_name);
					p.sendMessage(Utils.chat(mess));
				}

				item.setItemMeta(meta);
				p.getInventory().setItemInMainHand(item);
			}
		} else {
			// Usage lines are sent only when no arguments are given at all.
			p.sendMessage(Utils.chat("&3/sflag add <flag>"));
			p.sendMessage(Utils.chat("&3/sflag remove<flag>"));
		}

		return false;
	}

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
		if (args.length == 1) {
			List<String> arguments = new ArrayList<String>();
			arguments.add("add");
			arguments.add("remove");
			return arguments;
		}

		// Flag names are suggested for the second word whatever the first word is, matched by
		// case-insensitive prefix and sorted.
		if (args.length == 2) {
			List<String> allFlags = new ArrayList<>();
			if (!args[1].equals("")) {
				for (ItemFlag fl : ItemFlag.values()) {
					if (fl.name().toLowerCase().startsWith(args[1].toLowerCase()))
						allFlags.add(fl.name());
				}
			} else {
				for (ItemFlag fl : ItemFlag.values()) {
					allFlags.add(fl.name());
				}
			}
			Collections.sort(allFlags);
			return allFlags;
		}
		return null;
	}
}
