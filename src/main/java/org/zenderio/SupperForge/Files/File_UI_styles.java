/*
 * Keeps the UI style configuration and its file as shared static state, saves it to disk, and
 * lists the style ids and the item keys of one style. styConfig must be loaded before any method
 * runs, and loadList must run before listStyles is read.
 */
package org.zenderio.SupperForge.Files;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.configuration.file.FileConfiguration;

public class File_UI_styles {
///   Class use during whole plugin

    ///   Style
    public static Set<String> styles;
    public static List<String> listStyles = new ArrayList<String>();

    ///   Styles files
    public static File styFile;
    public static FileConfiguration styConfig;

    ///*=================*///
    ///      Save file
    ///*=================*///
    public static void save(){
        try{
            styConfig.save(styFile);
        }catch(IOException e){
            e.printStackTrace();
        }
    }

    ///   Load the list of style ids
    public static void loadList(){
        // getKeys(false) takes only the direct children of the Styles section, and listStyles
        // keeps their order without sorting.
        styles = styConfig.getConfigurationSection("Styles.").getKeys(false);
        listStyles.clear();
        for (String s : styles){
            listStyles.add(s);
        }
    }

    ///*=================*///
    ///      Get or Set
    ///*=================*///
    ///   Get a list of some string
    public static List<String> loadListIcon(String gui_style){
        // A style with no items section gives a null section here, so the call throws instead of
        // returning an empty list.
        Set<String> icons = styConfig.getConfigurationSection("Styles." + gui_style + ".items").getKeys(false);

        List<String> toReturn = new ArrayList<String>();
        for (String s : icons){
            toReturn.add(s);
        }
        return toReturn;
    }

}
