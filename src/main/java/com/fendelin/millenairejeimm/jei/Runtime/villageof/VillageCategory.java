/*
 * Shows one village type as a read-only JEI recipe page: the village as an icon-drawn output slot,
 * a header with attribute rows, and a shared two-box link layout. Box 0 lists the village's
 * building plan sets and box 1 its villager types, each linked to its panoramic category. When JEI
 * supplies a focus, focused buildings or villagers are moved to the front of their box. setRecipe
 * clears the layout and registers slots, createRecipeExtras adds widgets, and draw renders; each
 * first refreshes the box data, because one layout instance serves every village shown.
 */
package com.fendelin.millenairejeimm.jei.Runtime.villageof;

import com.fendelin.millenairejeim.helper.MillenaireAPIHelper;
import com.fendelin.millenairejeimm.jei.MillIngredientTypes;
import com.fendelin.millenairejeimm.jei.MillenaireJeimmKeys;
import com.fendelin.millenairejeimm.jei.Runtime.BaseMillCategory;
import com.fendelin.millenairejeimm.jei.Runtime.JeiLinkBox;
import com.fendelin.millenairejeimm.jei.Runtime.JeiLinkLayout;
import com.fendelin.millenairejeimm.jei.Runtime.MillIconOnlyRenderer;

import java.util.ArrayList;
import java.util.List;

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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.millenaire.building.BuildingPlanSet;
import org.millenaire.culture.VillageType;
import org.millenaire.culture.VillagerType;
import org.millenaire.item.ItemHelper;

/**
 * Renders a {@link VillageType} as a read-only recipe entry.
 * 
 * @see VillageType
 * @see BuildingPlanSet
 * @see VillagerType
 * @see MillenaireJeimmKeys
 * @see BaseMillCategory
 */

public class VillageCategory extends BaseMillCategory<VillageType> {

	public static final RecipeType<VillageType> RECIPE_TYPE = RecipeType.create("millenaire", "ca_village_category",
			VillageType.class);
	/**
	 * Id of the item used as the category icon when it resolves; Items.MAP is used otherwise.
	 */
	private static final String ITEM_TRAVEL_BOOK = "millenaire:travel_book";

	/** Renders the custom icon ResourceLocation as a proper ItemStack */
	private static final MillIconOnlyRenderer<VillageType> ICON_RENDERER = new MillIconOnlyRenderer<>(recipe -> {
		// Here the icon id is a plain string; a null or empty id, or one that resolves to null,
		// gives an empty stack.
		if (recipe != null && recipe.icon() != null && !recipe.icon().isEmpty()) {
			Item item = ItemHelper.resolve(recipe.icon());
			if (item != null)
				return new ItemStack(item);
		}
		return ItemStack.EMPTY;
	});

	/**
	 * Boxes are indexed in the order they are added: 0 is buildingBox and 1 is villagerBox.
	 */
	private final JeiLinkLayout villageLayout;
	/**
	 * Building box linked to VillageBuildingsCategory.
	 */
	private final JeiLinkBox<BuildingPlanSet> buildingBox;
	/**
	 * Villager box linked to VillageVillagersCategory.
	 */
	private final JeiLinkBox<VillagerType> villagerBox;

	public VillageCategory(IGuiHelper guiHelper, IIngredientManager ingredientManager) {
		// resolve is called twice, once for the null test and once for the value.
		super(guiHelper, guiHelper.createDrawableItemStack(new ItemStack(
				ItemHelper.resolve(ITEM_TRAVEL_BOOK) != null ? ItemHelper.resolve(ITEM_TRAVEL_BOOK) : Items.MAP)));

		// JEI Mode for Buildings / Villagers
		buildingBox = new JeiLinkBox<BuildingPlanSet>(MillenaireJeimmKeys.BuildingBoxLink.asComponent()).useJeiMode(ingredientManager, MillIngredientTypes.BUILDING)
				.setTargetCategory(VillageBuildingsCategory.RECIPE_TYPE);

		villagerBox = new JeiLinkBox<VillagerType>(MillenaireJeimmKeys.VillagerBoxLink.asComponent()).useJeiMode(ingredientManager, MillIngredientTypes.VILLAGER)
				.setTargetCategory(VillageVillagersCategory.RECIPE_TYPE);

		// Adding villagerBox before buildingBox would swap the indices that every setBoxData and
		// setRecipeForBox call relies on.
		villageLayout = new JeiLinkLayout(2, 115, PAGE_WIDTH, 4).addBox(buildingBox).addBox(villagerBox);
	}

	@Override
	public RecipeType<VillageType> getRecipeType() {
		return RECIPE_TYPE;
	}

