// Stand-in for Minecraft's client: the one game instance with its font, open screen, clipboard and sounds.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.sounds.SoundManager;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font font = new Font();
    public final KeyboardHandler keyboardHandler = new KeyboardHandler();
    /** The open screen, null when none is open. */
    public Screen screen;

    private final SoundManager soundManager = new SoundManager();
    /** The window's size in GUI units. */
    private static final int GUI_WIDTH = 427;
    private static final int GUI_HEIGHT = 240;

    private Minecraft() {
    }

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Opens the screen (sized to the window) or, given null, closes the open one. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, GUI_WIDTH, GUI_HEIGHT);
        }
    }

    /** Runs the task now: the caller is already on the client thread. */
    public void execute(Runnable task) {
        task.run();
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }
}
