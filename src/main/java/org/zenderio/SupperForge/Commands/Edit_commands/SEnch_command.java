/*
 * Handles the sench command, which adds, re-levels or strips enchantments on the item in a
 * player's main hand, and suggests subcommands and enchantment names while typing. The constructor
 * binds this object as both executor and tab completer, so the command must be declared for the
 * plugin. onCommand lets only players with forge.edit who hold a non-air item through. It then
 * edits a clone of that item and writes the clone back to the hand. Every path returns false.
 */
package org.zenderio.SupperForge.Commands.Edit_commands;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.zenderio.SupperForge.Files.File_locale;
import org.zenderio.SupperForge.SupperForge;
import org.zenderio.SupperForge.Utils.Utils;

public class SEnch_command implements CommandExecutor, TabCompleter {
	private SupperForge plugin;

	public SEnch_command(SupperForge plugin) {
		this.plugin = plugin;
		plugin.getCommand("sench").setExecutor(this);
		plugin.getCommand("sench").setTabCompleter(this);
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
		// Whitelist of enchantment names, compared against the upper-cased argument, so it only
		// matches entries written in upper case.
		List<String> allEnc = Utils.allEnc();

		// Edits go to a copy; the held stack only changes when the copy is put back with
		// setItemInMainHand.
		ItemStack item = p.getInventory().getItemInMainHand().clone();
		if (args.length > 0) {
			// Needs exactly three words, as in "add sharpness 5"; "add sharpness" alone falls
			// through to the usage lines.
			if (args[0].equalsIgnoreCase("add") && args.length == 3) {
				String ench_name = args[1].toUpperCase();
				int ench_lv;
				try {
					// A level such as "abc" fails to parse and sends not_number with <num>
					// replaced by "abc", leaving the item untouched.
					ench_lv = Integer.parseInt(args[2]);
				} catch (NumberFormatException e) {
					p.sendMessage(Utils.chat(File_locale.locConfig.getString("message.not_number").replace("<num>", args[2])));
					return false;
				}
				ItemMeta meta = item.getItemMeta();
				// A positive level is applied with the level restriction ignored, so a level above
				// the normal maximum, such as 10, is kept.
				if (allEnc.contains(ench_name)) {
					// A level of zero or below removes the enchantment
					if (ench_lv > 0)
						meta.addEnchant(Enchantment.getByName(ench_name), ench_lv, true);
					else {
						meta.removeEnchant(Enchantment.getByName(ench_name));
					}
					// The reply uses the raw level, so a removal with level 0 still sends the add
					// message showing level 0.
					String mess = File_locale.locConfig.getString("message.sench.add").replace("<enchant>", ench_name).replace("<level>", ench_lv+"");
					p.sendMessage(Utils.chat(mess));
				} else {
					String mess = File_locale.locConfig.getString("message.sench.not_exist").replace("<enchant>", ench_name);
					p.sendMessage(Utils.chat(mess));
				}
				// Meta is written back on both branches; for an unknown name it carries no change.
				item.setItemMeta(meta);
				p.getInventory().setItemInMainHand(item);
			}
			else if (args[0].equalsIgnoreCase("clear") && args.length == 1) {
				ItemMeta meta = item.getItemMeta();

				// With no enchantments the meta is left alone, but the item is still put back and
				// the clear message still sent.
				if (meta.hasEnchants()) {
					Map<Enchantment, Integer> encs = meta.getEnchants();
					for(Enchantment enc : encs.keySet()) {
						meta.removeEnchant(enc);
					}
					item.setItemMeta(meta);
				}
				p.getInventory().setItemInMainHand(item);
				String mess = File_locale.locConfig.getString("message.sench.clear");
				p.sendMessage(Utils.chat(mess));
			}
			else {
				p.sendMessage(Utils.chat("&3/sench add <enchantment> <level>"));
				p.sendMessage(Utils.chat("&3/sench clear"));
			}
		} else {
			p.sendMessage(Utils.chat("&3/sench add <enchantment> <level>"));
			p.sendMessage(Utils.chat("&3/sench clear"));
		}

		return false;
	}

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
		// The first word gets the fixed pair add and clear, not narrowed by what has been typed.
		if (args.length == 1) {
			List<String> arguments = new ArrayList<String>();
			arguments.add("add");
			arguments.add("clear");
			return arguments;
		}

		if (args.length == 2) {
			List<String> allEnchants = new ArrayList<>();

			// Names are offered only after "add", matched by case-insensitive prefix; an empty
			// second word lists every enchantment, sorted.
			if (args[0].equalsIgnoreCase("add")) {
				if (!args[1].equals("")) {
					for (Enchantment ec : Enchantment.values()) {
						if (ec.getName().toLowerCase().startsWith(args[1].toLowerCase()))
							allEnchants.add(ec.getName());
					}
				}else {
					for (Enchantment ec : Enchantment.values()) {
						allEnchants.add(ec.getName());
					}
				}

				Collections.sort(allEnchants);
				return allEnchants;
			}
		}

		// Returning null leaves completion to Bukkit's default, which suggests online player
		// names.
		return null;
	}
}
