/*
 * Collects static helpers for a forging plugin on Bukkit: text coloring, experience-level
 * arithmetic, random rolls, inventory counting and removal, item building, material and
 * config-entry bookkeeping, and the icons for its forge, repair, equipment and stat menus. Text
 * flows through chat, which expands #RRGGBB codes and & codes, and every createItem overload that
 * takes a name or lore runs it through chat. Most icon builders read use_rsp and choose between a
 * DIAMOND_HOE carrying custom model data and a plain vanilla item, then hide its attributes.
 * Removals and new materials write through the File_* static configs, save them and reload their
 * cached lists in that order, so later lookups see the change.
 */
package org.zenderio.SupperForge.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.zenderio.SupperForge.Files.File_UI_styles;
import org.zenderio.SupperForge.Files.File_gems;
import org.zenderio.SupperForge.Files.File_items;
import org.zenderio.SupperForge.Files.File_locale;
import org.zenderio.SupperForge.Files.File_materials;
import org.zenderio.SupperForge.Files.File_playerdata;
import org.zenderio.SupperForge.Files.File_recipes;
import org.zenderio.SupperForge.Hooker.Vault_hooker;
import org.zenderio.SupperForge.Listeners.Repair_UI_listener;
import org.zenderio.SupperForge.SupperForge;
import org.zenderio.SupperForge.Utils.Attribute.Ability.Ability_Utils;
import org.zenderio.SupperForge.Utils.Attribute.Buff.Buff_Utils;
import org.zenderio.SupperForge.Utils.Attribute.Stats.PlayerStats;
import org.zenderio.SupperForge.Utils.Attribute.Type.TypeMethod;
import org.zenderio.SupperForge.Utils.MaterialCreator.SMaterial_Utils;

/**
 * Holds only static methods and one private enum; it keeps no fields, so all shared state lives in
 * the File_* config holders and SupperForge.config that its methods read and write.
 */
public class Utils {

  /**
   * Turns an enum-style name into title case: it lowercases everything, swaps underscores for
   * spaces, then uppercases the first character and any character right after a space, so
   * "DIAMOND_SWORD" becomes "Diamond Sword". An empty string returns an empty string because the
   * loop never runs.
   */
  public static String upcase(String s) {
    String toReturn = "";
    s = s.toLowerCase();
    s = s.replace("_"," ");
    for (int i = 0; i <= s.length()-1; i++) {
      if (i == 0) {
        toReturn+=s.substring(i, i+1).toUpperCase();
      }
      else if (i != 0 && s.substring(i-1, i).equalsIgnoreCase(" ")) {
        toReturn+=s.substring(i, i+1).toUpperCase();
      }
      else {
        toReturn+=s.substring(i, i+1);
      }
    }
    return toReturn;
  }
  /**
   * Expands hex colors before legacy translation: each "#RRGGBB" becomes "&x" followed by an &
   * before each digit, so "#a1b2c3" turns into "&x&a&1&b&2&c&3", and translateAlternateColorCodes
   * then turns each & that precedes a valid code into the section sign, giving the hex color
   * sequence the client reads.
   */
  public static String chat(String message) {
    Pattern pattern = Pattern.compile("#[a-fA-F0-9]{6}");
    Matcher matcher = pattern.matcher(message);
    while (matcher.find()) {
      String hexCode = message.substring(matcher.start(), matcher.end());
      String replaceSharp = hexCode.replace('#', 'x');
      char[] ch = replaceSharp.toCharArray();
      StringBuilder builder = new StringBuilder("");
      for (char c : ch) {
        builder.append("&" + c);
      }
      // String.replace swaps every occurrence of this code at once, so a color used twice in one
      // message is expanded in a single pass.
      message = message.replace(hexCode, builder.toString());
      // The matcher is rebuilt because message now refers to a new string; since the "#" was
      // turned into "x", an expanded code no longer matches, and the loop ends once no raw code is
      // left.
      matcher = pattern.matcher(message);
    }
    return ChatColor.translateAlternateColorCodes('&', message);
  }
  /**
   * Applies chat to each line and collects the results in a new list, leaving the input list as it
   * was; an empty input gives an empty list.
   */
  public static List<String> color(List<String> start){
    List<String> toReturn = new ArrayList<String>();
    for (String s : start) {
      toReturn.add(Utils.chat(s));
    }
    return toReturn;
  }
  /**
   * Bukkit's getExp is the progress toward the next level as a fraction from 0 to 1, so adding it
   * to getLevel gives a fractional level: level 5 with progress 0.5 returns 5.5.
   */
  public static double getLevel(Player player) {
    float exp = player.getExp();
    int level = player.getLevel();
    double curLv = (double)exp + (double)level;
    return curLv;
  }
  /**
   * Subtracts a fractional number of levels on the same level-plus-progress scale as getLevel:
   * with level 5, progress 0.5 and toRemove 1.25, finalLV is 4.25, so the level becomes 4 and the
   * progress 0.25.
   */
  public static void removeLevel(Player player, float toRemove) {
    float exp = player.getExp();
    int level = player.getLevel();
    double curLv = (double)exp + (double)level;
    double finalLV = curLv - (double)toRemove;
    int Flevel = (int) Math.floor(finalLV);
    // The floor above leaves the remainder in 0..1, and rounding it to two decimals keeps float
    // noise from the subtraction out of the stored progress.
    double Fexp = Math.round((finalLV - (double)Flevel)*100.0D)/100.0D;
    player.setExp((float)Fexp);
    player.setLevel(Flevel);
  }
  /**
   * Keeps entries that begin with str, case-sensitive and in input order; an empty prefix keeps
   * every entry and an empty list gives an empty result.
   */
  public static List<String> listStartWith(String str, List<String> startList){
    List<String> toReturn = new ArrayList<String>();
    for (String s : startList) {
      if (s.startsWith(str)) {
        toReturn.add(s);
      }
    }
    return toReturn;
  }
  /**
   * Accepts whatever Double.parseDouble accepts, which includes forms such as "1e3", "NaN",
   * "Infinity" and text with surrounding whitespace; only NumberFormatException is caught, so a
   * null string throws instead of returning false.
   */
  public static Boolean isNumber(String str) {
    try {  
      Double.parseDouble(str);  
    } catch(NumberFormatException e) {  
      return false;  
    }  
    return true;
  }
  /**
   * Starts from 0 rather than the first element, so an empty array, or one whose values are all
   * negative, returns 0.
   */
  public static int max(int[] array) {
    int max=0;
    for (int i = 0; i <= array.length-1; i++) {
      if (array[i] > max) {
        max = array[i];
      }
    }
    return max;
  }
  /**
   * Math.random is uniform in [0, 1), so the test passes with probability equal to chance for
   * chance in 0..1: chance 0.3 succeeds when the draw is at least 0.7, chance 0 never succeeds and
   * chance 1 always does.
   */
  public static boolean roll(double chance) {
    double randomNum = Math.random();
    //the higher the chance, the easier to roll
    if (randomNum >= (1 - chance)) {
      return true;
    } else {
      return false;
    }

  }
  /**
   * Draws a uniform value from start, inclusive, up to end before rounding; the range is computed
   * in int, so end - start must fit in an int.
   */
  public static double random(int start, int end, int decimal) {
    int range = end - start;
    double random = (Math.random() * range) + start;
    int number = 10;
    for (int i = 1; i<=decimal;i++) {
      number = number*10;
    }
    return Math.round(random*number)/(double)number;
  }
  /**
   * Same draw as the int overload but with double bounds, so fractional limits such as 0.5 to 1.5
   * can be used.
   */
  public static double random(double start, double end, int decimal) {
    double range = end - start;
    double random = (Math.random() * range) + start;
    int number = 10;
    for (int i = 1; i<=decimal;i++) {
      number = number*10;
    }
    return Math.round(random*number)/(double)number;
  }
  /**
   * Casting truncates the scaled draw, so results run from start to end - 1: start 2 and end 7
   * give 2 through 6, and equal bounds always return start.
   */
  public static int random(int start, int end) {
    int range = end - start;
    int random = (int)(Math.random() * range) + start;
    return random;
  }
  /**
   * The text must match a Sound constant name exactly, such as "BLOCK_ANVIL_USE"; Sound.valueOf
   * throws IllegalArgumentException for anything else. The sound plays at the player's own
   * location.
   */
  public static void playSound(Player p, String s) {
    Sound sound = Sound.valueOf(s);
    p.playSound(p.getLocation(), sound, 10f, 10f);
    return;
  }
  //------------------------------------------------------------------------------------
  //ITEMSTACK CLASS
  //------------------------------------------------------------------------------------
  //lấy và xóa vật phẩm ra khỏi người chơi
  public static void removeItem(Player player, ItemStack item){
    // The material check skips the slot scan entirely when no stack of that type exists anywhere
    // in the inventory.
    if (!player.getInventory().contains(item.getType())) return;
    // Walks every slot the inventory reports and clears whole slots, not part of them, so each
    // matching stack disappears whatever its size.
    for (int i = 0; i<player.getInventory().getSize(); i++) {
      if (player.getInventory().getItem(i) != null) {
        ItemStack inslot = player.getInventory().getItem(i).clone(); 
        // Forcing the copy's amount to 1 lets stacks of any size compare equal to the one-item template.
        inslot.setAmount(1);
        if (inslot.equals(item)) {
          player.getInventory().clear(i);
        }
      }
    }
    // Resends the inventory to the client after the slots were cleared directly.
    player.updateInventory();
  }
  /**
   * Removes amount copies by clearing all matching stacks and then handing back the difference.
   * The count is taken first because the clearing below would otherwise make it zero. For example,
   * holding 150 and removing 20 leaves 130; the loop peels off two full stacks, so 2 items are
   * added back first and then two stacks of 64.
   */
  public static void removeItem(Player p, ItemStack item, int amount) {
    int player_have = getAmount(p, item); 
    int stack = 0;
    Utils.removeItem(p, item);
    ItemStack remain1 = item;
    ItemStack remain2 = item;
    int remain_amount = player_have - amount;
    while (remain_amount > 64) {
      stack++;
      remain_amount = remain_amount - 64;
    }
    remain2.setAmount(remain_amount);
    p.getInventory().addItem(remain2);
    for (int i = 0; i < stack; i++) {
      remain1.setAmount(64);
      p.getInventory().addItem(remain1);
    }
    return;
  }
  /** Gives the item to the player; what does not fit in the inventory drops at the player's feet. */
  public static void giveItem(Player p, ItemStack item) {
    // addItem returns a map of the stacks that did not fit, empty when everything fit, so the loop
    // only runs for the overflow.
    for (ItemStack left : p.getInventory().addItem(item).values()) {
      p.getWorld().dropItemNaturally(p.getLocation(), left);
    }
  }
  //Ẩn thuộc tính
  public static void hide(ItemStack item) {
    // Hides attribute modifiers and the unbreakable line in the tooltip; the meta must be written
    // back because getItemMeta hands out a copy.
    ItemMeta meta = item.getItemMeta();
    meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
    meta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
    item.setItemMeta(meta);
  }
  //----------------------------------------
  //TẠO ĐỒ 
  //----------------------------------------


