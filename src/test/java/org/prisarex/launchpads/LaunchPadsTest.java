package org.prisarex.launchpads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.logging.ConsoleHandler;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.event.entity.EntityDamageEvent;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LaunchPadsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Logger logger = Logger.getLogger("LaunchPads");
	String defaults = "sound: ENTITY_FIREWORK_LAUNCH\nblock: 152\nplate: 70\npower: 2\ncooldown: 3\n";
	/**
	 * Block id 152 at the origin with plate id 70 above it, matching the defaults.
	 */
	String pad = "block 0 63 0 152\nblock 0 64 0 70\n";
	Path config;
	Server server;

	@Before
	public void start() throws Exception {
		System.setOut(new PrintStream(out, true, "UTF-8"));
		System.setErr(System.out);
		// This comes after setErr on purpose: ConsoleHandler binds to System.err when it is built,
		// so log records reach out.
		logger.addHandler(new ConsoleHandler());
		config = folder.getRoot().toPath().resolve("LaunchPads/config.yml");
		server = new Server(folder.getRoot());
	}

	void run(String lines, String... said) throws Exception {
		// Only this script's output counts, and expectations that span several lines need those
		// lines printed back to back.
		out.reset();
		server.read(new BufferedReader(new StringReader(lines)));
		for(String message : said) {
			assertTrue(message, out.toString("UTF-8").contains(message));
		}
	}

	String config() throws Exception {
		return new String(Files.readAllBytes(config), "UTF-8");
	}

	@Test
	public void enableWritesTheDefaultConfigAndKeepsOneThereThenDisables() throws Exception {
		assertEquals(defaults, config());
		Files.write(config, "power: 5\n".getBytes());
		new Server(folder.getRoot());
		assertEquals("power: 5\n", config());
		run("", "INFO: Successfully disabled!");
	}

	@Test
	public void help() throws Exception {
		run("op alice\nalice launchpads help", "[alice] §7§l/launchpads setpower <power>  - Set launchpad power.");
	}

	@Test
	public void reloadReadsTheFileEditedOnDisk() throws Exception {
		run(pad + "op alice\nmove alice 0 64 0 -90 0");
		Files.write(config, config().replace("power: 2", "power: 5").getBytes());
		// Yaw -90 gives a direction with x = 1, so x equals the power; z derives from cos(-pi/2),
		// about 6e-17 rather than 0, so only the prefix is checked.
		run("alice launchpads reload\nmove alice 0 64 0 -90 0", "Configuration reloaded!", "alice has velocity 5.0,1.0,");
	}

	@Test
	public void setCommandsSaveGoodValues() throws Exception {
		run("op alice\nalice launchpads setplate 72\nalice launchpads setblock 57\nalice launchpads setpower 16\nalice launchpads setcooldown 5\nalice launchpads setsound entity_bat_takeoff", "Sound set to entity_bat_takeoff");
		assertEquals("sound: ENTITY_BAT_TAKEOFF\nblock: 57\nplate: 72\npower: 16\ncooldown: 5\n", config());
	}

	@Test
	public void setCommandsRefuseBadValues() throws Exception {
		run("op alice\nalice launchpads setpower 17\nalice launchpads setplate 256\nalice launchpads setblock stone\nalice launchpads setcooldown\nalice launchpads setsound boom",
				"Power is too high!", "Argument is not a block!", "Argument is not an integer!", "Please define a 3rd argument.", "That is not a valid sound!");
		assertEquals(defaults, config());
	}

	@Test
	public void commandChecks() throws Exception {
		// The refusal is followed by the usage that Server.dispatch prints when onCommand returns
		// false.
		run("alice launchpads help\nop bob\nbob launchpads\nbob launchpads jump\nbob jump\nconsole launchpads reload", "[alice] §8[§4LaunchPads§8] §7No permission!",
				"Please specify a valid argument", "Invalid argument!", "[bob] Unknown command.", "[console] [LaunchPads] Only players can use this command!\n[console] /launchpads help");
	}

	@Test
	public void playerOnThePlateAboveTheBlockIsLaunched() throws Exception {
		// alice's position floors to the plate at 0,64,0 over block 152; bob's plate at 5,64,0 has
		// id 0 below it, so his velocity stays zero.
		run(pad + "block 5 64 0 70\nmove alice 0.5 64.2 0.5 -90 0\nmove bob 5 64 0 -90 0", "alice hears ENTITY_FIREWORK_LAUNCH\nalice has velocity 2.0,1.0,", "bob has velocity 0.0,0.0,0.0");
	}

	@Test
	public void noFallDamageUntilTheCooldownHasPassed() throws Exception {
		run(pad + "move alice 0 64 0 0 0");
		EntityDamageEvent contact = new EntityDamageEvent(server.player("alice"), EntityDamageEvent.DamageCause.CONTACT);
		server.callEvent(contact);
		assertFalse(contact.isCancelled());
		// The falls come 59 and 60 ticks after the move at tick 30, and only the first is
		// cancelled.
		run("tick 30\nmove alice 0 64 0 0 0\ntick 59\nfall alice\ntick 1\nfall alice", "alice takes no fall damage\nalice takes fall damage");
	}
}
