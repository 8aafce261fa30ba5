// Stand-in for NeoForge's ModList: which mods are loaded, as the host reports them.
package net.neoforged.fml;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();

    private final Set<String> loaded = new LinkedHashSet<>();

    private ModList() {
    }

    public static ModList get() {
        return INSTANCE;
    }

    public synchronized boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }

    /** For the host: the ids of the loaded mods, replacing any set before. */
    public synchronized void setLoaded(Collection<String> modIds) {
        loaded.clear();
        loaded.addAll(modIds);
    }

    /** For the host: the ids of the loaded mods, in the order they were set. */
    public synchronized List<String> getMods() {
        return List.copyOf(loaded);
    }
}
