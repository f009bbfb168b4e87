/*
 * Builds and reads the gem items of the forge plugin. Gem definitions live in File_gems.config
 * under "gems.<id>.*", and shared texts such as slot labels, the lore template and shop footers
 * live in SupperForge.config under "Gem.*". Item builders expand the "Gem.gem-format" template
 * into lore, while the lookup methods scan that lore back for slot labels or applied-gem lines of
 * the form "&7- <display> (<amount>)" and parse the amounts to total stat bonuses. genarate must
 * run once at startup before the GUIs are used, and saveGem reloads File_gems' lists so the
 * lookups see a new gem.
 */
package org.zenderio.SupperForge.Utils.Gems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.zenderio.SupperForge.Files.File_attributes;
import org.zenderio.SupperForge.Files.File_gems;
import org.zenderio.SupperForge.SupperForge;
import org.zenderio.SupperForge.Utils.Attribute.Stats.PlayerStats;
import org.zenderio.SupperForge.Utils.ItemCreator.SItem_Utils;
import org.zenderio.SupperForge.Utils.Utils;

public class Gems_Utils  {
	/**
	 * Static, mutable gem slot shared with other classes; none of the methods here read or write
	 * it.
	 */
	public static Gem current;
   
     /**
      * Each GUI's intialize call runs just before the listener for that GUI is constructed; the
      * apply listener needs no GUI setup.
      */
     public static void genarate() {
    	 new ApplyGems_Listener();
    	 ListGem_gui.intialize();
	   	 new ListGem_listener(SupperForge.instance);
	   	 
	   	 GemCreator_GUI.intialize();
	   	 new GemCreator_listener();

    }
     
     /**
      * The key is "Gem." + name + "chance" with no dot added, so callers pass the name with a
      * trailing dot: "drill." reads "Gem.drill.chance".
      */
     public static double getChance(String name) {
       	 return SupperForge.config.getDouble("Gem." + name + "chance");
     }
     
     public static List<String> gemFormat() {
    	 return SupperForge.config.getStringList("Gem.gem-format");
     }
     
     /**
      * Returns the raw configured text; callers color it together with the whole template line.
      */
     public static String getClassDisplay(String gemClass) {
    	 return SupperForge.config.getString("Gem.gem-class." + gemClass);
     }
    
     /**
      * Ids 1 to 4 select the empty-slot label, the locked-slot label, the drill name and the
      * breaker name; any other id leaves the empty string, which is still passed through
      * Utils.chat.
      */
     public static String getDisplay(int id) {
    	 String toReturn = "";
    	 
    	 switch (id) {
    	 case 1: 
    		 toReturn = SupperForge.config.getString("Gem.empty_slot");
    		 break;
    	 case 2: 
    		 toReturn = SupperForge.config.getString("Gem.locked_slot");
    		 break;
    	 case 3: 
    		 toReturn = SupperForge.config.getString("Gem.drill.name");
    		 break;
    	 case 4: 
    		 toReturn = SupperForge.config.getString("Gem.breaker.name");
    		 break;
    	 }
    	 
         return Utils.chat(toReturn);
     }
     
     /**
      * The outer loop runs over gem displays, so the line returned belongs to the first gem in
      * display-list order that is present, not to the first gem line in the lore. A line counts as
      * filled only if it starts with "&7- <display>" and holds both parentheses. The item must
      * have meta; an item with no lore gives -1.
      */
     public static int hasFilledSlot(ItemStack item) {
    	 for (String st : File_gems.loadDisplayList()) {
    	 String display =  Utils.chat("&7- " + (st));
    	  
         ItemMeta meta = item.getItemMeta();
         
         
             if (meta.getLore() != null) {
              List<String> lore = meta.getLore();
              
              for (String s : lore) {
            	  
                     if (s.startsWith(display)) {
                    	 if (s.contains("(") && s.contains(")")) {
                         // indexOf returns the earliest equal line, so with duplicate lines the
                         // first copy's index is given.
                         return lore.indexOf(s);   
                     	}
                     }                 
              }
        
             }     
       }
    	return -1;  
       
     }
                    
     /**
      * Matches a whole lore line against the empty-slot label, ignoring case, and gives the first
      * such index or -1; the item must have meta.
      */
     public static int hasEmptySlot(ItemStack item) {
         String empty = getDisplay(1);
         ItemMeta meta = item.getItemMeta();
             if (meta.getLore() != null) {
              List<String> lore = meta.getLore();
              
              for (String s : lore) {
            	  
                     if (s.equalsIgnoreCase(empty)) {
                         return lore.indexOf(s);                       
                     }                 
              }
        
             }
    	return -1;  
       
     }
     