	@Override
	public Component getTitle() {
		return MillenaireJeimmKeys.VillageCategory.asComponent();
	}

	/**
	 * Loads the village's buildings and villagers into boxes 0 and 1. With a non-empty focus
	 * group, each list is copied and stably sorted so entries found among that type's focused
	 * ingredients come first. For example, buildings [A, B, C] with C focused become [C, A, B].
	 */
	private void updateLayoutData(VillageType recipe, IFocusGroup focuses) {
		if (villageLayout == null || recipe == null)
			return;

		List<BuildingPlanSet> buildings = MillenaireAPIHelper.getBuildingFormVillage(recipe);
		List<VillagerType> villagers = MillenaireAPIHelper.getVillagerFormVillage(recipe);

		// A null or empty focus group, a null or empty list, or no focus of the list's type leaves
		// the helper's order untouched.
		if (focuses != null && !focuses.isEmpty()) {
			if (buildings != null && !buildings.isEmpty()) {
				List<BuildingPlanSet> focusedBuildings = focuses.getFocuses(MillIngredientTypes.BUILDING)
						.map(f -> f.getTypedValue().getIngredient()).toList();
				if (!focusedBuildings.isEmpty()) {
					// Sorting a fresh ArrayList leaves the list returned by the helper unchanged.
					buildings = new ArrayList<>(buildings);
					// Comparing b before a makes true, meaning focused, sort ahead of false;
					// List.sort is stable, so the unfocused entries keep their relative order.
					buildings.sort((a, b) -> Boolean.compare(focusedBuildings.contains(b),
							focusedBuildings.contains(a)));
				}
			}
			if (villagers != null && !villagers.isEmpty()) {
				List<VillagerType> focusedVillagers = focuses.getFocuses(MillIngredientTypes.VILLAGER)
						.map(f -> f.getTypedValue().getIngredient()).toList();
				if (!focusedVillagers.isEmpty()) {
					villagers = new ArrayList<>(villagers);
					villagers.sort((a, b) -> Boolean.compare(focusedVillagers.contains(b),
							focusedVillagers.contains(a)));
				}
			}
		}
		// Lists that skipped sorting, including null ones, are handed to the layout as they are.
		villageLayout.setBoxData(0, buildings);
		villageLayout.setBoxData(1, villagers);
	}

	@Override
	public void setRecipe(IRecipeLayoutBuilder builder, VillageType recipe, IFocusGroup focuses) {
		if (recipe == null)
			return;

		// The village itself is the output ingredient at (6, 6), drawn by ICON_RENDERER with its
		// configured icon item.
		builder.addSlot(RecipeIngredientRole.OUTPUT, 6, 6).addIngredient(MillIngredientTypes.VILLAGE, recipe)
				.setCustomRenderer(MillIngredientTypes.VILLAGE, ICON_RENDERER);

		// Repeats updateLayoutData's focus-first ordering, so the lists registered as slots come
		// out in the same order as the stored box data.
		List<BuildingPlanSet> buildings = MillenaireAPIHelper.getBuildingFormVillage(recipe);
		List<VillagerType> villagers = MillenaireAPIHelper.getVillagerFormVillage(recipe);

		if (focuses != null && !focuses.isEmpty()) {
			if (buildings != null && !buildings.isEmpty()) {
				List<BuildingPlanSet> focusedBuildings = focuses.getFocuses(MillIngredientTypes.BUILDING)
						.map(f -> f.getTypedValue().getIngredient()).toList();
				if (!focusedBuildings.isEmpty()) {
					buildings = new ArrayList<>(buildings);
					buildings.sort((a, b) -> Boolean.compare(focusedBuildings.contains(b),
							focusedBuildings.contains(a)));
				}
			}
			if (villagers != null && !villagers.isEmpty()) {
				List<VillagerType> focusedVillagers = focuses.getFocuses(MillIngredientTypes.VILLAGER)
						.map(f -> f.getTypedValue().getIngredient()).toList();
				if (!focusedVillagers.isEmpty()) {
					villagers = new ArrayList<>(villagers);
					villagers.sort((a, b) -> Boolean.compare(focusedVillagers.contains(b),
							focusedVillagers.contains(a)));
				}
			}
		}

		if (villageLayout != null) {
			// Clear runs first; then box data is refreshed with the focus applied, and each sorted
			// list is registered as slots, buildings in box 0 and villagers in box 1.
			villageLayout.Clear();
			updateLayoutData(recipe, focuses);
			villageLayout.setRecipeForBox(0, builder, buildings);
			villageLayout.setRecipeForBox(1, builder, villagers);
		}
	}

