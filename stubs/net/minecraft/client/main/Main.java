// Stand-in for the Minecraft 1.20.1 client with Forge 47: loads the mod as Forge does, then plays typed commands as a player's keys.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.Mod.EventBusSubscriber.Bus;

public class Main {
    public static ServerPlayer player;

    private static final Map<Bus, List<Method>> buses = new EnumMap<>(Bus.class);
    private static final Minecraft mc = Minecraft.m_91087_();
    private static final LocalPlayer self = new LocalPlayer();
    private static final MinecraftServer server = new MinecraftServer();
    private static final Map<String, Team> teams = new HashMap<>();

    public static void main(String[] args) throws Exception {
        ClassLoader loader = Main.class.getClassLoader();
        // Unlike Forge, it takes the first modId in mods.toml and loads every class file under the
        // folder holding META-INF, without initialising them.
        Path toml = Path.of(loader.getResource("META-INF/mods.toml").toURI());
        String modId = find("modId\\s*=\\s*\"([^\"]+)\"", Files.readString(toml)).get(0)[0];
        Path root = toml.getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(".class", "").replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name, false, loader));
            }
        }
        ModLoadingContext.get().modId = modId;
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) type.getConstructor().newInstance();
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber == null || !subscriber.modid().equals(modId) || !List.of(subscriber.value()).contains(Dist.CLIENT)) continue;
            for (Method method : type.getMethods()) {
                if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
                    buses.computeIfAbsent(subscriber.bus(), b -> new ArrayList<>()).add(method);
                }
            }
        }

        RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
        post(Bus.MOD, keys);
        URL langFile = loader.getResource("assets/" + modId + "/lang/en_us.json");
        Map<String, String> lang = new HashMap<>();
        if (langFile != null) {
            for (String[] entry : find("\"([^\"]+)\"\\s*:\\s*\"([^\"]*)\"", Files.readString(Path.of(langFile.toURI())))) lang.put(entry[0], entry[1]);
        }
        for (KeyMapping key : keys.mappings) {
            System.out.println("key " + (char) key.key + ": " + lang.getOrDefault(key.name, key.name) + " (" + lang.getOrDefault(key.category, key.category) + ")");
        }

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] a = line.trim().split("\\s+");
            switch (a[0]) {
                case "" -> { }
                case "player" -> {
                    Team team = a.length > 3 ? teams.computeIfAbsent(a[2], t -> new Team(ChatFormatting.valueOf(a[3]))) : null;
                    ServerPlayer joined = new ServerPlayer(server, a[1], team);
                    server.m_6846_().m_11314_().add(joined);
                    if (player == null) {
                        player = joined;
                        mc.f_91074_ = self;
                    }
                }
                case "at" -> self.pos = new Vec3(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
                case "look" -> self.target = a[1].equals("none") ? null
                        : new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
                case "press" -> {
                    // A press adds one click to each mapping on that letter, then runs a single
                    // client tick, START then END, so the mod's handlers can consume it; the game
                    // ticks continuously instead.
                    for (KeyMapping key : keys.mappings) if (key.key == Character.toUpperCase(a[1].charAt(0))) key.clicks++;
                    post(Bus.FORGE, new TickEvent.ClientTickEvent(TickEvent.Phase.START));
                    post(Bus.FORGE, new TickEvent.ClientTickEvent(TickEvent.Phase.END));
                }
                case "render" -> {
                    PoseStack poseStack = new PoseStack();
                    Camera camera = new Camera(self.pos);
                    // Each render posts every stage once in a row, unlike the game, which posts
                    // them at separate points of a frame.
                    for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
                        post(Bus.FORGE, new RenderLevelStageEvent(stage, poseStack, camera));
                    }
                    Tesselator.m_85913_().drawn.forEach(System.out::println);
                    Tesselator.m_85913_().drawn.clear();
                    mc.f_91062_.labels.forEach(System.out::println);
                    mc.f_91062_.labels.clear();
                }
                case "logout" -> post(Bus.FORGE, new ClientPlayerNetworkEvent.LoggingOut());
                // Respawning or changing dimension gives the client a new player, which Forge posts as Clone.
                case "respawn", "dimension" -> post(Bus.FORGE, new ClientPlayerNetworkEvent.Clone());
                case "wait" -> Thread.sleep(Long.parseLong(a[1]));
                default -> System.out.println("unknown command: " + line);
            }
        }
    }

    public static void chat(ServerPlayer to, Component message) {
        // Only the first player's chat passes through ClientChatReceivedEvent, and a canceled
        // message is not printed; chat to any other player prints directly.
        if (to == player) {
            ClientChatReceivedEvent event = new ClientChatReceivedEvent(message);
            post(Bus.FORGE, event);
            if (event.isCanceled()) return;
        }
        System.out.println(to.m_36316_().getName() + " chat: " + message.getString()
                + (message.style == null ? "" : " [" + message.style.name().toLowerCase() + "]"));
    }

    private static void post(Bus bus, Object event) {
        try {
            for (Method method : buses.getOrDefault(bus, List.of())) {
                // Listeners match by parameter type alone; unlike Forge's bus there is no
                // priority, and later listeners still run after one cancels.
                if (method.getParameterTypes()[0].isInstance(event)) method.invoke(null, event);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<String[]> find(String regex, String text) {
        List<String[]> found = new ArrayList<>();
        for (Matcher m = Pattern.compile(regex).matcher(text); m.find(); ) {
            String[] groups = new String[m.groupCount()];
            for (int i = 0; i < groups.length; i++) groups[i] = m.group(i + 1);
            found.add(groups);
        }
        return found;
    }
}