     /**
      * Same search as hasEmptySlot but for the locked-slot label from getDisplay(2).
      */
     public static int hasLockSlot(ItemStack item) {
         String locked = getDisplay(2);
         ItemMeta meta = item.getItemMeta();
             if (meta.getLore() != null) {
              List<String> lore = meta.getLore();
              
              for (String s : lore) {
                     if (s.equalsIgnoreCase(locked)) {
                    	 return lore.indexOf(s);  
                     }
                 
              }
        
             }
    	return -1;  
       
     }
     
     /**
      * Builds the drill tool, replacing <chance> in each description line with the configured
      * chance as a double, for example "25.0". With icon set, a blank line and then either the
      * free text (forge.gem permission) or the buy text plus cost are appended; the player is only
      * used in that branch, so it may be null when icon is false.
      */
     public static ItemStack drill(Player player, Boolean icon) {
    	 String name = getDisplay(3);
    	 List<String> desc = SupperForge.config.getStringList("Gem.drill.description");
    	 double cost = SupperForge.config.getDouble("Gem.drill.cost");
    	 String can = Utils.chat(SupperForge.config.getString("Gem.can-buy"));
    	 String fr = Utils.chat(SupperForge.config.getString("Gem.free"));
    	 
    	 List<String> lore = new ArrayList<>();
    	 
    	 for (String s : desc) {
    		 if (s.contains("<chance>")) {
    			 s = s.replace("<chance>", (getChance("drill.") + ""));
    		 }
    		 lore.add(Utils.chat(s));
    	 }
    	 
    	 if (icon) {
    	 lore.add("");
    	 if (player.hasPermission("forge.gem")) {
    		 lore.add(fr);
    	 } else {
    		 lore.add(can);
    		 lore.add(Utils.chat("&e&l" + cost));
    	 }
    	 }
    	 

    	 
    	 // Drill and breaker are both diamond hoes, told apart by data value (109 here, 110
    	 // there), the Unbreaking level and the name; Utils.hide runs after the meta is set.
    	 ItemStack toReturn = Utils.createItem(Material.DIAMOND_HOE, 1, 109, true, name);
    	 ItemMeta meta = toReturn.getItemMeta();
         meta.addEnchant(Enchantment.DURABILITY, 5, true);
         meta.setLore(lore);
         toReturn.setItemMeta(meta);
         
         Utils.hide(toReturn);

         return toReturn;    
    	 
     }
     
     /**
      * Same layout as drill, read from the "Gem.breaker.*" keys, with data 110 and Unbreaking 10.
      */
     public static ItemStack breaker(Player player, Boolean icon) {
    	 String name = getDisplay(4);
    	 List<String> desc = SupperForge.config.getStringList("Gem.breaker.description");
    	 double cost = SupperForge.config.getDouble("Gem.breaker.cost");
    	 String can = Utils.chat(SupperForge.config.getString("Gem.can-buy"));
    	 String fr = Utils.chat(SupperForge.config.getString("Gem.free"));
    	 
    	 List<String> lore = new ArrayList<>();
    	 
    	 for (String s : desc) {
    		 if (s.contains("<chance>")) {
    			 s = s.replace("<chance>", (getChance("breaker.") + ""));
    		 }
    		 lore.add(Utils.chat(s));
    	 }
    	 
    	 if (icon) {
    	 lore.add("");
    	 if (player.hasPermission("forge.gem")) {
    		 lore.add(fr);
    	 } else {
    		 lore.add(can);
    		 lore.add(Utils.chat("&e&l" + cost));
    	 }
    	 }
    	 
    	 
    	 
    	 ItemStack toReturn = Utils.createItem(Material.DIAMOND_HOE, 1, 110, true, name);
    	 ItemMeta meta = toReturn.getItemMeta();
         meta.addEnchant(Enchantment.DURABILITY, 10, true);
         meta.setLore(lore);
         toReturn.setItemMeta(meta);
         Utils.hide(toReturn);

         return toReturn;
    	 
     }
     
     
	  /**
	   * An applied gem is found by cutting each candidate line at its last space and comparing the
	   * part before it, ignoring case, with Utils.chat("&7- " + display). A line qualifies only if
	   * it has at least two spaces and both parentheses, so "&7- Ruby (+5)" becomes "&7- Ruby".
	   * The amount after the last space must contain no space itself. An unknown id yields the
	   * display "N/A". Each candidate line prints both strings to standard output.
	   */
	  public static int hasGem(ItemStack item, String gem) {
		  String display = Utils.chat("&7- " + getDisplay(gem));
		  ItemMeta meta = item.getItemMeta();
             if (meta.getLore() != null) {
              List<String> lore = meta.getLore();
              
              for (String s : lore) {      
                  if (s.indexOf(" ") != s.lastIndexOf(" ") && (s.contains("(") && s.contains(")"))) {
                	  
                	  System.out.println("display: " + display);
                	  String stringDisplay = s.substring(0, s.lastIndexOf(" "));
                	  System.out.println("strdisplay: " + stringDisplay);
                     if (stringDisplay.equalsIgnoreCase(display) 
                    		 ) {   
                    		 return lore.indexOf(s);                     	 
                     }
                 }
              }
          }
    	return -1;  
     }
     
