/*
 * Handles the /forge command and its tab completion for both players and the server console.
 * onCommand routes the first argument to a handler for reload, blueprint, item, material, recipe,
 * repair, stat or gem. Each handler usually picks a player path, which opens an inventory screen,
 * or a console path, which prints syntax, and then checks a permission node before acting on the
 * later arguments. Existence checks read the static ID lists held by the File_ classes. The
 * material, recipe and gem creators start by storing the object being built in a static current
 * field and passing that same object to the screen that edits it. Tab completion follows the same
 * argument positions, offering sub-commands, online player names or stored IDs.
 */
package org.zenderio.SupperForge.Commands;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.zenderio.SupperForge.Files.File_gems;
import org.zenderio.SupperForge.Files.File_items;
import org.zenderio.SupperForge.Files.File_locale;
import org.zenderio.SupperForge.Files.File_materials;
import org.zenderio.SupperForge.Files.File_recipes;
import org.zenderio.SupperForge.GUI.BluePrintShop_gui;
import org.zenderio.SupperForge.GUI.ListItem_gui;
import org.zenderio.SupperForge.GUI.ListMaterial_gui;
import org.zenderio.SupperForge.GUI.MainMenu_gui;
import org.zenderio.SupperForge.GUI.Recipe_gui;
import org.zenderio.SupperForge.GUI.Repair_gui;
import org.zenderio.SupperForge.GUI.Stat_gui;
import org.zenderio.SupperForge.SupperForge;
import org.zenderio.SupperForge.Utils.BluePrint_Utils;
import org.zenderio.SupperForge.Utils.Gems.Gem;
import org.zenderio.SupperForge.Utils.Gems.GemCreator_GUI;
import org.zenderio.SupperForge.Utils.Gems.Gems_Utils;
import org.zenderio.SupperForge.Utils.Gems.ListGem_gui;
import org.zenderio.SupperForge.Utils.MaterialCreator.SMatCreator_GUI;
import org.zenderio.SupperForge.Utils.MaterialCreator.SMaterial;
import org.zenderio.SupperForge.Utils.MaterialCreator.SMaterial_Utils;
import org.zenderio.SupperForge.Utils.RecipeCreator.SRecipe;
import org.zenderio.SupperForge.Utils.RecipeCreator.SRecipe_Utils;
import org.zenderio.SupperForge.Utils.RecipeCreator.SRepCreator_GUI;
import org.zenderio.SupperForge.Utils.Utils;

/**
 * One instance acts as both the executor and the tab completer for "forge", and the constructor
 * registers it for both roles, so creating it is enough to wire the command.
 */
public class Forge_command implements CommandExecutor, TabCompleter
{
    /**
     * Looked up by plugin name through the server's plugin manager when the object is built. It is
     * separate from the plugin reference passed to the constructor.
     */
    final Plugin plug = Bukkit.getServer().getPluginManager().getPlugin("SupperForge");

    /**
     * Set by the constructor. Used to read the plugin description version for the reload message.
     */
    private SupperForge plugin;

    /**
     * The "forge" command must be declared in the plugin's description; otherwise getCommand
     * returns null and both registration calls fail.
     */
    public Forge_command(SupperForge plugin)
    {
        this.plugin = plugin;
        plugin.getCommand("forge").setExecutor(this);
        plugin.getCommand("forge").setTabCompleter(this);
    }

