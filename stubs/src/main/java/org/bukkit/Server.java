// Stand-in server, not Minecraft: loads the plugin through plugin.yml and reads a console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;
import org.yaml.snakeyaml.Yaml;

public class Server {
	Map<String, Object> description;
	JavaPlugin plugin;
	World world = new World();
	Map<String, Player> players = new HashMap<>();
	Map<Method, Listener> handlers = new HashMap<>();
	Map<Runnable, Long> tasks = new HashMap<>();
	long ticks;

	public Server(File pluginsFolder) throws Exception {
		description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin)Class.forName((String)description.get("main")).newInstance();
		plugin.server = this;
		plugin.dataFolder = new File(pluginsFolder, (String)description.get("name"));
		plugin.onEnable();
	}

	/**
	 * Returns the server itself rather than a separate plugin manager as in Bukkit.
	 */
	public Server getPluginManager() {
		return this;
	}

	/**
	 * The plugin argument is ignored, so handlers are not tied to a plugin as in Bukkit.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for(Method method : listener.getClass().getMethods()) {
			if(method.isAnnotationPresent(EventHandler.class)) {
				handlers.put(method, listener);
			}
		}
	}

	/**
	 * Handlers run in HashMap order, not by event priority as in Bukkit.
	 */
	public void callEvent(Event event) throws Exception {
		for(Map.Entry<Method, Listener> handler : handlers.entrySet()) {
			if(handler.getKey().getParameterTypes()[0].isInstance(event)) {
				handler.getKey().invoke(handler.getValue(), event);
			}
		}
	}

	public void runTaskLater(Runnable task, long delay) {
		tasks.put(task, ticks + delay);
	}

	public void tick(long n) {
		ticks += n;
		for(Runnable task : new ArrayList<>(tasks.keySet())) {
			if(tasks.get(task) <= ticks) {
				tasks.remove(task);
				task.run();
			}
		}
	}

	public Player player(String name) {
		return players.computeIfAbsent(name, Player::new);
	}

	public void dispatch(CommandSender sender, String line) {
		String[] words = line.split(" ");
		Map<String, Object> command = ((Map<String, Map<String, Object>>)description.get("commands")).get(words[0]);
		if(command == null) {
			sender.sendMessage("Unknown command.");
		} else if(!plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage((String)command.get("usage"));
		}
	}

	public void read(BufferedReader in) throws Exception {
		for(String line; (line = in.readLine()) != null;) {
			String[] w = line.split(" ");
			if(w[0].equals("block")) {
				world.ids.put(Arrays.asList(Integer.valueOf(w[1]), Integer.valueOf(w[2]), Integer.valueOf(w[3])), Integer.valueOf(w[4]));
			} else if(w[0].equals("op")) {
				player(w[1]).op = true;
			} else if(w[0].equals("move")) {
				Player p = player(w[1]);
				p.location = new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), Float.parseFloat(w[5]), Float.parseFloat(w[6]));
				p.setVelocity(new Vector(0, 0, 0));
				callEvent(new PlayerMoveEvent(p));
				System.out.println(w[1] + " has velocity " + p.getVelocity());
			} else if(w[0].equals("fall")) {
				EntityDamageEvent event = new EntityDamageEvent(player(w[1]), EntityDamageEvent.DamageCause.FALL);
				callEvent(event);
				System.out.println(w[1] + " takes " + (event.isCancelled() ? "no " : "") + "fall damage");
			} else if(w[0].equals("tick")) {
				tick(Long.parseLong(w[1]));
			} else {
				dispatch(w[0].equals("console") ? new CommandSender("console", true) : player(w[0]), line.substring(w[0].length() + 1));
			}
		}
		plugin.onDisable();
	}

	public static void main(String[] args) throws Exception {
		new Server(new File("plugins")).read(new BufferedReader(new InputStreamReader(System.in)));
	}
}