	@Override
	public void createRecipeExtras(IRecipeExtrasBuilder builder, VillageType recipe, IFocusGroup focuses) {
		super.createRecipeExtras(builder, recipe, focuses);
		if (villageLayout != null) {
			// The focus is passed here too, so the widgets get the same focus-first ordering as
			// the slots.
			updateLayoutData(recipe, focuses);
			villageLayout.createRecipeExtras(builder, recipe);
		}
	}

	@Override
	public void draw(VillageType recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX,
			double mouseY) {
		if (recipe == null)
			return;

		Font font = Minecraft.getInstance().font;
		// Falls back to the id path when the name is null or empty.
		String displayName = (recipe.name() != null && !recipe.name().isEmpty()) ? recipe.name()
				: recipe.id().getPath();
		// The header's third field is the culture id's path, or a translated unknown-culture text
		// when the village has no culture.
		String culture = recipe.culture() != null ? recipe.culture().getPath()
				: MillenaireJeimmKeys.UnknownCultureValue.asComponent().getString();

		drawCommonHeader(guiGraphics, font, displayName, recipe.id().toString(), culture, mouseX, mouseY);

		// Kinds are tested in the order marvel, hamlet, lone building, so a village flagged both
		// marvel and hamlet shows as marvel; if none is set, it shows as a normal village.
		String typeStr = recipe.isMarvel() ? MillenaireJeimmKeys.MarvelValue.asComponent().getString()
				: recipe.isHamlet() ? MillenaireJeimmKeys.HamletValue.asComponent().getString()
						: recipe.loneBuilding() ? MillenaireJeimmKeys.LoneBuildingValue.asComponent().getString()
								: MillenaireJeimmKeys.NormalVillageValue.asComponent().getString();
		drawLabelValue(guiGraphics, font, MillenaireJeimmKeys.TypeLabel.asComponent(), typeStr, 6, 42);
		// Radius and spawn distance use a translated meter format, and § codes color each value;
		// the rows step down 10 pixels from y 42 to y 102.
		drawLabelValue(guiGraphics, font, MillenaireJeimmKeys.RadiusLabel.asComponent(),
				"§2" + MillenaireJeimmKeys.MeterValue_D.asComponent(recipe.radius()).getString(), 6, 52);
		drawLabelValue(guiGraphics, font, MillenaireJeimmKeys.MaxConstructionsLabel.asComponent(),
				"§1" + recipe.maxSimultaneousConstructions(), 6, 62);
		drawLabelValue(guiGraphics, font, MillenaireJeimmKeys.WeightLabel.asComponent(), "§6" + recipe.weight(), 6, 72);
		drawLabelValue(guiGraphics, font, MillenaireJeimmKeys.MinDistanceSpawnLabel.asComponent(),
				"§c" + MillenaireJeimmKeys.MeterValue_D.asComponent(recipe.minDistanceFromSpawn()).getString(), 6, 82);

		// Joins the translated outer wall, inner wall and raid texts that apply, with no
		// separator. An outer wall plus raids gives the outer-wall text followed by the raid text;
		// none of the three gives the no-defense text.
		StringBuilder wallInfo = new StringBuilder();
		if (recipe.outerWallType() != null)
			wallInfo.append(MillenaireJeimmKeys.OuterWallValue.asComponent().getString());
		if (recipe.innerWallType() != null)
			wallInfo.append(MillenaireJeimmKeys.InnerWallValue.asComponent().getString());
		if (recipe.carriesRaid())
			wallInfo.append(MillenaireJeimmKeys.RaidValue.asComponent().getString());
		String defenseText = wallInfo.length() > 0 ? wallInfo.toString()
				: MillenaireJeimmKeys.NoDefenseValue.asComponent().getString();
		drawHoverableText(guiGraphics, font, MillenaireJeimmKeys.DefenseLabel.asComponent(), defenseText, 6, 92, mouseX, mouseY);

		String controlText = recipe.playerControlled() ? "§d" + MillenaireJeimmKeys.PlayerControlledValue.asComponent().getString()
				: "§8" + MillenaireJeimmKeys.AutoControlledValue.asComponent().getString();
		drawLabelValue(guiGraphics, font, MillenaireJeimmKeys.ControlLabel.asComponent(), controlText, 6, 102);

		if (villageLayout != null) {
			// A null focus skips the focus-first sort, so the box data used for rendering is in
			// the helper's own order.
			updateLayoutData(recipe, null);
			villageLayout.render(guiGraphics, font, mouseX, mouseY);
		}
	}
}
