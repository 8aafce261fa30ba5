/*
 * Renders the main JEI page for a villager type: a header with name, id and culture, a column of
 * stats and flags, and a row of six link boxes, each pointing at one of the specialized villager
 * categories. The constructor builds one JeiLinkLayout per category instance, and every recipe
 * shown reuses it, so setRecipe, createRecipeExtras and draw each refill it from the current
 * villager through updateLayoutData before using it. setRecipe also clears the layout and
 * registers the villager slot and the box slots. The box lists come from the private extract
 * helpers here, from MillenaireAPIHelper, and from VillagerMerchantStockCategory's static
 * extractor.
 */
package com.fendelin.millenairejeimm.jei.Runtime.villagerof;

import com.fendelin.millenairejeim.helper.MillenaireAPIHelper;
import com.fendelin.millenairejeim.helper.MillenaireLocalizeHelper;
import com.fendelin.millenairejeimm.jei.MillIngredientTypes;
import com.fendelin.millenairejeimm.jei.MillenaireJeimmKeys;
import com.fendelin.millenairejeimm.jei.Runtime.BaseMillCategory;
import com.fendelin.millenairejeimm.jei.Runtime.JeiLinkBox;
import com.fendelin.millenairejeimm.jei.Runtime.JeiLinkLayout;
import com.fendelin.millenairejeimm.jei.Runtime.MillIconOnlyRenderer;

import java.util.List;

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
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.millenaire.building.BuildingPlanSet;
import org.millenaire.culture.VillageType;
import org.millenaire.culture.VillagerType;
import org.millenaire.item.ItemHelper;

/**
 * Master villager category providing cross-navigation links to specialized villager categories.
 * In JEI Mode: surfaces a collection of Category links and metadata inside the GUI area.
 */
public class VillagerCategory extends BaseMillCategory<VillagerType> {

    public static final RecipeType<VillagerType> RECIPE_TYPE = RecipeType.create("millenaire", "da_villager_category", VillagerType.class);

    /**
     * Shared by every recipe: any non-null villager is drawn as a player head in its slot, and a
     * null one as an empty stack.
     */
    private static final MillIconOnlyRenderer<VillagerType> ICON_RENDERER = new MillIconOnlyRenderer<>(recipe -> {
        if (recipe != null) {
            return new ItemStack(Items.PLAYER_HEAD);
        }
        return ItemStack.EMPTY;
    });
    /**
     * Built once in the constructor and overwritten for each villager shown, so its box contents
     * only match the current recipe after updateLayoutData has run for it.
     */
    private final JeiLinkLayout villagerLayout;

