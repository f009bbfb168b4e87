package org.zenderio.SupperForge.Files;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.bukkit.configuration.file.FileConfiguration;
import org.zenderio.SupperForge.Utils.Utils;

/**
 * Static holder for the attribute config; attrConfig must be loaded before any method here is
 * called.
 */
public class File_attributes {
///   Class used during whole plugin

    ///   Player attribute system section
    public static Set<String> rates;
    public static List<String> listRates = new ArrayList<String>();

    ///   Player attribute system file
    public static File attrFile;
    public static FileConfiguration attrConfig;

    ///*=================*///
    ///      Save file
    ///*=================*///
    public static void save(){
        try{
            attrConfig.save(attrFile);
        }catch(IOException e){
            e.printStackTrace();
        }
    }

    ///*=================*///
    ///      Get or Set
    ///*=================*///
    ///   Get string from id
    public static String getString(String key){
        // A missing key passes null into Utils.chat.
        return Utils.chat(attrConfig.getString(key));
    }

    ///*=================*///
    ///      Rates section
    ///*=================*///
    ///   Get a list of some string
    public static void loadRateList(){
        // listRates is refilled in place, so holders of the list see the new ids. The sort is
        // alphabetical, so "10" comes before "9".
        rates = attrConfig.getConfigurationSection("Ratings.rates").getKeys(false);
        listRates.clear();
        for (String s : rates){
            listRates.add(s);
        }
        Collections.sort(listRates);
    }

    ///*=================*///
    ///      Buff section
    ///*=================*///
    ///   Get a list of some string
    public static List<String> loadBuffList(){
        Set<String> set = attrConfig.getConfigurationSection("Buff").getKeys(false);

        List<String> toReturn = new ArrayList<String>();
        for (String s : set){
            toReturn.add(s);
        }
        ///   Remove prefix
        toReturn.remove("prefix");
        // "prefix" sits beside the buff ids in the Buff section but is not a buff, so it is
        // removed before sorting.
        Collections.sort(toReturn);
        return toReturn;
    }

    ///*=================*///
    ///      Requirement section
    ///*=================*///
    ///   Get a list of some string
    public static List<String> loadRequireList(){
        // Each call builds a fresh sorted list and caches nothing.
        Set<String> set = attrConfig.getConfigurationSection("Requirements").getKeys(false);

        List<String> toReturn = new ArrayList<String>();
        for (String s : set){
            toReturn.add(s);
        }
        Collections.sort(toReturn);
        return toReturn;
    }
}