  public static ItemStack createItem(Material type, int amount) {
    // Builds a plain stack with no meta changes, used below for AIR defaults and vanilla
    // materials.
    ItemStack item = new ItemStack(type, amount);
    return item;
  }
  public static ItemStack createItem(Material type, int amount, int model_data, Boolean unbreak) {
    // Sets only the unbreakable flag and custom model data, leaving name and lore alone.
    ItemStack item = new ItemStack(type, amount);
    ItemMeta meta = item.getItemMeta();
    meta.setUnbreakable(unbreak);
    meta.setCustomModelData(model_data);
    item.setItemMeta(meta);
    return item;
  }
  public static ItemStack createItem(Material type, int amount, int model_data,String name, String... lore) {
    // Name and each lore line pass through chat, so both & codes and #RRGGBB work; with no lore
    // arguments the lore becomes an empty list.
    List<String> loreItem = new ArrayList<String>();
    ItemStack item = new ItemStack(type, amount);
    ItemMeta meta = item.getItemMeta();
    meta.setDisplayName(chat(name));
    for (String s : lore) {
      loreItem.add(Utils.chat(s));
    }
    meta.setLore(loreItem);
    meta.setCustomModelData(model_data);
    item.setItemMeta(meta);
    return item;
  }
  public static ItemStack createItem(Material type, int amount, int model_data, Boolean unbreak,String name, String... lore) {
    // Same as the named overload plus the unbreakable flag; most icon builders below call it with
    // true.
    List<String> loreItem = new ArrayList<String>();
    ItemStack item = new ItemStack(type, amount);
    ItemMeta meta = item.getItemMeta();
    meta.setDisplayName(chat(name));
    for (String s : lore) {
      loreItem.add(Utils.chat(s));
    }
    meta.setLore(loreItem);
    meta.setUnbreakable(unbreak);
    meta.setCustomModelData(model_data);
    item.setItemMeta(meta);
    return item;
  }
  /**
   * Places item into the given slot, replacing whatever was there.
   */
  public static void load(Inventory inv, int slot, ItemStack item) {
    inv.setItem(slot, item);
  }
  //-------------------------------------------------------------------------
  //MATERIALS
  //-------------------------------------------------------------------------
  public static String checkMat(ItemStack item) {
    // Returns an "id:amount" key for a stack: a vanilla stack gives its material name, so 5 iron
    // ingots give "IRON_INGOT:5"; a customized stack gives the first saved material it matches; an
    // unknown customized stack is saved under a fresh auto id first. A null stack gives "N/A".
    if (item != null) {
      Map<String, ItemStack> allMat = File_materials.loadListMaterial();
      ItemMeta meta = item.getItemMeta();
      if (isVanilla(meta)) {
        String amount = "" + item.getAmount();
        String id = item.getType().toString();
        return id + ":" + amount;
      } 
      else {
        for (String s : File_materials.listMaterials) {
          // isSimilar ignores stack size, so one saved template matches stacks of any amount;
          // every name in listMaterials must have an entry in allMat, or get returns null here.
          if (allMat.get(s).isSimilar(item)) {
            String amount = "" + item.getAmount();
            String id =  s;
            return id + ":" + amount;
          }
        }
        String amount = "" + item.getAmount();
        String id = genarateID();
        // Saving the material, writing the file and reloading listMaterials in this order makes
        // the new id visible to genarateID and to the loop above on the next call, so the same
        // item is not registered twice.
        SMaterial_Utils.saveMaterial(id, item);
        File_materials.save();
        File_materials.loadList();
        return id + ":" + amount;
      }
    }
    return "N/A";
  }
  /**
   * Picks the lowest unused numeric suffix: with "auto-genarate0" and "auto-genarate1" taken it
   * returns "auto-genarate2". Gaps are reused, so once number 0 is removed the next id is number 0
   * again.
   */
  public static String genarateID() {
    int number = 0;
    String word = "auto-genarate";
    while (File_materials.listMaterials.contains(word+number)) {
      number++;
    }
    String toReturn = word+number;
    return toReturn;
  }
  //----------------------------------------------------------------------------------------------
  //ITEM AND TYPE
  //----------------------------------------------------------------------------------------------
  public static boolean isVanilla(ItemMeta meta) {
    // Treats meta as plain when it has no display name, lore, enchantments or localized name;
    // other meta such as custom model data is not checked, so a stack carrying only that still
    // counts as vanilla. meta must not be null.
    boolean toReturn = true;
    if (meta.hasDisplayName()) {
      toReturn = false;
      return toReturn;
    }
    if (meta.hasLore()) {
      toReturn = false;
      return toReturn;
    }
    if (meta.hasEnchants()) {
      toReturn = false;
      return toReturn;
    }
    if (meta.hasLocalizedName()) {
      toReturn = false;
      return toReturn;
    }
    return toReturn;
  }
  /**
   * Parses an internal name of the form TYPE or TYPE-DATA: "STONE-5" gives one stone with custom
   * model data 5, "STONE" gives plain stone, and an unknown type gives a barrier named with a red
   * error text.
   */
  public static ItemStack loadVanillaMat(String internal_name) {
    ItemStack toReturn = null;
    int data = 0;
    // Rebuilds the full list of material names on each call; matching is against exact uppercase
    // enum names.
    List<String> allMat = allType();
    if (internal_name.contains("-")) {
      // Splits at the first "-", and a suffix that is not an integer makes parseInt throw
      // NumberFormatException.
      int subtract = internal_name.indexOf("-");
      String type = internal_name.substring(0, subtract);
      data = Integer.parseInt(internal_name.substring(subtract+1, internal_name.length()));
      if (allMat.contains(type)) {
        toReturn = Utils.createItem(Material.getMaterial(type), 1);
        ItemMeta meta = toReturn.getItemMeta();
        meta.setCustomModelData(data);
        toReturn.setItemMeta(meta);
      }
      else {
        toReturn = Utils.createItem(Material.BARRIER, 1, 0, Utils.chat("&4"+type+" not an item type"));
      }
    }
    else {
      if (allMat.contains(internal_name)) {
        toReturn = Utils.createItem(Material.getMaterial(internal_name), 1);
      }
      else {
        toReturn = Utils.createItem(Material.BARRIER, 1, 0, Utils.chat("&4"+internal_name+" not an item type"));
      }

    }
    return toReturn;
  }
  //-------------------------------------------------------------------------------------------------
  //LIST METHOD
  //-------------------------------------------------------------------------------------------------
  public static Boolean MainHandExist(Player p) {
    if (p.getInventory().getItemInMainHand() != null) {
      ItemStack item = p.getInventory().getItemInMainHand();
      if (item.getType() == Material.AIR) {
        return true;
      } else {
        return false;
      }
    } else {
      return false;
    }
  }
  public static void removeItem(String internal_name) {
    // Setting a path to null deletes that entry; save then writes the file and loadList refreshes
    // the cached names so the removed item stops being listed.
    File_items.itmConfig.set("Items." + internal_name, null);
    File_items.save();
    File_items.loadList();
  }
  public static void removeMaterial(String internal_name) {
    // Same delete, save and reload sequence under the Materials section, which also frees the name
    // for genarateID.
    File_materials.matConfig.set("Materials." + internal_name, null);
    File_materials.save();
    File_materials.loadList();
  }
  public static void removeRecipe(String internal_name) {
    // Same sequence under the Recipes section, the section smithIcon reads its costs from.
    File_recipes.repConfig.set("Recipes." + internal_name, null);
    File_recipes.save();
    File_recipes.loadList();
  }
  public static void removeGem(String internal_name) {
    // Same sequence, but the root section here is lowercase "gems".
    File_gems.config.set("gems." + internal_name, null);
    File_gems.save();
    File_gems.loadList();
  }
  //---------------------------------------------------------------------------------------------
  //ENUM TYPE
  //---------------------------------------------------------------------------------------------
  @SuppressWarnings("deprecation")
  public static List<String> allEnc(){
    // Enchantment.getName is deprecated, hence the suppression; names come in the order values()
    // returns them.
    List<String> toReturn = new ArrayList<String>();
    for (Enchantment enc : Enchantment.values()) {
      toReturn.add(enc.getName());
    }
    return toReturn;
  }
  public static List<String> allFlag(){
    // Collects every ItemFlag constant name, such as HIDE_ATTRIBUTES.
    List<String> toReturn = new ArrayList<String>();
    for (ItemFlag flag : ItemFlag.values()) {
      toReturn.add(flag.name());
    }
    return toReturn;
  }
  public static List<String> allType(){
    // Collects every Material constant name; loadVanillaMat checks names against this list.
    List<String> toReturn = new ArrayList<String>();
    for (Material mat : Material.values()) {
      toReturn.add(mat.toString());
    }
    return toReturn;
  }
  //-------------------------------------------------------------------------------------
  //REPAIR METHOD
  //-------------------------------------------------------------------------------------
  public static void RemoveUnbreakLore(ItemStack item, ItemMeta meta, List<String> lore) {
    // Acts only on items that are unbreakable and have no durability stat (hasStat returns -1),
    // the same condition under which AddUnbreakLore adds the pair, so adding and removing stay
    // paired. The lore list is changed in place.
    if (meta.isUnbreakable() && PlayerStats.hasStat(item, "durability") == -1) {
      RemoveUnbreakPair(lore);
    }
  }
  /**
   * Takes off the last blank line plus configured unbreak text pair, as AddUnbreakLore and the
   * unbreakable commands write it; an item made unbreakable elsewhere keeps its lore.
   */
  public static void RemoveUnbreakPair(List<String> lore) {
    // The configured text is colored before searching because the lore holds the colored form;
    // lastIndexOf picks the final copy if it appears more than once.
    int unbreak_line = lore.lastIndexOf(Utils.chat(SupperForge.config.getString("durability_system.unbreak_lore")));
    // unbreak_line > 0 rules out both not found (-1) and the first line (0), which has no line
    // before it; removing the higher index first keeps the lower index pointing at the blank line.
    if (unbreak_line > 0 && lore.get(unbreak_line-1).isEmpty()) {
      lore.remove(unbreak_line);
      lore.remove(unbreak_line-1);
    }
  }
  public static void AddUnbreakLore(ItemStack item, ItemMeta meta, List<String> lore) {
    // Appends a blank separator and the colored unbreak text in place; the caller still has to set
    // the list on the meta. Calling it twice adds two pairs, and RemoveUnbreakPair takes off only
    // the last one.
    if (meta.isUnbreakable() && PlayerStats.hasStat(item, "durability") == -1) {
      lore.add("");
      String unbreak_lore = SupperForge.config.getString("durability_system.unbreak_lore");
      lore.add(Utils.chat(unbreak_lore));
    }
  }
  public static void fullyRepair(Player p, ItemStack item) {
    // Stores the maximum durability as a string stat, so a maximum of 250 is saved as "250", then
    // plays the anvil sound two blocks above the player at pitch 1.
    int max = DurabilitySystem.getMaxDurability(item);
    PlayerStats.setStat(p, item, "durability", max+"");
    p.playSound(p.getLocation().add(0, 2, 0), Sound.BLOCK_ANVIL_USE, 10, 1);
  }
  public static void Repair(Player p, ItemStack item, int amount) {
    // Durability is raised through DurabilitySystem.increaseDurability by amount; the sound
    // matches fullyRepair.
    item = DurabilitySystem.increaseDurability(item, amount);
    p.playSound(p.getLocation().add(0, 2, 0), Sound.BLOCK_ANVIL_USE, 10, 1);
  }
  //------------------------------------------------------------------------------------------
  //EQUIP AND GUI
  //------------------------------------------------------------------------------------------
  public static Boolean use_rsp() {
    // The use_resourcepack setting decides for every icon builder below whether it uses a
    // DIAMOND_HOE with custom model data or a plain vanilla item.
    return SupperForge.config.getBoolean("use_resourcepack");

  }
  public static ItemStack closeIcon() {
    // The close button takes its name from the locale file and has no resource-pack variant.
    String close_name = File_locale.locConfig.getString("gui.forge.close");
    ItemStack close =  createItem(Material.RED_STAINED_GLASS_PANE, 1, 0, close_name);
    hide(close);
    return close;
  }
  public static ItemStack fillIcon(int num) {
    // num 1 gives the gray filler, or its hoe form with the resource pack, named "-"; num 2 gives
    // a black pane whose name is just a space; any other num returns null, so callers must pass 1
    // or 2.
    if (num == 1) {
      ItemStack fill1 = null;
      if (use_rsp()) {
        fill1 = createItem(Material.DIAMOND_HOE, 1, 91, true, "&7-");
      } else {
        fill1 = createItem(Material.GRAY_STAINED_GLASS_PANE, 1, 0, true, "&7-");
      }
      Utils.hide(fill1);
      return fill1;
    } else if (num == 2) {
      ItemStack fill2 = createItem(Material.BLACK_STAINED_GLASS_PANE, 1, 0, "&7 ");
      Utils.hide(fill2);
      return fill2;
    }
    return null;
  }
  public static ItemStack createIcon() {
    // Create, edit, find and refresh icons share one shape: a locale name, a hoe with its own
    // model data when use_rsp is on, a distinct vanilla item otherwise, and hidden attributes.
    String cr_name = File_locale.locConfig.getString("gui.create");
    ItemStack cr = null;
    if (use_rsp()) {
      cr = Utils.createItem(Material.DIAMOND_HOE, 1, 211, true, cr_name);
    } else {
      cr = Utils.createItem(Material.SLIME_BALL, 1, 0, true, cr_name);
    }
    Utils.hide(cr);
    return cr;
  }
  public static ItemStack editIcon() {
    String ed_name = File_locale.locConfig.getString("gui.edit");
    ItemStack ed = null;
    if (use_rsp()) {
      ed = Utils.createItem(Material.DIAMOND_HOE, 1, 212, true, ed_name);
    } else {
      ed = Utils.createItem(Material.MAGMA_CREAM, 1, 0, true, ed_name);
    }
    Utils.hide(ed);
    return ed;
  }
  public static ItemStack findIcon() {
    String name = File_locale.locConfig.getString("gui.find");
    ItemStack i = null;
    if (use_rsp()) {
      i = Utils.createItem(Material.DIAMOND_HOE, 1, 213, true, name);
    } else {
      i = Utils.createItem(Material.TRIPWIRE_HOOK, 1, 0, true, name);
    }
    Utils.hide(i);
    return i;
  }
  public static ItemStack refreshIcon() {
    String name = File_locale.locConfig.getString("gui.refresh");
    ItemStack i = null;
    if (use_rsp()) {
      i = Utils.createItem(Material.DIAMOND_HOE, 1, 214, true, name);
    } else {
      i = Utils.createItem(Material.COMPASS, 1, 0, true, name);
    }
    Utils.hide(i);
    return i;
  }
  public static ItemStack listIcon() {
    // The list button reads its name from the forge section of the locale, like the close and
    // smith buttons.
    String list_name = File_locale.locConfig.getString("gui.forge.list");
    ItemStack list = null;
    if (use_rsp()) {
      list =  createItem(Material.DIAMOND_HOE, 1, 92, true, list_name);
    }
    else {
      list =  createItem(Material.PAPER, 1, 0, true, list_name);
    }
    hide(list);
    return list;
  }