    public VillagerCategory(IGuiHelper guiHelper, IIngredientManager ingredientManager) {

        // The category icon is the item millenaire:travel_book when ItemHelper resolves it, and a
        // vanilla book otherwise.
        super(guiHelper, guiHelper.createDrawableItemStack(new ItemStack(
                ItemHelper.resolve("millenaire:travel_book") != null ?
                        ItemHelper.resolve("millenaire:travel_book") :
                        Items.BOOK
        )));

        // Each box runs in JEI mode with the ingredient type of its contents and names the
        // category it links to; its label comes from its own translation key.
        JeiLinkBox<VillageType> villageBox = new JeiLinkBox<VillageType>(MillenaireJeimmKeys.VillageBoxLink.asComponent())
                .useJeiMode(ingredientManager, MillIngredientTypes.VILLAGE )
                .setTargetCategory(VillagerVillageCategory.RECIPE_TYPE);

        JeiLinkBox<BuildingPlanSet> buildingBox = new JeiLinkBox<BuildingPlanSet>(MillenaireJeimmKeys.BuildingBoxLink.asComponent())
                .useJeiMode(ingredientManager, MillIngredientTypes.BUILDING)
                .setTargetCategory(VillagerBuildingCategory.RECIPE_TYPE);

        JeiLinkBox<ItemStack> bringBackHomeBox = new JeiLinkBox<ItemStack>(MillenaireJeimmKeys.BringBackHomeBoxLink.asComponent())
                .useJeiMode(ingredientManager, VanillaTypes.ITEM_STACK)
                .setTargetCategory(VillagerBringBackHomeCategory.RECIPE_TYPE);

        JeiLinkBox<ItemStack> collectBox = new JeiLinkBox<ItemStack>(MillenaireJeimmKeys.CollectBoxLink.asComponent())
                .useJeiMode(ingredientManager, VanillaTypes.ITEM_STACK)
                .setTargetCategory(VillagerCollectCategory.RECIPE_TYPE);

        JeiLinkBox<ItemStack> requiredBox = new JeiLinkBox<ItemStack>(MillenaireJeimmKeys.RequiredBoxLink.asComponent())
                .useJeiMode(ingredientManager, VanillaTypes.ITEM_STACK)
                .setTargetCategory(VillagerRequiredCategory.RECIPE_TYPE);

        JeiLinkBox<ItemStack> merchantStockBox = new JeiLinkBox<ItemStack>(MillenaireJeimmKeys.MerchantStockBoxLink.asComponent())
                .useJeiMode(ingredientManager, VanillaTypes.ITEM_STACK)
                .setTargetCategory(VillagerMerchantStockCategory.RECIPE_TYPE);
        // The addBox order fixes the box indices used by setBoxData and setRecipeForBox: 0
        // villages, 1 buildings, 2 bring-back-home, 3 collect, 4 required, 5 merchant stock.
        // Reordering boxes here means updating both index lists below.
        villagerLayout = new JeiLinkLayout(2, 105, PAGE_WIDTH, 4)
                .addBox(villageBox)
                .addBox(buildingBox)
                .addBox(bringBackHomeBox)
                .addBox(collectBox)
                .addBox(requiredBox)
                .addBox(merchantStockBox);

    }
    @Override
    public RecipeType<VillagerType> getRecipeType() {
        return RECIPE_TYPE;
    }

    @Override
    public Component getTitle() {
        return MillenaireJeimmKeys.VillagerCategory.asComponent();
    }

    /**
     * Uses the same filtering as the VillagerBringBackHomeCategory list function, so this box and
     * that category show the same one-count stacks.
     */
    private List<ItemStack> extractBringBackHomeItems(VillagerType recipe) {
        if (recipe == null || recipe.resolvedBringBackHomeGoods() == null) return List.of();
        return recipe.resolvedBringBackHomeGoods().stream()
                .filter(item -> item != null && item != Items.AIR)
                .map(ItemStack::new)
                .toList();
    }

    /**
     * Each non-null id is resolved through ItemHelper first. If that gives null or air, the id is
     * looked up in the item registry, which returns air for missing entries. Anything still air
     * becomes an empty stack and is filtered out.
     */
    private List<ItemStack> extractCollectItems(VillagerType recipe) {
        if (recipe == null || recipe.resolvedCollectGoods() == null) return List.of();
        return recipe.resolvedCollectGoods().stream()
                .filter(loc -> loc != null)
                .map(loc -> {
                    Item item = ItemHelper.resolve(loc.toString());
                    if (item == null || item == Items.AIR) {
                        item = BuiltInRegistries.ITEM.get(loc);
                    }
                    return item != null && item != Items.AIR ? new ItemStack(item) : ItemStack.EMPTY;
                })
                .filter(stack -> !stack.isEmpty())
                .toList();
    }
    /**
     * Returns nothing when the raw requiredGoods is null or empty, even if a resolved map exists.
     * Each resolved entry becomes a stack whose count is the map value, or 1 when the value is
     * null, so {bread: 4, air: 2} gives one stack of four bread.
     */
    private List<ItemStack> extractRequiredItems(VillagerType recipe) {
        if (recipe == null || recipe.requiredGoods() == null || recipe.requiredGoods().isEmpty() ||
                recipe.resolvedRequiredGoods() == null) return List.of();
        return recipe.resolvedRequiredGoods().entrySet().stream()
                .filter(entry -> entry.getKey() != null && entry.getKey() != Items.AIR)
                .map(entry -> new ItemStack(entry.getKey(),
                        entry.getValue() != null ? entry.getValue() : 1))
                .toList();
    }

