/*
 * Enforces item requirements written into lore, where each requirement is a line starting with a
 * configured prefix and ending with its value as the last space-separated word. The constructor
 * registers the listener. On every hotbar slot change, onChangeItem runs checkRequire for each
 * name from File_attributes.loadRequireList() and cancels the change if any check fails. "level",
 * "permission" and "two-hand" are built in. Any other name is resolved through its PlaceholderAPI
 * placeholder, and the result is compared with the lore value as a number, a boolean or text. Both
 * setRequire methods build these lines.
 */
package org.zenderio.SupperForge.Utils.Attribute.Require;

import java.util.ArrayList;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.Material;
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
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}
  

  public double reqLevel = 0.0D;
  
  

  
  /**
   * A requirement the item doesn't carry passes. Level returns -1 when there is no line, so any
   * player level of 0 or more is enough, and a missing permission line gives "N/A". Each failure
   * sends the configured message and returns false.
   */
  public static boolean checkRequire(Player p, ItemStack item, String req) {
	  if (req.equalsIgnoreCase("level")) {
          int require = getLevelRequire(item);
          if (p.getLevel() >= require)
            return true; 
          p.sendMessage(getMessage("level").replace("<num>", String.valueOf(require)));
          return false;
        } 
        if (req.equalsIgnoreCase("permission")) {
          String require = getPermissionRequire(item);
          if (require.equalsIgnoreCase("N/A"))
            return true; 
          if (p.hasPermission(require))
            return true; 
          p.sendMessage(getMessage("permission").replace("<perm>", require));
          return false;
        } 
        if (req.equalsIgnoreCase("two-hand")) {
          if (hasRequire(item, "two-hand") != -1) {
            if (p.getInventory().getItemInOffHand().getType() == Material.AIR)
              return true; 
            p.sendMessage(getMessage("two-hand"));
            return false;
          } 
          return true;
        } 
        if (hasRequire(item, req) != -1) {
          String require = getRequire(item, req);
          String script = File_attributes.getString("Requirements." + req + ".placeholder");
          String result = PlaceholderAPI.setPlaceholders(p, script);
          p.sendMessage(result);
          // A placeholder that resolves to "N/A" counts as met.
          if (result.equalsIgnoreCase("N/A"))
            return true; 
          // Both sides are parsed as ints and the result must be at least the requirement. For
          // example, require "20" against result "15" fails, and the message gets "<num>" replaced
          // by 20.
          if (Utils.isNumber(result) && Utils.isNumber(require)) {
            int requireInt = Integer.parseInt(require);
            int resultInt = Integer.parseInt(result);
            if (resultInt >= requireInt)
              return true; 
            p.sendMessage(getMessage(req).replace("<num>", require));
            return false;
          } 
          // For a yes/no placeholder, only "false" or "no" fails; the value stored in the lore is
          // not consulted.
          if (result.equalsIgnoreCase("true") || result.equalsIgnoreCase("false") || result.equalsIgnoreCase("yes") || result.equalsIgnoreCase("no")) {
            if (!result.equalsIgnoreCase("false") && !result.equalsIgnoreCase("no"))
              return true; 
            p.sendMessage(getMessage(req).replace("<num>", require));
            return false;
          } 
          // Any other result must equal the lore value, ignoring case.
          if (result.equalsIgnoreCase(require))
            return true; 
          p.sendMessage(getMessage(req).replace("<num>", require));
          return false;
        } 
      
    return true;
  }
  
  /**
   * Takes the first line starting with the level prefix and parses everything after its last space
   * as an int. For example, a line ending "Level 10" gives 10. The result is -1 for a null item or
   * when no line matches.
   */
  public static int getLevelRequire(ItemStack item) {
    if (item == null)
      return -1; 
    ItemMeta meta = null;
    List<String> lore = new ArrayList<>();
    if (item.hasItemMeta()) {
      meta = item.getItemMeta();
      if (meta.getLore() != null)
        lore = meta.getLore(); 
      for (String s : lore) {
        if (s.startsWith(getLore("level"))) {
          int toReturn = Integer.parseInt(s.substring(s.lastIndexOf(" ") + 1, s.length()));
          return toReturn;
        } 
      } 
    } 
    return -1;
  }
  
  /**
   * The same lookup as getLevelRequire but kept as text. "N/A" means there is no permission line,
   * and checkRequire treats that as passing.
   */
  public static String getPermissionRequire(ItemStack item) {
    if (item == null)
      return "N/A"; 
    ItemMeta meta = null;
    List<String> lore = new ArrayList<>();
    if (item.hasItemMeta()) {
      meta = item.getItemMeta();
      if (meta.getLore() != null)
        lore = meta.getLore(); 
      for (String s : lore) {
        if (s.startsWith(getLore("permission"))) {
          String toReturn = s.substring(s.lastIndexOf(" ") + 1, s.length());
          return toReturn;
        } 
      } 
    } 
    return "N/A";
  }
  
  public static String getRequire(ItemStack item, String req) {
    if (item == null)
      return "N/A"; 
    ItemMeta meta = null;
    List<String> lore = new ArrayList<>();
    if (item.hasItemMeta()) {
      meta = item.getItemMeta();
      if (meta.getLore() != null)
        lore = meta.getLore(); 
      for (String s : lore) {
        if (s.startsWith(getLore(req))) {
          String toReturn = s.substring(s.lastIndexOf(" ") + 1, s.length());
          return toReturn;
        } 
      } 
    } 
    return "N/A";
  }
  
  /**
   * Returns the index of the first lore line starting with the requirement's prefix, or -1.
   * Callers use it both as a presence test and as a list index.
   */
  public static int hasRequire(ItemStack item, String req) {
    ItemMeta meta = null;
    List<String> lore = new ArrayList<>();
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
   * True as soon as any lore line starts with the prefix of any configured requirement.
   */
  public static boolean hasRequire(ItemStack item) {
    ItemMeta meta = null;
    List<String> lore = new ArrayList<>();
    if (item.hasItemMeta()) {
      meta = item.getItemMeta();
      if (meta.getLore() != null)
        lore = meta.getLore(); 
      for (String s : lore) {
        for (String req : File_attributes.loadRequireList()) {
          if (s.startsWith(getLore(req)))
            return true; 
        } 
      } 
    } 
    return false;
  }
  
  /**
   * Builds the line text only, without touching an item. Two-hand lines, and requirements whose
   * placeholder currently resolves to a yes/no value for this player, get the bare prefix; every
   * other line gets "&c " and the value appended.
   */
  public static String setRequire(Player p, String req, String value) {
    String lore = getLore(req);
    if (req.equalsIgnoreCase("level") || req.equalsIgnoreCase("permission"))
      return Utils.chat(lore + "&c " + value); 
    if (req.equalsIgnoreCase("two-hand") || isBooleanRequire(p, req))
      return Utils.chat(lore); 
    return Utils.chat(lore + "&c " + value);
  }
  
  /**
   * Unlike the text-only overload, this always appends "&c " and the value. It replaces an
   * existing line at its index or appends a new one. The Utils.RemoveUnbreakLore and
   * Utils.AddUnbreakLore calls run on the same list around this edit.
   */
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

  /**
   * An empty new slot gives null and is skipped. The loop does not stop at the first failure, so
   * each failing requirement sends its own message before the slot change is cancelled.
   */
  @EventHandler
  public void onChangeItem(PlayerItemHeldEvent event) {
    Player p = event.getPlayer();
    for (String s : File_attributes.loadRequireList()) {
      if (p.getInventory().getItem(event.getNewSlot()) != null && 
        !checkRequire(p, p.getInventory().getItem(event.getNewSlot()), s))
        event.setCancelled(true); 
    } 
  }
  
  public static String getLore(String req) {
    return Utils.chat(File_attributes.attrConfig.getString("Requirements." + req + ".lore"));
  }
  
  public static String getMessage(String req) {
    return Utils.chat(File_attributes.attrConfig.getString("Requirements." + req + ".message"));
  }
  
  /**
   * Judges the requirement by the player's current placeholder result, not by anything on the
   * item. Built-in requirements are never boolean.
   */
  public static Boolean isBooleanRequire(Player p, String req) {
    if (req.equalsIgnoreCase("level") || req.equalsIgnoreCase("permission") || req.equalsIgnoreCase("two-hand"))
      return false; 
    String script = File_attributes.getString("Requirements." + req + ".placeholder");
    String result = PlaceholderAPI.setPlaceholders(p, script);
    if (result.equalsIgnoreCase("true") || result.equalsIgnoreCase("false") || result.equalsIgnoreCase("yes") || result.equalsIgnoreCase("no"))
      return true; 
    return false;
  }

  
  /**
   * Like isBooleanRequire, but it tests whether the placeholder result is numeric.
   */
  public static Boolean isNumberRequire(Player p, String req) {
    if (req.equalsIgnoreCase("level") || req.equalsIgnoreCase("permission") || req.equalsIgnoreCase("two-hand"))
      return false; 
    String script = File_attributes.getString("Requirements." + req + ".placeholder");
    String result = PlaceholderAPI.setPlaceholders(p, script);
    return Utils.isNumber(result);
  }
}
