// Stand-in for Minecraft's SoundManager: plays nothing aloud, keeps the list of what was played.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    private final List<SoundInstance> played = new ArrayList<>();

    public void play(SoundInstance sound) {
        played.add(sound);
    }

    /** For the host: every sound played so far, in order. */
    public List<SoundInstance> played() {
        return Collections.unmodifiableList(played);
    }
}
