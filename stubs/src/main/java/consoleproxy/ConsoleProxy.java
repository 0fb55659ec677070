// Stand-in for the Velocity proxy: a console host for trying the plugin. Not Velocity itself.
package consoleproxy;

import com.velocitypowered.api.command.Command;
import com.velocitypowered.api.command.CommandManager;
import com.velocitypowered.api.command.CommandMeta;
import com.velocitypowered.api.command.CommandSource;
import com.velocitypowered.api.command.SimpleCommand;
import com.velocitypowered.api.event.Subscribe;
import com.velocitypowered.api.event.connection.DisconnectEvent;
import com.velocitypowered.api.event.connection.PluginMessageEvent;
import com.velocitypowered.api.event.connection.PostLoginEvent;
import com.velocitypowered.api.event.player.PlayerChannelRegisterEvent;
import com.velocitypowered.api.event.proxy.ProxyInitializeEvent;
import com.velocitypowered.api.event.proxy.ProxyShutdownEvent;
import com.velocitypowered.api.permission.Tristate;
import com.velocitypowered.api.plugin.annotation.DataDirectory;
import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.ProxyServer;
import com.velocitypowered.api.proxy.messages.ChannelIdentifier;
import com.velocitypowered.api.proxy.messages.ChannelRegistrar;
import com.velocitypowered.api.proxy.messages.MinecraftChannelIdentifier;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.inject.Inject;
import org.slf4j.LoggerFactory;

/**
 * Loads a plugin as Velocity would (the main class its velocity-plugin.json names), then runs
 * console lines:
 *
 * <pre>
 *   alice /music search hello   alice joins on first use and runs the command
 *   alice leave                 alice leaves
 *   alice grant some.node       alice is granted the permission some.node
 *   alice register              alice's client registers the channels plugins listen on
 *   alice send ns:name 0a01ff   alice's client sends that payload (hex) on that channel
 * </pre>
 *
 * <p>Each plugin message a player is sent is printed with its channel, size and, where the plugin
 * says how to read it, its text.
 */
public final class ConsoleProxy implements ProxyServer {
  private static final Pattern MAIN = Pattern.compile("\"main\"\\s*:\\s*\"([^\"]+)\"");
  private static final Pattern ID = Pattern.compile("\"id\"\\s*:\\s*\"([^\"]+)\"");

  private final Path pluginsDir;
  private final Consumer<String> out;
  private final Map<String, ConsolePlayer> players = new LinkedHashMap<>();
  private final Map<String, SimpleCommand> commands = new ConcurrentHashMap<>();
  private final Set<ChannelIdentifier> channels = ConcurrentHashMap.newKeySet();
  private final List<Object> plugins = new ArrayList<>();
  private ClassLoader pluginLoader = ConsoleProxy.class.getClassLoader();

  /** [pluginsDir] holds a data folder per plugin id; each printed line goes to [out]. */
  public ConsoleProxy(Path pluginsDir, Consumer<String> out) {
    this.pluginsDir = pluginsDir;
    this.out = out;
  }

  void print(String line) {
    synchronized (out) {
      out.accept(line);
    }
  }