	  /**
	   * A missing id or key reads as 0.0, the config default.
	   */
	  public static double getCost(String ID) {
     	return File_gems.config.getDouble("gems." + ID + ".cost");
     }
     
     /**
      * A missing id or key reads as false.
      */
     public static boolean canBuy(String ID) {
    	 return File_gems.config.getBoolean("gems." + ID + ".buy");
     }
	  
	  /**
	   * Reverse lookup from a colored display name to its gem id, ignoring case; "N/A" on no
	   * match, which later loadGem and getStat calls then use as an id.
	   */
	  public static String getId(String name) {
		  for (String s : File_gems.listGems) {
			  String display = Utils.chat(File_gems.config.getString("gems." + s + ".display"));
			  if (display.equalsIgnoreCase(name)) {
				  return s;
			  }
		  }
		  return "N/A";
	  }
	 
	  /**
	   * Only ids present in File_gems.listGems are resolved; any other id gives "N/A".
	   */
	  public static String getDisplay(String internal_name) {
		  if (File_gems.listGems.contains(internal_name)) {
			  return Utils.chat(File_gems.config.getString("gems." + internal_name + ".display"));
		  }
		  return "N/A";
	  }
	  
	  public static String getInternalName(String display) {
		  for (String s : File_gems.listGems) {
			    if (getDisplay(s).equalsIgnoreCase(display)) {
			    	return s;
			    }
		  }
		  return "N/A";
	  }
	  
	  /**
	   * Gives the stat id parsed from the gem's "stat" line by SItem_Utils, or "N/A" for an
	   * unknown id.
	   */
	  public static String getStat(String internal_name) {
		  if (File_gems.listGems.contains(internal_name)) {
			  return SItem_Utils.getStatIdFromLine(File_gems.config.getString("gems." + internal_name + ".stat"));
		  }
		  
		  return "N/A";
	  }
	  
	  /**
	   * The index is into the template, not the item lore; the two only line up while no "#lore#"
	   * line, which can expand to several lines, comes before the "#chance#" line.
	   */
	  public static int getChanceLine(String internal_name) {
		  List<String> format = gemFormat();
		  for (String s : format) {
			  if (s.contains("#chance#")) {
				  return format.indexOf(s);
			  }			  
		  }
		  
		  return -1;
	  }
	  
	  /**
	   * Index of the first template line holding "#class#", or -1; the same template-versus-lore
	   * offset rule as getChanceLine applies.
	   */
	  public static int getClassLine(String internal_name) {
		   List<String> format = gemFormat();
		 
		  for (String s : format) {
			  if (s.contains("#class#")) {
				  return format.indexOf(s);
			  }			  
		  }
		  
		  return -1;
	  }
	  
	  /**
	   * getGemStat(ItemStack) uses this index directly on a gem item's lore, so a "#lore#" line
	   * placed before "#stat#" shifts the real stat line away from this index.
	   */
	  public static int getStatLine() {
		  List<String> format = gemFormat();
		  for (String s : format) {
			  if (s.contains("#stat#")) {
				  return format.indexOf(s);
			  }			  
		  }
		  
		  return -1;
	  }
	  
	  /**
	   * Maps a numeric chance to a color code by thresholds: 50 and up, 25 to under 50, 10 to
	   * under 25, and below 10; for example "30" gives "&e" and "7" gives "&4". Text that
	   * Utils.isNumber rejects gets "&a".
	   */
	  public static String color(String chance) {
		  if (Utils.isNumber(chance)) {
		  double chanceNum = Double.parseDouble(chance);
		  if (chanceNum >= 50) {
			  return "&a";  // xanh
		  } else if (chanceNum >= 25) {
			  return "&e";
		  } else if (chanceNum >= 10) {
			  return "&c";
		  } else {
			  return "&4";
		  }
		  
		
	  }
		  return "&a";
	  }
	  
