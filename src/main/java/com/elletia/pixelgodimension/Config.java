/*
 * Declares every mod setting on one shared builder, builds the spec from them, and turns the list
 * settings into immutable lookup structures whenever this mod's config loads or reloads. Durations
 * and warning thresholds are stored in ticks, at 20 per second, and ids are lowercased. The static
 * query methods read only these baked structures. Before the first bake they answer from empty
 * collections, so no dimension counts as watched. The per-entry validators reject malformed ids
 * and slash-prefixed commands. A bad duration passes validation and is handled during baking
 * instead.
 */
package com.elletia.pixelgodimension;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * All configurable settings of the mod, together with the lookup structures baked from them.
 */
@EventBusSubscriber(modid = "pixelgo_dimension")
public final class Config {

    /**
     * Each define call records an entry on this builder in declaration order. Static fields
     * initialise top to bottom, so every value has to be defined before SPEC is built further
     * down.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue ENABLED =
            BUILDER.comment("Master switch. When false no timer runs and no dimension is watched.")
                    .define("general.enabled", true);

    public static final ModConfigSpec.IntValue DEFAULT_TIMER_SECONDS = BUILDER
            .comment("Time allowed inside a watched dimension when no explicit duration is given, in seconds.")
            .defineInRange("general.defaultTimerSeconds", 20 * 60, 1, 24 * 60 * 60);

    public static final ModConfigSpec.IntValue COOLDOWN_SECONDS = BUILDER.comment("Cooldown before a player may enter a watched dimension again after the timer ran out, in seconds.",
                    "The cooldown is shared: it locks every watched dimension at once, so a player who burned",
                    "their whole timer in the Nether cannot head straight to the End.",
                    "Set to 0 to allow instant re-entry.")
            .defineInRange("general.cooldownSeconds", 60, 0, 24 * 60 * 60);

    /**
     * The validator checks only the part before '=' as a resource location. A non-numeric or
     * non-positive duration is accepted here and dealt with in bake. The supplier gives the value
     * used for a newly added list element.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> WATCHED_DIMENSIONS =
            BUILDER.comment("Dimensions the timer applies to.",
                            "Format: namespace:dimension=seconds, or just namespace:dimension to use general.defaultTimerSeconds.",
                            "Example: minecraft:the_nether=120",
                            "All watched dimensions share ONE timer: the duration below is only the amount handed out when a",
                            "brand new run starts in that dimension. Moving to another watched dimension carries the remaining",
                            "time over instead of starting a fresh timer, so keep the same value everywhere unless you know",
                            "what you are doing.")
                    .defineListAllowEmpty("general.watchedDimensions",
                            List.of("minecraft:the_nether=1200", "minecraft:the_end=1200"),
                            () -> "minecraft:the_nether=1200",
                            Config::validateDimensionEntry);

    /**
     * Only Integers greater than zero pass the validator. bake converts the survivors to ticks.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends Integer>> WARNING_SECONDS = BUILDER
            .comment("A chat warning is sent when the remaining time reaches exactly one of these values, in seconds.")
            .defineListAllowEmpty("general.warningSeconds",
                    List.of(600, 300, 180, 120, 60, 30, 20, 10, 5, 3, 2, 1),
                    () -> 60,
                    value -> value instanceof Integer i && i > 0);

    public static final ModConfigSpec.BooleanValue KEEP_TIME_ON_LEAVE = BUILDER.comment(
                    "When true a player who leaves a watched dimension on their own keeps the time they had left",
                    "and gets it back the next time they enter any watched dimension, since the timer is shared.",
                    "When false the timer is reset to its full duration on every entry.")
            .define("general.keepRemainingTimeOnLeave", true);

    public static final ModConfigSpec.BooleanValue CHAT_MESSAGES =
            BUILDER.comment("Send chat messages on entry, on warnings and when the time runs out.")
                    .define("general.chatMessages", true);

    public static final ModConfigSpec.BooleanValue TELEPORT_TO_RESPAWN = BUILDER.comment(
                    "Teleport the player to their respawn point (bed or respawn anchor) when the timer runs out.",
                    "Falls back to the world spawn of the overworld when no respawn point is set.",
                    "Set this to false when expiry.commandsAfterTeleport already handles the teleportation,",
                    "for instance with a home command coming from another mod.")
            .define("expiry.teleportToRespawn", true);

    public static final ModConfigSpec.ConfigValue<List<? extends String>> COMMANDS_BEFORE_TELEPORT = BUILDER.comment(
                    "Commands run by the server with permission level 4 right BEFORE the player is sent home.",
                    "{player} is replaced with the player name. Do not prefix the commands with a slash.",
                    "Example: [\"endbattle {player}\"]")
            .defineListAllowEmpty("expiry.commandsBeforeTeleport", List.of(), () -> "", Config::validateCommand);

    public static final ModConfigSpec.ConfigValue<List<? extends String>> COMMANDS_AFTER_TELEPORT = BUILDER.comment(
                    "Commands run by the server with permission level 4 right AFTER the player is sent home.",
                    "{player} is replaced with the player name. Do not prefix the commands with a slash.",
                    "Example: [\"execute as {player} run neoblock home\"]")
            .defineListAllowEmpty("expiry.commandsAfterTeleport", List.of(), () -> "", Config::validateCommand);

    public static final ModConfigSpec.IntValue TIME_CAPSULE_SECONDS = BUILDER
            .comment("Seconds permanently added to the dimension timer when a Time Capsule is used.")
            .defineInRange("bonus.timeCapsuleSeconds", 60, 1, 24 * 60 * 60);

    public static final ModConfigSpec.IntValue MAX_PERMANENT_BONUS_SECONDS = BUILDER
            .comment("Highest permanent bonus a player may accumulate, in seconds. Set to 0 for no limit.")
            .defineInRange("bonus.maxPermanentBonusSeconds", 0, 0, 24 * 60 * 60);

    public static final ModConfigSpec.IntValue FOOD_BONUS_SECONDS = BUILDER.comment(
                    "Seconds temporarily added to the current timer when one of bonus.foodItems is eaten.",
                    "This bonus only applies to the run in progress, it is never stored permanently.")
            .defineInRange("bonus.foodBonusSeconds", 30, 1, 24 * 60 * 60);

    public static final ModConfigSpec.ConfigValue<List<? extends String>> FOOD_ITEMS = BUILDER.comment(
                    "Items granting the temporary bonus above when they are eaten.",
                    "Example: [\"minecraft:golden_apple\", \"minecraft:enchanted_golden_apple\"]")
            .defineListAllowEmpty("bonus.foodItems", List.of("minecraft:golden_apple"),
                    () -> "minecraft:golden_apple", Config::validateResourceLocation);

    public static final ModConfigSpec.BooleanValue FOOD_BONUS_OUTSIDE = BUILDER.comment(
                    "When true, eating one of those items outside a watched dimension stores the bonus and applies it",
                    "on the next entry. When false the bonus is only granted while already inside a watched dimension.")
            .define("bonus.foodBonusWorksOutsideWatchedDimensions", true);

    public static final ModConfigSpec.BooleanValue SHOW_HUD = BUILDER
            .comment("Show the live timer in the bottom right corner of the screen. Client side setting.")
            .define("hud.showHud", true);

    public static final ModConfigSpec.IntValue HUD_OFFSET_X = BUILDER
            .comment("Distance between the timer and the right edge of the screen, in pixels.")
            .defineInRange("hud.offsetX", 6, 0, 4096);

    public static final ModConfigSpec.IntValue HUD_OFFSET_Y = BUILDER
            .comment("Distance between the timer and the bottom edge of the screen, in pixels.")
            .defineInRange("hud.offsetY", 6, 0, 4096);

    public static final ModConfigSpec.BooleanValue HUD_SHOW_BACKGROUND = BUILDER
            .comment("Draw a dark background behind the timer to keep it readable.")
            .define("hud.showBackground", true);

    /**
     * Built after all the value fields so the spec contains every one of them. A value defined
     * below this line would be missing from SPEC.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    /**
     * These are replaced wholesale by bake with immutable copies and are never mutated in place.
     * Their keys are lowercase ids, and their numbers are in ticks.
     */
    private static Map<String, Integer> watchedDimensions = Map.of();
    private static Set<String> foodItems = Set.of();
    private static Set<Integer> warningTicks = Set.of();

