/*
 * Shows one building plan set per JEI page: an output slot with the building's icon, a header,
 * label and value lines (price, reputation, max count, move-in priority, culture, flags) and a row
 * of three link boxes. The boxes list the building's villages, its villagers and the costs of its
 * first variant. A single category instance, with one layout and one currentVariantCount field,
 * serves every recipe. For that reason updateLayoutData is called again in setRecipe,
 * createRecipeExtras and draw, so the boxes hold the data of the recipe being handled at that
 * moment.
 */
package com.fendelin.millenairejeimm.jei.Runtime.buildingof;

import com.fendelin.millenairejeim.helper.MillenaireAPIHelper;
import com.fendelin.millenairejeim.helper.MillenaireLocalizeHelper;
import com.fendelin.millenairejeimm.jei.BuildingUpgradeCostHelper;
import com.fendelin.millenairejeimm.jei.MillIngredientTypes;
import com.fendelin.millenairejeimm.jei.MillenaireJeimmKeys;
import com.fendelin.millenairejeimm.jei.Runtime.BaseMillCategory;
import com.fendelin.millenairejeimm.jei.Runtime.JeiLinkBox;
import com.fendelin.millenairejeimm.jei.Runtime.JeiLinkLayout;
import com.fendelin.millenairejeimm.jei.Runtime.MillIconOnlyRenderer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.gui.widgets.IRecipeExtrasBuilder;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.runtime.IIngredientManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.millenaire.building.BuildingPlanSet;
import org.millenaire.culture.VillageType;
import org.millenaire.culture.VillagerType;
import org.millenaire.item.ItemHelper;

public class BuildingCategory extends BaseMillCategory<BuildingPlanSet> {

    /**
     * Item id for the category icon. If ItemHelper cannot resolve it, the constructor falls back
     * to the vanilla glass bottle.
     */
    private static final String FALLBACK_ITEM_GLASS_BOTTLE = "minecraft:glass_bottle";
    /**
     * Legacy section-sign color codes. They are prefixed only to the value strings in draw, never
     * to the label components.
     */
    private static final String COLOR_GOLD = "§6";
    private static final String COLOR_GREEN = "§2";
    private static final String COLOR_BLUE = "§1";
    private static final String COLOR_PURPLE = "§d";

    /**
     * Page type for BuildingPlanSet recipes. Recipes registered under it must be BuildingPlanSet
     * instances.
     */
    public static final RecipeType<BuildingPlanSet> RECIPE_TYPE = RecipeType.create(
            "millenaire",
            "ba_building_category",
            BuildingPlanSet.class
    );

    /**
     * Maps a plan set to a stack built from its icon id. A null recipe, a null or empty icon, or
     * an id that does not resolve all give ItemStack.EMPTY.
     */
    private static final MillIconOnlyRenderer<BuildingPlanSet> ICON_RENDERER = new MillIconOnlyRenderer<>(
            recipe -> {
                if (recipe != null && recipe.icon() != null && !recipe.icon().isEmpty()) {
                    var item = ItemHelper.resolve(recipe.icon());
                    if (item != null) return new ItemStack(item);
                }
                return ItemStack.EMPTY;
            }
    );

    /**
     * Holds the three boxes. Their indexes follow the addBox order in the constructor: 0 is
     * village, 1 is villager, 2 is variant cost.
     */
    private final JeiLinkLayout buildingLayout;
    private final JeiLinkBox<VillageType> villageBox;
    private final JeiLinkBox<VillagerType> villagerBox;
    private final JeiLinkBox<ItemStack> variantCostBox;
    /**
     * Variant count of the recipe last passed to updateLayoutData. The cost box label supplier
     * reads it when the label is built, so the label shows the count of whichever recipe was
     * prepared most recently.
     */
    private int currentVariantCount = 0;

