package com.fendelin.millenairejeimm.jei.event.linkageplusbutton;

import com.fendelin.millenairejeim.event.MillRecipeButtonClickEvent;
import com.fendelin.millenairejeim.event.MillRecipeButtonRenderEvent;
import com.fendelin.millenairejeim.jei.crafting.type.base.IMillCraftingRecipe;
import com.fendelin.millenairejeimm.jei.MillenaireJeimmPlugin;
import com.fendelin.millenairejeimm.jei.Runtime.JeiNavigationHelper;
import com.fendelin.millenairejeimm.jei.Runtime.buildingof.BuildingCategory;
import com.fendelin.millenairejeimm.jei.Runtime.villagerof.VillagerCategory;

import java.util.List;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;

import org.millenaire.building.BuildingPlanSet;
import org.millenaire.culture.VillagerType;

/**
 * Shares the button events with the trade handler. The recipe type check and the button ids keep
 * the two handlers from acting on the same button.
 */
@EventBusSubscriber(modid = "millenairejeimm")
public class MillVillagerDetailButtonHandler {
    @SubscribeEvent
    public static void onCheckButtonRender(MillRecipeButtonRenderEvent event){
        Object rawRecipe = event.getRecipe();

        // Other recipe kinds fall through without changing the render flag.
        if (!(rawRecipe instanceof IMillCraftingRecipe recipe)) {
            return;
        }

        // If the button ID is villager_detail_plus, check if there are carouselVillagers
        if("villager_detail_plus".equals(event.getButtonId())) {
            List<VillagerType> carouselVillagers = recipe.getVillagerTypes();
            boolean hasCarouselObjects = carouselVillagers!=null && !carouselVillagers.isEmpty();
            // A null or empty villager list hides the button, so it can never open an empty
            // villager carousel.
            event.setShouldRender(hasCarouselObjects);
        }
        // If the button ID is building_detail_plus, check if there are carouselBuildings
        else if ("building_detail_plus".equals(event.getButtonId())) {
            List<BuildingPlanSet> carouselBuildings = recipe.getAssociatedBuildingIds();
            boolean hasCarouselObjects = carouselBuildings!=null && !carouselBuildings.isEmpty();
            // Same rule for buildings. Any other button id is left for other handlers to decide.
            event.setShouldRender(hasCarouselObjects);
        }
    }

    @SubscribeEvent
    public static void onButtonClick(MillRecipeButtonClickEvent event){
        Object rawRecipe = event.getRecipe();

        // Only handle Millenaire crafting recipes
        if (!(rawRecipe instanceof IMillCraftingRecipe iRecipe)) {
            return;
        }

        // Avoid JeiRuntime to be null
        if(MillenaireJeimmPlugin.JeiRuntime==null) {
            // Without the JEI runtime there is nowhere to navigate, so the click is ignored.
            return;
        }

        // Check button id
        if ("villager_detail_plus".equals(event.getButtonId())) {
            // Get all villagers of the recipe
            List<VillagerType> villagers = iRecipe.getVillagerTypes();
            // Checked again at click time. The list may be null or empty even if the button was
            // shown earlier.
            if (villagers == null || villagers.isEmpty()) {
                return;
            }

            // Hook the origin carousel on villager selection
            JeiNavigationHelper.navigateToRecipes(
                    VillagerCategory.RECIPE_TYPE, villagers, List.of());
        }
        else if ("building_detail_plus".equals(event.getButtonId())) {
            // Get all buildings of the recipe
            List<BuildingPlanSet> buildings = iRecipe.getAssociatedBuildingIds();
            // The same guard applies to buildings before opening BuildingCategory.
            if (buildings == null || buildings.isEmpty()) {
                return;
            }

            // Hook the origin carousel on building selection
            JeiNavigationHelper.navigateToRecipes(
                    BuildingCategory.RECIPE_TYPE, buildings, List.of());
        }
    }
}