  /**
   * Builds one slot of the equipment view: num chooses the slot (1 helmet, 2 chestplate, 3
   * leggings, 4 boots, 5 main hand, 6 off hand, 7 ring, 8 belt, 9 gauntlet, 10 artifact, 11
   * amulet) and index picks among rings 1 to 5 or artifacts 1 to 2. A filled slot returns the
   * equipped stack; an empty one returns a placeholder named by gui.stat.empty with gui.stat.info
   * as lore and <type> filled in. Any other num returns null.
   */
  public static ItemStack EquipIcon(Player p, int num, int index) {
    ItemStack toReturn = null;
    UUID id = p.getUniqueId();
    String empty = File_locale.locConfig.getString("gui.stat.empty");
    String info = File_locale.locConfig.getString("gui.stat.info");
    switch (num) {
      case 1:
        // Armor getters return null for an empty slot, while the hand getters used in cases 5 and
        // 6 return AIR, hence the two kinds of test.
        if (p.getInventory().getHelmet() != null) {
          return p.getInventory().getHelmet();
        } else {
          if (use_rsp()) {
            toReturn = Utils.createItem(Material.DIAMOND_HOE, 1, 126, true, empty, 
                info.replace("<type>",TypeMethod.getTypeDisplay("helmet")));
          } else {
            toReturn = Utils.createItem(Material.WHITE_STAINED_GLASS_PANE, 1, 0, empty, 
                info.replace("<type>",TypeMethod.getTypeDisplay("helmet")));
          }
          Utils.hide(toReturn);
        }
        break;
      case 2:
        if (p.getInventory().getChestplate() != null) {
          return p.getInventory().getChestplate();
        } else {
          if (use_rsp()) {
            toReturn = Utils.createItem(Material.DIAMOND_HOE, 1, 127, true, empty, 
                info.replace("<type>",TypeMethod.getTypeDisplay("chestplate")));
          } else {
            toReturn = Utils.createItem(Material.WHITE_STAINED_GLASS_PANE, 1, 0, empty, 
                info.replace("<type>",TypeMethod.getTypeDisplay("chestplate")));
          }
          Utils.hide(toReturn);
        }
        break;
      case 3:
        if (p.getInventory().getLeggings() != null) {
          return p.getInventory().getLeggings();
        } else {
          if (use_rsp()) {
            toReturn = Utils.createItem(Material.DIAMOND_HOE, 1, 128, true, empty, 
                info.replace("<type>",TypeMethod.getTypeDisplay("leggings")));
          } else {
            toReturn = Utils.createItem(Material.WHITE_STAINED_GLASS_PANE, 1, 0, empty, 
                info.replace("<type>",TypeMethod.getTypeDisplay("leggings")));
          }
          Utils.hide(toReturn);
        }
        break;
      case 4:
        if (p.getInventory().getBoots() != null) {
          return p.getInventory().getBoots();
        } else {
          if (use_rsp()) {
            toReturn = Utils.createItem(Material.DIAMOND_HOE, 1, 129, true, empty, 
                info.replace("<type>",TypeMethod.getTypeDisplay("boots")));
          } else {
            toReturn = Utils.createItem(Material.WHITE_STAINED_GLASS_PANE, 1, 0, empty, 
                info.replace("<type>",TypeMethod.getTypeDisplay("boots")));
          }
          Utils.hide(toReturn);
        }
        break;
      case 5:
        if (p.getInventory().getItemInMainHand().getType() != Material.AIR) {
          return p.getInventory().getItemInMainHand();
        } else {
          if (use_rsp()) {
            toReturn = Utils.createItem(Material.DIAMOND_HOE, 1, 130, true, empty, 
                info.replace("<type>",TypeMethod.getTypeDisplay("mainhand")));
          } else {
            toReturn = Utils.createItem(Material.WHITE_STAINED_GLASS_PANE, 1, 0, empty, 
                info.replace("<type>",TypeMethod.getTypeDisplay("mainhand")));
          }
          Utils.hide(toReturn);
        }
        break;
      case 6:
        if (p.getInventory().getItemInOffHand().getType() != Material.AIR) {
          return p.getInventory().getItemInOffHand();
        } else {
          if (use_rsp()) {
            toReturn = Utils.createItem(Material.DIAMOND_HOE, 1, 131, true, empty, 
                info.replace("<type>",TypeMethod.getTypeDisplay("offhand")));
          } else {
            toReturn = Utils.createItem(Material.WHITE_STAINED_GLASS_PANE, 1, 0, empty, 
                info.replace("<type>",TypeMethod.getTypeDisplay("offhand")));
          }
          Utils.hide(toReturn);
        }
        break;
      case 7:
        // Starts as AIR so an index outside 1 to 5 falls through to the placeholder; getItem's
        // result is dereferenced below, so it must return a stack rather than null for an empty
        // slot.
        ItemStack ring = Utils.createItem(Material.AIR, 1);
        switch (index) {
          case 1:
            ring = File_playerdata.getItem(id, "ring.1");
            break;
          case 2:
            ring = File_playerdata.getItem(id, "ring.2");
            break;
          case 3:
            ring = File_playerdata.getItem(id, "ring.3");
            break;
          case 4:
            ring = File_playerdata.getItem(id, "ring.4");
            break;
          case 5:
            ring = File_playerdata.getItem(id, "ring.5");
            break;
        }
        if (ring.getType() != Material.AIR) {
          return ring;
        } else {
          if (use_rsp()) {
            toReturn = Utils.createItem(Material.DIAMOND_HOE, 1, 132, true, empty, 
                info.replace("<type>",TypeMethod.getTypeDisplay("ring")));
          } else {
            toReturn = Utils.createItem(Material.WHITE_STAINED_GLASS_PANE, 1, 0, empty, 
                info.replace("<type>",TypeMethod.getTypeDisplay("ring")));
          }
          Utils.hide(toReturn);
        }
        break;
      case 8:
        // The belt is read per call from player data by UUID and its type is tested directly, so
        // the lookup must yield a non-null stack.
        ItemStack belt = File_playerdata.getItem(id, "belt");
        if (belt.getType() != Material.AIR) {
          return belt;
        } else {
          if (use_rsp()) {
            toReturn = Utils.createItem(Material.DIAMOND_HOE, 1, 135, true, empty, 
                info.replace("<type>",TypeMethod.getTypeDisplay("belt")));
          } else {
            toReturn = Utils.createItem(Material.WHITE_STAINED_GLASS_PANE, 1, 0, empty, 
                info.replace("<type>",TypeMethod.getTypeDisplay("belt")));
          }
          Utils.hide(toReturn);
        }
        break;
      case 9:
        ItemStack gauntlet = File_playerdata.getItem(id, "gauntlet");
        if (gauntlet.getType() != Material.AIR) {
          return gauntlet;
        } else {
          if (use_rsp()) {
            toReturn = Utils.createItem(Material.DIAMOND_HOE, 1, 133, true, empty, 
                info.replace("<type>",TypeMethod.getTypeDisplay("gauntlet")));
          } else {
            toReturn = Utils.createItem(Material.WHITE_STAINED_GLASS_PANE, 1, 0, empty, 
                info.replace("<type>",TypeMethod.getTypeDisplay("gauntlet")));
          }
          Utils.hide(toReturn);
        }
        break;
      case 10:
        // Starts as AIR so an index other than 1 or 2 falls through to the artifact placeholder.
        ItemStack artifact = Utils.createItem(Material.AIR, 1);
        switch (index) {
          case 1:
            artifact = File_playerdata.getItem(id, "artifact.1");
            break;
          case 2:
            artifact = File_playerdata.getItem(id, "artifact.2");
            break;
        }
        if (artifact.getType() != Material.AIR) {
          return artifact;
        } else {
          if (use_rsp()) {
            toReturn = Utils.createItem(Material.DIAMOND_HOE, 1, 134, true, empty, 
                info.replace("<type>",TypeMethod.getTypeDisplay("artifact")));
          } else {
            toReturn = Utils.createItem(Material.WHITE_STAINED_GLASS_PANE, 1, 0, empty, 
                info.replace("<type>",TypeMethod.getTypeDisplay("artifact")));
          }
          Utils.hide(toReturn);
        }
        break;
      case 11:
        ItemStack amulet = File_playerdata.getItem(id, "amulet");
        if (amulet.getType() != Material.AIR) {
          return amulet;
        } else {
          if (use_rsp()) {
            toReturn = Utils.createItem(Material.DIAMOND_HOE, 1, 136, true, empty, 
                info.replace("<type>",TypeMethod.getTypeDisplay("amulet")));
          } else {
            toReturn = Utils.createItem(Material.WHITE_STAINED_GLASS_PANE, 1, 0, empty, 
                info.replace("<type>",TypeMethod.getTypeDisplay("amulet")));
          }
          Utils.hide(toReturn);
        }
        break;
    }
    return toReturn;
  }
  /**
   * Reads the Level, Money and Time values stored under Recipes.<result> and lists them as lore:
   * level 2.5, money 100 and time 30 give "- 2.5 Level", "- 100 Money", a blank line and "30s".
   */
  public static ItemStack smithIcon(String result) {
    String smith_name = File_locale.locConfig.getString("gui.forge.smith");
    ItemStack smith = null;
    double reqLevel = File_recipes.repConfig.getDouble("Recipes." + result + ".Level");
    int reqEco = File_recipes.repConfig.getInt("Recipes." + result + ".Money");
    int time = File_recipes.repConfig.getInt("Recipes." + result + ".Time");

    if (use_rsp()) {
      smith = createItem(Material.DIAMOND_HOE, 1, 93, true, smith_name, "&7- &a" + reqLevel + " Level",
          "&7- &e" + reqEco + " Money", "&7", "&a" + time + "s");
    } else {
      smith = createItem(Material.ANVIL, 1, 0, true, smith_name, "&7- &a" + reqLevel + " Level",
          "&7- &e" + reqEco + " Money", "&7", "&a" + time + "s");
    }
    Utils.hide(smith);
    return smith;
  }
  public static ItemStack PlayerBalance(Player p) {
    String bal_name = File_locale.locConfig.getString("gui.balance");
    ItemStack toReturn = null;
    // Both values are rounded to two decimals for display: a balance of 1234.567 shows 1234.57 and
    // a level from getLevel of 5.4999 shows 5.5.
    double money = Math.round(Vault_hooker.getMoney(p)*100.0)/100.0;
    double level = Math.round(Utils.getLevel(p)*100.0)/100.0;
    if (use_rsp()) {
      toReturn = Utils.createItem(Material.DIAMOND_HOE, 1, 95, true, bal_name, 
          "&7Money: &a" + money, "&7Level: &a" + level);
    } else {
      toReturn = Utils.createItem(Material.CHEST, 1, 0, true, bal_name, 
          "&7Money: &a" + money, "&7Level: &a" + level);
    }
    Utils.hide(toReturn);
    return toReturn;
  }
  public static ItemStack repairIcon(Player p, ItemStack item) {
    if (DurabilitySystem.canRepair(item)) {
      ItemStack repair = null;
      String repair_name = File_locale.locConfig.getString("gui.repair.repair");
      if (use_rsp()) {
        repair = Utils.createItem(Material.DIAMOND_HOE, 1, 94, true,  Utils.chat(repair_name));
      } else {
        repair = Utils.createItem(Material.ANVIL, 1, 0, true,  Utils.chat(repair_name));
      }
      List<String> lore = new ArrayList<String>();
      ItemMeta meta = repair.getItemMeta();
      int canRepair = Repair_UI_listener.canRepair(p, item);
      int needRepair = Repair_UI_listener.needRepair(item);
      // Players with the forge.repair permission see only the free message; everyone else sees the
      // cost lines.
      if (!p.hasPermission("forge.repair")) {
        //money and xp
        int count = Repair_UI_listener.loadCount();
        ItemStack[] mat = Repair_UI_listener.loadListMat();
        int[] amount = Repair_UI_listener.loadListAmount();
        double reqLevel = Repair_UI_listener.loadRequireLevel();
        int reqEco = Repair_UI_listener.loadRequireMoney();
        //check if player can repair
        if (canRepair != 0) {
          // The multiplier is the smaller of needed and affordable repairs: with reqLevel 0.5,
          // reqEco 10, needRepair 4 and canRepair 3, the lore shows 3 repairs, "1.5 LV", "$30" and
          // each material amount times 3.
          if (needRepair > canRepair) {
            lore.add(Utils.chat(File_locale.get("message.srepair.repair_lore").replace("<amount>", canRepair+"")));
            lore.add(Utils.chat("&7- &a" + reqLevel*canRepair + " LV"));
            lore.add(Utils.chat("&7- &e$" + reqEco*canRepair));
            // mat and amount are read per index up to count - 1, so both arrays must hold at least
            // count entries.
            for (int i = 0; i<=count-1;i++) {
              if (mat[i].hasItemMeta()) {
                lore.add(Utils.chat("&7- &e"+amount[i]*canRepair+" &r"+mat[i].getItemMeta().getDisplayName()));
              }
              else {
                // A stack without meta shows its type name title-cased through upcase, so
                // IRON_INGOT shows as "Iron Ingot", with the amount before the name.
                String name = mat[i].getType().toString();
                name = Utils.upcase(name);
                lore.add(Utils.chat("&7- &e"+amount[i]*canRepair+" &r"+name));
              }
            }
          }
          else {
            lore.add(Utils.chat(File_locale.get("message.srepair.repair_lore").replace("<amount>", needRepair+"")));
            lore.add(Utils.chat("&7- &a" + reqLevel*needRepair + " LV"));
            lore.add(Utils.chat("&7- &e$" + reqEco*needRepair));
            for (int i = 0; i<=count-1;i++) {
              if (mat[i].hasItemMeta()) {
                lore.add(Utils.chat("&7- &r"+mat[i].getItemMeta().getDisplayName()+"&a "+amount[i]*needRepair));
              }
              else {
                // Here the type name is only lowercased with spaces, so IRON_INGOT shows as "iron
                // ingot", with the amount after the name.
                String name = mat[i].getType().toString();
                name = name.toLowerCase().replace("_", " ");
                lore.add(Utils.chat("&7- &r" + name + "&a "+amount[i]*needRepair));
              }
            }
          }
        }
        //doesn't have enough item and can't repair one
        else {
          String not_enough = File_locale.get("message.srepair.not_enough");
          lore.add(Utils.chat(not_enough));
        }
      } else {
        String message = File_locale.get("message.srepair.free");
        lore.add(message);
      }
      meta.setLore(lore);
      repair.setItemMeta(meta);
      Utils.hide(repair);
      return repair;
    } else {
      // Items that DurabilitySystem reports as not repairable get a barrier carrying the
      // not_repair text instead of the anvil.
      String canNotRepair = File_locale.get("message.srepair.not_repair");
      return Utils.createItem(Material.BARRIER, 1, 0, canNotRepair);
    }
  }
  /**
   * Picks custom model data for one decorative line piece from a segment number num, 1 to 8, and
   * an item category guessed from the material name; without the resource pack every call returns
   * the same cyan pane.
   */
  public static ItemStack loadLine(int num, String mat) {
    ItemStack toReturn = null;
    TYPE type;
    // Tests run in order and match substrings: "DIAMOND_PICKAXE" does not contain "_AXE", so it
    // reaches PICKAXE, and "BOW" also matches names such as "CROSSBOW" and "BOWL"; anything else
    // is OTHERS.
    if (mat.contains("_AXE")) {
      type = TYPE.AXE;
    } 
    else if (mat.contains("_PICKAXE")){
      type = TYPE.PICKAXE;
    }
    else if (mat.contains("_SWORD")){
      type = TYPE.SWORD;
    }
    else if (mat.contains("_HELMET")){
      type = TYPE.HELMET;
    }
    else if (mat.contains("_CHESTPLATE")){
      type = TYPE.CHESTPLATE;
    }
    else if (mat.contains("_LEGGINGS")){
      type = TYPE.LEGGINGS;
    }
    else if (mat.contains("_BOOTS")){
      type = TYPE.BOOTS;
    }
    else if (mat.contains("BOW")){
      type = TYPE.BOW;
    }
    else {
      type = TYPE.OTHERS;
    }
    if (use_rsp()) {
      // A num outside 1 to 8 matches no case and leaves data at 0.
      int data = 0;
      switch (num) {
        case 1:
          switch (type) {
            case AXE: data = 208; break;
            case PICKAXE: data = 197; break;
            case SWORD: data = 91; break;
            case HELMET: data = 172; break;
            case CHESTPLATE: data = 163; break;
            case LEGGINGS: data = 180; break;
            case BOOTS: data = 149; break;
            case OTHERS: data = 189; break;
            case BOW: data = 157; break;
          }
          break;
        case 2:
          switch (type) {
            case AXE: data = 145; break;
            case PICKAXE: data = 198; break;
            case SWORD: data = 203; break;
            case HELMET: data = 173; break;
            case CHESTPLATE: data = 164; break;
            case LEGGINGS: data = 181; break;
            case BOOTS: data = 150; break;
            case OTHERS: data = 190; break;
            case BOW: data = 158; break;
          }
          break;
        case 3:
          switch (type) {
            case AXE: data = 146; break;
            case PICKAXE: data = 199; break;
            case SWORD: data = 204; break;
            case HELMET: data = 174; break;
            case CHESTPLATE: data = 165; break;
            case LEGGINGS: data = 182; break;
            case BOOTS: data = 151; break;
            case OTHERS: data = 191; break;
            case BOW: data = 159; break;
          }
          break;
        case 4:
          switch (type) {
            case AXE: data = 147; break;
            case PICKAXE: data = 200; break;
            case SWORD: data = 205; break;
            case HELMET: data = 175; break;
            case CHESTPLATE: data = 166; break;
            case LEGGINGS: data = 183; break;
            case BOOTS: data = 152; break;
            case OTHERS: data = 192; break;
            case BOW: data = 160; break;
          }
          break;
        case 5:
          switch (type) {
            case AXE: data = 148; break;
            case PICKAXE: data = 201; break;
            case SWORD: data = 206; break;
            case HELMET: data = 176; break;
            case CHESTPLATE: data = 167; break;
            case LEGGINGS: data = 184; break;
            case BOOTS: data = 153; break;
            case OTHERS: data = 193; break;
            case BOW: data = 161; break;
          }
          break;
        case 6:
          switch (type) {
            case AXE: data = 171; break;
            case PICKAXE: data = 171; break;
            case SWORD: data = 171; break;
            case HELMET: data = 177; break;
            case CHESTPLATE: data = 168; break;
            case LEGGINGS: data = 185; break;
            case BOOTS: data = 154; break;
            case OTHERS: data = 194; break;
            case BOW: data = 162; break;
          }
          break;
        case 7:
          switch (type) {
            case AXE: data = 188; break;
            case PICKAXE: data = 188; break;
            case SWORD: data = 207; break;
            case HELMET: data = 178; break;
            case CHESTPLATE: data = 169; break;
            case LEGGINGS: data = 186; break;
            case BOOTS: data = 155; break;
            case OTHERS: data = 195; break;
            case BOW: data = 161; break;
          }          
          break;
        case 8:
          switch (type) {
            case AXE: data = 91; break;
            case PICKAXE: data = 202; break;
            case SWORD: data = 91; break;
            case HELMET: data = 179; break;
            case CHESTPLATE: data = 170; break;
            case LEGGINGS: data = 187; break;
            case BOOTS: data = 156; break;
            case OTHERS: data = 196; break;
            case BOW: data = 91; break;
          }          
          break;
      }
      // The name is a single space so the piece shows no visible title.
      toReturn = Utils.createItem(Material.DIAMOND_HOE, 1, data, true, " ");
    } else {
      toReturn = Utils.createItem(Material.CYAN_STAINED_GLASS_PANE, 1, 0, true, " ");
    }
    Utils.hide(toReturn);
    return toReturn;
  }

