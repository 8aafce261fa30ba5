// Stand-in for Millénaire's Culture: one culture (Norman, Inuit, ...) as loaded from content,
// with the values the JEI plug-in shows on its culture page.
package org.millenaire.culture;

import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public record Culture(
        ResourceLocation id,
        String displayName,
        String nativeLanguage,
        List<ResourceLocation> knownCrops,
        List<ResourceLocation> knownHuntingDrops,
        Optional<ResourceLocation> mapIcon,
        String cultureBannerNbt,
        ResourceLocation panelTexture) {

    /** The panel texture of a culture that names none of its own. */
    public static final ResourceLocation DEFAULT_PANEL_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("millenaire", "textures/gui/panel.png");
}
