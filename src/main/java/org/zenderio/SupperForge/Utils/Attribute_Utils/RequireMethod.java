/*
 * Enforces item requirements stored as lore lines, where each line starts with a prefix configured
 * per requirement type and ends with a value after its last space. setRequire writes such lines,
 * getLevelRequire and getPermissionRequire read them back, and checkRequire compares them with the
 * player and sends the configured message when a check fails. The listener cancels hotbar switches
 * to items that fail any requirement. Prefixes and messages are read from the Requirements section
 * of the attributes config on every call.
 */
package org.zenderio.SupperForge.Utils.Attribute_Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.zenderio.SupperForge.Files.File_attributes;
import org.zenderio.SupperForge.SupperForge;
import org.zenderio.SupperForge.Utils.Utils;

public class RequireMethod implements Listener {

	private SupperForge plugin;

	public RequireMethod(SupperForge plugin) {
		this.plugin = plugin;
		// Registering in the constructor means that creating this object is what turns on the
		// hotbar check.
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}

	public double reqLevel = 0;

	// generic method to check any attribute require
	public static boolean checkRequire(Player p, ItemStack item, String req) {

		// Only "level" and "permission" are handled; any other type returns false.
		switch (req) {

		case "level": {
			// An item without a level line gives -1, which any player level meets. An item with 10
			// stops a level 9 player and sends the message with <num> replaced by 10.
			int require = getLevelRequire(item);

			if (p.getLevel() >= require) {
				return true;

			} else {
				p.sendMessage(getMessage("level").replace("<num>", "" + require));
				return false;
			}
		}

		case "permission": {
			String require = getPermissionRequire(item);
			// "N/A" is the getter's marker for no permission line, so such items always pass.
			if (require.equalsIgnoreCase("N/A")) {
				return true;
			}
			if (p.hasPermission(require)) {
				return true;
			}

			else {
				p.sendMessage(getMessage("permission").replace("<perm>", require));
				return false;
			}

		}

		}

		return false;
	}

	// get level require, -1 if none
	public static int getLevelRequire(ItemStack item) {
		if (item == null) {
			return -1;
		}

		ItemMeta meta = null;
		List<String> lore = new ArrayList<>();

		if (!item.hasItemMeta()) {
			return -1;
		}
		meta = item.getItemMeta();
		if (meta.getLore() != null)
			lore = meta.getLore();
		for (String s : lore) {
			// The first lore line with the level prefix wins; any later ones are ignored.
			if (!s.startsWith(getLore("level")))
				continue;

			// Takes the text after the last space, so "prefix 25" gives 25. Text that is not a
			// number throws NumberFormatException.
			int toReturn = Integer.parseInt(s.substring(s.lastIndexOf(" ") + 1, s.length()));
			return toReturn;
		}
		return -1;
	}

	// get permission require, "N/A" if none
	public static String getPermissionRequire(ItemStack item) {
		if (item == null) {
			return "N/A";
		}

		ItemMeta meta = null;
		List<String> lore = new ArrayList<>();

		if (!item.hasItemMeta()) {
			return "N/A";
		}

		meta = item.getItemMeta();
		if (meta.getLore() != null)
			lore = meta.getLore();

		for (String s : lore) {
			if (!s.startsWith(getLore("permission")))
				continue;

			String toReturn = s.substring(s.lastIndexOf(" ") + 1, s.length());
			return toReturn;
		}

		return "N/A";
	}

	// index of the lore line holding this require, -1 if none
	public static int hasRequire(ItemStack item, String req) {
		ItemMeta meta = null;
		List<String> lore = new ArrayList<>();
		// Unlike the getters, this does not check for a null item.
		if (item.hasItemMeta()) {
			meta = item.getItemMeta();
			if (meta.getLore() != null)
				lore = meta.getLore();
			for (String s : lore) {
				if (s.startsWith(getLore(req)))
					return lore.indexOf(s);
			}
		}
		return -1;
	}

	/**
	 * Returns true if any lore line starts with the prefix of any type in AllRequire.
	 */
	public static boolean hasRequire(ItemStack item) {
		ItemMeta meta = null;
		List<String> lore = new ArrayList<>();
		if (item.hasItemMeta()) {
			meta = item.getItemMeta();
			if (meta.getLore() != null)
				lore = meta.getLore();

			for (String s : lore) {
				for (String r : AllRequire()) {
					if (s.startsWith(getLore(r))) {
						return true;
					}

				}

			}
			return false;
		}
		return false;
	}

	// set attribute require
	public static String setRequire(String req, String value) {

		String lore = getLore(req);
		// The space before the value is what the getters split on to read it back.
		lore = Utils.chat(lore + "&c " + value);

		return lore;
	}

	public static void setRequire(Player p, ItemStack item, String req, String num) {

		ItemMeta meta = null;
		List<String> resultLore = new ArrayList<>();

		if (item.getItemMeta() != null)
			meta = item.getItemMeta();
		if (meta.getLore() != null)
			resultLore = meta.getLore();

		Utils.RemoveUnbreakLore(item, meta, resultLore);

		String lore = getLore(req);
		lore = Utils.chat(lore + "&c " + num);

		// An existing line for this type is replaced at its own index, so setting it again keeps
		// one line per type. Otherwise the new line is appended.
		if (hasRequire(item, req) < 0) {
			resultLore.add(lore);
		} else {
			resultLore.remove(hasRequire(item, req));
			resultLore.add(hasRequire(item, req), lore);
		}

		Utils.AddUnbreakLore(item, meta, resultLore);

		meta.setLore(resultLore);

		item.setItemMeta(meta);
	}

	// get all require types

	public static List<String> AllRequire() {
		List<String> toReturn = new ArrayList<>();

		toReturn.add("level");

		toReturn.add("permission");

		// Sorting puts "level" before "permission", which is the order onChangeItem checks them
		// in.
		Collections.sort(toReturn);

		return toReturn;
	}

	// cancel switching to an item whose requires are not met
	@EventHandler
	public void onChangeItem(PlayerItemHeldEvent event) {
		Player p = event.getPlayer();
		// The loop does not stop at the first failure, so an item failing both checks sends both
		// messages before the switch is cancelled.
		for (String s : AllRequire())
			if (p.getInventory().getItem(event.getNewSlot()) != null)
				if (!checkRequire(p, p.getInventory().getItem(event.getNewSlot()), s))
					event.setCancelled(true);
	}

	// get attribute lore from config

	public static String getLore(String req) {
		// Builds keys such as Requirements.level.lore.
		return Utils.chat(File_attributes.attrConfig.getString("Requirements." + req + ".lore"));

	}

	// get require message from config

	public static String getMessage(String req) {
		return Utils.chat(File_attributes.attrConfig.getString("Requirements." + req + ".message"));
	}

}
