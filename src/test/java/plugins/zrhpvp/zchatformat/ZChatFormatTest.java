/*
 * Drives the plug-in end to end through the stub Server. Each test loads stubs/server.yml and
 * drops one plugin from its plugins list. It may also write a config.yml into a temporary server
 * folder. It then builds the Server, which enables the plug-in at once. Chat and command lines go
 * through run(), and the assertions check the captured console text, where player output carries a
 * "[Name] " prefix and console output has none.
 */
package plugins.zrhpvp.zchatformat;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import org.bukkit.Server;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

public class ZChatFormatTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final PrintStream console = System.out;
    private Server server;

    /**
     * Autoflush makes every println reach out at once, and UTF-8 on both sides keeps § intact.
     */
    @Before
    public void capture() throws Exception { System.setOut(new PrintStream(out, true, "UTF-8")); }

    @After
    public void release() { System.setOut(console); }

    private String start(String absent, String config) throws Exception {
        Map<String, Object> setup = new Yaml().load(new FileReader("stubs/server.yml"));
        ((List<?>) setup.get("plugins")).remove(absent);
        // Written before the Server is built, since its constructor already enables the plug-in.
        if (config != null) {
            config().getParentFile().mkdirs();
            Files.writeString(config().toPath(), config);
        }
        server = new Server(folder.getRoot(), setup);
        return run();
    }

    private String run(String... lines) throws Exception {
        for (String line : lines) {
            server.run(line);
        }
        String sent = out.toString("UTF-8");
        // Clearing after each read means each call returns only the output of its own lines.
        out.reset();
        return sent;
    }

    private File config() { return new File(folder.getRoot(), "plugins/zChatFormat/config.yml"); }

    @Test
    public void enablesWithVaultAndDisables() throws Exception {
        assertTrue(start("", null).contains("§bVault §fhooked"));
        // Byte-for-byte equality shows the bundled default config was copied out unchanged.
        assertEquals(Files.readString(Path.of("src/main/resources/config.yml")), Files.readString(config().toPath()));
        assertTrue(run("Bob: hi").contains("[Dave] §7Bobby§7: §fhi\n"));
        ZChatFormat plugin = (ZChatFormat) server.getPlugin("zChatFormat");
        server.disablePlugin(plugin);
        assertTrue(plugin.chat == null && plugin.perms == null && !plugin.placeholders);
        // Without the Chat plugin the stub offers no Chat service, so Bobby's line lacks the
        // leading §7.
        assertTrue(start("Chat", null).contains("hooked") && run("Bob: hi").contains("[Dave] Bobby§7: §fhi\n"));
    }

    @Test
    public void refusesWithoutVault() throws Exception {
        assertTrue(start("Vault", null).contains("Vault not found"));
        // The stub's default format "<%1$s> %2$s" applies, and the 100% passes through because it
        // is a format argument.
        assertTrue(run("Bob: 100% hi").contains("[Alice] <Bobby> 100% hi\n"));
        assertFalse(config().exists() || server.isPluginEnabled("zChatFormat"));
    }

    @Test
    public void formatsByGroupWithPlaceholdersAndDonorColors() throws Exception {
        start("", "GROUPS: {admin: {format: '%colors%%rank% %player_name%: %message%'}}\nDEFAULT_FORMAT:"
                + " '%colors%|%display_name%|%world%|%prefix%|%suffix%|%rank%|%player_world%%ping%|&a%message%'");
        String heard = run("Alice: &bhi", "Bob: 100% &bsure", "Carol: &bhi");
        assertTrue(heard.contains("[Bob] §6admin Alice: §bhi\n"));
        // In Bob's line, %player_world% becomes world, %ping% matches no stub placeholder and
        // stays, and only the format's &a is translated, not his &b.
        assertTrue(heard.contains("[Alice] |Bobby|world|§7||default|world%ping%|§a100% &bsure\n"));
        assertTrue(heard.contains("[Alice] |Carol|world|§e| §6*|default|world%ping%|§a§bhi\n"));
    }

    @Test
    public void radiusKeepsOnlyPlayersWithinItInTheSameWorld() throws Exception {
        start("", "CHAT-RADIUS: {ENABLE: true, RADIUS: 50}");
        String heard = run("Alice: hi");
        assertTrue(heard.contains("[Alice]") && heard.contains("[Bob]"));
        assertFalse(heard.contains("[Carol]") || heard.contains("[Dave]"));
    }

    @Test
    public void reloadAnswersByPermissionAndArguments() throws Exception {
        start("", null);
        Files.writeString(config().toPath(), "DEFAULT_FORMAT: 'new %message%'");
        assertTrue(run("/zchatformat reload").endsWith("§aConfig reloaded.\n"));
        assertTrue(run("Bob: hi").contains("[Bob] new hi\n"));
        assertTrue(run("Carol: /zchatformat reload").endsWith("[Carol] §aConfig reloaded.\n"));
        // Bob is refused and nothing else is printed.
        assertEquals("[Bob] §cNo permission.\n", run("Bob: /zchatformat reload"));
        assertEquals("§cUnknown command.\n", run("/zchatformat foo"));
        assertEquals("§cUsage: /zChatFormat Reload\n", run("/zchatformat a b"));
    }
}