  /**
   * The attack icon is built with an empty lore, then the lore is replaced with the lines
   * PlayerStats.AttackStat produces for this player.
   */
  public static ItemStack PlayerAttackStat(Player p) {
    ItemStack toReturn = null;
    String name = File_locale.locConfig.getString("gui.stat.attack");
    if (use_rsp()) {
      toReturn = Utils.createItem(Material.DIAMOND_HOE, 1, 96, true, name);
      ItemMeta meta = toReturn.getItemMeta();
      meta.setLore(PlayerStats.AttackStat(p));
      toReturn.setItemMeta(meta);
    } else {
      toReturn = Utils.createItem(Material.GOLDEN_SWORD, 1, 0, true, name);
      ItemMeta meta = toReturn.getItemMeta();
      meta.setLore(PlayerStats.AttackStat(p));
      toReturn.setItemMeta(meta);
    }
    Utils.hide(toReturn);
    return toReturn;
  }

  /**
   * Same pattern as the attack icon, with lore from PlayerStats.DefenseStat.
   */
  public static ItemStack PlayerDefenseStat(Player p) {
    ItemStack toReturn = null;
    String name = File_locale.locConfig.getString("gui.stat.defense");
    if (use_rsp()) {
      toReturn = Utils.createItem(Material.DIAMOND_HOE, 1, 97, true, name);
      ItemMeta meta = toReturn.getItemMeta();
      meta.setLore(PlayerStats.DefenseStat(p));
      toReturn.setItemMeta(meta);
    } else {
      toReturn = Utils.createItem(Material.IRON_CHESTPLATE, 1, 0, true, name);
      ItemMeta meta = toReturn.getItemMeta();
      meta.setLore(PlayerStats.DefenseStat(p));
      toReturn.setItemMeta(meta);
    }
    Utils.hide(toReturn);
    return toReturn;
  }

