package com.elletia.pixelgodimension.timer;

/**
 * Turns tick counts and dimension ids into text for chat and the HUD. A started second
 * counts as a whole one, so a full timer shows its full time and 0 shows only at zero.
 */
public final class TimeFormat {

    private TimeFormat() {
    }

    private static int seconds(int ticks) {
        return (ticks + 19) / 20;
    }

    /** Time in words, largest unit first and empty units left out: {@code 1h 2m 5s}, {@code 0s}. */
    public static String describe(int ticks) {
        int seconds = seconds(ticks);
        StringBuilder text = new StringBuilder();
        if (seconds >= 3600) {
            text.append(seconds / 3600).append("h ");
        }
        if (seconds / 60 % 60 > 0) {
            text.append(seconds / 60 % 60).append("m ");
        }
        if (seconds % 60 > 0 || text.length() == 0) {
            text.append(seconds % 60).append('s');
        }
        return text.toString().trim();
    }

    /** The HUD clock: {@code m:ss} under an hour, {@code h:mm:ss} from an hour on. */
    public static String clock(int ticks) {
        int seconds = seconds(ticks);
        if (seconds >= 3600) {
            return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }

    /** {@code minecraft:the_nether} becomes {@code The Nether}. */
    public static String prettyDimension(String dimensionId) {
        StringBuilder name = new StringBuilder();
        for (String word : dimensionId.substring(dimensionId.indexOf(':') + 1).split("_")) {
            if (!word.isEmpty()) {
                name.append(name.length() == 0 ? "" : " ").append(Character.toUpperCase(word.charAt(0)))
                        .append(word.substring(1));
            }
        }
        return name.toString();
    }
}
