// Stand-in for NeoForge's FMLPaths: the game's folders; the game folder is the working directory.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR(""),
    CONFIGDIR("config");

    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    /** An absolute path: the working directory, or the named folder inside it. */
    public Path get() {
        Path gameDir = Path.of("").toAbsolutePath();
        return relative.isEmpty() ? gameDir : gameDir.resolve(relative);
    }
}