  /**
   * Same pattern, with lore from PlayerStats.MagicStat.
   */
  public static ItemStack PlayerMagicStat(Player p) {
    ItemStack toReturn = null;
    String name = File_locale.locConfig.getString("gui.stat.magic");
    if (use_rsp()) {
      toReturn = Utils.createItem(Material.DIAMOND_HOE, 1, 137, true, name);
      ItemMeta meta = toReturn.getItemMeta();
      meta.setLore(PlayerStats.MagicStat(p));
      toReturn.setItemMeta(meta);
    } else {
      toReturn = Utils.createItem(Material.BOOK, 1, 0, true, name);
      ItemMeta meta = toReturn.getItemMeta();
      meta.setLore(PlayerStats.MagicStat(p));
      toReturn.setItemMeta(meta);
    }
    Utils.hide(toReturn);
    return toReturn;
  }

  /**
   * The branch only chooses the item; the ability lines from Ability_Utils.AllAbility are set once
   * afterwards for either form.
   */
  public static ItemStack PlayerAbilityStat(Player p) {
    ItemStack toReturn = null;
    String name = File_locale.locConfig.getString("gui.stat.ability");
    ItemMeta meta = null;
    if (use_rsp()) {
      toReturn = Utils.createItem(Material.DIAMOND_HOE, 1, 100, true, name);
      meta = toReturn.getItemMeta();
    } else {
      toReturn = Utils.createItem(Material.FIRE_CHARGE, 1, 0, true, name);
      meta = toReturn.getItemMeta();
    }
    List<String> lore = Ability_Utils.AllAbility(p);
    meta.setLore(lore);
    toReturn.setItemMeta(meta);
    Utils.hide(toReturn);
    return toReturn;
  }