    /**
     * The village and villager boxes link to their own categories. The cost box opens a
     * BuildingLevelCostCategory recipe list made from the building's full variant levels.
     */
    public BuildingCategory(IGuiHelper guiHelper, IIngredientManager ingredientManager) {
        super(guiHelper, guiHelper.createDrawableItemStack(new ItemStack(
                ItemHelper.resolve(FALLBACK_ITEM_GLASS_BOTTLE) != null ? ItemHelper.resolve(FALLBACK_ITEM_GLASS_BOTTLE) : Items.GLASS_BOTTLE
        )));
        this.villageBox = new JeiLinkBox<VillageType>(MillenaireJeimmKeys.VillagesBoxLink.asComponent())
                .useJeiMode(ingredientManager, MillIngredientTypes.VILLAGE)
                .setTargetCategory(BuildingVillageCategory.RECIPE_TYPE);

        this.villagerBox = new JeiLinkBox<VillagerType>(MillenaireJeimmKeys.VillagersBoxLink.asComponent())
                .useJeiMode(ingredientManager, MillIngredientTypes.VILLAGER)
                .setTargetCategory(BuildingVillagerCategory.RECIPE_TYPE);

        // The label is rebuilt with the current variant count on every render. The recipe-list
        // mapper returns null for anything that is not a BuildingPlanSet.
        this.variantCostBox = new JeiLinkBox<ItemStack>(
                () -> MillenaireJeimmKeys.VariantCostBoxWithCount_S.asComponent(currentVariantCount)
        )
                .useJeiMode(ingredientManager, VanillaTypes.ITEM_STACK)
                .setTargetRecipeList(BuildingLevelCostCategory.RECIPE_TYPE, b -> (b instanceof BuildingPlanSet bps) ? BuildingUpgradeCostHelper.getFullVariantLevelsForBuilding(bps) : null);
        this.buildingLayout = new JeiLinkLayout(2, 105, PAGE_WIDTH, 4)
                .addBox(this.villageBox)
                .addBox(this.villagerBox)
                .addBox(this.variantCostBox);
    }

    @Override
    public RecipeType<BuildingPlanSet> getRecipeType() {
        return RECIPE_TYPE;
    }

