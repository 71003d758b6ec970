// Stand-in for the game and NeoForge's loader: loads the mod found beside META-INF/neoforge.mods.toml,
// fires its loading events, then plays a server and its client with one player, Steve, taking one
// command a line from standard input (see the README).
package standin;

import com.mojang.authlib.GameProfile;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.portal.DimensionTransition;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public final class StandInGame {

    private final IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
    private final IEventBus gameBus = BusBuilder.builder().build();
    private final RegisterGuiLayersEvent guiLayers = new RegisterGuiLayersEvent();
    private final MinecraftServer server = new MinecraftServer();
    private ModContainer container;
    private ServerPlayer player;

    public static void main(String[] args) throws Exception {
        StandInGame game = new StandInGame();
        game.load();
        game.start();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            if (!line.isBlank()) {
                try {
                    game.run(line.strip());
                } catch (RuntimeException exception) {
                    System.out.println("failed: " + line.strip() + ": " + exception);
                }
            }
        }
    }

    /** Finds the mod's classes, registers its subscribers, constructs it and fires its loading events. */
    private void load() throws Exception {
        Path toml = Path.of(StandInGame.class.getResource("/META-INF/neoforge.mods.toml").toURI());
        // The mod id is the quoted text on the first line whose part before the quote reads
        // modId=, not a parsed TOML value.
        String modId = Files.readAllLines(toml).stream().map(line -> line.split("\""))
                .filter(parts -> parts.length > 1 && parts[0].replace(" ", "").equals("modId="))
                .map(parts -> parts[1]).findFirst().orElseThrow();
        Path root = toml.getParent().getParent();
        List<Class<?>> mods = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                Class<?> type = Class.forName(name.substring(0, name.length() - ".class".length()), false,
                        StandInGame.class.getClassLoader());
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                // The bus is chosen from the parameter types of the @SubscribeEvent methods, not
                // from the annotation, and the annotation's side setting is never read, so client
                // and server subscribers alike are registered.
                if (subscriber != null && subscriber.modid().equals(modId)) {
                    (takesModBusEvents(type) ? modBus : gameBus).register(type);
                }
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) {
                    mods.add(type);
                }
            }
        }
        container = new ModContainer(modId);
        mods.sort(Comparator.comparing((Class<?> type) -> type.getAnnotation(Mod.class).dist().length == 1));
        for (Class<?> type : mods) {
            // Only the first public constructor is used, and every parameter that is not an
            // IEventBus gets the ModContainer, with no Dist argument as NeoForge can give.
            Constructor<?> constructor = type.getConstructors()[0];
            constructor.newInstance(Arrays.stream(constructor.getParameterTypes())
                    .map(parameter -> parameter == IEventBus.class ? modBus : container).toArray());
        }
        container.getConfigs().forEach(config -> modBus.post(new ModConfigEvent.Loading(config)));
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(guiLayers);
    }

    private static boolean takesModBusEvents(Class<?> type) {
        return Arrays.stream(type.getDeclaredMethods()).anyMatch(method -> method.isAnnotationPresent(SubscribeEvent.class)
                && IModBusEvent.class.isAssignableFrom(method.getParameterTypes()[0]));
    }

    private void start() {
        level("minecraft:overworld");
        level("minecraft:the_nether");
        level("minecraft:the_end");
        player = new ServerPlayer(server, server.overworld(),
                new GameProfile(UUID.nameUUIDFromBytes("Steve".getBytes(StandardCharsets.UTF_8)), "Steve"));
        login();
    }

    private void run(String line) {
        String[] words = line.split(" ");
        InteractionHand hand = InteractionHand.MAIN_HAND;
        switch (words[0]) {
            case "tick" -> {
                // Only the player's and the client's Post events fire: no Pre events fire, and
                // levels and entities do not tick.
                for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                    server.tickCount++;
                    gameBus.post(new PlayerTickEvent.Post(player));
                    gameBus.post(new ClientTickEvent.Post());
                }
            }
            case "goto" -> {
                ServerLevel level = level(words[1]);
                player.moveTo(level, level.getSharedSpawnPos());
                gameBus.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
            }
            case "spawnpoint" -> player.setRespawnPosition(level(words[1]).dimension(), new BlockPos(
                    Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4])), words.length < 6);
            // Only the finish event is posted: nothing is eaten or consumed.
            case "eat" -> gameBus.post(new LivingEntityUseItemEvent.Finish(player, new ItemStack(item(words[1]), 1)));
            case "use" -> {
                Item item = item(words[1]);
                if (!player.getItemInHand(hand).is(item)) {
                    player.setItemInHand(hand, new ItemStack(item, 16));
                }
                System.out.println("[use] " + item.use(player.level(), player, hand).getResult() + ", "
                        + player.getItemInHand(hand).getCount() + " left");
            }
            case "die" -> respawn();
            case "logout" -> {
                gameBus.post(new PlayerEvent.PlayerLoggedOutEvent(player));
                gameBus.post(new ClientPlayerNetworkEvent.LoggingOut());
                // The server player survives logout, and login reuses that same object.
                Minecraft.getInstance().player = null;
            }
            case "login" -> login();
            case "config" -> {
                String[] parts = line.split(" ", 3);
                for (ModConfig config : container.getConfigs()) {
                    ModConfigSpec.ConfigValue<?> value = config.getSpec().getValues().get(parts[1]);
                    if (value != null) {
                        value.set(parts.length > 2 ? parts[2] : "");
                        modBus.post(new ModConfigEvent.Reloading(config));
                    }
                }
            }
            case "hud" -> guiLayers.getLayers().forEach(layer -> layer.render(new GuiGraphics(), new DeltaTracker() { }));
            case "tooltip" -> {
                Item item = item(words[1]);
                ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
                List<Component> lines = new ArrayList<>();
                lines.add(Component.translatable("item." + id.namespace() + "." + id.path()));
                // When the event fires, the list holds only the name line and none of the game's
                // other tooltip lines.
                gameBus.post(new ItemTooltipEvent(new ItemStack(item, 1), player, lines));
                lines.forEach(tooltip -> System.out.println("[tooltip] " + tooltip.getString()));
            }
            case "configscreen" -> System.out.println("[screen] " + container.getCustomExtension(IConfigScreenFactory.class)
                    .orElseThrow().createScreen(container, null).getClass().getSimpleName() + " of " + container.getModId());
            default -> System.out.println("unknown command: " + words[0]);
        }
    }

    /** A new player in place of the dead one, placed at its respawn point or the world spawn. */
    private void respawn() {
        ServerPlayer original = player;
        DimensionTransition home = original.findRespawnPositionAndUseSpawnBlock(false, DimensionTransition.DO_NOTHING);
        player = new ServerPlayer(server, server.overworld(), original.getGameProfile());
        player.setRespawnPosition(original.getRespawnDimension(), original.getRespawnPosition(), original.isRespawnForced());
        // No death event fires before this clone.
        gameBus.post(new PlayerEvent.Clone(player, original));
        player.moveTo(home.newLevel(), home.pos());
        Minecraft.getInstance().player = player;
        gameBus.post(new PlayerEvent.PlayerRespawnEvent(player));
    }

    private void login() {
        Minecraft.getInstance().player = player;
        gameBus.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    private ServerLevel level(String id) {
        return server.levels.computeIfAbsent(new ResourceKey<>(ResourceLocation.tryParse(id)),
                key -> new ServerLevel(key, new BlockPos(0, 64, 0)));
    }

    private Item item(String id) {
        ResourceLocation location = ResourceLocation.tryParse(id);
        if (BuiltInRegistries.ITEM.get(location) == null) {
            BuiltInRegistries.ITEM.register(location, new Item(new Item.Properties()));
        }
        return BuiltInRegistries.ITEM.get(location);
    }
}
