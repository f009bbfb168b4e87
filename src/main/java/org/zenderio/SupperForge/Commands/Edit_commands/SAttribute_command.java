/*
 * Lets a player with the forge.edit permission edit the item in their main hand. It checks the
 * sender, the permission, the argument count and that the hand is not empty, then picks a
 * subcommand from the first argument and passes the rest to one of six editor methods. Each editor
 * checks the typed name against a list from the attribute, stat, ability or type helpers. If the
 * name is listed, the editor writes the change onto the held ItemStack through that helper, puts
 * the stack back in the main hand and reports through a locale message. Tab completion offers the
 * subcommand keywords first, then the valid names for the chosen keyword.
 */
package org.zenderio.SupperForge.Commands.Edit_commands;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.zenderio.SupperForge.Files.File_attributes;
import org.zenderio.SupperForge.Files.File_locale;
import org.zenderio.SupperForge.SupperForge;
import org.zenderio.SupperForge.Utils.Attribute.Ability.Ability_Utils;
import org.zenderio.SupperForge.Utils.Attribute.Buff.Buff_Utils;
import org.zenderio.SupperForge.Utils.Attribute.Rate.RatingMethod;
import org.zenderio.SupperForge.Utils.Attribute.Require.RequireMethod;
import org.zenderio.SupperForge.Utils.Attribute.Stats.PlayerStats;
import org.zenderio.SupperForge.Utils.Attribute.Type.TypeMethod;
import org.zenderio.SupperForge.Utils.Utils;