    @Override
    public Component getTitle() {
        return MillenaireJeimmKeys.BuildingCategory.asComponent();
    }
    /**
     * Loads the shared layout with one recipe's data and does nothing for a null recipe. Box
     * indexes must match the constructor's addBox order.
     */
    private void updateLayoutData(BuildingPlanSet recipe) {
        if (this.buildingLayout == null || recipe == null) {
            return;
        }
        // A null variants map counts as 0. So a building with variants A and B shows 2 in the cost
        // box label.
        this.currentVariantCount = recipe.variants() != null ? recipe.variants().size() : 0;
        this.buildingLayout.setBoxData(0, MillenaireAPIHelper.getVillageFormBuilding(recipe));
        this.buildingLayout.setBoxData(1, MillenaireAPIHelper.getVillagerFormBuilding(recipe));
        this.buildingLayout.setBoxData(2, getPrimaryVariantCosts(recipe));
    }
    /**
     * Puts the building into an output slot at (6, 6) and draws it with ICON_RENDERER, then binds
     * each box's JEI slots for this recipe.
     */
    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, BuildingPlanSet recipe, IFocusGroup focuses) {
        if (recipe == null) return;

        builder.addSlot(RecipeIngredientRole.OUTPUT, 6, 6)
                .addIngredient(MillIngredientTypes.BUILDING, recipe)
                .setCustomRenderer(MillIngredientTypes.BUILDING, ICON_RENDERER);

        if (this.buildingLayout != null) {
            // The shared layout is cleared first so that data from the previously laid-out recipe
            // is gone before this one's is set.
            this.buildingLayout.Clear();
            updateLayoutData(recipe);
            this.buildingLayout.setRecipeForBox(0, builder, MillenaireAPIHelper.getVillageFormBuilding(recipe));
            this.buildingLayout.setRecipeForBox(1, builder, MillenaireAPIHelper.getVillagerFormBuilding(recipe));
            this.buildingLayout.setRecipeForBox(2, builder, getPrimaryVariantCosts(recipe));
        }
    }

    /**
     * Runs the base class extras first, then refreshes the layout so its extras are built from
     * this recipe rather than the last one handled.
     */
    @Override
    public void createRecipeExtras(IRecipeExtrasBuilder builder, BuildingPlanSet recipe, IFocusGroup focuses) {
        super.createRecipeExtras(builder, recipe, focuses);
        if (this.buildingLayout != null) {
            updateLayoutData(recipe);
            this.buildingLayout.createRecipeExtras(builder, recipe);
        }
    }

    /**
     * Draws the header, then label and value rows at x 6, stepping 10 pixels from y 42 down to y
     * 92, then the link boxes.
     */
    @Override
    public void draw(BuildingPlanSet recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        if (recipe == null) return;
        Font font = Minecraft.getInstance().font;
        drawCommonHeader(guiGraphics, font,
                MillenaireLocalizeHelper.getBuildingName(recipe).getString(),
                recipe.buildingId(),
                recipe.category(),
                mouseX, mouseY);
        drawLabelValue(guiGraphics, font,
                MillenaireJeimmKeys.PriceLabel.asComponent(),
                COLOR_GOLD + recipe.price(),
                6, 42);
        drawLabelValue(guiGraphics, font,
                MillenaireJeimmKeys.ReputationLabel.asComponent(),
                COLOR_GREEN + recipe.reputation(),
                6, 52);
        // Max count is passed as the argument of a localized format key, not appended raw like the
        // other values.
        String valMaxCount = MillenaireJeimmKeys.MaxCountValue_D.asComponent(recipe.maxCount()).getString();
        drawLabelValue(guiGraphics, font,
                MillenaireJeimmKeys.MaxCountLabel.asComponent(),
                COLOR_BLUE + valMaxCount,
                6, 62);
        drawLabelValue(guiGraphics, font,
                MillenaireJeimmKeys.MoveInPriorityLabel.asComponent(),
                COLOR_PURPLE + recipe.priorityMoveIn(),
                6, 72);
        // Only the id's path is shown, so an id "ns:norman" shows "norman". A null culture shows
        // the localized common-culture text.
        String cultureName = recipe.culture() != null ? recipe.culture().getPath() : MillenaireJeimmKeys.CommonCultureValue.asComponent().getString();
        drawLabelValue(guiGraphics, font,
                MillenaireJeimmKeys.CultureLabel.asComponent(),
                cultureName,
                6, 82);

        // Each set flag adds "[Name] ". With town hall and residential set, the text is "[Town
        // Hall] [Residential] ", and trim removes the final space. With no flag set, the None text
        // is used instead.
        StringBuilder flags = new StringBuilder();
        if (recipe.isTownHall()) flags.append("[").append(MillenaireJeimmKeys.TownHallFlag.asComponent().getString()).append("] ");
        if (recipe.isResidential()) flags.append("[").append(MillenaireJeimmKeys.ResidentialFlag.asComponent().getString()).append("] ");
        if (recipe.isSubBuilding()) flags.append("[").append(MillenaireJeimmKeys.SubBuildingFlag.asComponent().getString()).append("] ");
        if (recipe.isWallSegment()) flags.append("[").append(MillenaireJeimmKeys.WallSegmentFlag.asComponent().getString()).append("] ");
        String flagText = flags.length() > 0 ? flags.toString().trim() : MillenaireJeimmKeys.NoneFlag.asComponent().getString();

        drawHoverableText(guiGraphics, font,
                MillenaireJeimmKeys.FlagsLabel.asComponent(),
                Component.literal(flagText),
                6, 92, mouseX, mouseY);
        // Refreshed again before rendering because another recipe may have been prepared since
        // setRecipe ran.
        if (this.buildingLayout != null) {
            updateLayoutData(recipe);
            this.buildingLayout.render(guiGraphics, font, mouseX, mouseY);
        }
    }

    /**
     * Walks the upgrade-cost lists in the map's iteration order. It returns a copy of the first
     * list that still has entries after null and empty stacks are removed. If the first list holds
     * only empty stacks, the next one is tried. A null or empty map, or no usable list, gives an
     * immutable empty list.
     */
    public static List<ItemStack> getPrimaryVariantCosts(BuildingPlanSet building) {
        Map<String, List<ItemStack>> map = BuildingUpgradeCostHelper.getBuildingUpgradeCosts(building);
        if (map == null || map.isEmpty()) return Collections.emptyList();

        for (List<ItemStack> list : map.values()) {
            if (list != null && !list.isEmpty()) {
                List<ItemStack> cleaned = new ArrayList<>(list);
                cleaned.removeIf(s -> s == null || s.isEmpty());
                if (!cleaned.isEmpty()) return cleaned;
            }
        }

        return Collections.emptyList();
    }
}