	  /**
	   * Parses an applied-gem lore line; the display is the text between the first and the last
	   * space, so "&7- Ruby (+5)" gives "Ruby". num 0 returns the gem id, 1 the stat id, and
	   * anything else the amount as text, "5.0" here. ADD reads between the last "+" and last ")",
	   * PERCENT between the last "+" and last "%)". The amount is parsed before num is checked, so
	   * a line whose class is neither, or whose amount is not numeric, throws
	   * NumberFormatException even when only the id is wanted.
	   */
	  public static String getGemStat(String lore, int num) {
		 String gem_display = lore.substring(lore.indexOf(" ") + 1, lore.lastIndexOf(" "));
		 String gemid = getId(gem_display);
		 String gc = loadGem(gemid).getGClass();
		 
		  String stat = getStat(gemid);
		  String a_str = "";
		  if (gc.equalsIgnoreCase("ADD")) {
				 a_str = lore.substring(lore.lastIndexOf("+") + 1, lore.lastIndexOf(")"));		  
		  } else if (gc.equalsIgnoreCase("PERCENT")) {
				 a_str = lore.substring(lore.lastIndexOf("+") + 1, lore.lastIndexOf("%)"));		  
		  }
		  
		  Double amount = Double.parseDouble(a_str);
		
		  if (num == 0) {
			  return gemid;
		  }
		  
		  if (num == 1) {
			  return stat;
		  }
		 
		  return amount + "";
	  }
	  
	  
	  /**
	   * Same lookup as getGemStat(String, int) but by display name, with no amount parsed; any num
	   * other than 0 or 1 gives "".
	   */
	  public static String getGemInfo(String name, int num) {
		 String gemid = getId(name);
		 String stat = getStat(gemid);
		 if (num == 0) {
			  return gemid;
		  }
		  
		  if (num == 1) {
			  return stat;
		  }
		  
		  return "";
	  }
	  
	  
	  /**
	   * Reads the bonus off a gem item, not off an item with gems applied: the stat line is taken
	   * at getStatLine's index and must start with the colored "Stats.<stat>" text from the
	   * attribute file. The amount is the text after the last space minus trailing characters: ADD
	   * drops one if PlayerStats.checkChar gives a suffix, and PERCENT drops the "%" plus that
	   * suffix. For example, PERCENT "… 10%" with no suffix gives 10.0. A prefix mismatch or any
	   * other class returns 0.
	   */
	  public static double getGemStat(ItemStack gem) {
		  List<String> lore = gem.getItemMeta().getLore();
		  String stat_lore = lore.get(getStatLine());
		  String name = gem.getItemMeta().getDisplayName();
		  Gem g = loadGem(getId(name));
		  String gc = g.getGClass();
		  String stat = getGemInfo(name, 1);
		   if (stat_lore.startsWith(Utils.chat(File_attributes.attrConfig.getString("Stats." + stat)))) {
			  if (gc.equalsIgnoreCase("ADD")) {
				  int ch = 0;
				  if (!PlayerStats.checkChar(stat).equalsIgnoreCase("")) {
					  ch += 1;
				  }
				  String toReturn = stat_lore.substring(stat_lore.lastIndexOf(" ") + 1, stat_lore.length() - ch);
				   return Double.parseDouble(toReturn);
			  } else if (gc.equalsIgnoreCase("PERCENT")) {
				   int ch = 1;
				   if (!PlayerStats.checkChar(stat).equalsIgnoreCase("")) {
					   ch += 1; 
				   }
				   String toReturn = stat_lore.substring(stat_lore.lastIndexOf(" ") + 1, stat_lore.length() - ch);
				   return Double.parseDouble(toReturn);
			  }
			 
		  }  
		  return 0;
  }
	  