    /**
     * Updates JEI Mode mapping dependencies using the active recipe context.
     *
     * @param recipe active villager type
     */
    private void updateLayoutData(VillagerType recipe) {
        // Does no work when there is no layout or no villager, and leaves the boxes as they were.
        if (villagerLayout == null) return;
        if (recipe == null) return;
        //villages
        List<VillageType> villages = MillenaireAPIHelper.getVillageFormVillager(recipe);
        //buildings
        List<BuildingPlanSet> buildings = MillenaireAPIHelper.getBuildingFormVillager(recipe);
        //bringBackHomeItems
        List<ItemStack> bringBackHomeItems = extractBringBackHomeItems(recipe);
        //collectItems
        List<ItemStack> collectItems = extractCollectItems(recipe);
        //requiredItems
        List<ItemStack> requiredItems = extractRequiredItems(recipe);
        //Sink data into layout boxes
        villagerLayout.setBoxData(0, villages);
        // These indices must match the addBox order in the constructor.
        villagerLayout.setBoxData(1, buildings);
        villagerLayout.setBoxData(2, bringBackHomeItems);
        villagerLayout.setBoxData(3, collectItems);
        villagerLayout.setBoxData(4, requiredItems);
        //merchantStockBox
        List<ItemStack> merchantStockItems = VillagerMerchantStockCategory.extractMerchantStockItems(recipe);
        // Uses the same extractor as VillagerMerchantStockCategory, so this box lists exactly what
        // that category's pages list.
        villagerLayout.setBoxData(5, merchantStockItems);
    }


    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, VillagerType recipe, IFocusGroup focuses) {
        // A null villager adds no slots at all, not even the icon.
        if(recipe == null) return;
        // for the villager icon
        builder.addSlot(RecipeIngredientRole.OUTPUT, 6, 6 )
                .addIngredient(MillIngredientTypes.VILLAGER, recipe)
                .setCustomRenderer(MillIngredientTypes.VILLAGER, ICON_RENDERER);

        if (villagerLayout != null) {
            // Clearing first removes whatever the previous villager left in the shared layout
            // before it is refilled.
            villagerLayout.Clear();
            // updateLayoutData only fills the boxes and returns nothing, so the same lists are
            // built again below for slot registration.
            updateLayoutData(recipe);
            //JEI Mode slot insertions
            //villages
            List<VillageType> villages = MillenaireAPIHelper.getVillageFormVillager(recipe);
            //buildings
            List<BuildingPlanSet> buildings = MillenaireAPIHelper.getBuildingFormVillager(recipe);
            //bringBackHomeItems
            List<ItemStack> bringBackHomeItems = extractBringBackHomeItems(recipe);
            //collectItems
            List<ItemStack> collectItems = extractCollectItems(recipe);
            //requiredItems
            List<ItemStack> requiredItems = extractRequiredItems(recipe);
            //merchantStockBox
            List<ItemStack> merchantStockItems = VillagerMerchantStockCategory.extractMerchantStockItems(recipe);
            // Boxes 0 to 3 get slots even when their lists are empty.
            villagerLayout.setRecipeForBox(0, builder, villages);
            villagerLayout.setRecipeForBox(1, builder, buildings);
            villagerLayout.setRecipeForBox(2, builder, bringBackHomeItems);
            villagerLayout.setRecipeForBox(3, builder, collectItems);
            // Required goods and merchant stock get slots only when the villager has any.
            if (!requiredItems.isEmpty()) villagerLayout.setRecipeForBox(4, builder, requiredItems);
            if (!merchantStockItems.isEmpty()) villagerLayout.setRecipeForBox(5, builder, merchantStockItems);


        }

    }

    @Override
    public void createRecipeExtras(IRecipeExtrasBuilder builder, VillagerType recipe, IFocusGroup focuses) {
        // Base extras are added first, then the layout is refilled for this villager before it
        // adds its own widgets.
        super.createRecipeExtras(builder, recipe, focuses);
        if(villagerLayout != null) {
            updateLayoutData(recipe);
            villagerLayout.createRecipeExtras(builder, recipe);
        }
    }

    @Override
    public void draw(VillagerType recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        // A null villager draws nothing, including the header.
        if(recipe == null) return;
        Font font = Minecraft.getInstance().font;
        // Shows only the path of the culture id, without its namespace; a null culture shows the
        // localized unknown text.
        String cultureStr = recipe.culture() != null ? recipe.culture().getPath() : MillenaireJeimmKeys.UnknownCultureValue.asComponent().getString();
        //Top-left common info
        drawCommonHeader(guiGraphics, font, MillenaireLocalizeHelper.getVillagerName(recipe).getString(), recipe.id().toString(), cultureStr, mouseX, mouseY);
        // Stat rows sit at x 6, from y 42 down in steps of 10, ending with the flags row at 92.
        String genderStr = recipe.gender() != null ? recipe.gender().name() : MillenaireJeimmKeys.UnknownGenderValue.asComponent().getString();
        String ageStageStr = recipe.isChild() ? MillenaireJeimmKeys.ChildValue.asComponent().getString() : MillenaireJeimmKeys.AdultValue.asComponent().getString();
        String genderText = genderStr + " (" + ageStageStr + ")";
        drawLabelValue(guiGraphics, font, MillenaireJeimmKeys.GenderStageLabel.asComponent(), genderText, 6, 42);
        // Health is cast to int, so a max health of 20.5 is shown as 20; the § prefixes are
        // Minecraft colour codes for the value text.
        drawLabelValue(guiGraphics, font, MillenaireJeimmKeys.MaxHealthLabel.asComponent(), "§c" + MillenaireJeimmKeys.HpValue_D.asComponent((int) recipe.maxHealth()).getString(), 6, 52);
        drawLabelValue(guiGraphics, font, MillenaireJeimmKeys.BaseAttackLabel.asComponent(), "§4" + recipe.baseAttackStrength(), 6, 62);
        // A hiring cost of zero or below is shown as the unhirable text instead of a coin amount.
        String costStr = recipe.hiringCost() > 0 ? "§6" + MillenaireJeimmKeys.CoinsValue_D.asComponent(recipe.hiringCost()).getString() : MillenaireJeimmKeys.UnhirableValue.asComponent().getString();
        drawLabelValue(guiGraphics, font, MillenaireJeimmKeys.HiringCostLabel.asComponent(), costStr, 6, 72);
        drawLabelValue(guiGraphics, font, MillenaireJeimmKeys.SpawnWeightLabel.asComponent(), "§1" + recipe.spawnWeight(), 6, 82);
        // Flag texts are appended in this fixed order, with no separator added here; if none
        // apply, the civilian text is shown instead.
        StringBuilder tagsText = new StringBuilder();
        if (recipe.isRaider()) tagsText.append(MillenaireJeimmKeys.RaiderValue.asComponent().getString());
        if (recipe.isHostile()) tagsText.append(MillenaireJeimmKeys.HostileValue.asComponent().getString());
        if (recipe.isHelpInAttacks()) tagsText.append(MillenaireJeimmKeys.HelpAttacksValue.asComponent().getString());
        if (recipe.isArcher()) tagsText.append(MillenaireJeimmKeys.ArcherValue.asComponent().getString());
        if (recipe.isNoTeleport()) tagsText.append(MillenaireJeimmKeys.NoTeleportValue.asComponent().getString());
        if (recipe.isNoResurrect()) tagsText.append(MillenaireJeimmKeys.NoResurrectValue.asComponent().getString());
        String flagsStr = tagsText.length() > 0 ? tagsText.toString() : MillenaireJeimmKeys.CivilianValue.asComponent().getString();
        drawHoverableText(guiGraphics, font, MillenaireJeimmKeys.FlagsLabel.asComponent(),
                flagsStr, 6, 92, mouseX, mouseY);

        if (villagerLayout != null) {
            // The layout is shared across villagers, so it may still hold another villager's data
            // until it is refilled here.
            updateLayoutData(recipe);
            villagerLayout.render(guiGraphics, font, mouseX, mouseY);
        }
    }

}
