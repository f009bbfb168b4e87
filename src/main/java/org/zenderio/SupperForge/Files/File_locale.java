/*
 * Holds the locale configuration as shared static state and turns its entries into
 * colour-formatted text. get builds a dotted path from its arguments, and search returns the
 * formatted search lines. locConfig must be loaded before either method is called.
 */
package org.zenderio.SupperForge.Files;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.zenderio.SupperForge.Utils.Utils;

public class File_locale {
    ///   Class use during whole plugin

    ///   Locale file
    public static File locFile;
    public static FileConfiguration locConfig;

    ///*=================*///
    ///      Save file
    ///*=================*///
    public static void save(){
        try{
            locConfig.save(locFile);
        }catch(IOException e){
            e.printStackTrace();
        }
    }

    ///*=================*///
    ///      Method
    ///*=================*///
    ///   Send out message by converting raw string
    public static String get(String ... keys){
        String toGet = "";
        List<String> list = new ArrayList<String>();
        for (String s : keys){
            list.add(s);
        }

        for(String s : list){
            // The first key is appended bare and each later one with a leading dot, so get("gui",
            // "stat", "empty") reads "gui.stat.empty". A later key equal to the first, ignoring
            // case, is also appended without a dot.
            if(s.equalsIgnoreCase(list.get(0))){
                toGet += s;
            }
            else{
                toGet += ("." + s);
            }
        }
        return Utils.chat(locConfig.getString(toGet));
    }

    ///   Get value search inventory from locale
    public static List<String> search(){
        List<String> toReturn = new ArrayList<String>();
        // A missing key gives an empty list, so search then returns an empty list.
        List<String> start = locConfig.getStringList("message.search");
        for(String s : start){
            toReturn.add(Utils.chat(s));
        }
        return toReturn;
    }
}
