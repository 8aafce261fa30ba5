/*
 * Shows one culture as a read-only JEI recipe page. setRecipe puts the culture in an output slot
 * drawn with its map icon and registers the culture's village types in a link box.
 * createRecipeExtras adds the layout's widgets, and draw writes a header and a column of attribute
 * rows before rendering the layout. One JeiLinkLayout is built in the constructor and serves every
 * culture shown. That is why setRecipe, createRecipeExtras and draw each refresh box 0 with the
 * current culture's villages through updateLayoutData before using it.
 */
package com.fendelin.millenairejeimm.jei.Runtime.cultureof;

import com.fendelin.millenairejeim.helper.MillenaireAPIHelper;
import com.fendelin.millenairejeimm.jei.MillIngredientTypes;
import com.fendelin.millenairejeimm.jei.MillenaireJeimmKeys;
import com.fendelin.millenairejeimm.jei.Runtime.BaseMillCategory;
import com.fendelin.millenairejeimm.jei.Runtime.JeiLinkBox;
import com.fendelin.millenairejeimm.jei.Runtime.JeiLinkLayout;
import com.fendelin.millenairejeimm.jei.Runtime.MillIconOnlyRenderer;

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
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.millenaire.culture.Culture;
import org.millenaire.culture.VillageType;
import org.millenaire.item.ItemHelper;

/**
 * Renders a {@link Culture} as a read-only recipe entry.
 *
 * @see Culture
 * @see MillenaireJeimmKeys
 * @see BaseMillCategory
 */
public class CultureCategory extends BaseMillCategory<Culture> {

	/**
	 * Key under which JEI files Culture recipes for this category; it is distinct from
	 * CultureVillagesCategory's type, which uses the same Culture recipe class.
	 */
	public static final RecipeType<Culture> RECIPE_TYPE = RecipeType.create("millenaire", "aa_culture_category",
			Culture.class);

	/** Renders the map_icon ResourceLocation as a proper ItemStack */
	private static final MillIconOnlyRenderer<Culture> ICON_RENDERER = new MillIconOnlyRenderer<>(recipe -> {
		// The icon comes from the culture's optional map icon id, which ItemHelper.resolve takes
		// as a string; an absent icon, or an id that resolves to null, gives an empty stack
		// instead of failing.
		if (recipe != null && recipe.mapIcon().isPresent()) {
			ResourceLocation iconRl = recipe.mapIcon().get();
			Item mapIconItem = ItemHelper.resolve(iconRl.toString());
			if (mapIconItem != null)
				return new ItemStack(mapIconItem);
		}
		return ItemStack.EMPTY;
	});

	/**
	 * Built once and reused for every culture, so its box data must be reset per recipe before
	 * use.
	 */
	private final JeiLinkLayout cultureLayout;
	/**
	 * Holds the culture's village types as JEI ingredients and is linked to
	 * CultureVillagesCategory through setTargetCategory.
	 */
	private final JeiLinkBox<VillageType> villageBox;

	public CultureCategory(IGuiHelper guiHelper, IIngredientManager ingredientManager) {
		// The category icon is the item resolved from the village_norman id, falling back to a
		// vanilla map when that id resolves to null.
		super(guiHelper, guiHelper.createDrawableItemStack(new ItemStack(
				ItemHelper.resolve("millenaire:village_norman") != null ? ItemHelper.resolve("millenaire:village_norman") : Items.MAP)));

		villageBox = new JeiLinkBox<VillageType>(MillenaireJeimmKeys.VillageBoxLink.asComponent()).useJeiMode(ingredientManager, MillIngredientTypes.VILLAGE)
				.setTargetCategory(CultureVillagesCategory.RECIPE_TYPE);

		// villageBox is the only box added, so index 0 in setBoxData and setRecipeForBox always
		// refers to it.
		cultureLayout = new JeiLinkLayout(2, 106, PAGE_WIDTH, 4).addBox(villageBox);
	}

	@Override
	public RecipeType<Culture> getRecipeType() {
		return RECIPE_TYPE;
	}

	@Override
	public Component getTitle() {
		return MillenaireJeimmKeys.CultureCategory.asComponent();
	}

	/**
	 * Refreshes the layout box data.
	 */
	private void updateLayoutData(Culture recipe) {
		// A null culture returns early and leaves the previous culture's box data in place.
		if (cultureLayout == null || recipe == null)
			return;
		List<VillageType> villages = MillenaireAPIHelper.getVillageFormCulture(recipe);
		cultureLayout.setBoxData(0, villages);
	}