    public List<String> arg(String key, String search)
    {
        switch(key)
        {
            case "": }
        return null;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
    {
        if(!(sender instanceof Player)) {
            // A bare /forge from the console prints the full syntax list, since there is no menu
            // to open.
            if(args.length == 0)
            {
                sender.sendMessage(Utils.chat(""));
                sender.sendMessage(Utils.chat("&3===================="));
                sender.sendMessage(Utils.chat("&b/forge reload"));
                sender.sendMessage(Utils.chat("&b/forge blueprint add/remove <player> <ID>"));
                sender.sendMessage(Utils.chat("&b/forge item/material/gem give/get <player> <ID>"));
                sender.sendMessage(Utils.chat("&b/forge item/material/recipe remove <ID>"));
                sender.sendMessage(Utils.chat("&b/forge gem breaker/drill <player>"));
                sender.sendMessage(Utils.chat("&3===================="));
            }
            else if(args[0].equalsIgnoreCase("reload"))
                doReload(sender);
            else if(args[0].equalsIgnoreCase("blueprint"))
                doBluePrint(args, sender);
            else if(args[0].equalsIgnoreCase("item"))
                doItem(args, sender);
            else if(args[0].equalsIgnoreCase("material"))
                doMaterial(args, sender);
            else if(args[0].equalsIgnoreCase("recipe"))
                doRecipe(args, sender);
            else if(args[0].equalsIgnoreCase("gem"))
            {
                doGem(args, sender);
            }
            else
            {
                // An unrecognised first word from the console prints the syntax list again.
                sender.sendMessage(Utils.chat(""));
                sender.sendMessage(Utils.chat("&3===================="));
                sender.sendMessage(Utils.chat("&b/forge reload"));
                sender.sendMessage(Utils.chat("&b/forge blueprint add/remove <player> <ID>"));
                sender.sendMessage(Utils.chat("&b/forge item/material/gem give/get <player> <ID>"));
                sender.sendMessage(Utils.chat("&b/forge item/material/recipe/gem remove <ID>"));
                sender.sendMessage(Utils.chat("&b/forge gem breaker/drill <player>"));
                sender.sendMessage(Utils.chat("&3===================="));
            }
        }
        else
        {
            Player p = (Player)sender;
            if(args.length == 0)
            {
                // A bare /forge opens the main menu for players, and no permission is checked on
                // this path.
                p.openInventory(MainMenu_gui.open(p));
            }
            else if (args[0].equalsIgnoreCase("reload"))
                doReload(p);
            else if (args[0].equalsIgnoreCase("blueprint"))
                doBluePrint(args, p);
            else if (args[0].equalsIgnoreCase("stat"))
                p.openInventory(Stat_gui.open(p));
            else if (args[0].equalsIgnoreCase("item"))
                doItem(args, p);
            else if (args[0].equalsIgnoreCase("material"))
                doMaterial(args, p);
            else if (args[0].equalsIgnoreCase("recipe"))
                doRecipe(args, p);
            else if (args[0].equalsIgnoreCase("repair"))
                doRepair(args, p);
            else if (args[0].equalsIgnoreCase("gem"))
            {
                doGem(args, p);
            }
            else
            {
                // An unrecognised first word from a player prints the short sub-command list. The
                // reload line depends on forge.reload, while the other lines are shown to everyone
                // and the handlers check permissions themselves where they need them.
                sender.sendMessage(Utils.chat("")); sender.sendMessage(Utils.chat("&3===================="));
                if(p.hasPermission("forge.reload"))
                    sender.sendMessage(Utils.chat("&b/forge reload"));
                sender.sendMessage(Utils.chat("&b/forge blueprint"));
                sender.sendMessage(Utils.chat("&b/forge stat"));
                sender.sendMessage(Utils.chat("&b/forge item"));
                sender.sendMessage(Utils.chat("&b/forge material"));
                sender.sendMessage(Utils.chat("&b/forge recipe"));
                sender.sendMessage(Utils.chat("&b/forge repair"));
                sender.sendMessage(Utils.chat("&b/forge gem"));
                sender.sendMessage(Utils.chat("&3====================")); return false;
            }
        }
        // Every path ends by returning false. In Bukkit that marks the command as unhandled, so
        // the server also sends the usage text declared for the command, if the description has
        // one.
        return false;
    }
    /**
     * Shared by the handlers to print one syntax line framed by two divider lines. Each line goes
     * through Utils.chat, like the rest of the class's &-coded text.
     */
    public static void usage(String line, CommandSender sender)
    {
        sender.sendMessage(Utils.chat(" "));
        sender.sendMessage(Utils.chat("&3===================="));
        sender.sendMessage(Utils.chat(line));
        sender.sendMessage(Utils.chat("&3===================="));
    }
    /**
     * args.length is the position of the word being typed, so args[args.length - 1] is the partial
     * word. Each branch builds a candidate list, sorts it, and returns the whole list when nothing
     * has been typed; otherwise it passes the list through Utils.listStartWith with the partial
     * word. Console and player branches offer different sub-commands.
     */
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String s, String[] args)
    {
        if(!(sender instanceof Player))
        {
            // The console's first-word list leaves out stat and repair, which only open menus.
            if(args.length == 1) {
                List<String> arguments = new ArrayList<>();
                arguments.add("reload");
                arguments.add("item");
                arguments.add("material");
                arguments.add("blueprint");
                arguments.add("recipe");
                arguments.add("gem");

                Collections.sort(arguments);
                if (args[0] == "")
                    return arguments;
                return Utils.listStartWith(args[0], arguments);
            }
            else if(args.length == 2)
            {
                if(args[0].equalsIgnoreCase("item") || args[0].equalsIgnoreCase("material") || args[0].equalsIgnoreCase("gem") || args[0].equalsIgnoreCase("recipe"))
                {
                    List<String> arguments = new ArrayList<>();
                    // From the console, recipes only support remove, so give and get are skipped
                    // for them, and gems add drill and breaker. For example, "/forge gem " offers
                    // breaker, drill, get, give, remove after sorting.
                    if(!args[0].equalsIgnoreCase("recipe"))
                        arguments.add("give");
                    if(!args[0].equalsIgnoreCase("recipe"))
                        arguments.add("get");
                    arguments.add("remove");
                    if(args[0].equalsIgnoreCase("gem"))
                        arguments.add("drill");
                    if(args[0].equalsIgnoreCase("gem"))
                        arguments.add("breaker");

                    Collections.sort(arguments);
                    if(args[1] == "")
                        return arguments;
                    return Utils.listStartWith(args[1], arguments);
                }
                else if(args[0].equalsIgnoreCase("blueprint"))
                {
                    List<String> arguments = new ArrayList<>();
                    arguments.add("add");
                    arguments.add("remove");

                    Collections.sort(arguments);
                    if(args[1] == "")
                        return arguments;
                    return Utils.listStartWith(args[1], arguments);
                }
            }
            else if(args.length == 3)
            {
                if(args[0].equalsIgnoreCase("recipe") || args[0].equalsIgnoreCase("material") || args[0].equalsIgnoreCase("item") || args[0].equalsIgnoreCase("gem"))
                {
                    // For give, get, drill or breaker, the third word is the target player, so
                    // online names are offered. The recipe test keeps "recipe give" out of this
                    // branch.
                    if(!args[0].equalsIgnoreCase("recipe") && (args[1].equalsIgnoreCase("give") || args[1].equalsIgnoreCase("get") || args[1].equalsIgnoreCase("drill") || args[1].equalsIgnoreCase("breaker")))
                    {
                        List<String> arguments = new ArrayList<>();
                        for(Player p : Bukkit.getOnlinePlayers())
                            arguments.add(p.getName());
                        Collections.sort(arguments);
                        if(args[2] == "")
                            return arguments;
                        return Utils.listStartWith(args[2], arguments);
                    }
                    else if(args[1].equalsIgnoreCase("remove"))
                    {
                        // For remove, the third word is an ID taken from the stored list of that
                        // type. These are the static lists themselves, not copies, so the sort
                        // below reorders them in place.
                        List<String> arguments = new ArrayList<>();
                        if (args[0].equalsIgnoreCase("material"))
                            arguments = File_materials.listMaterials;
                        else if(args[0].equalsIgnoreCase("recipe"))
                            arguments = File_recipes.listRecipes;
                        else if(args[0].equalsIgnoreCase("gem"))
                            arguments = File_gems.listGems;
                        else
                            arguments = File_items.listItems;

                        Collections.sort(arguments);
                        if(args[2] == "")
                            return arguments;

                        return Utils.listStartWith(args[2], arguments);
                    }
                }
                else if(args[0].equalsIgnoreCase("blueprint"))
                {
                    if(args[1].equalsIgnoreCase("add") || args[1].equalsIgnoreCase("remove"))
                    {
                        List<String> arguments = new ArrayList<>();
                        for(Player p : Bukkit.getOnlinePlayers())
                            arguments.add(p.getName());
                        Collections.sort(arguments);

                        if (args[2] == "")
                            return arguments;
                        return Utils.listStartWith(args[2], arguments);
                    }
                }
            }
            else if(args.length == 4)
            {
                // Once give or get has a player name in the third word, the fourth word is the ID
                // from the matching stored list.
                if(args[0].equalsIgnoreCase("material") || args[0].equalsIgnoreCase("item") || args[0].equalsIgnoreCase("gem"))
                {
                    if (args[1].equalsIgnoreCase("give") || args[1].equalsIgnoreCase("get"))
                    {
                        List<String> arguments = new ArrayList<>();
                        if (args[0].equalsIgnoreCase("material"))
                            arguments = File_materials.listMaterials;
                        else if(args[0].equalsIgnoreCase("item"))
                            arguments = File_items.listItems;
                        else
                            arguments = File_gems.listGems;
                        Collections.sort(arguments);

                        if (args[3] == "")
                            return arguments;
                        return Utils.listStartWith(args[3], arguments);
                    }
                }
                else if(args[0].equalsIgnoreCase("blueprint"))
                {
                    if (args[1].equalsIgnoreCase("add") || args[1].equalsIgnoreCase("remove"))
                    {
                        // Blueprint IDs are recipe IDs, the same list doBluePrint checks against.
                        List<String> arguments = File_recipes.listRecipes;
                        Collections.sort(arguments);

                        if (args[3] == "")
                            return arguments;
                        return Utils.listStartWith(args[3], arguments);
                    }
                }
            }

        }
        else {
            // The player list adds stat and repair to the console's sub-commands.
            if (args.length == 1) {
                List<String> arguments = new ArrayList<>();
                arguments.add("reload");
                arguments.add("stat");
                arguments.add("item");
                arguments.add("material");
                arguments.add("repair");
                arguments.add("recipe");
                arguments.add("blueprint");
                arguments.add("gem");

                Collections.sort(arguments);
                if(args[0] == "")
                    return arguments;
                return Utils.listStartWith(args[0], arguments);
            }
            else if (args.length == 2) {
                // Recipe sub-commands for players are create, edit and remove; add is accepted by
                // doRecipe but not offered here.
                if (args[0].equalsIgnoreCase("recipe")) {
                    List<String> arguments = new ArrayList<>();
                    arguments.add("create");
                    arguments.add("edit");
                    arguments.add("remove");

                    Collections.sort(arguments);
                    if(args[1] == "")
                        return arguments;
                    return Utils.listStartWith(args[1], arguments);
                } else if (args[0].equalsIgnoreCase("item")) {
                    List<String> arguments = new ArrayList<>();
                    arguments.add("save");
                    arguments.add("give");
                    arguments.add("get");
                    arguments.add("remove");

                    Collections.sort(arguments);
                    if(args[1] == "")
                        return arguments;
                    return Utils.listStartWith(args[1], arguments);
                } else if (args[0].equalsIgnoreCase("material")) {
                    // Materials offer the creator words create, add and edit plus save, which only
                    // a player can run.
                    List<String> arguments = new ArrayList<>();
                    arguments.add("save");
                    arguments.add("give");
                    arguments.add("get");
                    arguments.add("remove");
                    arguments.add("create");
                    arguments.add("add");
                    arguments.add("edit");
                    Collections.sort(arguments);

                    if(args[1] == "")
                        return arguments;
                    return Utils.listStartWith(args[1], arguments);
                } else if (args[0].equalsIgnoreCase("blueprint"))
                {
                    List<String> arguments = new ArrayList<>();
                    arguments.add("add");
                    arguments.add("remove");
                    Collections.sort(arguments);

                    if(args[1] == "")
                        return arguments;
                    return Utils.listStartWith(args[1], arguments);
                }
                else if (args[0].equalsIgnoreCase("gem")) {
                    // Gems combine the creator words, the drill and breaker hand-outs, and give,
                    // get and remove.
                    List<String> arguments = new ArrayList<>();
                    arguments.add("drill");
                    arguments.add("breaker");
                    arguments.add("get");
                    arguments.add("give");
                    arguments.add("add");
                    arguments.add("create");
                    arguments.add("edit");
                    arguments.add("remove");
                    Collections.sort(arguments);

                    if (args[1] == "")
                        return arguments;
                    return Utils.listStartWith(args[1], arguments);
                }
            }
            else if (args.length == 3) {
                if(args[0].equalsIgnoreCase("recipe"))
                {
                    List<String> arguments = new ArrayList<>();
                    if(args[1].equalsIgnoreCase("edit") || args[1].equalsIgnoreCase("remove"))
                        arguments = File_recipes.listRecipes;
                    else if(args[1].equalsIgnoreCase("create")) {
                        // Create suggests only items that have no recipe yet, because doRecipe
                        // rejects both an existing recipe ID and an ID that is not an item. The
                        // item list is copied first so removeAll leaves File_items.listItems
                        // unchanged. For example, items [axe, sword] with recipes [sword] yields
                        // [axe].
                        arguments = new ArrayList<>(File_items.listItems);
                        arguments.removeAll(File_recipes.listRecipes);
                    }
                    if(args[2] == "")
                        return arguments;

                    return Utils.listStartWith(args[2], arguments);

                }
                else if (args[0].equalsIgnoreCase("material"))
                {
                    List<String> arguments = new ArrayList<>();
                    if(args[1].equalsIgnoreCase("edit") || args[1].equalsIgnoreCase("remove"))
                        arguments = File_materials.listMaterials;
                    else if(args[1].equalsIgnoreCase("give") || args[1].equalsIgnoreCase("get"))
                    {
                        for(Player p : Bukkit.getOnlinePlayers())
                            arguments.add(p.getName());
                    }
                    if(args[2] == "")
                        return arguments;

                    return Utils.listStartWith(args[2], arguments);
                }
                else if (args[0].equalsIgnoreCase("item")) {
                    List<String> arguments = new ArrayList<>();
                    if (args[1].equalsIgnoreCase("remove"))
                        arguments = File_items.listItems;
                    else if(args[1].equalsIgnoreCase("give") || args[1].equalsIgnoreCase("get"))
                    {
                        for(Player p : Bukkit.getOnlinePlayers())
                            arguments.add(p.getName());
                    }

                    if(args[2] == "")
                        return arguments;
                    return Utils.listStartWith(args[2], arguments);
                }
                else if (args[0].equalsIgnoreCase("blueprint"))
                {
                    List<String> arguments = new ArrayList<>();
                    if(args[1].equalsIgnoreCase("remove") || args[1].equalsIgnoreCase("add")) {
                        for (Player p : Bukkit.getOnlinePlayers())
                            arguments.add(p.getName());
                    }
                    if(args[2] == "")
                        return arguments;
                    return Utils.listStartWith(args[2], arguments);
                }
                else if(args[0].equalsIgnoreCase("gem"))
                {
                    List<String> arguments = new ArrayList<>();
                    // Drill and breaker return early with sorted names, since their only further
                    // argument is the target player.
                    if(args[1].equalsIgnoreCase("drill") || args[1].equalsIgnoreCase("breaker"))
                    {
                        for (Player p : Bukkit.getOnlinePlayers())
                            arguments.add(p.getName());

                        Collections.sort(arguments);
                        if(args[2] == "")
                            return arguments;
                        return Utils.listStartWith(args[2], arguments);
                    }
                    // Edit and remove take a gem ID in the third word.
                    if(args[1].equalsIgnoreCase("edit") || args[1].equalsIgnoreCase("remove"))
                        arguments = File_gems.listGems;
                    else if(args[1].equalsIgnoreCase("give") || args[1].equalsIgnoreCase("get"))
                    {
                        for(Player p : Bukkit.getOnlinePlayers())
                            arguments.add(p.getName());
                    }
                    if(args[2] == "")
                        return arguments;
                    return Utils.listStartWith(args[2], arguments);
                }
            }
            else if (args.length == 4) {
                // Fourth-word completion mirrors the console branch: the ID of the chosen type
                // after a recipient name.
                if (args[0].equalsIgnoreCase("material") || args[0].equalsIgnoreCase("item") || args[0].equalsIgnoreCase("gem"))
                {
                    if(args[1].equalsIgnoreCase("give") || args[1].equalsIgnoreCase("get")) {
                        List<String> arguments = new ArrayList<>();
                        if (args[0].equalsIgnoreCase("material"))
                            arguments = File_materials.listMaterials;
                        else if(args[0].equalsIgnoreCase("item"))
                            arguments = File_items.listItems;
                        else
                            arguments = File_gems.listGems;

                        Collections.sort(arguments);
                        if(args[3] == "")
                            return arguments;
                        return Utils.listStartWith(args[3], arguments);
                    }
                }
                else if(args[0].equalsIgnoreCase("blueprint"))
                {
                    if(args[1].equalsIgnoreCase("add") || args[1].equalsIgnoreCase("remove")) {
                        List<String> arguments = File_recipes.listRecipes;

                        Collections.sort(arguments);
                        if(args[3] == "")
                            return arguments;
                        return Utils.listStartWith(args[3], arguments);
                    }
                }
            }
        }
        // Cases matched by no branch return null, which in Bukkit makes the server fall back to
        // its default completion of online player names.
        return null;
    }