  /**
   * Same pattern, with lore from PlayerStats.MiscStat under the gui.stat.other name.
   */
  public static ItemStack PlayerMiscStat(Player p) {
    ItemStack toReturn = null;
    String name = File_locale.locConfig.getString("gui.stat.other");
    if (use_rsp()) {
      toReturn = Utils.createItem(Material.DIAMOND_HOE, 1, 98, true, name);
      ItemMeta meta = toReturn.getItemMeta();
      meta.setLore(PlayerStats.MiscStat(p));
      toReturn.setItemMeta(meta);
    } else {
      toReturn = Utils.createItem(Material.PAPER, 1, 0, true, name);
      ItemMeta meta = toReturn.getItemMeta();
      meta.setLore(PlayerStats.MiscStat(p));
      toReturn.setItemMeta(meta);
    }
    Utils.hide(toReturn);
    return toReturn;
  }

  /**
   * Same pattern, with lore from Buff_Utils.BuffStat.
   */
  public static ItemStack PlayerBuffStat(Player p) {
    ItemStack toReturn = null;
    String name = File_locale.locConfig.getString("gui.stat.buff");
    if (use_rsp()) {
      toReturn = Utils.createItem(Material.DIAMOND_HOE, 1, 99, true, name);
      ItemMeta meta = toReturn.getItemMeta();
      meta.setLore(Buff_Utils.BuffStat(p));
      toReturn.setItemMeta(meta);
    } else {
      toReturn = Utils.createItem(Material.POTION, 1, 0, true, name);
      ItemMeta meta = toReturn.getItemMeta();
      meta.setLore(Buff_Utils.BuffStat(p));
      toReturn.setItemMeta(meta);
    }
    Utils.hide(toReturn);
    return toReturn;
  }