public class SAttribute_command implements CommandExecutor, TabCompleter{

	
	private SupperForge plugin;
	/**
	 * 
	 * SAttribute_command
	 * /attr stat <stat> <amount>
	 * /attr require <require> <value>
	 * /attr rate <rating>
	 * /attr buff <buff> <level>
	 * /attr type <type>
	 * /attr ability <ability> <percent>
	 * 
	 */
	
    
    public SAttribute_command(SupperForge plugin) {
        this.plugin = plugin;
        // Registers this one instance as both executor and tab completer; sattribute must be
        // declared in plugin.yml, because getCommand returns null for an undeclared command.
        plugin.getCommand("sattribute").setExecutor(this);
        plugin.getCommand("sattribute").setTabCompleter(this);
      }
    
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			
			sender.sendMessage(Utils.chat(File_locale.locConfig.getString("message.only_player")));
			
		} else {
			Player p = (Player) sender;
			
			if(!p.hasPermission("forge.edit")) {
				p.sendMessage(Utils.chat(File_locale.locConfig.getString("message.no_permission")));
				
			}else {
				
		// Each subcommand needs a name after its keyword and at most one value after that, so any
		// count other than two or three shows the usage list.
		if(args.length < 2 || args.length > 3) {
			
			p.sendMessage(Utils.chat("&3/attr stat <stat> <amount>"));
			p.sendMessage(Utils.chat("&3/attr require <require> <value>"));
			p.sendMessage(Utils.chat("&3/attr rate <rating>"));		
			p.sendMessage(Utils.chat("&3/attr buff <buff> <level>"));			
			p.sendMessage(Utils.chat("&3/attr type <type>"));
			p.sendMessage(Utils.chat("&3/attr ability <ability> <percent>"));
		}else {					
			
			// This stack is the one every editor below changes and then sets back into the main
			// hand.
			ItemStack item = p.getInventory().getItemInMainHand();
			
			if(item.getType() == Material.AIR) {
			
				p.sendMessage(Utils.chat(File_locale.locConfig.getString("message.hand_nothing")));
			
			
			}else {				
			
			// Two arguments are enough only for two-hand or for a requirement that
			// RequireMethod.isBooleanRequire reports as boolean; any other requirement needs a
			// value, or the command falls to the usage list at the end of the chain.
			if(args[0].equalsIgnoreCase("require") && (args.length == 3 || args[1].equalsIgnoreCase("two-hand") || RequireMethod.isBooleanRequire(p, args[1]))) {	// /attr require <require> <value>
			
				// two-hand and boolean requirements take no value, so " " is passed in place of a
				// third argument.
				if( args.length == 2 && (args[1].equalsIgnoreCase("two-hand") ||  RequireMethod.isBooleanRequire(p, args[1]))) {
					require(args[1], " ", p, item);
				}else {
			require(args[1], args[2], p, item);
				}
		
			}else if(args[0].equalsIgnoreCase("stat") && (args.length == 3 || args[1].equalsIgnoreCase("level"))) {
				
				// A bare '/attr stat level' is accepted and sets level to "0"; any other stat
				// needs an amount, so '/attr stat strength' alone falls through to the usage list.
				if(args.length == 2 && args[1].equalsIgnoreCase("level")) {
				stat(args[1], "0", p, item);
				}else {
					
				stat(args[1], args[2], p, item);					
				}
			
			}else if(args[0].equalsIgnoreCase("ability") && args.length == 3) {
								
				// Ability and buff are only reached with three arguments.
				ability(args[1], args[2], p,item);
						
			}else if(args[0].equalsIgnoreCase("rate")) {	// /attr rate <rating>				
				
				// Rate and type have no length check here, so a third word after the name is
				// ignored: '/attr rate epic extra' sets the rating epic.
				rate(args[1], p,item);
				
			}else if(args[0].equalsIgnoreCase("buff") && args.length == 3) {   // /attr buff <buff> <level>
			
				buff(args[1],p, item,args[2]);
			}else if(args[0].equalsIgnoreCase("type")) {			
								
				type(args[1], p, item);
				
			}else {
				
				// Reached for an unknown keyword, or for a known one that is missing its value,
				// such as '/attr buff speed'.
				p.sendMessage(Utils.chat("&3/attr stat <stat> <amount>"));
				p.sendMessage(Utils.chat("&3/attr require <require> <amount>"));
				p.sendMessage(Utils.chat("&3/attr rate <rating>"));		
				p.sendMessage(Utils.chat("&3/attr buff <buff> <level>"));			
				p.sendMessage(Utils.chat("&3/attr type <type>"));
				p.sendMessage(Utils.chat("&3/attr ability <ability> <percent>"));
	
			}			
			}
		}
			}}return false;
	}
	
	/**
	 * The name must appear in File_attributes.loadRequireList() with the same case, since
	 * List.contains is case-sensitive; a non-numeric value is refused only for level or a
	 * requirement that RequireMethod.isNumberRequire reports as numeric.
	 */
	public void require(String req, String num,Player p,ItemStack item) {
		
		if (!File_attributes.loadRequireList().contains(req)) {
		
			String message = File_locale.locConfig.getString("message.sattribute.require.not-exist").replace("<req>", req);
			p.sendMessage(Utils.chat(message));	
			
		}else {
			
			if ((!Utils.isNumber(num)) && (req.equalsIgnoreCase("level") || RequireMethod.isNumberRequire(p, req))){
				String message = File_locale.locConfig.getString("message.not_number").replace("<num>", num);
				p.sendMessage(Utils.chat(message));
			}else {		
			
			    // Two-hand and boolean requirements ignore num and store an empty value, though
			    // the confirmation still prints num, which is a single space when no value was
			    // typed.
			    if(req.equalsIgnoreCase("two-hand") || RequireMethod.isBooleanRequire(p, req)) {    	
			    	
			        RequireMethod.setRequire(p,item, req, "");
			        
			    }else {
			    
			    	// Level and permission keep the text exactly as typed; every other requirement
			    	// value goes through Utils.chat before it is stored.
			    	if(req.equalsIgnoreCase("level") || req.equalsIgnoreCase("permission")) {
			    		
			    		RequireMethod.setRequire(p,item,req,num);
			    		
			    	}else {
			        RequireMethod.setRequire(p,item,req,Utils.chat(num));	
			    }
			    
			}

			
		    // Runs after every accepted requirement, the boolean case included.
		    p.getInventory().setItemInMainHand(item); 

		    String message = Utils.chat(File_locale.locConfig.getString("message.sattribute.require.set").replace("<req>", req).replace("<num>", num));
		    p.sendMessage(message);
		       
		    
			}
			
		}	    
	
	}
	
	/**
	 * The stat must be listed by PlayerStats.AllStat() with the same case and the amount must pass
	 * Utils.isNumber; the amount is passed on as the original string, so '/attr stat level'
	 * arrives here as stat("level", "0").
	 */
	public void stat(String stat,String num,Player p,ItemStack item) {
		
		List<String> allStat = PlayerStats.AllStat();
		
		if(allStat.contains(stat)) {
		
			if(Utils.isNumber(num)) {
							
				PlayerStats.setStat(p, item, stat, num);	
				
			    p.getInventory().setItemInMainHand(item); 
			    
	             String message = File_locale.locConfig.getString("message.sattribute.stat.set").replace("<stat>", stat).replace("<num>", num);
	             p.sendMessage(Utils.chat(message));			
										
		}else {
			
			String message = File_locale.locConfig.getString("message.not_number").replace("<num>", num);
			p.sendMessage(Utils.chat(message));
		}
			
		}else {
			
		String message = File_locale.locConfig.getString("message.sattribute.stat.not-exist").replace("<stat>", stat);
		p.sendMessage(Utils.chat(message));
			
		}
				
	}

	/**
	 * Same checks as stat, against Ability_Utils.AllAbility(); the number is passed on as text and
	 * shown in the message in place of <percent>.
	 */
	public void ability(String abt,String num,Player p,ItemStack item) {
		
		List<String> allAbility = Ability_Utils.AllAbility();
		
		if(allAbility.contains(abt)) {
		
			if(Utils.isNumber(num)) {				
				
				Ability_Utils.setAbility(p, item, abt, num);
			
			    p.getInventory().setItemInMainHand(item); 
			    
	             String message = File_locale.locConfig.getString("message.sattribute.ability.set").replace("<ability>", abt).replace("<percent>", num);
	             p.sendMessage(Utils.chat(message));
	    
		}else {
			
			String message = File_locale.locConfig.getString("message.not_number").replace("<num>", num);
			p.sendMessage(Utils.chat(message));
		}
			
	}else {
			
	String message = File_locale.locConfig.getString("message.sattribute.ability.not-exist").replace("<ability>", abt);
	p.sendMessage(Utils.chat(message));
			
	}
		
	}
	
	/**
	 * The rating is only checked for membership in File_attributes.listRates; no number is
	 * involved.
	 */
	public void rate(String rating, Player p,ItemStack item) {
		
		List<String> allRating = File_attributes.listRates;
		
		if(allRating.contains(rating)) {
			
			RatingMethod.setRate(item,rating);					

		    p.getInventory().setItemInMainHand(item); 
		    
             String message = File_locale.locConfig.getString("message.sattribute.rate.set").replace("<rate>", rating);
             p.sendMessage(Utils.chat(message));					
		}else {
			
		String message = File_locale.locConfig.getString("message.sattribute.rate.not-exist").replace("<rate>", rating);
		p.sendMessage(Utils.chat(message));
			
		}
				
	}

	public void buff(String buff,Player p,ItemStack item,String levelstr) {

		List<String> allBuff = File_attributes.loadBuffList();
		
		if(allBuff.contains(buff)) {
			
			if(Utils.isNumber(levelstr)) {
			
				// The level is held as a byte, so Byte.parseByte needs a whole number from -128 to
				// 127.
				byte level = Byte.parseByte(levelstr);				
		Buff_Utils.addBuff(item,buff,level);						
		
		p.getInventory().setItemInMainHand(item);
		
		// Unlike the other editors, the message shows the buff's text from the Buff.<name> key of
		// the attributes file rather than the typed name, and it reads the locale text through
		// File_locale.get.
		String message = File_locale.get("message.sattribute.buff.set").replace("<buff>", File_attributes.getString("Buff."+buff)).replace("<level>", level + "");
		p.sendMessage(Utils.chat(message));
		
			}else {
				
				String message = File_locale.get("message.not_number").replace("<num>", levelstr);
				p.sendMessage(Utils.chat(message));
			
			}
			
		}else {
			
			String message = File_locale.get("message.sattribute.buff.not-exist").replace("<buff>", buff);
			p.sendMessage(Utils.chat(message));
			
		}
		
	}
		
	public void type(String type,Player p,ItemStack item) {
		
		// Membership in the type IDs from TypeMethod.allTypeID() is the only check before the type
		// is set.
		List<String> allType = TypeMethod.allTypeID();
		
		if(allType.contains(type)) {
		
		TypeMethod.setType(item, type);
		
	    p.getInventory().setItemInMainHand(item); 
	    
         String message = File_locale.locConfig.getString("message.sattribute.type.set").replace("<type>", type);
         p.sendMessage(Utils.chat(message));
		}else {			
		String message = File_locale.locConfig.getString("message.sattribute.type.not-exist").replace("<type>", type);
		p.sendMessage(Utils.chat(message));			
		}
	}

	/**
	 * Completes only for players; other senders, and any position past the second argument, get
	 * null, which Bukkit answers with its default list of online player names.
	 */
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
			
		
		if (sender instanceof Player) {
			
			Player p = (Player) sender;
			
			if(p.getInventory().getItemInMainHand() == null) {return null;}
					
		if (args.length == 1) {
			List<String> arguments = new ArrayList<>();

			arguments.add("require");
			arguments.add("stat");
			arguments.add("rate");
			arguments.add("buff");			
			arguments.add("type");            
			arguments.add("ability");            
			// Sorting gives the order ability, buff, rate, require, stat, type.
			Collections.sort(arguments);
			return arguments;
		} else if (args.length == 2) {
			

			if(args[0].equalsIgnoreCase("stat")) {
				
				if (args[1] == "") {				
					return PlayerStats.AllStat();
				}
				
				List<String> arguments = PlayerStats.AllStat();
				List<String> arguments_other = new ArrayList<>();
				
				for (String s : arguments) {
					// The stored name is lowercased before the contains test, so typing 'str'
					// matches a stat named 'Strength'; an empty word keeps every entry, because
					// any string contains the empty string.
					if (s.toLowerCase().contains(args[1])) {
						arguments_other.add(s);
					}
				}				
				return arguments_other;
				
			}else if(args[0].equalsIgnoreCase("ability")) {
				
				if (args[1] == "") {				
					return Ability_Utils.AllAbility();
				}
				
				List<String> arguments = Ability_Utils.AllAbility();
				List<String> arguments_other = new ArrayList<>();
				
				for (String s : arguments) {
					if (s.toLowerCase().contains(args[1])) {
						arguments_other.add(s);
					}
				}				
				return arguments_other;
				
			}else if (args[0].equalsIgnoreCase("require")) {
				
				// Require, rate and type return their whole list without filtering on what has
				// been typed.
				return File_attributes.loadRequireList();
						
			}else if (args[0].equalsIgnoreCase("rate")) {
				
				return File_attributes.listRates;
						
			}else if (args[0].equalsIgnoreCase("type")) {
				
				return TypeMethod.allTypeID();
						
			}else if (args[0].equalsIgnoreCase("buff")) {
				
				if (args[1] == "") {				
					return File_attributes.loadBuffList();
				}
				
				List<String> arguments = File_attributes.loadBuffList();
				List<String> arguments_other = new ArrayList<>();
				
				for (String s : arguments) {
					if (s.toLowerCase().contains(args[1])) {
						arguments_other.add(s);
					}
				}				
				return arguments_other;
				
			}
					
		}

		return null;
		}
		return null;
		
	}

}
