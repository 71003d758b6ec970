// Stand-in for Minecraft's GuiGraphics on a 480x270 GUI: each draw call is printed as a [hud] line,
// its position moved and scaled by the pose.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;

public class GuiGraphics {

    private final PoseStack pose = new PoseStack();

    public int guiWidth() {
        return 480;
    }

    public int guiHeight() {
        return 270;
    }

    public PoseStack pose() {
        return pose;
    }

    public void fill(int x1, int y1, int x2, int y2, int colour) {
        System.out.printf("[hud] fill %d %d %d %d #%08X%n", pose.x(x1), pose.y(y1), pose.x(x2), pose.y(y2), colour);
    }

    public int drawString(Font font, String text, int x, int y, int colour, boolean dropShadow) {
        System.out.printf("[hud] text \"%s\" %d %d #%08X%n", text, pose.x(x), pose.y(y), colour);
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int colour, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, colour, dropShadow);
    }
}