    /**
     * Reloads through the static SupperForge.instance, then reports completion with the
     * description version substituted for <ver>. Without forge.reload, only the no-permission
     * message is sent.
     */
    public void doReload(CommandSender sender)
    {
        if (!sender.hasPermission("forge.reload"))
            sender.sendMessage(Utils.chat(File_locale.locConfig.getString("message.no_permission")));
        else {
            SupperForge.instance.reload();
            sender.sendMessage(Utils.chat(File_locale.locConfig.getString("message.reload_complete").replace("<ver>",plugin.getDescription().getVersion())));
        }
    }
    /**
     * Opens the blueprint shop for a bare command; otherwise adds or removes a blueprint,
     * identified by a recipe ID, for an online player.
     */
    public void doBluePrint(String[] args, CommandSender sender)
    {
        Player p = null;
        boolean isPlayer;
        // From Server
        if(!(sender instanceof Player)) {
            isPlayer = false;
        }
        // From Player
        else {
            p = (Player)sender;
            isPlayer = true;
        }
        // With no further words, a player sees page 1 of the shop and the console gets the syntax.
        if(args.length == 1)
        {
            if(!isPlayer)
            {
                usage("&b/forge blueprint add/remove <player> <ID>", sender);
            }
            else
            {
                p.openInventory(BluePrintShop_gui.openShop(p,1));
            }
        }
        else
        {
            // Every longer form needs forge.blueprint and exactly four words. For example, "/forge
            // blueprint add Steve sword" gives args[2] = "Steve" and args[3] = "sword"; any other
            // shape prints usage.
            if(sender.hasPermission("forge.blueprint")) {
                if (args[1].equalsIgnoreCase("add") && args.length == 4) {
                    // Bukkit.getPlayer only finds online players, so an offline name gets the
                    // player_not_exist message with <p> filled in.
                    if (Bukkit.getPlayer(args[2]) != null) {
                        // The ID must be a stored recipe; contains is case-sensitive, unlike the
                        // sub-command words.
                        if (File_recipes.listRecipes.contains(args[3])) {
                            BluePrint_Utils.addBluePrint(Bukkit.getPlayer(args[2]), args[3]);
                            // The sender's message names both the player and the blueprint, and
                            // the target's message names only the blueprint.
                            String mess = File_locale.get("message.blueprint.add").replace("<p>", args[2]).replace("<bp>", BluePrint_Utils.blueprintName(args[3]));
                            String mess1 = File_locale.get("message.blueprint.gain").replace("<bp>", BluePrint_Utils.blueprintName(args[3]));
                            sender.sendMessage(mess);
                            // This reference comparison skips the second message when a player
                            // targets themselves, so they receive only the confirmation.
                            if (sender != Bukkit.getPlayer(args[2]))
                                Bukkit.getPlayer(args[2]).sendMessage(mess1);
                        } else
                            sender.sendMessage(Utils.chat(File_locale.locConfig.getString("message.blueprint.not-exist")));
                    } else
                        sender.sendMessage(Utils.chat(File_locale.locConfig.getString("message.player_not_exist")
                                .replace("<p>", args[2])));
                } else if (args[1].equalsIgnoreCase("remove") && args.length == 4) {
                    // Removal follows the same checks and messages as add, with the remove and
                    // removed locale keys.
                    if (Bukkit.getPlayer(args[2]) != null) {
                        if (File_recipes.listRecipes.contains(args[3])) {
                            BluePrint_Utils.removeBluePrint(Bukkit.getPlayer(args[2]), args[3]);
                            String mess = File_locale.get("message.blueprint.remove").replace("<p>", args[2]).replace("<bp>", BluePrint_Utils.blueprintName(args[3]));
                            String mess1 = File_locale.get("message.blueprint.removed").replace("<bp>", BluePrint_Utils.blueprintName(args[3]));
                            sender.sendMessage(mess);
                            if (sender != Bukkit.getPlayer(args[2]))
                                Bukkit.getPlayer(args[2]).sendMessage(mess1);
                        } else
                            sender.sendMessage(File_locale.get("message.blueprint.not-exist"));
                    } else
                        sender.sendMessage(File_locale.get("message.player_not_exist").replace("<p>", args[2]));
                } else
                    usage("&b/forge blueprint add/remove <player> <ID>", sender);
            }
            else
            {
                // Reached for any blueprint form longer than one word when forge.blueprint is
                // missing.
                sender.sendMessage(File_locale.get("message.no_permission"));
            }
        }
    }