	  /**
	   * Sums bonuses by stat id over every configured gem found on the item. ADD amounts are added
	   * as they are, while PERCENT amounts become absolute values from the item's original stat,
	   * rounded to two decimals; an original stat of 40 and a +15% gem gives 40*15/100 = 6.0.
	   * hasGem returns one line per gem id, so the same gem applied twice counts once. ADD and
	   * PERCENT gems on one stat id share one map entry.
	   */
	  public static Map<String, Double> getAllGemStat(ItemStack item) {
		  Map<String, Double> allgemstat = new HashMap<>();
		  ItemMeta meta = item.getItemMeta();
		  List<String> lore = meta.getLore();
		  
		  for (String gemId : File_gems.listGems) {
			 String gc = loadGem(gemId).getGClass();
			 
			  if (hasGem(item, gemId) != -1) {
				  String line = lore.get(hasGem(item, gemId));
				  String stat_id = getGemStat(line, 1);
				  
				  if (gc.equalsIgnoreCase("ADD")) {
					  if (allgemstat.containsKey(stat_id)) {
						  allgemstat.put(stat_id, allgemstat.get(stat_id) + Double.parseDouble(getGemStat(line, 2)));
						  } else {
							  allgemstat.put(stat_id, Double.parseDouble(getGemStat(line, 2)));
						  } 
				  } else if (gc.equalsIgnoreCase("PERCENT")) {
					  // rounded to two decimals
					  if (allgemstat.containsKey(stat_id)) {
						  // Rounding wraps the running total plus the new share, so the sum is
						  // re-rounded to two decimals at each step.
						  allgemstat.put(stat_id, Math.round((allgemstat.get(stat_id) + PlayerStats.getOriginalItemStat(item, stat_id) * Double.parseDouble(getGemStat(line, 2))/100)*100)/100.0);
						  } else {
							  allgemstat.put(stat_id, Math.round(PlayerStats.getOriginalItemStat(item, stat_id) * Double.parseDouble(getGemStat(line, 2))/100*100)/100.0);
						  } 
				  }    
			  }
		  }
	return allgemstat;   
	  }

	  /**
	   * Total of the ADD-class gem amounts on the item for one stat id, ignoring case; 0 if none
	   * match.
	   */
	  public static double getADDGemStat(ItemStack item, String stat) {
		  double num = 0;
		  ItemMeta meta = item.getItemMeta();
		  List<String> lore = meta.getLore();
		  
		  for (String gemId : File_gems.listGems) {
			 String gc = loadGem(gemId).getGClass();
			 
			  if (hasGem(item, gemId) != -1) {
				  String line = lore.get(hasGem(item, gemId));
				  String stat_id = getGemStat(line, 1);
				  
				  if (gc.equalsIgnoreCase("ADD") && stat_id.equalsIgnoreCase(stat)) {
						  num += Double.parseDouble(getGemStat(line, 2));
				  
				  }
			  }
		  }
	return num;  
	}
	  
	  /**
	   * Works back from the item's current stat to the part added by percent gems: ADD gem amounts
	   * are removed first, and the percents of all matching gems are summed. The rest is treated
	   * as base*(1+percent/100), so the bonus is rest - rest*100/(100+percent). For example, a
	   * rest of 50 with 25% total gives 50 - 40 = 10.0, rounded to two decimals. With no percent
	   * gems the result is 0.
	   */
	  public static double getPERCENTGemStat(ItemStack item, String stat) {
		  double num = 0;
		  ItemMeta meta = item.getItemMeta();
		  List<String> lore = meta.getLore();
		  double percent = 0;
		  
		  for (String gemId : File_gems.listGems) {
			 String gc = loadGem(gemId).getGClass();
			 
			  if (hasGem(item, gemId) != -1) {
				  String line = lore.get(hasGem(item, gemId));
				  String stat_id = getGemStat(line, 1);
				  
				  if (gc.equalsIgnoreCase("PERCENT") && stat_id.equalsIgnoreCase(stat)) {
						 percent += Double.parseDouble(getGemStat(line, 2));
				  
				  }
			  }
		  }
		 double itemStat = PlayerStats.getItemStat(item, stat);
		 itemStat -= getADDGemStat(item, stat);
		  
		 num = Math.round((itemStat - itemStat * (100/(100+percent)))*100)/100.0;
		  
	return num;  
	}
	  
