package events;

import de.cyveno.main.Main;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;

/**
 * Schedules the repeating broadcast. The random or sequential order is fixed when automessage() is
 * called.
 */
public class EventAutomessage implements Listener{
	
	//Field das unsren Zugrif auf die Main gibt
	private Main plugin;		
	
	boolean isRandom;
	
	//Konstruktor
	public EventAutomessage(Main main) {
		//Weise plugin den Wert zu
		this.plugin = main;
		//Event-Bus
		plugin.getServer().getPluginManager().registerEvents(this, main);
	}
	
	public void automessage() {
		
		isRandom = plugin.getConfig().getBoolean("messages.random");
		
		//Wenn die Nachrichten zufällig sein sollen
		if(isRandom){
		// The delay and period are in ticks, at 20 per second. For example, firsttime 5 and time
		// 60 mean the first message after 100 ticks, then one every 1200 ticks.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable(){

			@Override
			public void run() {	
					
				//Um zufällig auszuwählen
				Random random = new Random();
					
				//Füge alles aus der Config in die ArrayList hinzu			
				for (String s : plugin.getConfig().getStringList("messagelist")) {
					// Refilled from the config on every run and cleared afterwards, so each pick
					// is uniform and the same message can come twice in a row.
					plugin.automessage.add(s.replace("&", "§"));
				}
				
				//Keine Nachrichten eingestellt
				if (plugin.automessage.isEmpty()) {
					return;
				}
						
				//Wähle zufällig eine Message aus
				String msg = plugin.automessage.get(random.nextInt(plugin.automessage.size()));
		
				//Ausgabe
				Bukkit.broadcastMessage(plugin.getConfig().getString("formatting.prefix").replaceAll("&", "§") + " "
				+ plugin.getConfig().getString("formatting.color").replaceAll("&", "§") + msg);
				
						
				//Lösche alle einträge aus der ArrayList
				plugin.automessage.clear();
					
				}
			
		}, 20 * plugin.getConfig().getInt("messages.firsttime"), 20 * plugin.getConfig().getInt("messages.time"));
	
			//Wenn die Nachrichten nicht zufällig sein sollen	
		}else{
			// Works as a queue that is refilled only when empty, so each message is sent once per
			// round in config order. A, B and C are broadcast as A, B, C, A and so on.
			Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable(){

				@Override
				public void run() {
					
					//Hole die Nachrichten aus der Config
					if (plugin.automessage.isEmpty()) {
						for (String s : plugin.getConfig().getStringList("messagelist")) {			
							plugin.automessage.add(s.replace("&", "§"));
						}
					}
					
					//Keine Nachrichten eingestellt
					if (plugin.automessage.isEmpty()) {
						return;
					}
					
					//Welche Nachricht soll übertragen werden
						String msg = plugin.automessage.get(0);
						
						
					//Ausgabe
					Bukkit.broadcastMessage(plugin.getConfig().getString("formatting.prefix").replaceAll("&", "§") + " "
						+ plugin.getConfig().getString("formatting.color").replaceAll("&", "§") + msg);
						
					//Entferne sie aus der automessages-Liste
					plugin.automessage.remove(0);
					
		}
		
		//Verzögerung bis zur ersten Nachricht und Intervall in Sekunden
		}, 20 * plugin.getConfig().getInt("messages.firsttime"), 20 * plugin.getConfig().getInt("messages.time"));	
	
}

}

}
