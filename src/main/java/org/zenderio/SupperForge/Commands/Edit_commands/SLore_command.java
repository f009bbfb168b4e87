/*
 * Handles the slore command, which edits the lore lines of the item in a player's main hand
 * through the add, clear, insert, set and remove subcommands. After the shared player, forge.edit
 * and non-air checks, each branch edits a clone of the held item and puts it back. Add, insert,
 * set and remove first call Utils.RemoveUnbreakLore on the lore list, make their change, then call
 * Utils.AddUnbreakLore and store the list with setLore. Line numbers are resolved while the list
 * is between those two calls. Lines typed by the player count from 1 and map to list index line -
 * 1.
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
import org.zenderio.SupperForge.Files.File_attributes;
import org.zenderio.SupperForge.Files.File_locale;
import org.zenderio.SupperForge.SupperForge;
import org.zenderio.SupperForge.Utils.Attribute.Stats.PlayerStats;
import org.zenderio.SupperForge.Utils.Utils;

public class SLore_command implements CommandExecutor, TabCompleter {
	private SupperForge plugin;

	public SLore_command(SupperForge plugin) {
		this.plugin = plugin;
		plugin.getCommand("slore").setExecutor(this);
		plugin.getCommand("slore").setTabCompleter(this);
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
			// All words after "add" form one line, joined by single spaces: "add &aSharp blade"
			// gives "&aSharp blade".
			if (args[0].equalsIgnoreCase("add") && args.length >= 2) {
				List<String> lore = new ArrayList<String>();
				ItemMeta meta = item.getItemMeta();
				if (meta.hasLore())
					lore = meta.getLore();

				Utils.RemoveUnbreakLore(item, meta, lore);

				String loreAdd = "";
				for (int i = 1; i <= args.length - 1; i++) {
					if (i > 1)
						loreAdd +=" "+args[i];
					else
						loreAdd += args[i];
				}
				// Colour codes are converted for the stored line, while the reply at 324 shows the
				// text as typed.
				lore.add(Utils.chat(loreAdd));
				Utils.AddUnbreakLore(item, meta, lore);
				meta.setLore(lore);
				item.setItemMeta(meta);
				p.getInventory().setItemInMainHand(item);
				String mess = File_locale.get("message.slore.add").replace("<lore>", loreAdd);
				p.sendMessage(Utils.chat(mess));
				return false;
			}
			else if (args.length == 1 && args[0].equalsIgnoreCase("clear")) {
				ItemMeta meta = item.getItemMeta();
				// An item without lore starts from an empty list, so clear still runs
				// AddUnbreakLore and sets the result.
				List<String> lore = meta.hasLore() ? meta.getLore() : new ArrayList<String>();

				// Clearing the durability line also drops the unbreakable state
				for (String s : lore) {
					// A line counts as the durability line when it starts with the
					// colour-converted Stats.durability label from the attributes config.
					if (s.startsWith(Utils.chat(File_attributes.attrConfig.getString("Stats.durability"))))
						meta.setUnbreakable(false);
				}

				lore.clear();
				// Clear calls AddUnbreakLore without a RemoveUnbreakLore first, since the list is
				// already empty.
				Utils.AddUnbreakLore(item, meta, lore);
				meta.setLore(lore);
				item.setItemMeta(meta);
				p.getInventory().setItemInMainHand(item);
				String mess = File_locale.get("message.slore.clear");
				p.sendMessage(Utils.chat(mess));
				return false;
			}
			else if (args[0].equalsIgnoreCase("insert") && args.length >= 3) {
				List<String> lore = new ArrayList<String>();
				ItemMeta meta = item.getItemMeta();
				if (meta.hasLore())
					lore = meta.getLore();

				Utils.RemoveUnbreakLore(item, meta, lore);

				// Accepts an optional minus sign and digits. Returning here drops the stripped
				// list, because nothing has been written back to the hand.
				if (!args[1].matches("-?\\d+")) {
					p.sendMessage(Utils.chat(File_locale.get("message.not_number").replace("<num>", args[1])));
					return false;
				}

				String loreAdd = "";
				// Words from the third one on are joined into the new line, the same way as in
				// add.
				for (int i = 2; i <= args.length - 1; i++) {
					if (i > 2)
						loreAdd += " " + args[i];
					else
						loreAdd += args[i];
				}

				int line = Integer.parseInt(args[1]);
				// Lines count from 1, so there is no place before line 1; lines above 256 are refused,
				// so the padding below stays small.
				if (line < 1 || line > 256) {
					p.sendMessage(Utils.chat("&3/slore insert <line> <lore>"));
					return false;
				}

				// Blank lines pad the lore up to the target. With 2 lines and "insert 5 text",
				// blanks fill indexes 2 to 4, the text goes in at index 4, and that blank moves to
				// index 5, so the lore ends with 6 lines.
				while (line > lore.size()) {
					lore.add("");
				}

				lore.add(line - 1, Utils.chat(loreAdd));
				Utils.AddUnbreakLore(item, meta, lore);
				meta.setLore(lore);
				item.setItemMeta(meta);
				p.getInventory().setItemInMainHand(item);
				String mess = File_locale.get("message.slore.insert").replace("<lore>", loreAdd).replace("<line>", line + "");
				p.sendMessage(Utils.chat(mess));
				return false;
			}
			else if (args[0].equalsIgnoreCase("set") && args.length >= 3) {
				List<String> lore = new ArrayList<String>();
				ItemMeta meta = item.getItemMeta();
				if (meta.hasLore())
					lore = meta.getLore();

				Utils.RemoveUnbreakLore(item, meta, lore);

				if (!args[1].matches("-?\\d+")) {
					p.sendMessage(Utils.chat(File_locale.get("message.not_number").replace("<num>", args[1])));
					return false;
				}

				String loreAdd = "";
				for (int i = 2; i <= args.length - 1; i++) {
					if (i > 2)
						loreAdd += " " + args[i];
					else
						loreAdd += args[i];
				}

				int line = Integer.parseInt(args[1]);
				// The same 1 to 256 bound as insert keeps the padding below small.
				if (line < 1 || line > 256) {
					p.sendMessage(Utils.chat("&3/slore set <line> <lore>"));
					return false;
				}

				while (line > lore.size()) {
					lore.add("");
				}
				// Padding first makes index line - 1 exist, so remove and add replace that line.
				// "set 3 text" on empty lore gives two blanks followed by the text.
				lore.remove(line - 1);
				lore.add(line - 1, Utils.chat(loreAdd));
				Utils.AddUnbreakLore(item, meta, lore);
				meta.setLore(lore);
				item.setItemMeta(meta);
				p.getInventory().setItemInMainHand(item);
				String mess = File_locale.get("message.slore.set").replace("<lore>", loreAdd).replace("<line>", line + "");
				p.sendMessage(Utils.chat(mess));
				return false;
			}
			else if (args[0].equalsIgnoreCase("remove") && args.length >= 2) {

				List<String> lore = new ArrayList<String>();
				ItemMeta meta = item.getItemMeta();
				if (meta.hasLore())
					lore = meta.getLore();

				Utils.RemoveUnbreakLore(item, meta, lore);

				if (!args[1].matches("-?\\d+")) {
					p.sendMessage(Utils.chat(File_locale.get("message.not_number").replace("<num>", args[1])));
					return false;
				}

				int line = Integer.parseInt(args[1]);

				// A line outside the lore is ignored, but the remove message is still sent with
				// that number.
				if (line >= 1 && line - 1 < lore.size()) {
					// hasStat gives a position that is compared with the zero-based index being
					// removed. Removing that line also turns unbreakable off.
					if (PlayerStats.hasStat(item, "durability") == line - 1)
						meta.setUnbreakable(false);
					lore.remove(line - 1);
				}

				Utils.AddUnbreakLore(item, meta, lore);
				meta.setLore(lore);
				item.setItemMeta(meta);
				p.getInventory().setItemInMainHand(item);
				String mess = File_locale.get("message.slore.remove").replace("<line>", line + "");
				p.sendMessage(Utils.chat(mess));
			}
			else {
				p.sendMessage(Utils.chat("&3/slore insert <line> <lore>"));
				p.sendMessage(Utils.chat("&3/slore set <line> <lore>"));
				p.sendMessage(Utils.chat("&3/slore add <lore>"));
				p.sendMessage(Utils.chat("&3/slore remove <line>"));
				p.sendMessage(Utils.chat("&3/slore clear"));
			}
		} else {
			p.sendMessage(Utils.chat("&3/slore insert <line> <lore>"));
			p.sendMessage(Utils.chat("&3/slore set <line> <lore>"));
			p.sendMessage(Utils.chat("&3/slore add <lore>"));
			p.sendMessage(Utils.chat("&3/slore remove <line>"));
			p.sendMessage(Utils.chat("&3/slore clear"));
		}

		return false;
	}

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
		if (args.length == 1) {
			List<String> arguments = new ArrayList<String>();
			arguments.add("add");
			arguments.add("remove");
			arguments.add("set");
			arguments.add("insert");
			arguments.add("clear");
			// The five subcommands are sorted to add, clear, insert, remove, set. Later words get
			// null, which leaves them to Bukkit's default completion.
			Collections.sort(arguments);
			return arguments;
		}

		return null;
	}
}
