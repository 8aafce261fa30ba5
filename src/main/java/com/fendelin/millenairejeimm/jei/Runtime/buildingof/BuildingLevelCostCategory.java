/*
 * Shows the resources one building level needs as a grid of item slots, eight per row. setRecipe
 * turns the level's resource map into stacks, sorts any focused items to the front and adds the
 * parent building as an invisible output. draw writes a title from the parent building name and a
 * plan-id suffix, then paints slot backgrounds using the same grid math as setRecipe. The parent
 * is looked up first in a static map filled by registerSyntheticParent, then by scanning every
 * building's variant lists.
 */
package com.fendelin.millenairejeimm.jei.Runtime.buildingof;

import com.fendelin.millenairejeim.helper.MillenaireAPIHelper;
import com.fendelin.millenairejeim.helper.MillenaireLocalizeHelper;
import com.fendelin.millenairejeimm.jei.MillIngredientTypes;
import com.fendelin.millenairejeimm.jei.MillenaireJeimmKeys;
import com.fendelin.millenairejeimm.jei.Runtime.BaseMillCategory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.runtime.IIngredientManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.millenaire.building.BuildingPlanSet;
import org.millenaire.building.BuildingPlanSet.LevelDef;
import org.millenaire.item.ItemHelper;

public class BuildingLevelCostCategory extends BaseMillCategory<LevelDef> {

    /**
     * Slot pitch in pixels. draw paints 18 by 18 squares, and setRecipe places each slot 1 pixel
     * inside its square.
     */
    private static final int SLOT_SIZE = 18;
    private static final int COLUMNS = 8;
    private static final int ROWS = 5;
    /**
     * Eight columns times five rows gives 40 slots.
     */
    public static final int PAGE_SIZE = COLUMNS * ROWS;

    public static final RecipeType<LevelDef> RECIPE_TYPE = RecipeType.create(
            "millenaire",
            "bd_building_cost_category",
            LevelDef.class
    );

    /**
     * Checked before the building scan in getParentBuildingPlanSet, so a LevelDef that no
     * building's variant lists contain can still be tied to a building. Keys are matched through
     * LevelDef equality.
     */
    private static final Map<LevelDef, BuildingPlanSet> SYNTHETIC_PARENTS = new ConcurrentHashMap<>();
    /**
     * A null level or parent is ignored. Registering the same level again replaces its earlier
     * parent.
     */
    public static void registerSyntheticParent(LevelDef levelDef, BuildingPlanSet parent) {
        if (levelDef != null && parent != null) {
            SYNTHETIC_PARENTS.put(levelDef, parent);
        }
    }
    /**
     * Compared by reference in draw. The title is rebuilt only when a different LevelDef instance
     * is drawn.
     */
    private LevelDef lastRecipe;
    private Component cachedDisplayNameComponent;

    public BuildingLevelCostCategory(IGuiHelper guiHelper, IIngredientManager ingredientManager) {
        super(guiHelper, guiHelper.createDrawableItemStack(new ItemStack(Items.CHEST)));
    }

    @Override
    public RecipeType<LevelDef> getRecipeType() {
        return RECIPE_TYPE;
    }

    @Override
    public Component getTitle() {
        return MillenaireJeimmKeys.BuildingCostCategory.asComponent();
    }

    /**
     * For path "house_b_2", the last underscore is at index 7 and the one before it at 5, so the
     * result is "b_2". A path with fewer than two usable underscores is returned whole, and a null
     * id gives "".
     */
    public static String extractVariantAndLevelSuffix(ResourceLocation planId) {
        if (planId == null) return "";
        String path = planId.getPath();

        int lastUnderscore = path.lastIndexOf('_');
        if (lastUnderscore > 0) {
            int secondLastUnderscore = path.lastIndexOf('_', lastUnderscore - 1);
            if (secondLastUnderscore >= 0) {

                return path.substring(secondLastUnderscore + 1);
            }
        }
        return path;
    }
    /**
     * Same underscore search as above, returning only the text between the last two underscores,
     * upper-cased. "house_b_2" gives "B". A null id or too few underscores gives "A".
     */
    public static String extractVariantLetter(ResourceLocation planId) {
        if (planId == null) return "A";
        String path = planId.getPath();

        int lastUnderscore = path.lastIndexOf('_');
        if (lastUnderscore > 0) {
            int secondLastUnderscore = path.lastIndexOf('_', lastUnderscore - 1);
            if (secondLastUnderscore >= 0) {
                return path.substring(secondLastUnderscore + 1, lastUnderscore).toUpperCase(Locale.ROOT);
            }
        }
        return "A";
    }

    /**
     * Keeps only entries whose key and count are non-null and whose count is positive. The
     * LinkedHashMap keeps the source map's iteration order, and the result is empty for a null
     * level or a null resource map.
     */
    public static Map<ResourceLocation, Integer> getAggregatedResources(LevelDef levelDef) {
        Map<ResourceLocation, Integer> totalResources = new LinkedHashMap<>();
        if (levelDef == null || levelDef.requiredResources() == null) return totalResources;
        levelDef.requiredResources().forEach((resLoc, count) -> {
            if (resLoc != null && count != null && count > 0) {
                totalResources.merge(resLoc, count, Integer::sum);
            }
        });
        return totalResources;
    }

