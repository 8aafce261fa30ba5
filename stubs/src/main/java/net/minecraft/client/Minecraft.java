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
    private int guiWidth = 427;
    private int guiHeight = 240;

    private Minecraft() {
    }

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Opens the screen (sized to the window) or, given null, closes the open one. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, guiWidth, guiHeight);
        }
    }

    /** Runs the task now: the caller is already on the client thread. */
    public void execute(Runnable task) {
        task.run();
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    /** For the host: sets the window's size in GUI units (427x240 to start) and lays the open screen out again. */
    public void resizeDisplay(int guiWidth, int guiHeight) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
        if (screen != null) {
            screen.init(this, guiWidth, guiHeight);
        }
    }
}