	  /**
	   * The display name must appear exactly, with case, in File_gems' display list; a null item,
	   * missing meta, a null name or a single-space name all give false.
	   */
	  public static boolean isGem(ItemStack item) {
	    	List<String> allGem = File_gems.loadDisplayList();
	    	
	    	if (item == null) {
	    		return false;
	    	}
	    	if (item.getItemMeta() == null) {
	    		return false;
	    	} 
	    	
	    	if (item.getItemMeta().getDisplayName() == null  || item.getItemMeta().getDisplayName().equalsIgnoreCase(" ")) {
	    		return false;
	    	}
	    	
			  if (allGem.contains(item.getItemMeta().getDisplayName())) {
				  return true;
			  }
			return false;
		  }

	
	  /**
	   * Writes every field under "gems.<id>", then saves the file before reloading File_gems'
	   * lists, so the new id is in listGems for getDisplay, getStat and the other lookups.
	   */
	  public static void saveGem(Gem gem) {
    	 String id = gem.getId();
		 String type = gem.getType();   	
		 int data = gem.getData();   	
    	 String display = gem.getDisplay();
    	 String stat = gem.getStat();   	
    	 String chance = gem.getChance();
    	 boolean buy = gem.isBuy();   	
    	 double cost = gem.getCost();
    	 List<String> lore = gem.getLore();
    	  
    	 File_gems.config.set("gems." + id + ".type", type);
    	 File_gems.config.set("gems." + id + ".class", gem.getGClass());
    	 File_gems.config.set("gems." + id + ".data", data);
    	 File_gems.config.set("gems." + id + ".display", display);
		 File_gems.config.set("gems." + id + ".stat", stat);
		 File_gems.config.set("gems." + id + ".chance", chance);
    	 File_gems.config.set("gems." + id + ".buy", buy);
    	 File_gems.config.set("gems." + id + ".cost", cost);
    	 File_gems.config.set("gems." + id + ".lore", lore);
    	 
    	 File_gems.save();
    	 File_gems.loadList();
     }
	  
	  /**
	   * Renders a preview item from an in-memory Gem rather than from the config. The chance is
	   * shown as "&e <chance>%" without the color thresholds, and the stat value is read with the
	   * icon flag set. A blank line plus the buy or not-buy footer from the gem's own buy flag is
	   * always appended. This overload takes a Gem and returns an ItemStack, unlike
	   * loadGem(String), which returns a Gem.
	   */
	  public static ItemStack loadGem(Gem gem) {

    	 String type = gem.getType();
    	 String gc = gem.getGClass();  	
    	 int data = gem.getData();   	
    	 String display = gem.getDisplay();
    	 String stat = gem.getStat();   	
    	 String chance = gem.getChance();
    	 boolean buy = gem.isBuy();   	
    	 double cost = gem.getCost();
    	 List<String> lore = gem.getLore();
 
		 ItemStack toReturn = null;
    	 List<String> Finallore = new ArrayList<>();
    	 
    	 List<String> format = gemFormat();
    	
		  String stat_id = SItem_Utils.getStatIdFromLine(stat);
		  String stat_value = SItem_Utils.getStatValueFromLine(stat, true);
		  
		  for (String s : format) {
			  if (s.contains("#class#")) {
				  // The class label gets a leading space, and PERCENT stats below get a "%" suffix
				  // after PlayerStats.setStat formats the value.
				  Finallore.add(Utils.chat(s.replace("#class#", " " + getClassDisplay(gc.toString()))));
			  } else if (s.contains("#stat#")) {
				  String suffix = "";
				  if (gc.toString().equalsIgnoreCase("PERCENT")) {
					  suffix = "%";
				  }
				  Finallore.add(Utils.chat(s.replace("#stat#", PlayerStats.setStat(stat_id, stat_value, true) + suffix)));
			  } else if (s.contains("#chance#")) { 
				  String toAdd = s.replace("#chance#", "&e " + chance + "%");
				  Finallore.add(Utils.chat(toAdd));
			  } else if (s.contains("#lore#")) {
				  // "#lore#" expands into all of the gem's lore lines, so later template lines
				  // move down by that many minus one.
				  Finallore.addAll(Utils.color(lore));
			  } else {
				  Finallore.add(Utils.chat(s));
			  }
		  }
		  
		  String can = Utils.chat(SupperForge.config.getString("Gem.can-buy"));
	   	  String not = Utils.chat(SupperForge.config.getString("Gem.not-buy"));
	
			  Finallore.add("");
			  if (buy) {
			   Finallore.add(can);
			   Finallore.add(Utils.chat("&e&l" + cost));
			  } else {
			   Finallore.add(not);
			  }
	  
		  toReturn = Utils.createItem(Material.getMaterial(type), 1, data, true, display);
	      ItemMeta meta = toReturn.getItemMeta();
	      meta.setLore(Finallore);
	      meta.addEnchant(Enchantment.LUCK, 1, true);
	      toReturn.setItemMeta(meta);
	         
	      Utils.hide(toReturn);

	      return toReturn;    
	  }
	  
