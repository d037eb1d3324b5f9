package de.cyveno.main;

import commands.CommandAutomessage;

import events.EventAutomessage;

import java.util.ArrayList;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	
	//● Fields für Automessage
	public String prefix = getConfig().getString("formatting.prefix");
	
	public String header = "§3---------------§1[§bAutomessage§1]§3---------------";
	
	/**
	 * Shared message buffer for the broadcast task. In sequential mode it holds the messages still
	 * due in the current round.
	 */
	public ArrayList<String> automessage = new ArrayList<String>();
	
	public boolean isEnabledd;
	
	

	@Override
	public void onEnable() {
		
		//● Methoden
		//Registriere Events
		registerEvents();
		
		//Registriere /am Commands
		registerCommands();
		
		//Flag ob die Automessages an/aus sind
		isEnabledd = getConfig().getBoolean("messages.enabled");
		
		//Wenn die Flag an ist starte es
		if (isEnabledd) {
			
			// The broadcast only starts when messages.enabled is true. Changing it later needs /am
			// reload.
			EventAutomessage automessage = new EventAutomessage(this);
			automessage.automessage();
			
		}

		//Kreiere Config
		saveDefaultConfig();

	}

	@Override
	public void onDisable() {
		
		// Stops the repeating broadcast so it does not run after disable.
		getServer().getScheduler().cancelTasks(this);
		
	}
	
	public void registerCommands() {
		
		//Registriere CommandAutomessage und übergebe Main
		CommandAutomessage commandAutomessage = new CommandAutomessage(this);
		// "am" must be declared in plugin.yml.
		getCommand("am").setExecutor(commandAutomessage);
		
	}
	
	/**
	 * Constructing the object only registers it as a listener. No broadcast task starts here.
	 */
	public void registerEvents() {
		
		//Registriere EventAutomessage und Main
		new EventAutomessage(this);
		
	}
	
}
