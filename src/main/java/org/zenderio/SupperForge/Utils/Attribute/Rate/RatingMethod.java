/*
 * Reads and writes an item's rating, which is stored as one lore line made of the "Ratings.lore"
 * prefix followed by the rate's display text. checkRate finds the rate by matching display texts
 * against the lore. setRate writes the line, using hasRated and getRatedline to find an existing
 * line by its prefix. It then rebuilds the SItemLevel line so that it shows the new rate. All rate
 * data comes from File_attributes.attrConfig and listRates; defaultRate is the fallback when
 * nothing matches.
 */
package org.zenderio.SupperForge.Utils.Attribute.Rate;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.zenderio.SupperForge.Files.File_attributes;
import org.zenderio.SupperForge.Files.File_items;
import org.zenderio.SupperForge.Utils.ItemCreator.SItemLevel;
import org.zenderio.SupperForge.Utils.Utils;

public class RatingMethod {
  
  
      /**
       * Goes through the lore lines in order and, for each line, through listRates in list order,
       * returning the first rate whose colour-translated display is contained in the line. No
       * meta, no lore or no match all end at defaultRate().
       */
      public static String checkRate(ItemStack item) {
      if (item.getItemMeta() != null) {
        List<String> lore = new ArrayList<>();
        if (item.getItemMeta().getLore() != null) {
          lore = item.getItemMeta().getLore();
        } 
        for (String s : lore) {
          for (String rate : File_attributes.listRates) {
            String rateDisplay = Utils.chat(File_attributes.attrConfig.getString("Ratings.rates." + rate + ".display"));
            if (s.contains(rateDisplay))
              return rate; 
          } 
        } 
      } else {
        defaultRate();
      } 
      return defaultRate();
    }
      
      /**
       * An existing rating line is replaced at its own index, so it keeps its position; otherwise
       * the new line is appended at the end. The edited list only reaches the item through
       * setItemMeta at the end.
       */
      public static void setRate(ItemStack item, String rate) {
      ItemMeta meta = null;
      List<String> resultLore = new ArrayList<>();
      if (item.getItemMeta() != null)
        meta = item.getItemMeta(); 
      if (meta.getLore() != null)
        resultLore = meta.getLore(); 
      if (hasRated(item)) {
        // getRatedline reads the item's current meta, which stays unchanged until setItemMeta, so
        // both calls return the same index for the remove/insert pair.
        resultLore.remove(getRatedline(item));
        resultLore.add(getRatedline(item), rateDisplay(rate));
      } else {
        resultLore.add(rateDisplay(rate));
      } 
      
      // The level line is rebuilt with the new rate at the same index that hasLevel returns, so
      // the level display and the rating line agree.
      if (SItemLevel.hasLevel(item) != -1) {
    	  resultLore.remove(SItemLevel.hasLevel(item));
    	  resultLore.add(SItemLevel.hasLevel(item), SItemLevel.getLevelDisplay(rate, SItemLevel.getLevel(item), SItemLevel.getExp(item)));
        
      }
      
      meta.setLore(resultLore);
      item.setItemMeta(meta);
    }
    
      /**
       * Prefix and display are joined before colour translation, so colour codes in the prefix
       * carry into the display. A rate missing from listRates gives the plain "N/A" with no
       * prefix.
       */
      public static String rateDisplay(String rate) {
      if (File_attributes.listRates.contains(rate)) {
        String prefix = File_attributes.attrConfig.getString("Ratings.lore");
        String lore = File_attributes.attrConfig.getString("Ratings.rates." + rate + ".display");
        String toReturn = Utils.chat(prefix + lore);
        return toReturn;
      } 
      return "N/A";
    }
      /**
       * Looks only for the colour-translated prefix, not for a particular rate, so any line
       * containing the prefix counts as rated.
       */
      public static Boolean hasRated(ItemStack item) {
    	    ItemMeta meta = null;
    	    List<String> lore = new ArrayList<>();
    	    if (item.getItemMeta() != null)
    	      meta = item.getItemMeta(); 
    	    if (meta.getLore() != null)
    	      lore = meta.getLore(); 
    	    String prefix = Utils.chat(File_attributes.attrConfig.getString("Ratings.lore"));
    	    for (String s : lore) {
    	      if (s.contains(prefix))
    	        return true; 
    	    } 
    	    return false;
    	  }
      
      /**
       * indexOf returns the first line equal to the matched text, which is the same line the loop
       * stopped on.
       */
      public static int getRatedline(ItemStack item) {
    	    ItemMeta meta = null;
    	    List<String> lore = new ArrayList<>();
    	    if (item.getItemMeta() != null)
    	      meta = item.getItemMeta(); 
    	    if (meta.getLore() != null)
    	      lore = meta.getLore(); 
    	    String prefix = Utils.chat(File_attributes.attrConfig.getString("Ratings.lore"));
    	    for (String s : lore) {
    	      if (s.contains(prefix))
    	        return lore.indexOf(s); 
    	    } 
    	    return -1;
    	  }
      
      public static double getRatingPrice(String rating) {
    	    return File_attributes.attrConfig.getDouble("Ratings.rates." + rating + ".price");
    	  }
      
      public static String getItemStoredRating(String internal_name) {
    	    return Utils.chat(File_items.itmConfig.getString("Items." + internal_name + ".Rate"));
    	  }
      
      /**
       * The configured default is used only if it is one of listRates; otherwise "404" is
       * returned, and checkRate passes that on as well.
       */
      public static String defaultRate() {
    	    String defaultRate = File_attributes.attrConfig.getString("Ratings.default");
    	    if (File_attributes.listRates.contains(defaultRate))
    	      return defaultRate; 
    	    return "404";
      }
}