    private Config() {
    }

    @SubscribeEvent
    static void onLoad(final ModConfigEvent.Loading event) {
        // Config events fire for every registered config, so only an event carrying this mod's own
        // SPEC, compared by identity, triggers a bake.
        if (event.getConfig().getSpec() == SPEC) {
            bake();
        }
    }

    @SubscribeEvent
    static void onReload(final ModConfigEvent.Reloading event) {
        if (event.getConfig().getSpec() == SPEC) {
            bake();
        }
    }

    /** Re-reads the raw list values into fast lookup structures, run on every config load and reload. */
    private static void bake() {
        Map<String, Integer> dimensions = new HashMap<>();
        for (String entry : WATCHED_DIMENSIONS.get()) {
            // Blank entries are skipped, so that an accidental empty string in the list adds
            // nothing.
            String trimmed = entry.trim();
            if (trimmed.isEmpty()) {
                continue;
            }
            int separator = trimmed.indexOf('=');
            // Without '=' the whole entry is the id. For example, " Minecraft:The_Nether = 120 "
            // yields the id "minecraft:the_nether" and a duration of 120 seconds.
            String id = (separator < 0 ? trimmed : trimmed.substring(0, separator)).trim()
                    .toLowerCase(Locale.ROOT);
            // Preloading the default means a failed parse leaves seconds at the default. The
            // warning then reports that fallback value.
            int seconds = DEFAULT_TIMER_SECONDS.getAsInt();
            if (separator >= 0) {
                try {
                    seconds = Integer.parseInt(trimmed.substring(separator + 1).trim());
                } catch (NumberFormatException exception) {
                    PixelGoDimension.LOGGER.warn("Invalid duration in watchedDimensions entry {}, falling back to {}s",
                            trimmed, seconds);
                }
            }
            // A parsed value of 0 or below, such as "=0" or "=-5", does not fall back to the
            // default; the whole entry is dropped.
            if (seconds <= 0) {
                PixelGoDimension.LOGGER.warn("Ignoring watchedDimensions entry {} because its duration is not positive", trimmed);
                continue;
            }
            // Stored in ticks, so 120 seconds becomes 2400. When the same id appears twice, the
            // later entry overwrites the earlier one.
            dimensions.put(id, seconds * 20);
        }
        watchedDimensions = Map.copyOf(dimensions);

        Set<String> items = new HashSet<>();
        for (String item : FOOD_ITEMS.get()) {
            // Item ids are lowercased, so isBonusFood matches only when the caller passes a
            // lowercase id.
            String trimmed = item.trim().toLowerCase(Locale.ROOT);
            if (!trimmed.isEmpty()) {
                items.add(trimmed);
            }
        }
        foodItems = Set.copyOf(items);

        Set<Integer> warnings = new HashSet<>();
        for (Integer seconds : WARNING_SECONDS.get()) {
            // This repeats the validator's positivity check so that null or non-positive values
            // never reach the set. Each threshold becomes ticks, so 60 becomes 1200, and duplicate
            // thresholds collapse into one.
            if (seconds != null && seconds > 0) {
                warnings.add(seconds * 20);
            }
        }
        warningTicks = Set.copyOf(warnings);

        PixelGoDimension.LOGGER.debug("Loaded {} watched dimension(s) and {} bonus food item(s)",
                watchedDimensions.size(), foodItems.size());
    }

