/*
 * Runs the ChatManager plugin inside a test Server and checks the messages that each sender's
 * received list collects. Each test starts a new Server on a fresh temporary folder, with alice as
 * operator and bob as a plain player. It then feeds chat lines and commands through handle and
 * compares the lists in order.
 */
package me.eldetia.chatmanager;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.util.*;
import org.bukkit.Server;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class ChatManagerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Server server;
	private List<String> alice, bob;

	@Before
	public void start() throws Exception {
		// chatDisabled is static, so a toggle in one test would carry into the next test without
		// this reset.
		mainCmds.chatDisabled = false;
		server = new Server(folder.getRoot(), "alice");
		alice = server.sender("alice").received;
		bob = server.sender("bob").received;
	}

	private static String message(String text) {
		// Builds the expected prefixed text with § colour codes, e.g. message("hi") gives
		// "§8[§bChat§8] hi".
		return ("&8[&bChat&8] " + text).replace('&', '\u00a7');
	}

	@Test
	public void clearScrollsChatAwayForEveryPlayer() throws Exception {
		server.handle("alice", "/cm clear");
		// Clearing sends 500 blank lines and then the notice, so the notice sits at index 500.
		assertEquals(Collections.nCopies(500, ""), bob.subList(0, 500));
		assertEquals(message("&aChat cleared by alice."), bob.get(500));
		assertEquals(bob, alice);
		server.handle("bob", "/cm clear");
		assertEquals(message("&cNo permission."), bob.get(501));
		// bob lacks permission, so his clear only answers him and alice's list stays at 501
		// entries.
		assertEquals(501, alice.size());
	}

	@Test
	public void toggleChatSilencesPlayersWithoutBypass() throws Exception {
		server.handle("alice", "/cm togglechat");
		server.handle("bob", "hi");
		server.handle("alice", "me");
		server.handle("alice", "/cm togglechat");
		server.handle("bob", "back");
		server.handle("bob", "/cm togglechat");
		List<String> seen = List.of(message("&cChat is off."), "<alice> me", message("&aChat is on."), "<bob> back");
		assertEquals(seen, alice);
		// bob's refusals never reach alice. After index 1 is removed, "No permission" shifts from
		// 5 to 4, and bob is left with alice's view.
		assertEquals(message("&cYou cannot speak now."), bob.remove(1));
		assertEquals(message("&cNo permission."), bob.remove(4));
		assertEquals(seen, bob);
	}

	@Test
	public void advertsFromPlayersWithoutBypassAreBlocked() throws Exception {
		server.handle("bob", "play.example.com");
		server.handle("bob", "play.example.COM");
		server.handle("alice", "play.example.com");
		assertEquals(List.of(message("&cNo adverts."), "<bob> play.example.COM", "<alice> play.example.com"), bob);
		assertEquals(bob.subList(1, 3), alice);
	}

	@Test
	public void reloadReadsTheChangedConfig() throws Exception {
		server.handle("bob", "play.example.com");
		Files.writeString(folder.getRoot().toPath().resolve("ChatManager/config.yml"), "prefix: 'New '\nblockIps: false");
		server.handle("alice", "/cm reload");
		server.handle("bob", "play.example.com");
		assertEquals(List.of("New Configuration reloaded.", "<bob> play.example.com"), alice);
	}

	@Test
	public void helpListsTheCommandsToPlayersOnly() throws Exception {
		server.handle("bob", "/cm");
		server.handle("bob", "/cm what");
		assertEquals(message("ChatManager commands:"), bob.get(0));
		assertEquals(bob.subList(0, 4), bob.subList(4, 8));
		server.handle("console", "/cm");
		assertEquals(List.of("ChatManager commands only work with players."), server.sender("console").received);
	}
}