    /**
     * Handles material sub-commands. Create/add, edit and save run only for players, while
     * get/give and remove also work from the console.
     */
    public void doMaterial(String[] args, CommandSender sender)
    {
        // Localised word for a material, substituted for <o> in the shared already-exist and
        // not-exist messages.
        String o_material = File_locale.get("message.material");
        Player p = null;
        boolean isPlayer;
        // From Server
        if(!(sender instanceof Player)) {
            isPlayer = false;
        }
        // From Player
        else {
            p = (Player)sender;
            isPlayer = true;
        }

        if(args.length == 1)
        {
            if(isPlayer) {
                p.openInventory(ListMaterial_gui.openMaterialList(p, 1));
            }
            else
            {
                sender.sendMessage(Utils.chat(""));
                sender.sendMessage(Utils.chat("&3===================="));
                sender.sendMessage(Utils.chat("&b/forge material give/get <player> <ID>"));
                sender.sendMessage(Utils.chat("&b/forge material remove <ID>"));
                sender.sendMessage(Utils.chat("&3===================="));
            }
        }
        else
        {
            // Every form past the bare command needs forge.material. A second word matched by no
            // branch, including a player-only word sent from the console, produces no message.
            if(!sender.hasPermission("forge.material"))
                sender.sendMessage(Utils.chat(File_locale.locConfig.getString("message.no_permission")));
            else
            {
                // Create and add are aliases. Both need exactly three words and an ID not already
                // in the material list.
                if ((args[1].equalsIgnoreCase("create") || args[1].equalsIgnoreCase("add")) && isPlayer) {
                    if (args.length == 3) {
                        if(File_materials.listMaterials.contains(args[2])) {
                            p.sendMessage(File_locale.get("message.object_already_exist").replace("<o>", o_material));
                        }
                        else {
                            // The new material is stored in the static SMaterial_Utils.current and
                            // that same object is passed to the creator screen. Being static, the
                            // slot holds one material at a time, and the next create or edit
                            // replaces it.
                            SMaterial_Utils.current = new SMaterial(args[2]);
                            p.openInventory(SMatCreator_GUI.open(SMaterial_Utils.current));
                        }
                    } else
                        usage("&b/forge material create/add <ID>", p);
                }
                else if((args[1].equalsIgnoreCase("edit")) && isPlayer)
                {
                    if(args.length == 3)
                    {
                        if(!File_materials.listMaterials.contains(args[2]))
                        {
                            p.sendMessage(File_locale.get("message.object_not_exist").replace("<o>", o_material));
                        }
                        else
                        {
                            // Edit loads the stored material into the same static slot, but only
                            // after confirming that its ID exists.
                            SMaterial_Utils.current = SMaterial_Utils.loadMaterial_I(args[2]);
                            p.openInventory(SMatCreator_GUI.open(SMaterial_Utils.current));
                        }
                    }
                    else
                        usage("&b/forge material edit <ID>", p);
                }
                else if(args[1].equalsIgnoreCase("get") || args[1].equalsIgnoreCase("give"))
                {
                    // There are two forms. With three words, a player gives themselves the ID in
                    // args[2]. With four words, args[2] is the recipient and args[3] the ID:
                    // "/forge material give Steve ore" calls giveMat("ore", sender, "Steve"). The
                    // console has to use the four-word form.
                    if(args.length == 3 && isPlayer)
                    {
                        ForgeMethod.giveMat(args[2], p, p.getName());
                    }
                    else if(args.length == 4)
                    {
                        ForgeMethod.giveMat(args[3], sender, args[2]);
                    }
                    else
                    {
                        // The player usage line shows the recipient as optional, because players
                        // may use the three-word form.
                        if(isPlayer)
                            usage("&b/forge material give/get [<player>] <ID>", p);
                        else
                            usage("&b/forge material give/get <player> <ID>", sender);
                    }
                }
                else if(args[1].equalsIgnoreCase("save") && isPlayer)
                {
                    // Save needs exactly three words and is only reachable by a player.
                    if(args.length == 3)
                    {
                        ForgeMethod.saveMat(args[2], p);
                    }
                    else
                    {
                        usage("&b/forge material save <ID>", p);
                    }
                }
                else if(args[1].equalsIgnoreCase("remove"))
                {
                    // Remove needs exactly three words and works from any sender holding the
                    // permission.
                    if(args.length == 3)
                    {
                        ForgeMethod.removeMat(args[2], sender);
                    }
                    else
                    {
                        usage("&b/forge material remove <ID>", sender);
                    }
                }
            }
        }
    }