    /**
     * The registered synthetic parent wins. Otherwise the first building whose variant lists
     * contain this level by equality is returned, or null if none does.
     */
    private static BuildingPlanSet getParentBuildingPlanSet(LevelDef levelDef) {
        if (levelDef == null) return null;

        BuildingPlanSet cached = SYNTHETIC_PARENTS.get(levelDef);
        if (cached != null) {
            return cached;
        }

        for (BuildingPlanSet set : MillenaireAPIHelper.getAllBuildings()) {
            if (set != null && set.variants() != null) {
                for (List<LevelDef> levelList : set.variants().values()) {
                    if (levelList != null && levelList.contains(levelDef)) {
                        return set;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, LevelDef recipe, IFocusGroup focuses) {
        if (recipe == null) return;

        // The parent building is added as an invisible output so JEI can connect this level to the
        // building without showing a slot for it.
        BuildingPlanSet planSet = getParentBuildingPlanSet(recipe);
        if (planSet != null) {
            builder.addInvisibleIngredients(RecipeIngredientRole.OUTPUT)
                    .addIngredient(MillIngredientTypes.BUILDING, planSet);
        }

        Map<ResourceLocation, Integer> aggregatedResources = getAggregatedResources(recipe);
        if (aggregatedResources.isEmpty()) return;

        List<ItemStack> allCosts = new ArrayList<>();
        for (Map.Entry<ResourceLocation, Integer> entry : aggregatedResources.entrySet()) {
            // The resource count becomes the stack size. Ids that do not resolve, or that resolve
            // to air, are dropped.
            Item item = ItemHelper.resolve(entry.getKey().toString());
            if (item != null && item != Items.AIR) {
                allCosts.add(new ItemStack(item, entry.getValue()));
            }
        }
        allCosts.removeIf(s -> s == null || s.isEmpty());
        if (allCosts.isEmpty()) return;
        // Stacks matching a focused stack by item and components sort first. compare(matchB,
        // matchA) gives -1 when only a matches, so a goes ahead of b. List.sort is stable, so
        // resource order is kept within each group.
        if (focuses != null && !focuses.isEmpty()) {
            List<ItemStack> focusedItems = focuses.getFocuses(VanillaTypes.ITEM_STACK)
                    .map(f -> f.getTypedValue().getIngredient())
                    .toList();
            if (!focusedItems.isEmpty()) {
                allCosts.sort((a, b) -> {
                    boolean matchA = focusedItems.stream().anyMatch(f -> ItemStack.isSameItemSameComponents(f, a));
                    boolean matchB = focusedItems.stream().anyMatch(f -> ItemStack.isSameItemSameComponents(f, b));
                    return Boolean.compare(matchB, matchA);
                });
            }
        }

        final int startX = 14;
        final int startY = 24;

        // Index 9 gives row 1 and column 1, so the square is at (32, 42) and the slot at (33, 43).
        for (int i = 0; i < allCosts.size(); i++) {
            ItemStack stack = allCosts.get(i);
            int row = i / COLUMNS;
            int col = i % COLUMNS;
            int slotX = startX + col * SLOT_SIZE;
            int slotY = startY + row * SLOT_SIZE;

            builder.addSlot(RecipeIngredientRole.INPUT, slotX + 1, slotY + 1)
                    .addIngredient(VanillaTypes.ITEM_STACK, stack);
        }
    }

    @Override
    public void draw(LevelDef recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        if (recipe == null) return;
        Font font = Minecraft.getInstance().font;

        // The title is built once per new recipe instance and then reused on later frames.
        if (recipe != lastRecipe) {
            lastRecipe = recipe;

            BuildingPlanSet parentSet = getParentBuildingPlanSet(recipe);
            String suffix;
            // A level of -1 gets the localized summary suffix carrying the variant letter. Any
            // other level shows the raw "variant_level" suffix, such as "Inn:b_2". With no parent
            // found, the name part is empty, giving ":b_2".
            if (recipe.level() == -1) {
                String varLetter = extractVariantLetter(recipe.planId());
                suffix = MillenaireJeimmKeys.VariantCostSummarySuffix_S.asComponent(varLetter).getString();
            } else {
                suffix = extractVariantAndLevelSuffix(recipe.planId());
            }

            String bName = (parentSet != null) ? MillenaireLocalizeHelper.getBuildingName(parentSet).getString() : "";
            String titleStr = bName + ":" + suffix;

            cachedDisplayNameComponent = Component.literal(titleStr);
        }

        if (cachedDisplayNameComponent != null) {
            guiGraphics.drawString(font, cachedDisplayNameComponent, 14, 8, 0x000000, false);
        }

        int total = recipeSlotsView.getSlotViews().size();
        final int startX = 14;
        final int startY = 24;
        for (int i = 0; i < total; i++) {
            int row = i / COLUMNS;
            int col = i % COLUMNS;
            int slotX = startX + col * SLOT_SIZE;
            int slotY = startY + row * SLOT_SIZE;

            // Each square is a faint translucent fill of 18 by 18, with darker 1-pixel lines along
            // its top, bottom (row 17), left and right (column 17). Colors are ARGB.
            guiGraphics.fill(slotX, slotY, slotX + SLOT_SIZE, slotY + SLOT_SIZE, 0x20000000);
            guiGraphics.fill(slotX, slotY,  slotX + SLOT_SIZE, slotY + 1, 0x50000000);
            guiGraphics.fill(slotX, slotY + 17, slotX + SLOT_SIZE, slotY + SLOT_SIZE, 0x50000000);
            guiGraphics.fill(slotX, slotY,  slotX + 1, slotY + SLOT_SIZE, 0x50000000);
            guiGraphics.fill(slotX + 17, slotY, slotX + SLOT_SIZE, slotY + SLOT_SIZE, 0x50000000);
        }
    }
}