	@Override
	public void setRecipe(IRecipeLayoutBuilder builder, Culture recipe, IFocusGroup focuses) {
		if (recipe == null)
			return;

		// The culture itself is the output ingredient at (6, 6), drawn by ICON_RENDERER so it
		// shows its map icon item.
		builder.addSlot(RecipeIngredientRole.OUTPUT, 6, 6).addIngredient(MillIngredientTypes.CULTURE, recipe)
				.setCustomRenderer(MillIngredientTypes.CULTURE, ICON_RENDERER);

		// Box data is refreshed first; then the same village list is fetched again and registered
		// as slots in box 0.
		updateLayoutData(recipe);
		List<VillageType> villages = MillenaireAPIHelper.getVillageFormCulture(recipe);
		cultureLayout.setRecipeForBox(0, builder, villages);
	}

	@Override
	public void createRecipeExtras(IRecipeExtrasBuilder builder, Culture recipe, IFocusGroup focuses) {
		// Base extras are added before the layout's own widgets.
		super.createRecipeExtras(builder, recipe, focuses);
		if (cultureLayout != null) {
			updateLayoutData(recipe);
			cultureLayout.createRecipeExtras(builder, recipe);
		}
	}

	@Override
	public void draw(Culture recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX,
			double mouseY) {
		if (recipe == null)
			return;

		Font font = Minecraft.getInstance().font;

		// Falls back to the id path when displayName is null or empty; for example, an id
		// ns:example is shown as example.
		String displayName = (recipe.displayName() != null && !recipe.displayName().isEmpty()) ? recipe.displayName()
				: recipe.id().getPath();

		// The third header field is the fixed text Culture here, where VillageCategory passes the
		// culture path instead.
		drawCommonHeader(guiGraphics, font, displayName, recipe.id().toString(), "Culture", mouseX, mouseY);

		String nativeLangVal = (recipe.nativeLanguage() != null) ? recipe.nativeLanguage()
				: MillenaireJeimmKeys.UnsetValue.asComponent().getString();
		// Attribute rows sit at x 6 and step down 10 pixels, from y 42 to y 92.
		drawLabelValue(guiGraphics, font, MillenaireJeimmKeys.NativeLanguageLabel.asComponent(), nativeLangVal, 6, 42);

		// A null crop list counts as 0, so the row still shows a count; hunting drops below follow
		// the same rule.
		int cropCount = recipe.knownCrops() != null ? recipe.knownCrops().size() : 0;
		String cropVal = MillenaireJeimmKeys.CropCountValue_D.asComponent(cropCount).getString();
		// The § prefixes are Minecraft formatting codes that color the value text.
		drawLabelValue(guiGraphics, font, MillenaireJeimmKeys.KnownCropsLabel.asComponent(), "§2" + cropVal, 6, 52);

		int dropCount = recipe.knownHuntingDrops() != null ? recipe.knownHuntingDrops().size() : 0;
		String dropVal = MillenaireJeimmKeys.DropCountValue_D.asComponent(dropCount).getString();
		drawLabelValue(guiGraphics, font, MillenaireJeimmKeys.HuntingDropsLabel.asComponent(), "§c" + dropVal, 6, 62);

		// Only whether a map icon is set is shown, not its id.
		String mapIconVal = recipe.mapIcon().isPresent()
				? "§a" + MillenaireJeimmKeys.ConfiguredValue.asComponent().getString()
				: "§7" + MillenaireJeimmKeys.UnconfiguredValue.asComponent().getString();
		drawLabelValue(guiGraphics, font, MillenaireJeimmKeys.MapIconLabel.asComponent(), mapIconVal, 6, 72);

		String bannerVal = recipe.cultureBannerNbt() != null ? "§a" + MillenaireJeimmKeys.HasNbtValue.asComponent().getString()
				: "§8" + MillenaireJeimmKeys.NoNbtValue.asComponent().getString();
		drawLabelValue(guiGraphics, font, MillenaireJeimmKeys.CultureBannerLabel.asComponent(), bannerVal, 6, 82);

		boolean isDefaultTexture = Culture.DEFAULT_PANEL_TEXTURE.equals(recipe.panelTexture());
		// The default panel texture shows as a translated default label; any other texture shows
		// its full id, drawn through drawHoverableText.
		String textureVal = isDefaultTexture ? MillenaireJeimmKeys.DefaultValue.asComponent().getString() : recipe.panelTexture().toString();
		drawHoverableText(guiGraphics, font, MillenaireJeimmKeys.PanelTextureLabel.asComponent(), Component.literal(textureVal), 6, 92, mouseX, mouseY);

		if (cultureLayout != null) {
			// Refreshed before render because the layout is shared across all culture entries.
			updateLayoutData(recipe);
			cultureLayout.render(guiGraphics, font, mouseX, mouseY);
		}
	}
}