  /**
   * Builds an icon from a style entry at Styles.<gui_style>.items.<icon_key>: close, smith and
   * list take their name from the locale, matched without regard to case, while any other key uses
   * the style's Display text. Material, Data and Hide_attributes always come from the style entry.
   */
  public static ItemStack loadIcon(String gui_style, String icon_key) {
    String display;
    if (icon_key.equalsIgnoreCase("close")) {
      display = File_locale.locConfig.getString("gui.forge.close");
    }
    else if (icon_key.equalsIgnoreCase("smith")) {
      display = File_locale.locConfig.getString("gui.forge.smith");
    }
    else if (icon_key.equalsIgnoreCase("list")) {
      display = File_locale.locConfig.getString("gui.forge.list");
    } else {
      display =  File_UI_styles.styConfig.getString("Styles."+gui_style+".items." + icon_key + ".Display");
    }
    String material = File_UI_styles.styConfig.getString("Styles."+gui_style+".items." + icon_key + ".Material");
    int data = File_UI_styles.styConfig.getInt("Styles."+gui_style+".items." + icon_key + ".Data");
    Boolean hide = File_UI_styles.styConfig.getBoolean("Styles."+gui_style+".items." + icon_key + ".Hide_attributes");
    // The material text must be an exact Material constant name, since Material.getMaterial looks
    // it up by that name.
    ItemStack toReturn = createItem(Material.getMaterial(material),1, data, display);
    // Attributes are hidden only when the style sets Hide_attributes to true.
    if (hide) {
      hide(toReturn);
    }
    return toReturn;
  }

  /**
   * Counts only slots 0 to 35, the hotbar and main storage, so armor and off-hand stacks are left
   * out; isSimilar ignores stack size, so a stack of 64 and one of 10 add up to 74. A null item
   * counts as 0.
   */
  public static int getAmount(Player p, ItemStack item) {
    if (item == null) {
      return 0;
    } else {
      int amount = 0;
      for (int i = 0; i < 36; i++) {
        ItemStack slot = p.getInventory().getItem(i);
        if (slot != null && slot.isSimilar(item)) {
          amount+=slot.getAmount();
        }
      }
      return amount;
    }
  }
  public static String GetTitle(InventoryEvent event) {
    String title = "N/A";
    // Takes the title from the view the inventory event belongs to.
    title = event.getView().getTitle();
    return title;
  }
  /**
   * Item categories that loadLine sorts material names into; each one selects its own set of model
   * data values per segment.
   */
  private static enum TYPE {
    AXE,
    PICKAXE,
    SWORD,
    HELMET,
    CHESTPLATE,
    LEGGINGS,
    BOOTS,
    OTHERS,
    BOW;
  }
}