    /**
     * Mirrors doMaterial without a creator screen: a bare command opens page 1 of the item list
     * for players, and the other forms are get/give, save for players and remove.
     */
    public void doItem(String[] args, CommandSender sender)
    {
        Player p = null;
        boolean isPlayer;
        // From Server
        if(!(sender instanceof Player)) {
            isPlayer = false;
        }
        // From Player
        else {
            p = (Player)sender;
            isPlayer = true;
        }

        if(args.length == 1)
        {
            if(isPlayer) {
                p.openInventory(ListItem_gui.openItemList(p, 1));
            }
            else
            {
                sender.sendMessage(Utils.chat(""));
                sender.sendMessage(Utils.chat("&3===================="));
                sender.sendMessage(Utils.chat("&b/forge item give/get <player> <ID>"));
                sender.sendMessage(Utils.chat("&b/forge item remove <ID>"));
                sender.sendMessage(Utils.chat("&b/forge item save <ID>"));
                sender.sendMessage(Utils.chat("&3===================="));
            }
        }
        else
        {
            // All item sub-commands need forge.item, and an unmatched second word produces no
            // message.
            if(!sender.hasPermission("forge.item"))
                sender.sendMessage(Utils.chat(File_locale.locConfig.getString("message.no_permission")));
            else
            {
                if(args[1].equalsIgnoreCase("get") || args[1].equalsIgnoreCase("give"))
                {
                    // Same two forms as materials: "/forge item give Steve sword" calls
                    // giveItm("sword", sender, "Steve"), while a player's "/forge item get sword"
                    // gives the item to themselves.
                    if(args.length == 3 && isPlayer)
                    {
                        ForgeMethod.giveItm(args[2], p, p.getName());
                    }
                    else if(args.length == 4)
                    {
                        ForgeMethod.giveItm(args[3], sender, args[2]);
                    }
                    else
                    {
                        if(isPlayer)
                            usage("&b/forge item give/get [<player>] <ID>", p);
                        else
                            usage("&b/forge item give/get <player> <ID>", sender);
                    }
                }
                else if(args[1].equalsIgnoreCase("save") && isPlayer)
                {
                    if(args.length == 3)
                    {
                        ForgeMethod.saveItm(args[2], p);
                    }
                    else
                    {
                        usage("&b/forge item save <ID>", p);
                    }
                }
                else if(args[1].equalsIgnoreCase("remove"))
                {
                    // Remove takes exactly one ID, so "/forge item remove" alone prints its usage.
                    if(args.length == 3)
                    {
                        ForgeMethod.removeItm(args[2], sender);
                    }
                    else
                    {
                        usage("&b/forge item remove <ID>", sender);
                    }
                }
            }
        }
    }
    /**
     * Opens the recipe list for a bare command. Create, edit and remove are handled only when
     * there are exactly three words, and other word counts get no response. forge.recipe is
     * checked only on the three-word path.
     */
    public void doRecipe(String[] args, CommandSender sender)
    {
        // Localised word for a recipe, substituted for <o> in the already-exist and not-exist
        // messages.
        String o_recipe = File_locale.get("message.recipe");
        Player p = null;
        boolean isPlayer;
        // From Server
        if(!(sender instanceof Player)) {
            isPlayer = false;
        }
        // From Player
        else {
            p = (Player)sender;
            isPlayer = true;
        }
        if(args.length == 1)
        {
            if(isPlayer)
                p.openInventory(Recipe_gui.openRecipe(p, 1));
            else
            {
                usage("&b/forge recipe remove <ID>", sender);
            }
        }
        else if(args.length == 3)
        {
            // Without forge.recipe, any three-word form ends here with the no-permission message.
            if(!sender.hasPermission("forge.recipe"))
            {
                sender.sendMessage(Utils.chat(File_locale.locConfig.getString("message.no_permission")));
            }
            else
            {
                if((args[1].equalsIgnoreCase("create") || args[1].equalsIgnoreCase("add")) && isPlayer)
                {
                    if(args.length == 3)
                    {
                        if(File_recipes.listRecipes.contains(args[2]))
                        {
                            p.sendMessage(File_locale.get("message.object_already_exist").replace("<o>", o_recipe));
                        }
                        // A recipe forges the item of the same ID, so that item must exist.
                        else if(!File_items.listItems.contains(args[2]))
                        {
                            p.sendMessage(File_locale.get("message.not_an_item").replace("<id>", args[2]));
                        }
                        else
                        {
                            // The new recipe takes the item's ID and is kept in the static
                            // SRecipe_Utils.current, which the recipe creator screen receives; one
                            // recipe can be in progress at a time.
                            SRecipe_Utils.current = new SRecipe(args[2]);
                            p.openInventory(SRepCreator_GUI.open(SRecipe_Utils.current));
                        }
                    }
                    else
                        usage("&b/forge recipe create/add <ID>", p);
                }
                if((args[1].equalsIgnoreCase("edit")) && isPlayer)
                {
                    if(args.length == 3)
                    {
                        if(!File_recipes.listRecipes.contains(args[2]))
                        {
                            p.sendMessage(File_locale.get("message.object_not_exist").replace("<o>", o_recipe));
                        }
                        else
                        {
                            // Edit loads the saved recipe into the same static slot before opening
                            // the creator screen.
                            SRecipe_Utils.current = SRecipe_Utils.loadSRecipe(args[2]);
                            p.openInventory(SRepCreator_GUI.open(SRecipe_Utils.current));
                        }
                    }
                    else
                        usage("&b/forge recipe edit <ID>", p);
                }
                else if(args[1].equalsIgnoreCase("remove"))
                {
                    if(args.length == 3)
                    {
                        // Remove goes through ForgeMethod.removeRep and is open to the console as
                        // well as players.
                        ForgeMethod.removeRep(args[2], sender);
                    }
                    else
                    {
                        usage("&b/forge recipe remove <ID>", sender);
                    }
                }
            }
        }
    }

