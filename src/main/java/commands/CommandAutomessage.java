/*
 * Handles the /am command for players only: it reads formatting.language from the config, checks
 * the am.admin permission, then branches on the number of arguments to show help, list the
 * configured messages, reload the config and the broadcast task, or broadcast text at once. The
 * German and English branches have the same logic with different texts, so a change to one must be
 * made in the other as well. Every path returns true.
 */
package commands;

import de.cyveno.main.Main;

import events.EventAutomessage;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandAutomessage implements CommandExecutor{
	
	//Field der uns den Zugriff auf die Main-Methoden erlaubt
	private Main plugin;
	
	//Konstruktor
	public CommandAutomessage(Main main) {
		// The plugin reference gives access to the config, the shared header text and the
		// isEnabledd flag, which reload rewrites.
		this.plugin = main;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if(sender instanceof Player){
			
			Player p = (Player) sender;
			
			// The language is read on every call, so after a reload the new value applies at once;
			// values other than german or english, in any letter case, go to the final else.
			String language = plugin.getConfig().getString("formatting.language");
			
			//Für alle Deutsch-Sprecher
			if (language.equalsIgnoreCase("german")) {
			
			if(p.hasPermission("am.admin")){
				
				// With no arguments the same help is shown as for /am help.
				if(args.length == 0){
					
					p.sendMessage(plugin.header);
					
					p.sendMessage("§b/am help§c: §fÜbersicht über die Befehle");
					p.sendMessage("§b/am list§c: §fZeigt dir alle Nachrichten");
					p.sendMessage("§b/am send <Nachricht>§c: §fSendet eine Nachricht sofort");
					p.sendMessage("§b/am reload§c: §fLädt das Plugin");
					
			}else if(args.length == 1){
				
				if(args[0].equalsIgnoreCase("help")){
					
					p.sendMessage(plugin.header);
					
					p.sendMessage("§b/am help§c: §fÜbersicht über die Befehle");
					p.sendMessage("§b/am list§c: §fZeigt dir alle Nachrichten");
					p.sendMessage("§b/am send <Nachricht>§c: §fSendet eine Nachricht sofort");
					p.sendMessage("§b/am reload§c: §fLädt das Plugin");
					
				}else if(args[0].equalsIgnoreCase("list")){
					
					// The list is read from the config twice, once for this check and once for the
					// loop.
					if (!plugin.getConfig().getStringList("messagelist").isEmpty()) {
						
						p.sendMessage(plugin.header);
						
						for (String s : plugin.getConfig().getStringList("messagelist")) {
						// The & has no special regex meaning here, so every & becomes a § colour
						// sign, for example "&aHi" becomes "§aHi".
						p.sendMessage("§c- " + s.replaceAll("&", "§"));
						}
												
						return true;
						
					}else{					
						
						p.sendMessage("§cDu hast noch keine Nachrichten eingestellt! Füge Nachrichten in der Config hinzu!");
						
					}
					
				}else if(args[0].equalsIgnoreCase("send")){
					
					// Send without any text only shows the usage.
					p.sendMessage("§c/am send <Nachricht>");
					
				}else if(args[0].equalsIgnoreCase("reload")){
					
					//Lade die Config neu
					plugin.reloadConfig();
					
					//Cancel alle Tasks
					plugin.getServer().getScheduler().cancelTasks(plugin);
					
					//Flag ob die Automessages an/aus sind
					plugin.isEnabledd = plugin.getConfig().getBoolean("messages.enabled");
					
					//Wenn die Flag an ist starte es neu
					if (plugin.isEnabledd) {
						
						// The config is reloaded before this so the flag and the new repeating
						// task use the new values, and the plugin's tasks are cancelled first so
						// the old task does not keep running next to the new one. The
						// EventAutomessage constructor also registers this new object as a
						// listener, so each reload adds one more registration.
						EventAutomessage automessage = new EventAutomessage(plugin);
						automessage.automessage();
						
					}
					
					//End-Message
					p.sendMessage("§cPlugin erfolgreich neu geladen!");
					
				}else{
					
					p.sendMessage("§cDer Befehl wurde nicht gefunden! /am help");
					
				}
				
			}else if(args.length == 2){
				
				if(args[0].equalsIgnoreCase("send")){
					
					// With exactly two arguments the message is the single word, with no trailing
					// space.
					String msg = args[1];
					
					// The broadcast is prefix, then colour code, then a space, then the message;
					// for example prefix "&7[AM]", colour "&f" and "Hi" give "§7[AM]§f Hi".
					Bukkit.getServer().broadcastMessage(plugin.getConfig()
							.getString("formatting.prefix")
							.replaceAll("&", "§")
							+ plugin.getConfig()
							.getString("formatting.color")
							.replaceAll("&", "§")
							+ " "
							+ msg.replaceAll("&", "§"));
					
				}
				
			}else if (args.length >= 2){
				
				// Exactly two arguments are already caught above, so this branch only runs for
				// three or more.
				if(args[0].equalsIgnoreCase("send")){
					
					String msg = "";
					
					//Ergänze alles was ab args[1] vorhanden ist
					for (int i = 1; i < args.length; i++) {
						
						// Each word gets a trailing space, so ["send", "Hi", "all"] gives "Hi all
						// " with a space at the end.
						msg += args[i] + " ";						
					}
					
						Bukkit.getServer().broadcastMessage(plugin.getConfig()
							.getString("formatting.prefix")
							.replaceAll("&", "§")
							+ plugin.getConfig()
							.getString("formatting.color")
							.replaceAll("&", "§")
							+ " "
							+ msg.replaceAll("&", "§"));
						
						return true;
					
				}
				
			}
			
			//Kein Admin-Permission
			}else{				
				
				// Players without am.admin get only this message, whatever arguments they passed.
				p.sendMessage("§cDu hast keine Rechte auf diesen Befehl!");				
			}
			
			}else if(language.equalsIgnoreCase("english")){
				
				// Same structure as the German branch above, with English texts.
				if(p.hasPermission("am.admin")){
					
					if(args.length == 0){
						
						p.sendMessage(plugin.header);
						
						p.sendMessage("§b/am help§c: §fOverview over the commands");
						p.sendMessage("§b/am list§c: §fShows you the list of the messages");
						p.sendMessage("§b/am send <message>§c: §fSends the message now");
						p.sendMessage("§b/am reload§c: §fReloads the plugin");
						
				}else if(args.length == 1){
					
					if(args[0].equalsIgnoreCase("help")){
						
						p.sendMessage(plugin.header);
						
						p.sendMessage("§b/am help§c: §fOverview over the commands");
						p.sendMessage("§b/am list§c: §fShows you the list of the messages");
						p.sendMessage("§b/am send <message>§c: §fSends the message now");
						p.sendMessage("§b/am reload§c: §fReloads the plugin");
						
					}else if(args[0].equalsIgnoreCase("list")){
						
						if (!plugin.getConfig().getStringList("messagelist").isEmpty()) {
							
							p.sendMessage(plugin.header);
							
							for (String s : plugin.getConfig().getStringList("messagelist")) {
							p.sendMessage("§c- " + s.replaceAll("&", "§"));
							}
													
							return true;
							
						}else{					
							
							p.sendMessage("§cYou don't have any messages yet! Add some in the config!");
							
						}
						
					}else if(args[0].equalsIgnoreCase("send")){
						
						p.sendMessage("§c/am send <message>");
						
					}else if(args[0].equalsIgnoreCase("reload")){
						
						//Lade die Config neu
						plugin.reloadConfig();
						
						//Cancel alle Tasks
						plugin.getServer().getScheduler().cancelTasks(plugin);
						
						//Flag ob die Automessages an/aus sind
						plugin.isEnabledd = plugin.getConfig().getBoolean("messages.enabled");
						
						//Wenn die Flag an ist starte es neu
						if (plugin.isEnabledd) {
							
							EventAutomessage automessage = new EventAutomessage(plugin);
							// As in the German branch, the config is reloaded and the old tasks
							// cancelled before the broadcaster is started again.
							automessage.automessage();
							
						}
						
						//End-Message
						p.sendMessage("§cSuccesfully reloaded the plugin!");
						
					}else{
						
						p.sendMessage("§cSubcommand not found! /am help");
						
					}
					
				}else if(args.length == 2){
					
					if(args[0].equalsIgnoreCase("send")){
						
						String msg = args[1];
						
						Bukkit.getServer().broadcastMessage(plugin.getConfig()
								.getString("formatting.prefix")
								.replaceAll("&", "§")
								+ plugin.getConfig()
								.getString("formatting.color")
								.replaceAll("&", "§")
								+ " "
								+ msg.replaceAll("&", "§"));
						
					}
					
				}else if (args.length >= 2){
					
					if(args[0].equalsIgnoreCase("send")){
						
						String msg = "";
						
						//Ergänze alles was ab args[1] vorhanden ist
						for (int i = 1; i < args.length; i++) {
							
							// As above, words after "send" are joined with a trailing space after
							// each one.
							msg += args[i] + " ";						
						}
						
							Bukkit.getServer().broadcastMessage(plugin.getConfig()
								.getString("formatting.prefix")
								.replaceAll("&", "§")
								+ plugin.getConfig()
								.getString("formatting.color")
								.replaceAll("&", "§")
								+ " "
								+ msg.replaceAll("&", "§"));
							
							return true;
						
					}
					
				}
				
				//Kein Admin-Permission
				}else{				
					
					p.sendMessage("§cYou don't have permissions to perform this command!");				
				}
				
				}else{
					
					// Any language value other than german or english ends here, for every player,
					// before the permission check.
					p.sendMessage("§cThis language isn't available! Change it in the config!");
					
				}
			
	}else{
		
		// Non-player senders such as the console get only this message and cannot run any
		// subcommand.
		sender.sendMessage("§cYou must be a Player!");		
		
	}
		
		// Every path returns true, so Bukkit does not also show the usage text from
		// plugin.yml.
		return true;
		
}
}
