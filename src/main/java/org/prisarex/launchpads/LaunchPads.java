/*
 * Launches players who step onto a configured plate above a configured block, and spares them fall
 * damage for a while afterwards. An admin-only /launchpads command writes plate, block, power,
 * cooldown and sound into the plugin config and saves it. The move handler reads those values
 * again on every move event, so a change applies at once. Each launch adds the player's UUID to
 * falldamage_cooldown and schedules its removal, and the damage handler cancels fall damage while
 * that UUID is present.
 */
package org.prisarex.launchpads;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class LaunchPads extends JavaPlugin implements Listener {

	/**
	 * UUIDs of players recently launched; while a UUID is here, fall damage to that player is
	 * cancelled. A list, so each launch's removal takes out only its own entry.
	 */
	public List<UUID> falldamage_cooldown = new ArrayList<UUID>();
	
	/**
	 * Put in front of chat replies; the § sequences are Minecraft color and format codes.
	 */
	public String prefix = "§8[§4LaunchPads§8] §7";
	
	public void onEnable() {
		// Writes the bundled config.yml only when no config exists yet, so the keys read in onMove
		// have values on first start.
		this.saveDefaultConfig();
	    // Registers this same instance as the listener, which is how onMove and onDamage receive
	    // events.
	    this.getServer().getPluginManager().registerEvents(this, this);
	    
	    getLogger().info("Successfully enabled!");
	}
	 
	public void onDisable() {
		getLogger().info("Successfully disabled!");
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command c, String label, String[] args) {
		// Returns true for any player, so Bukkit prints no usage text; non-players get a message
		// and fall through to false.
		if(c.getName().equalsIgnoreCase("launchpads")) {
			if(sender instanceof Player) {
				Player p = (Player)sender;
				if(p.hasPermission("launchpads.admin")) {
					if(args.length != 0) {
						if(args[0].equalsIgnoreCase("help")) {
							p.sendMessage("§8§l[]-<()>-[] §4§lLaunchPads §8§l[]-<()>-[]");
							p.sendMessage("§7§lRemember to use block ids for the plate and block.");
							p.sendMessage("§7§l/launchpads setpower <power>  - Set launchpad power.");
							p.sendMessage("§7§l/launchpads setsound <sound>  - Set launchpad sound.");
							p.sendMessage("§7§l/launchpads setblock <block id>  - Set launchpad block.");
							p.sendMessage("§7§l/launchpads setplate <plate id>  - Set launchpad plate.");
							p.sendMessage("§7§l/launchpads setcooldown <cooldown>  - Set fall damage cooldown.");
							p.sendMessage("§7§l/launchpads reload  - Reload launchpads config.");
						} else if(args[0].equalsIgnoreCase("reload")) {
							reloadConfig();
							p.sendMessage(prefix + "Configuration reloaded!");
						} else if(args[0].equalsIgnoreCase("setplate")) {
							if(args.length == 2) {
								try {
									// Text such as "abc" or "3.5" throws NumberFormatException
									// here and lands in the first catch.
									int arg = Integer.parseInt(args[1]);
									// Any parsed integer up to 255 is stored as a numeric block
									// id. onMove compares it with getTypeId().
									if(arg > 255) {
									    p.sendMessage(prefix + "ERROR: Argument is not a block!");
									} else {
										getConfig().set("plate", arg);
										p.sendMessage(prefix + "Plate set to " + args[1] + "!");
										saveConfig();
									}
							    } catch (NumberFormatException ex) {
							    	p.sendMessage(prefix + "ERROR: Argument is not an integer!");
							    } catch (NullPointerException npe) {
							    	p.sendMessage(prefix + "ERROR: Argument is not an integer!");
							    }
							} else {
								p.sendMessage(prefix + "ERROR: Please define a 3rd argument.");
							}
							
						} else if(args[0].equalsIgnoreCase("setblock")) {
							if(args.length == 2) {
								try {
									// Same parsing and bound as setplate, stored under "block".
									int arg = Integer.parseInt(args[1]);
									if(arg > 255) {
									    p.sendMessage(prefix + "ERROR: Argument is not a block!");
									} else {
										getConfig().set("block", arg);
										p.sendMessage(prefix + "Block set to " + args[1] + "!");
										saveConfig();
									}
							    } catch (NumberFormatException ex) {
							    	p.sendMessage(prefix + "ERROR: Argument is not an integer!");
							    } catch (NullPointerException npe) {
							    	p.sendMessage(prefix + "ERROR: Argument is not an integer!");
							    }
							} else {
								p.sendMessage(prefix + "ERROR: Please define a 3rd argument.");
							}
						} else if(args[0].equalsIgnoreCase("setpower")) {
							if(args.length == 2) {
								try {
									int power = Integer.parseInt(args[1]);
									// The stored power multiplies the player's look direction in
									// onMove, so it scales horizontal speed.
									if(power > 16) {
										p.sendMessage(prefix + "ERROR: Power is too high!");
									} else {
										getConfig().set("power", Integer.parseInt(args[1]));
										p.sendMessage(prefix + "Power set to " + args[1]);
										saveConfig();
									}
								} catch (NumberFormatException ex) {
							    	p.sendMessage(prefix + "ERROR: Argument is not an integer!");
							    } catch (NullPointerException npe) {
							    	p.sendMessage(prefix + "ERROR: Argument is not an integer!");
							    }
							} else {
								p.sendMessage(prefix + "ERROR: Please define a 3rd argument.");
							}
						} else if(args[0].equalsIgnoreCase("setcooldown")) {
							if(args.length == 2) {
								try {
									// Stored in seconds; onMove turns it into ticks as 20 *
									// cooldown, e.g. 3 becomes a 60-tick delay.
									getConfig().set("cooldown", Integer.parseInt(args[1]));
									p.sendMessage(prefix + "Cooldown set to " + args[1]);
									saveConfig();
								} catch (NumberFormatException ex) {
							    	p.sendMessage(prefix + "ERROR: Argument is not an integer!");
							    } catch (NullPointerException npe) {
							    	p.sendMessage(prefix + "ERROR: Argument is not an integer!");
							    }
							} else {
								p.sendMessage(prefix + "ERROR: Please define a 3rd argument.");
							}
						} else if(args[0].equalsIgnoreCase("setsound")) {
							if(args.length == 2) {
								// Upper-casing lets input in any case match the enum constant
								// names. Sound.valueOf throws for an unknown name, and the broad
								// catch turns that into an error message.
								String arg = args[1].toUpperCase();
								try {
									Sound sound = Sound.valueOf(arg);
									// Saved as the enum name so onMove can rebuild it with
									// Sound.valueOf.
									getConfig().set("sound", sound.toString());
									p.sendMessage(prefix + "Sound set to " + arg.toLowerCase());
									saveConfig();
								} catch (Exception ex) {
									p.sendMessage(prefix + "ERROR: That is not a valid sound!\n" + prefix + "Use sounds from: https://hub.spigotmc.org/javadocs/bukkit/org/bukkit/Sound.html");
								}
								
							} else {
								p.sendMessage(prefix + "ERROR: Please define a 3rd argument.");
							}
						} else {
							p.sendMessage(prefix + "Invalid argument! Do /launchpads help for help.");
						}
					} else {
						p.sendMessage(prefix + "Please specify a valid argument, or use /launchpads help for the help page.");
					}
				} else {
					p.sendMessage(prefix + "No permission!");
				}
				return true;
			} else {
				sender.sendMessage("[LaunchPads] Only players can use this command!");
			}
		}
		
		return false;
	}
	
	/*
	 * The main part of this plugin.
	 */
	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		Location loc = p.getLocation();
		// All settings are re-read from the config on each move event. A sound string that names
		// no Sound constant makes valueOf throw here.
		Sound sound = Sound.valueOf(getConfig().getString("sound"));
		int block = getConfig().getInt("block");
		int plate = getConfig().getInt("plate");
		double power = getConfig().getInt("power");
		double cooldown = getConfig().getInt("cooldown");
		
		// Both launch cases require the configured block directly under the player's feet.
		if(loc.getWorld().getBlockAt(loc).getRelative(0, -1, 0).getTypeId() == block) {
			// First case: the player's own block is the plate, so the plate sits on top of the
			// configured block.
			if(loc.getWorld().getBlockAt(loc).getTypeId() == plate) {
				p.playSound(loc, sound, 1, 1);
				// Uses the look direction scaled by power, then replaces Y with a fixed 1. Looking
				// along +X with power 4 gives (4,0,0), which becomes (4,1,0).
				p.setVelocity(loc.getDirection().multiply(power));
				p.setVelocity(new Vector(p.getVelocity().getX(), 1, p.getVelocity().getZ()));
				
				// Added at launch time, so the fall that ends this flight finds the UUID and is
				// cancelled.
				falldamage_cooldown.add(p.getUniqueId());
				// Each launch schedules the removal of its own entry, so the UUID stays until the
				// last of them has run.
				new BukkitRunnable() {
					
					@Override
					public void run() {
						falldamage_cooldown.remove(p.getUniqueId());
					}
				}.runTaskLater(this, (long)(20 * cooldown));
			}
			// Second case: the block two below the feet has the plate id. It is checked
			// independently of the first, so one move event can run both launches.
			if(loc.getWorld().getBlockAt(loc).getRelative(0, -2, 0).getTypeId() == plate) {
				p.playSound(loc, sound, 1, 1);
				p.setVelocity(loc.getDirection().multiply(power));
				p.setVelocity(new Vector(p.getVelocity().getX(), 1, p.getVelocity().getZ()));
				
				falldamage_cooldown.add(p.getUniqueId());
				// The delay uses the same tick conversion as the first case.
				new BukkitRunnable() {
					
					@Override
					public void run() {
						falldamage_cooldown.remove(p.getUniqueId());
					}
				}.runTaskLater(this, (long)(20 * cooldown));
			}
		}
	}
	
	@EventHandler
	public void onDamage(EntityDamageEvent e) {
		// Only fall damage to players is considered; every other cause or entity passes through
		// untouched.
		if(e.getCause().equals(EntityDamageEvent.DamageCause.FALL) && e.getEntity() instanceof Player) {
			Player p = (Player)e.getEntity();
			// A player stays protected as long as at least one scheduled removal for their UUID
			// has not yet run.
			if(falldamage_cooldown.contains(p.getUniqueId())) {
				e.setCancelled(true);
			}
		}
	}
}
