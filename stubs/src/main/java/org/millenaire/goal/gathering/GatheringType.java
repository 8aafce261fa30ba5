// Stand-in for Millénaire's GatheringType: a data-driven gathering goal's handler and its
// parameters, as written in content.
package org.millenaire.goal.gathering;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

/** handlerId names the code that runs the goal ("slaughter", "fishing_inuit", ...). */
public record GatheringType(ResourceLocation id, String handlerId, JsonObject handlerParams) {
}
