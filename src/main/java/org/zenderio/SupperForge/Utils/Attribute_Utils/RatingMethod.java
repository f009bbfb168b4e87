package org.zenderio.SupperForge.Utils.Attribute_Utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.zenderio.SupperForge.Files.File_attributes;
import org.zenderio.SupperForge.Files.File_items;
import org.zenderio.SupperForge.Utils.ItemCreator.SItemLevel;
import org.zenderio.SupperForge.Utils.Utils;

public class RatingMethod {

    /** EFFECT: Re-check the rate from a list or defaultRate will be returned */
    public static String checkRate(final ItemStack item) {
        // Returns the first rate key whose display appears in a lore line. Lines are checked in
        // order, and rates in listRates order within each line.
        if(item.getItemMeta() != null) {
            List<String> lore = new ArrayList<>();
            if(item.getItemMeta().getLore() != null) lore = item.getItemMeta().getLore();
            for(final String line : lore) {
                for(final String rateKey : File_attributes.listRates) {
                    final String rateDisplay = Utils.chat(File_attributes.attrConfig.getString("Ratings.rates." + rateKey + ".display"));
                    // A contains match, so a display that is part of another rate's display can
                    // match first.
                    if(line.contains(rateDisplay)) return rateKey;
                }
            }
        } else defaultRate();

        // When no line matches, the configured default is returned, which may be "404".
        return defaultRate();
    }

    /** EFFECT: Change the rating of an item and apply the rating lore to it
     * REQUIRES: rate must be included in Attribute List */
    public static void setRate(final ItemStack item, final String rate) {
        ItemMeta meta = null;
        List<String> resultLore = new ArrayList<>();
        if(item.getItemMeta() != null) meta = item.getItemMeta();
        if(meta.getLore() != null) resultLore = meta.getLore();

        // getRatedline rereads the item, whose meta is unchanged until setItemMeta. Both calls
        // give the same index, so the rate line keeps its position.
        if(hasRated(item)) {
            resultLore.remove(getRatedline(item));
            resultLore.add(getRatedline(item), rateDisplay(rate));
        } else resultLore.add(rateDisplay(rate));

        // check level line
        if(SItemLevel.hasLevel(item) != -1) {
            resultLore.remove(SItemLevel.hasLevel(item));
            resultLore.add(SItemLevel.hasLevel(item), SItemLevel.getLevelDisplay(rate, SItemLevel.getExp(item), SItemLevel.getLevel(item)));
        }

        meta.setLore(resultLore);
        item.setItemMeta(meta);
    }

    /** EFFECT: Get the display (lore) of the rating system given the rating string */
    public static String rateDisplay(final String rate) {
        // An unknown rate gives "N/A", which setRate would write into the lore as is.
        if(File_attributes.listRates.contains(rate)) {
            final String prefix = File_attributes.attrConfig.getString("Ratings.lore");
            final String lore = File_attributes.attrConfig.getString("Ratings.rates." + rate + ".display");
            final String toReturn = Utils.chat(prefix + lore);
            return toReturn;
        } else return "N/A";
    }

    /** EFFECT: Check if this item has been rated
     * @return {@code true} if the item had rating system line */
    public static Boolean hasRated(final ItemStack item) {
        ItemMeta meta = null;
        List<String> lore = new ArrayList<>();
        if(item.getItemMeta() != null) meta = item.getItemMeta();
        if(meta.getLore() != null) lore = meta.getLore();

        final String prefix = Utils.chat(File_attributes.attrConfig.getString("Ratings.lore"));
        // True if any line contains the rating prefix, whatever rate follows it.
        for(final String line : lore) if(line.contains(prefix)) return true;
        return false;
    }

    /** EFFECT: Get the line location of the lore saved with the item
     * @return -1 if nothing return the locating line */
    public static int getRatedline(final ItemStack item) {
        ItemMeta meta = null;
        List<String> lore = new ArrayList<>();
        if(item.getItemMeta() != null) meta = item.getItemMeta();
        if(meta.getLore() != null) lore = meta.getLore();

        final String prefix = Utils.chat(File_attributes.attrConfig.getString("Ratings.lore"));
        // indexOf returns the first equal line, which is this one, since no earlier line matched.
        for(final String line : lore) if(line.contains(prefix)) return lore.indexOf(line);
        return -1;
    }

    /** @return the price with given rating */
    public static double getRatingPrice(final String rating) {
        // A rating missing from the config reads as 0.0.
        return File_attributes.attrConfig.getDouble("Ratings.rates." + rating + ".price");
    }

    /** @return string as String (chatColor inserted) of a certain item */
    public static String getItemStoredRating(final String internal_name) {
        return Utils.chat(File_items.itmConfig.getString("Items." + internal_name + ".Rate"));
    }

    /** @return defaultRating that was set in the attributes config */
    public static String defaultRate() {
        final String defaultRate = File_attributes.attrConfig.getString("Ratings.default");
        if(File_attributes.listRates.contains(defaultRate)) return defaultRate;

        // Returned when the configured default is not one of listRates.
        return "404"; // Error code
    }

}