	  /**
	   * Builds a gem from the config by id: an icon (isIcon true) shows the chance as configured
	   * and a shop footer, while a real gem rolls its chance and has no footer. The player is only
	   * checked in the icon branch.
	   */
	  public static ItemStack getGem(Player p, String internal_name, boolean isIcon) {
		  ItemStack toReturn = null;
		  
    	  String type = File_gems.config.getString("gems." + internal_name + ".type");
    	  String Gclass = File_gems.config.getString("gems." + internal_name + ".class");
    	  int data = File_gems.config.getInt("gems." + internal_name + ".data");
    	  String display = File_gems.config.getString("gems." + internal_name + ".display");
    	  String stat = File_gems.config.getString("gems." + internal_name + ".stat");
    	  String chance = File_gems.config.getString("gems." + internal_name + ".chance");
    	  List<String> lore = File_gems.config.getStringList("gems." + internal_name + ".lore");
    	  List<String> Finallore = new ArrayList<>();
    	  
		  List<String> format = gemFormat();
		  String stat_id = SItem_Utils.getStatIdFromLine(stat);
		  String stat_value = SItem_Utils.getStatValueFromLine(stat, isIcon);
		  String random_chance = "N/A";
		  
		  if (isIcon) {
			  random_chance = chance;
		  } else if (chance.contains("~")) {
			 int start_chance =  Integer.parseInt(chance.substring(0, chance.indexOf("~")));
			 int end_chance = Integer.parseInt(chance.substring(chance.indexOf("~") + 1, chance.length()));
			 
			 random_chance = Utils.random(start_chance, end_chance) + "";
		  } else {
			  random_chance = chance;
		  }
		  
		  for (String s : format) {
			  if (s.contains("#class#")) {
				  Finallore.add(Utils.chat(s.replace("#class#", " " + getClassDisplay(Gclass))));
			  } else if (s.contains("#stat#")) {
				  String suffix = "";
				  if (Gclass.equalsIgnoreCase("PERCENT")) {
					  suffix = "%";
				  }
				  Finallore.add(Utils.chat(s.replace("#stat#", PlayerStats.setStat(stat_id, stat_value, true) + suffix)));
			  } else if (s.contains("#chance#")) {
				  // The color comes from color() on the rolled or configured chance, so a real
				  // gem's chance line is tinted by its own rolled value.
				  String toAdd = s.replace("#chance#", "" + color(random_chance) + " " + random_chance + "%");
				  Finallore.add(Utils.chat(toAdd));
			  } else if (s.contains("#lore#")) {
				  Finallore.addAll(Utils.color(lore));
			  } else {
				  Finallore.add(Utils.chat(s));
			  }
		  }
		  
		  String can = Utils.chat(SupperForge.config.getString("Gem.can-buy"));
	   	  String not = Utils.chat(SupperForge.config.getString("Gem.not-buy"));
	   	  String free = Utils.chat(SupperForge.config.getString("Gem.free"));

	   	   
	   	  if (isIcon) {
		   Finallore.add("");
		   // The forge.gem permission takes priority over the buy flag, so such players see the
		   // free text even for gems that cannot be bought.
		   if (p.hasPermission("forge.gem")) {
			   Finallore.add(free);
		   } else if (canBuy(internal_name)) {
		    Finallore.add(can);
		    Finallore.add(Utils.chat("&e&l" + getCost(internal_name)));
		   } else {
		    Finallore.add(not);
		   }
	   	  }

	  
		  toReturn = Utils.createItem(Material.getMaterial(type), 1, data, true, display);
	      ItemMeta meta = toReturn.getItemMeta();
	      meta.setLore(Finallore);
	      meta.addEnchant(Enchantment.LUCK, 1, true);
	      toReturn.setItemMeta(meta);
	         
	      Utils.hide(toReturn);

	      return toReturn; 
	  }
	  

	  /**
	   * Fills a new Gem from "gems.<gemName>.*"; missing keys give null text, 0, false and an
	   * empty lore list, as with any unknown id such as "N/A".
	   */
	  public static Gem loadGem(String gemName) {
		  Gem gem = new Gem(gemName);
		  
		 String type = File_gems.config.getString("gems." + gemName + ".type");   	
	     String gc = File_gems.config.getString("gems." + gemName + ".class");   	
		 int data = File_gems.config.getInt("gems." + gemName + ".data");   	
		 String display = File_gems.config.getString("gems." + gemName + ".display");   	
		 String stat = File_gems.config.getString("gems." + gemName + ".stat");    	
		 String chance = File_gems.config.getString("gems." + gemName + ".chance");  
		 boolean buy = File_gems.config.getBoolean("gems." + gemName + ".buy");
		 double cost = File_gems.config.getDouble("gems." + gemName + ".cost");
		 List<String> lore = File_gems.config.getStringList("gems." + gemName + ".lore");
		 
		 gem.setType(type);
		 gem.setGClass(gc);
		 gem.setData(data);
		 gem.setDisplay(display);
		 gem.setStat(stat);
		 gem.setChance(chance);
		 gem.setBuy(buy);
		 gem.setCost(cost);
		 gem.setLore(lore);
		 
		 return gem;
	  }
	 