  /** Builds the plugin whose velocity-plugin.json [loader] holds, and fires the init event. */
  public Object load(ClassLoader loader) throws Exception {
    String description;
    try (InputStream in = loader.getResourceAsStream("velocity-plugin.json")) {
      if (in == null) throw new IllegalArgumentException("No velocity-plugin.json");
      description = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
    String id = find(ID, description);
    Class<?> main = Class.forName(find(MAIN, description), true, loader);
    Constructor<?> constructor = Arrays.stream(main.getConstructors())
        .filter(it -> it.isAnnotationPresent(Inject.class))
        .findFirst()
        .orElseThrow(() -> new IllegalArgumentException(main + " has no @Inject constructor"));
    List<Object> arguments = new ArrayList<>();
    for (Parameter parameter : constructor.getParameters()) {
      Class<?> type = parameter.getType();
      if (type == ProxyServer.class) {
        arguments.add(this);
      } else if (type == org.slf4j.Logger.class) {
        arguments.add(LoggerFactory.getLogger(id));
      } else if (type == Path.class && parameter.isAnnotationPresent(DataDirectory.class)) {
        arguments.add(pluginsDir.resolve(id));
      } else {
        throw new IllegalArgumentException("Cannot inject " + parameter);
      }
    }
    pluginLoader = loader;
    Object plugin = constructor.newInstance(arguments.toArray());
    plugins.add(plugin);
    fire(new ProxyInitializeEvent());
    return plugin;
  }

  private static String find(Pattern pattern, String json) {
    Matcher matcher = pattern.matcher(json);
    if (!matcher.find()) throw new IllegalArgumentException("velocity-plugin.json lacks " + pattern);
    return matcher.group(1);
  }

  /** Calls each plugin's @Subscribe methods that take [event]. */
  public void fire(Object event) {
    for (Object plugin : plugins) {
      for (Method method : plugin.getClass().getMethods()) {
        if (method.isAnnotationPresent(Subscribe.class)
            && method.getParameterCount() == 1
            && method.getParameterTypes()[0].isInstance(event)) {
          try {
            method.invoke(plugin, event);
          } catch (ReflectiveOperationException error) {
            LoggerFactory.getLogger(ConsoleProxy.class).error("{} failed on {}", method, event, error.getCause());
          }
        }
      }
    }
  }

  /** The player of that name, who joins on first use. */
  public synchronized ConsolePlayer player(String name) {
    ConsolePlayer player = players.get(name);
    if (player == null) {
      player = new ConsolePlayer(this, name);
      players.put(name, player);
      fire(new PostLoginEvent(player));
    }
    return player;
  }

  /** Runs one console line; see the class comment. */
  public void handle(String line) {
    String[] words = line.trim().split("\\s+", 3);
    if (words.length < 2) {
      print("Lines read: <player> /<command> [args] | <player> leave | <player> grant <permission>"
          + " | <player> register | <player> send <channel> <hex payload>");
      return;
    }
    String name = words[0];
    String rest = line.trim().substring(name.length()).trim();
    if (rest.startsWith("/")) {
      run(player(name), rest.substring(1));
    } else if (words[1].equals("leave")) {
      leave(name);
    } else if (words[1].equals("grant") && words.length == 3) {
      player(name).setPermission(words[2], Tristate.TRUE);
    } else if (words[1].equals("register")) {
      fire(new PlayerChannelRegisterEvent(player(name), List.copyOf(channels)));
    } else if (words[1].equals("send") && words.length == 3 && words[2].matches("[a-z0-9_.-]+:[a-z0-9/._-]+(\\s+(\\p{XDigit}{2})*)?")) {
      String[] message = words[2].split("\\s+", 2);
      byte[] data = HexFormat.of().parseHex(message.length == 2 ? message[1] : "");
      fire(new PluginMessageEvent(player(name), MinecraftChannelIdentifier.from(message[0]), data));
    } else {
      print("Unknown line: " + line);
    }
  }

  private void run(CommandSource source, String commandLine) {
    String[] parts = commandLine.trim().split("\\s+");
    SimpleCommand command = commands.get(parts[0].toLowerCase());
    if (command == null) {
      print("Unknown command: /" + parts[0]);
      return;
    }
    String[] arguments = commandLine.trim().contains(" ") ? Arrays.copyOfRange(parts, 1, parts.length) : new String[0];
    command.execute(new SimpleCommand.Invocation() {
      @Override
      public CommandSource source() {
        return source;
      }

      @Override
      public String alias() {
        return parts[0];
      }

      @Override
      public String[] arguments() {
        return arguments;
      }
    });
  }

  public synchronized void leave(String name) {
    ConsolePlayer player = players.remove(name);
    if (player != null) fire(new DisconnectEvent(player));
  }

  public void shutdown() {
    fire(new ProxyShutdownEvent());
  }

  void pluginMessageSent(ConsolePlayer player, ChannelIdentifier channel, byte[] data) {
    print("[" + player.getUsername() + "] plugin message on " + channel.getId() + " (" + data.length + " bytes): "
        + describe(channel.getId(), data));
  }

  /**
   * The message as text, read with the adapter that the MoeMusic plugin's PacketIds gives the
   * channel; the payload in hex where there is none.
   */
  private String describe(String channel, byte[] data) {
    try {
      Class<?> ids = Class.forName("org.welretra.moemusic.core.protocol.PacketIds", true, pluginLoader);
      List<?> entries = (List<?>) ids.getMethod("getEntries").invoke(ids.getField("INSTANCE").get(null));
      for (Object id : entries) {
        if (channel.equals(id.getClass().getMethod("getChannel").invoke(id))) {
          Object adapter = id.getClass().getMethod("getAdapter").invoke(id);
          return String.valueOf(adapter.getClass().getMethod("decode", byte[].class).invoke(adapter, (Object) data));
        }
      }
    } catch (ReflectiveOperationException | RuntimeException error) {
      // Not a message the plugin describes.
    }
    return HexFormat.of().formatHex(data);
  }

  @Override
  public synchronized Optional<Player> getPlayer(UUID uuid) {
    return players.values().stream().filter(it -> it.getUniqueId().equals(uuid)).map(it -> (Player) it).findFirst();
  }

  @Override
  public CommandManager getCommandManager() {
    return new CommandManager() {
      @Override
      public CommandMeta.Builder metaBuilder(String alias) {
        return () -> () -> List.of(alias);
      }

      @Override
      public void register(CommandMeta meta, Command command) {
        for (String alias : meta.getAliases()) commands.put(alias.toLowerCase(), (SimpleCommand) command);
      }
    };
  }

  @Override
  public ChannelRegistrar getChannelRegistrar() {
    return identifiers -> channels.addAll(Arrays.asList(identifiers));
  }

  /**
   * Usage: ConsoleProxy &lt;plugins folder&gt; &lt;plugin jar&gt;... Every jar joins one class
   * loader, the first holding the plugin to load; console lines are read until end of input.
   */
  public static void main(String[] args) throws Exception {
    if (args.length < 2) {
      System.err.println("Usage: ConsoleProxy <plugins folder> <plugin jar> [more jars]");
      System.exit(2);
    }
    List<URL> jars = new ArrayList<>();
    for (String jar : Arrays.copyOfRange(args, 1, args.length)) jars.add(Paths.get(jar).toUri().toURL());
    ConsoleProxy proxy = new ConsoleProxy(Paths.get(args[0]), System.out::println);
    URLClassLoader loader = new URLClassLoader(jars.toArray(new URL[0]), ConsoleProxy.class.getClassLoader());
    Thread.currentThread().setContextClassLoader(loader);
    proxy.load(loader);
    try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
      String line;
      while ((line = in.readLine()) != null) {
        if (!line.isBlank()) proxy.handle(line);
      }
    } catch (IOException error) {
      throw new IllegalStateException(error);
    }
    proxy.shutdown();
  }
}
