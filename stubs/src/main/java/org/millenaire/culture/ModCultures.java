// Stand-in for Millénaire's ModCultures: looks a culture up by id in the loaded content.
package org.millenaire.culture;

import net.minecraft.resources.ResourceLocation;

import org.millenaire.content.MillenaireContent;

public final class ModCultures {

    private ModCultures() {
    }

    /** The culture with that id, or null when the content has none. */
    public static Culture getCulture(ResourceLocation id) {
        return id == null ? null : MillenaireContent.cultures().get(id);
    }
}