	  /**
	   * The editor icons below each show one field of a Gem in the creator GUI; this one uses the
	   * gem's own material type as the icon.
	   */
	  public static ItemStack typeIcon(Gem gem) {
		  String type = gem.getType();
		 
		  ItemStack toReturn = Utils.createItem(Material.getMaterial(type), 1, 0, false, "&a&lID:", "&aWhat is this?");
		  
		  return toReturn;
	  }
	  
	  public static ItemStack GClassIcon(Gem gem) {
		  String gc = gem.getGClass();
		 
		  // The class icon is paper with the class text shown as its own lore line.
		  ItemStack toReturn = Utils.createItem(Material.PAPER, 1, 0, false, "&a&lClass:", gc.toString(), "&aHow it contact to item's stat?");
		  
		  return toReturn;
	  }
	  
	  public static ItemStack dataIcon(Gem gem) {	
		  ItemStack toReturn = Utils.createItem(Material.REDSTONE, 1, 0, false, "&a&lData:", "&a" + gem.getData());
		  
		  return toReturn;
	  }
	  
	  public static ItemStack displayIcon(Gem gem) {
		  String display = gem.getDisplay();
		 
		  ItemStack toReturn = Utils.createItem(Material.OAK_SIGN, 1, 0, false, "&a&lDisplay:", display);
		  
		  return toReturn;
	  }
	  
	  /**
	   * Each lore line is shown with a "&7- " prefix set after the item is created, replacing any
	   * lore createItem gave it.
	   */
	  public static ItemStack loreIcon(Gem gem) {
		  List<String> lore = gem.getLore();
		  List<String> Flore = new ArrayList<>();
			 
		  ItemStack toReturn = Utils.createItem(Material.BOOK, 1, 0, false, "&a&lLore:");
		  ItemMeta meta = toReturn.getItemMeta();
		  
		  for (String s : lore) {
			  Flore.add(Utils.chat("&7- " + s));
		  }
		  
		  meta.setLore(Flore);
		  toReturn.setItemMeta(meta);
		  
		  return toReturn;
	  }
	  
	  public static ItemStack buyIcon(Gem gem) {
		
		  ItemStack toReturn = Utils.createItem(Material.EMERALD, 1, 0, false, "&a&lBuy:", "&aCan gem be bought in /forge gem?", "&a&l" + gem.isBuy());
		  
		  return toReturn;
	  }
	  
	  public static ItemStack costIcon(Gem gem) {
		
		  ItemStack toReturn = Utils.createItem(Material.GOLD_NUGGET, 1, 0, false, "&a&lCost:", "&aSet gem price if it can be bought?", "&a&l" + gem.getCost());
		  
		  return toReturn;
	  }
	  
	  public static ItemStack chanceIcon(Gem gem) {
		
		  ItemStack toReturn = Utils.createItem(Material.PAPER, 1, 0, false, "&a&lChance:", "&aSuccess chance to apply gem into item?", "&a&l" + gem.getChance());
		  
		  return toReturn;
	  }
	  
	  /**
	   * The icon material comes from the stat id parsed out of the gem's stat line, while the full
	   * stat line is shown in the lore.
	   */
	  public static ItemStack statIcon(Gem gem) {
		 String stat_id = SItem_Utils.getStatIdFromLine(gem.getStat());
		  ItemStack toReturn = Utils.createItem(PlayerStats.getIcon(stat_id), 1, 0, false, "&a&lStat:", "&aBonus stat of gem?", "&a&l" + gem.getStat());
		  
		  return toReturn;
	  }
	  
	  /**
	   * The save button lists the gem id in its lore.
	   */
	  public static ItemStack saveIcon(Gem gem) {
		  ItemStack toReturn = Utils.createItem(Material.LIME_STAINED_GLASS_PANE, 1, 0, false, "&6&lSave", "&eClick to save material:&a " + gem.getId());
		  
		  return toReturn;
	  }

	
}
