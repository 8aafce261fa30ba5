// Stand-in for Minecraft's Button: a labelled box that runs its action when left-clicked while active.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

/**
 * Minecraft's buttons are drawn from sprites, have a visible flag and can also be pressed with
 * keys. This stub draws plain filled boxes and has no visible flag, so it always draws and takes
 * clicks. It has no key handling, so only a left click presses it.
 */
public class Button implements Renderable, GuiEventListener {
    public boolean active = true;

    private final Component message;
    private final OnPress onPress;
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
        this.onPress = onPress;
    }

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    public Component getMessage() {
        return message;
    }

    /** The box (lighter when hovered, dark when inactive) and the label centred in it. */
    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        Font font = Minecraft.getInstance().font;
        boolean hovered = isInside(mouseX, mouseY);
        int background = !active ? 0xFF2B2B2B : hovered ? 0xFF7A7AB0 : 0xFF6B6B6B;
        guiGraphics.fill(x, y, x + width, y + height, background);
        int textX = x + (width - font.width(message)) / 2;
        int textY = y + (height - 8) / 2;
        guiGraphics.drawString(font, message, textX, textY, active ? 0xFFFFFF : 0xA0A0A0, true);
    }

    /** A left click inside the box presses an active button, with the click sound. */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button != 0 || !active || !isInside(mouseX, mouseY)) {
            return false;
        }
        Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
        onPress.onPress(this);
        return true;
    }

    private boolean isInside(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder bounds(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Button build() {
            return new Button(x, y, width, height, message, onPress);
        }
    }
}