    /**
     * The master switch is checked first. When it is off, every dimension reports as unwatched,
     * even a listed one.
     */
    public static boolean isWatched(String dimensionId) {
        return ENABLED.get() && watchedDimensions.containsKey(dimensionId);
    }

    /** Falls back to the default timer for unlisted dimensions and ignores the master switch. */
    public static int baseDurationTicks(String dimensionId) {
        // The result is in ticks. An unlisted id gets the default, which is 1200 * 20 = 24000
        // ticks at the default setting.
        return watchedDimensions.getOrDefault(dimensionId, DEFAULT_TIMER_SECONDS.getAsInt() * 20);
    }

    /**
     * Only an exact match counts. A caller whose remaining-tick count skips past a threshold value
     * never triggers that warning.
     */
    public static boolean isWarningTick(int remainingTicks) {
        return warningTicks.contains(remainingTicks);
    }

    public static boolean isBonusFood(String itemId) {
        return foodItems.contains(itemId);
    }

    /**
     * Each call builds a fresh list from the current config. It is trimmed and has blanks removed,
     * so callers can modify it freely.
     */
    public static List<String> commandsBeforeTeleport() {
        return copyCommands(COMMANDS_BEFORE_TELEPORT.get());
    }

    public static List<String> commandsAfterTeleport() {
        return copyCommands(COMMANDS_AFTER_TELEPORT.get());
    }

    /**
     * Blank or whitespace-only commands, which the validator lets through, are removed here.
     * Surrounding spaces are stripped from the rest.
     */
    private static List<String> copyCommands(List<? extends String> source) {
        List<String> commands = new ArrayList<>(source.size());
        for (String command : source) {
            String trimmed = command.trim();
            if (!trimmed.isEmpty()) {
                commands.add(trimmed);
            }
        }
        return commands;
    }

    /**
     * Non-string values are rejected. For strings, only the id before the first '=' is parsed, and
     * a null from tryParse marks the entry invalid.
     */
    private static boolean validateDimensionEntry(Object obj) {
        if (obj instanceof String entry) {
            int separator = entry.indexOf('=');
            String id = separator < 0 ? entry : entry.substring(0, separator);
            return ResourceLocation.tryParse(id.trim()) != null;
        }
        return false;
    }

    private static boolean validateResourceLocation(Object obj) {
        return obj instanceof String id && ResourceLocation.tryParse(id.trim()) != null;
    }

    /**
     * Only a leading slash is rejected. Empty strings pass here and are later dropped by
     * copyCommands.
     */
    private static boolean validateCommand(Object obj) {
        return obj instanceof String command && !command.startsWith("/");
    }
}
