// Stand-in for Millénaire's VillagerType: one kind of villager of a culture, with its flags,
// goals and the goods it handles, both as written in content and resolved to items.
package org.millenaire.culture;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/**
 * foreignMerchantStock is null for a villager that is not a foreign merchant. The resolved lists
 * hold what the raw ones name: bring-back-home goods that are registered items, collect goods
 * whose ids parse, and required goods that are registered items.
 */
public record VillagerType(
        ResourceLocation id,
        ResourceLocation culture,
        String nativeName,
        String icon,
        Gender gender,
        boolean isChild,
        float maxHealth,
        int baseAttackStrength,
        int hiringCost,
        int spawnWeight,
        boolean isRaider,
        boolean isHostile,
        boolean isHelpInAttacks,
        boolean isArcher,
        boolean isNoTeleport,
        boolean isNoResurrect,
        List<ResourceLocation> goals,
        List<String> bringBackHomeGoods,
        List<String> collectGoods,
        Map<String, Integer> requiredGoods,
        Map<ResourceLocation, Integer> foreignMerchantStock,
        List<Item> resolvedBringBackHomeGoods,
        List<ResourceLocation> resolvedCollectGoods,
        Map<Item, Integer> resolvedRequiredGoods) {

    public enum Gender {
        MALE,
        FEMALE
    }
}