    /**
     * Player-only and with no permission check here: exactly "/forge repair" opens the repair
     * screen, and any extra word prints usage.
     */
    public void doRepair(String[] args, Player p)
    {
        if(args.length == 1)
        {
            p.openInventory(Repair_gui.openGUI(p));
        }
        else
            usage("&b/forge repair", p);
    }

    /**
     * Handles gem sub-commands: listing, create/add and edit screens, remove, give/get, and the
     * drill and breaker hand-outs through ForgeMethod.
     */
    public void doGem(String[] args, CommandSender sender)
    {
        // Localised word for a gem, substituted for <o> in the already-exist and not-exist
        // messages.
        String o_gem = File_locale.get("message.gem_word");
        Player p = null;
        boolean isPlayer;
        // From Server
        if(!(sender instanceof Player)) {
            isPlayer = false;
        }
        // From Player
        else {
            p = (Player)sender;
            isPlayer = true;
        }

        // A bare "/forge gem" from a player opens page 1 of the gem list and returns before the
        // permission check, so browsing does not need forge.gem.
        if(args.length == 1 && isPlayer)
        {
            p.openInventory(ListGem_gui.openList(p, 1));
            return;
        }

        // Only players are checked against forge.gem; the console goes straight to the
        // sub-commands.
        if(isPlayer && !p.hasPermission("forge.gem"))
        {
            p.sendMessage(Utils.chat(File_locale.locConfig.getString("message.no_permission")));
        }
        else
        {
            // Only the console reaches this with one word, because the player case returned
            // earlier; it gets the gem syntax list.
            if (args.length == 1)
            {
                if(!isPlayer)
                {
                    sender.sendMessage(Utils.chat(""));
                    sender.sendMessage(Utils.chat("&3===================="));
                    sender.sendMessage(Utils.chat("&b/forge gem drill [<player>]"));
                    sender.sendMessage(Utils.chat("&b/forge gem breaker [<player>]"));
                    sender.sendMessage(Utils.chat("&b/forge gem give/get [<player>] <ID>"));
                    sender.sendMessage(Utils.chat("&b/forge gem remove <ID>"));
                    sender.sendMessage(Utils.chat("&3===================="));
                }
            }
            else
            {
                // Remove is tested first and works for any sender, given exactly three words.
                if(args[1].equalsIgnoreCase("remove"))
                {
                    if(args.length == 3)
                    {
                        ForgeMethod.removeGem(args[2], sender);
                    }
                    else
                    {
                        usage("&b/forge gem remove <ID>", sender);
                    }
                }
                else if ((args[1].equalsIgnoreCase("create") || args[1].equalsIgnoreCase("add")) && isPlayer) {
                    // Create and add need exactly three words and an ID not already in the gem
                    // list.
                    if (args.length == 3) {
                        if(File_gems.listGems.contains(args[2]))
                        {
                            p.sendMessage(File_locale.get("message.object_already_exist").replace("<o>", o_gem));
                        }
                        else {
                            // The new gem goes into the static Gems_Utils.current and is passed to
                            // the gem creator screen. A later create or edit replaces it.
                            Gems_Utils.current = new Gem(args[2]);
                            p.openInventory(GemCreator_GUI.open(Gems_Utils.current));
                        }
                    } else
                        usage("&b/forge gem create/add <ID>", p);
                }
                else if((args[1].equalsIgnoreCase("edit")) && isPlayer)
                {
                    if(args.length == 3)
                    {
                        if(!File_gems.listGems.contains(args[2]))
                        {
                            p.sendMessage(File_locale.get("message.object_not_exist").replace("<o>", o_gem));
                        }
                        else
                        {
                            // Edit loads an existing gem into the same static slot, but only after
                            // confirming its ID.
                            Gems_Utils.current = Gems_Utils.loadGem(args[2]);
                            p.openInventory(GemCreator_GUI.open(Gems_Utils.current));
                        }
                    }
                    else
                        usage("&b/forge gem edit <ID>", p);
                }
                else if(args[1].equalsIgnoreCase("remove"))
                {
                    if(args.length == 3)
                    {
                        ForgeMethod.removeGem(args[2], sender);
                    }
                    else
                    {
                        usage("&b/forge recipe remove <ID>", sender);
                    }
                }
                else if (args[1].equalsIgnoreCase("drill"))
                {
                    // With two words, a player targets themselves; with three, args[2] names the
                    // recipient. For example, "/forge gem drill Steve" calls giveDrill(sender,
                    // "Steve"). The console must name a player.
                    if(args.length == 2 && isPlayer)
                    {
                        ForgeMethod.giveDrill(p,p.getName());
                    }
                    else if(args.length == 3)
                    {
                        ForgeMethod.giveDrill(sender,args[2]);
                    }
                    else
                    {
                        if(isPlayer)
                            usage("&b/forge gem drill [<player>]", p);
                        else
                            usage("&b/forge gem drill <player>", sender);
                    }
                }
                else if (args[1].equalsIgnoreCase("breaker"))
                {
                    // Breaker follows the same word-count rules as drill, through
                    // ForgeMethod.giveBreaker.
                    if(args.length == 2 && isPlayer)
                    {
                        ForgeMethod.giveBreaker(p,p.getName());
                    }
                    else if(args.length == 3)
                    {
                        ForgeMethod.giveBreaker(sender,args[2]);
                    }
                    else
                    {
                        if(isPlayer)
                            usage("&b/forge gem breaker [<player>]", p);
                        else
                            usage("&b/forge gem breaker <player>", sender);
                    }
                }
                else if(args[1].equalsIgnoreCase("get") || args[1].equalsIgnoreCase("give"))
                {
                    // Same two forms as items and materials: "/forge gem give Steve ruby" calls
                    // giveGem("ruby", sender, "Steve").
                    if(args.length == 3 && isPlayer)
                    {
                        ForgeMethod.giveGem(args[2], p, p.getName());
                    }
                    else if(args.length == 4)
                    {
                        ForgeMethod.giveGem(args[3], sender, args[2]);
                    }
                    else
                    {
                        if(isPlayer)
                            usage("&b/forge gem give/get [<player>] <ID>", p);
                        else
                            usage("&b/forge gem give/get <player> <ID>", sender);
                    }
                }
                else
                {
                    // Any other second word prints the gem syntax. The create, edit and bare-list
                    // lines appear only for players, because those forms open screens.
                    sender.sendMessage(Utils.chat(""));
                    sender.sendMessage(Utils.chat("&3===================="));
                    if(isPlayer)
                        sender.sendMessage(Utils.chat("&b/forge gem create/add <ID>"));
                    if(isPlayer)
                        sender.sendMessage(Utils.chat("&b/forge gem edit <ID>"));
                    if(isPlayer)
                        sender.sendMessage(Utils.chat("&b/forge gem"));
                    sender.sendMessage(Utils.chat("&b/forge gem drill [<player>]"));
                    sender.sendMessage(Utils.chat("&b/forge gem breaker [<player>]"));
                    sender.sendMessage(Utils.chat("&b/forge gem give/get [<player>] <ID>"));
                    sender.sendMessage(Utils.chat("&b/forge gem remove <ID>"));
                    sender.sendMessage(Utils.chat("&3===================="));
                }
            }
        }
    }
}
