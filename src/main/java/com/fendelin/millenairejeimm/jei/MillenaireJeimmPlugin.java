/*
 * Connects Millenaire culture, village, building-plan and villager data to JEI. The four data sets
 * are registered as custom ingredient types, then a fixed set of recipe categories is added, and
 * then the same data objects are fed in as recipes of those categories. JEI drives the order by
 * calling the IModPlugin hooks. Each hook reads its data afresh from MillenaireAPIHelper, so the
 * hooks share no state except the static JeiRuntime, which is stored once the runtime is
 * available. A failure in one data set is logged as a warning and never stops the other sets, and
 * an empty set skips recipe injection with a warning.
 */
package com.fendelin.millenairejeimm.jei;

import com.fendelin.millenairejeim.helper.MillenaireAPIHelper;
import com.fendelin.millenairejeim.util.MMLog;
import com.fendelin.millenairejeimm.jei.Runtime.buildingof.BuildingCategory;
import com.fendelin.millenairejeimm.jei.Runtime.buildingof.BuildingLevelCostCategory;
import com.fendelin.millenairejeimm.jei.Runtime.buildingof.BuildingVillageCategory;
import com.fendelin.millenairejeimm.jei.Runtime.buildingof.BuildingVillagerCategory;
import com.fendelin.millenairejeimm.jei.Runtime.buildingof.ingredient.BuildingIngredientHelper;
import com.fendelin.millenairejeimm.jei.Runtime.buildingof.ingredient.BuildingIngredientRenderer;
import com.fendelin.millenairejeimm.jei.Runtime.cultureof.CultureCategory;
import com.fendelin.millenairejeimm.jei.Runtime.cultureof.CultureVillagesCategory;
import com.fendelin.millenairejeimm.jei.Runtime.cultureof.ingredient.CultureIngredientHelper;
import com.fendelin.millenairejeimm.jei.Runtime.cultureof.ingredient.CultureIngredientRenderer;
import com.fendelin.millenairejeimm.jei.Runtime.villageof.VillageBuildingsCategory;
import com.fendelin.millenairejeimm.jei.Runtime.villageof.VillageCategory;
import com.fendelin.millenairejeimm.jei.Runtime.villageof.VillageVillagersCategory;
import com.fendelin.millenairejeimm.jei.Runtime.villageof.ingredient.VillageIngredientHelper;
import com.fendelin.millenairejeimm.jei.Runtime.villageof.ingredient.VillageIngredientRenderer;
import com.fendelin.millenairejeimm.jei.Runtime.villagerof.VillagerBringBackHomeCategory;
import com.fendelin.millenairejeimm.jei.Runtime.villagerof.VillagerBuildingCategory;
import com.fendelin.millenairejeimm.jei.Runtime.villagerof.VillagerCategory;
import com.fendelin.millenairejeimm.jei.Runtime.villagerof.VillagerCollectCategory;
import com.fendelin.millenairejeimm.jei.Runtime.villagerof.VillagerMerchantStockCategory;
import com.fendelin.millenairejeimm.jei.Runtime.villagerof.VillagerRequiredCategory;
import com.fendelin.millenairejeimm.jei.Runtime.villagerof.VillagerVillageCategory;
import com.fendelin.millenairejeimm.jei.Runtime.villagerof.ingredient.VillagerIngredientHelper;
import com.fendelin.millenairejeimm.jei.Runtime.villagerof.ingredient.VillagerIngredientRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.registration.IModIngredientRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.runtime.IIngredientManager;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;
import org.millenaire.building.BuildingPlanSet;
import org.millenaire.culture.Culture;
import org.millenaire.culture.VillageType;
import org.millenaire.culture.VillagerType;

@JeiPlugin
@SuppressWarnings("unused")
public class MillenaireJeimmPlugin implements IModPlugin {
    /**
     * Identifier returned by getPluginUid, formed from namespace millenairejeimm and path
     * jei_plugin.
     */
    public static final ResourceLocation PLUGIN_ID = ResourceLocation.fromNamespaceAndPath("millenairejeimm", "jei_plugin");

    /**
     * Static handle to the live JEI runtime, filled in only by onRuntimeAvailable. It stays null
     * until JEI calls that hook, so any code that reads it before then must handle null.
     */
    @SuppressWarnings("deprecation")
    public static IJeiRuntime JeiRuntime;

    /**
     * Every log message is kept as three constants with Chinese, English and French text, and all
     * three are passed together to MMLog. A {} marks where the trailing argument, such as a count
     * or an exception message, is filled in.
     */
    private static final String LOG_INGREDIENTS_START_ZH = "开始注册 JEI 自定义成分 (Ingredients)...";
    private static final String LOG_INGREDIENTS_START_EN = "Starting registration of JEI custom ingredients...";
    private static final String LOG_INGREDIENTS_START_FR = "Début de l'enregistrement des ingrédients personnalisés JEI...";

    private static final String LOG_CULTURE_ING_SUCCESS_ZH = "已注册文化成分，总数: {}";
    private static final String LOG_CULTURE_ING_SUCCESS_EN = "Registered culture ingredients, total: {}";
    private static final String LOG_CULTURE_ING_SUCCESS_FR = "Ingrédients de culture enregistrés, total: {}";

    private static final String LOG_CULTURE_ING_ERR_ZH = "注册文化成分阶段出现异常: {}";
    private static final String LOG_CULTURE_ING_ERR_EN = "Exception during culture ingredient registration: {}";
    private static final String LOG_CULTURE_ING_ERR_FR = "Exception lors de l'enregistrement de l'ingrédient de culture: {}";

    private static final String LOG_VILLAGE_ING_SUCCESS_ZH = "已注册村庄成分，总数: {}";
    private static final String LOG_VILLAGE_ING_SUCCESS_EN = "Registered village ingredients, total: {}";
    private static final String LOG_VILLAGE_ING_SUCCESS_FR = "Ingrédients de village enregistrés, total: {}";

    private static final String LOG_VILLAGE_ING_ERR_ZH = "注册村庄成分阶段出现异常: {}";
    private static final String LOG_VILLAGE_ING_ERR_EN = "Exception during village ingredient registration: {}";
    private static final String LOG_VILLAGE_ING_ERR_FR = "Exception lors de l'enregistrement de l'ingrédient de village: {}";

    private static final String LOG_BUILDING_ING_SUCCESS_ZH = "已注册建筑集成分，总数: {}";
    private static final String LOG_BUILDING_ING_SUCCESS_EN = "Registered building ingredients, total: {}";
    private static final String LOG_BUILDING_ING_SUCCESS_FR = "Ingrédients de bâtiment enregistrés, total: {}";

    private static final String LOG_BUILDING_ING_ERR_ZH = "注册建筑集成分阶段出现异常: {}";
    private static final String LOG_BUILDING_ING_ERR_EN = "Exception during building ingredient registration: {}";
    private static final String LOG_BUILDING_ING_ERR_FR = "Exception lors de l'enregistrement de l'ingrédient de bâtiment: {}";

    private static final String LOG_VILLAGER_ING_SUCCESS_ZH = "已注册村民成分，总数: {}";
    private static final String LOG_VILLAGER_ING_SUCCESS_EN = "Registered villager ingredients, total: {}";
    private static final String LOG_VILLAGER_ING_SUCCESS_FR = "Ingrédients de villageois enregistrés, total: {}";

    private static final String LOG_VILLAGER_ING_ERR_ZH = "注册村民成分阶段出现异常: {}";
    private static final String LOG_VILLAGER_ING_ERR_EN = "Exception during villager ingredient registration: {}";
    private static final String LOG_VILLAGER_ING_ERR_FR = "Exception lors de l'enregistrement de l'ingrédient de villageois: {}";

    /**
     * This message is logged only after addRecipeCategories returns, so it names all four groups
     * whether or not each category constructor did anything with its data.
     */
    private static final String LOG_CATEGORIES_SUCCESS_ZH = "已成功向 JEI 注册全部 RecipeCategory 类别 (文化、建筑、村民、村庄)。";
    private static final String LOG_CATEGORIES_SUCCESS_EN = "Successfully registered all JEI RecipeCategories (Culture, Building, Villager, Village).";
    private static final String LOG_CATEGORIES_SUCCESS_FR = "Toutes les catégories de recettes JEI ont été enregistrées avec succès.";

    private static final String LOG_RECIPES_START_ZH = "开始向 JEI 注入各分类配方数据...";
    private static final String LOG_RECIPES_START_EN = "Starting registration of JEI recipe data...";
    private static final String LOG_RECIPES_START_FR = "Début de l'enregistrement des données de recettes JEI...";

    private static final String LOG_CULTURE_RECIPE_SUCCESS_ZH = "已向 JEI 注入文化配方，数量: {}";
    private static final String LOG_CULTURE_RECIPE_SUCCESS_EN = "Injected culture recipes to JEI, count: {}";
    private static final String LOG_CULTURE_RECIPE_SUCCESS_FR = "Recettes de culture injectées dans JEI, quantité: {}";

    private static final String LOG_CULTURE_RECIPE_EMPTY_ZH = "文化数据为空，跳过 JEI 文化配方注入。";
    private static final String LOG_CULTURE_RECIPE_EMPTY_EN = "Culture list is empty, skipping JEI culture recipe injection.";
    private static final String LOG_CULTURE_RECIPE_EMPTY_FR = "La liste des cultures est vide, injection ignorée.";

    private static final String LOG_CULTURE_RECIPE_ERR_ZH = "注入文化配方失败: {}";
    private static final String LOG_CULTURE_RECIPE_ERR_EN = "Failed to inject culture recipes: {}";
    private static final String LOG_CULTURE_RECIPE_ERR_FR = "Échec de l'injection des recettes de culture: {}";

    private static final String LOG_VILLAGE_RECIPE_SUCCESS_ZH = "已向 JEI 注入村庄配方，数量: {}";
    private static final String LOG_VILLAGE_RECIPE_SUCCESS_EN = "Injected village recipes to JEI, count: {}";
    private static final String LOG_VILLAGE_RECIPE_SUCCESS_FR = "Recettes de village injectées dans JEI, quantité: {}";

    private static final String LOG_VILLAGE_RECIPE_EMPTY_ZH = "村庄数据为空，跳过 JEI 村庄配方注入。";
    private static final String LOG_VILLAGE_RECIPE_EMPTY_EN = "Village list is empty, skipping JEI village recipe injection.";
    private static final String LOG_VILLAGE_RECIPE_EMPTY_FR = "La liste des villages est vide, injection ignorée.";

    private static final String LOG_VILLAGE_RECIPE_ERR_ZH = "注入村庄配方失败: {}";
    private static final String LOG_VILLAGE_RECIPE_ERR_EN = "Failed to inject village recipes: {}";
    private static final String LOG_VILLAGE_RECIPE_ERR_FR = "Échec de l'injection des recettes de village: {}";

    private static final String LOG_BUILDING_RECIPE_SUCCESS_ZH = "已向 JEI 注入建筑配方，数量: {}";
    private static final String LOG_BUILDING_RECIPE_SUCCESS_EN = "Injected building recipes to JEI, count: {}";
    private static final String LOG_BUILDING_RECIPE_SUCCESS_FR = "Recettes de bâtiment injectées dans JEI, quantité: {}";

    private static final String LOG_BUILDING_RECIPE_EMPTY_ZH = "建筑数据为空，跳过 JEI 建筑配方注入。";
    private static final String LOG_BUILDING_RECIPE_EMPTY_EN = "Building list is empty, skipping JEI building recipe injection.";
    private static final String LOG_BUILDING_RECIPE_EMPTY_FR = "La liste des bâtiments est vide, injection ignorée.";

    private static final String LOG_BUILDING_RECIPE_ERR_ZH = "注入建筑配方失败: {}";
    private static final String LOG_BUILDING_RECIPE_ERR_EN = "Failed to inject building recipes: {}";
    private static final String LOG_BUILDING_RECIPE_ERR_FR = "Échec de l'injection des recettes de bâtiment: {}";

    private static final String LOG_VILLAGER_RECIPE_SUCCESS_ZH = "已向 JEI 注入村民配方，数量: {}";
    private static final String LOG_VILLAGER_RECIPE_SUCCESS_EN = "Injected villager recipes to JEI, count: {}";
    private static final String LOG_VILLAGER_RECIPE_SUCCESS_FR = "Recettes de villageois injectées dans JEI, quantité: {}";

    private static final String LOG_VILLAGER_RECIPE_EMPTY_ZH = "村民数据为空，跳过 JEI 村民配方注入。";
    private static final String LOG_VILLAGER_RECIPE_EMPTY_EN = "Villager list is empty, skipping JEI villager recipe injection.";
    private static final String LOG_VILLAGER_RECIPE_EMPTY_FR = "La liste des villageois est vide, injection ignorée.";

    private static final String LOG_VILLAGER_RECIPE_ERR_ZH = "注入村民配方失败: {}";
    private static final String LOG_VILLAGER_RECIPE_ERR_EN = "Failed to inject villager recipes: {}";
    private static final String LOG_VILLAGER_RECIPE_ERR_FR = "Échec de l'injection des recettes de villageois: {}";



    /**
     * Returns the same constant on every call, so the plugin identity never changes between calls.
     */
    @Override
    public @NotNull ResourceLocation getPluginUid() {
        return PLUGIN_ID;
    }

    /**
     * Registers the four data sets as JEI ingredient types. Each set has its own try block, so an
     * exception in the culture step, for example, still lets the village, building and villager
     * steps run. Each registration pairs a collection with a helper, a renderer and a codec taken
     * from MillIngredientTypes.
     */
    @Override
    public void registerIngredients(@NotNull IModIngredientRegistration registration) {
        // Logged before any data is read, so it appears even when every step below fails.
        MMLog.info(
                LOG_INGREDIENTS_START_ZH,
                LOG_INGREDIENTS_START_EN,
                LOG_INGREDIENTS_START_FR
        );

        // 1. 注册文化成分
        try {
            // The map's value collection is handed to JEI as is, without being copied into a list
            // as registerRecipes does.
            Collection<Culture> cultures = MillenaireAPIHelper.getAllCultureType().values();
            // If this call throws, the success log below is skipped and the catch block logs the
            // message instead.
            registration.register(
                    MillIngredientTypes.CULTURE,
                    cultures,
                    new CultureIngredientHelper(),
                    new CultureIngredientRenderer(),
                    MillIngredientTypes.CULTURE_CODEC
            );
            // The count is read from the same collection that was just registered. For a map of 5
            // cultures it logs 5.
            MMLog.info(
                    LOG_CULTURE_ING_SUCCESS_ZH,
                    LOG_CULTURE_ING_SUCCESS_EN,
                    LOG_CULTURE_ING_SUCCESS_FR,
                    cultures.size()
            );
        } catch (Exception e) {
            // Only e.getMessage() is logged, and no stack trace. For an exception created without
            // a message this logs null, and the step's ingredients are simply absent from JEI.
            MMLog.warn(
                    LOG_CULTURE_ING_ERR_ZH,
                    LOG_CULTURE_ING_ERR_EN,
                    LOG_CULTURE_ING_ERR_FR,
                    e.getMessage()
            );
        }

        // 2. 注册村庄成分
        try {
            // Same pattern as the culture step, using village types keyed in the map returned by
            // getAllVillageType.
            Collection<VillageType> villages = MillenaireAPIHelper.getAllVillageType().values();
            registration.register(
                    MillIngredientTypes.VILLAGE,
                    villages,
                    new VillageIngredientHelper(),
                    new VillageIngredientRenderer(),
                    MillIngredientTypes.VILLAGE_CODEC
            );
            MMLog.info(
                    LOG_VILLAGE_ING_SUCCESS_ZH,
                    LOG_VILLAGE_ING_SUCCESS_EN,
                    LOG_VILLAGE_ING_SUCCESS_FR,
                    villages.size()
            );
        } catch (Exception e) {
            MMLog.warn(
                    LOG_VILLAGE_ING_ERR_ZH,
                    LOG_VILLAGE_ING_ERR_EN,
                    LOG_VILLAGE_ING_ERR_FR,
                    e.getMessage()
            );
        }

        // 3. 注册建筑集成分
        try {
            // Building ingredients come from getAllBuildingPlanSets, while the level-cost recipes
            // in registerRecipes gather their data from getAllBuildings.
            Collection<BuildingPlanSet> buildings = MillenaireAPIHelper.getAllBuildingPlanSets().values();
            registration.register(
                    MillIngredientTypes.BUILDING,
                    buildings,
                    new BuildingIngredientHelper(),
                    new BuildingIngredientRenderer(),
                    MillIngredientTypes.BUILDING_CODEC
            );
            MMLog.info(
                    LOG_BUILDING_ING_SUCCESS_ZH,
                    LOG_BUILDING_ING_SUCCESS_EN,
                    LOG_BUILDING_ING_SUCCESS_FR,
                    buildings.size()
            );
        } catch (Exception e) {
            MMLog.warn(
                    LOG_BUILDING_ING_ERR_ZH,
                    LOG_BUILDING_ING_ERR_EN,
                    LOG_BUILDING_ING_ERR_FR,
                    e.getMessage()
            );
        }

        // 4. 注册村民成分
        try {
            // Villager types follow the same pattern, and a failure here affects only villager
            // ingredients.
            Collection<VillagerType> villagers = MillenaireAPIHelper.getAllVillagerType().values();
            registration.register(
                    MillIngredientTypes.VILLAGER,
                    villagers,
                    new VillagerIngredientHelper(),
                    new VillagerIngredientRenderer(),
                    MillIngredientTypes.VILLAGER_CODEC
            );
            MMLog.info(
                    LOG_VILLAGER_ING_SUCCESS_ZH,
                    LOG_VILLAGER_ING_SUCCESS_EN,
                    LOG_VILLAGER_ING_SUCCESS_FR,
                    villagers.size()
            );
        } catch (Exception e) {
            MMLog.warn(
                    LOG_VILLAGER_ING_ERR_ZH,
                    LOG_VILLAGER_ING_ERR_EN,
                    LOG_VILLAGER_ING_ERR_FR,
                    e.getMessage()
            );
        }
    }

    /**
     * Every RECIPE_TYPE used in registerRecipes belongs to one of these sixteen categories. A new
     * recipe type added there needs its category added here as well.
     */
    @Override
    public void registerCategories(@NotNull IRecipeCategoryRegistration registration) {
        // Both helpers are fetched once and passed to every category constructor, so all
        // categories draw with the same GUI helper and look up ingredients in the same manager.
        IGuiHelper guiHelper = registration.getJeiHelpers().getGuiHelper();
        // The ingredient manager is the one JEI fills from registerIngredients. Categories that
        // render the custom ingredient types rely on those types being registered there.
        IIngredientManager ingredientManager = registration.getJeiHelpers().getIngredientManager();
        // All categories are added in one call with no try block. Unlike the other hooks, an
        // exception from any constructor here propagates to JEI instead of being logged and
        // skipped.
        registration.addRecipeCategories(
                new CultureCategory(guiHelper, ingredientManager),
                new BuildingCategory(guiHelper, ingredientManager),
                new VillageCategory(guiHelper, ingredientManager),
                new VillagerCategory(guiHelper, ingredientManager),
                new CultureVillagesCategory(guiHelper, ingredientManager),
                new BuildingVillageCategory(guiHelper, ingredientManager),
                new BuildingVillagerCategory(guiHelper, ingredientManager),
                new BuildingLevelCostCategory(guiHelper, ingredientManager),
                new VillageBuildingsCategory(guiHelper, ingredientManager),
                new VillageVillagersCategory(guiHelper, ingredientManager),
                new VillagerVillageCategory(guiHelper, ingredientManager),
                new VillagerBuildingCategory(guiHelper, ingredientManager),
                new VillagerBringBackHomeCategory(guiHelper, ingredientManager),
                new VillagerCollectCategory(guiHelper, ingredientManager),
                new VillagerRequiredCategory(guiHelper, ingredientManager),
                new VillagerMerchantStockCategory(guiHelper, ingredientManager)
        );
        // Reached only if every constructor and addRecipeCategories completed without throwing.
        MMLog.info(
                LOG_CATEGORIES_SUCCESS_ZH,
                LOG_CATEGORIES_SUCCESS_EN,
                LOG_CATEGORIES_SUCCESS_FR
        );
    }

    /**
     * Adds the data objects as recipes in four independent sections: cultures, villages, building
     * plan sets and villagers. Each section copies its map values into an ArrayList and checks for
     * emptiness. It then registers the list under several recipe types, since one data object can
     * appear as a recipe in more than one category. Each section catches its own exceptions.
     */
    @Override
    public void registerRecipes(@NotNull IRecipeRegistration registration) {
        MMLog.info(
                LOG_RECIPES_START_ZH,
                LOG_RECIPES_START_EN,
                LOG_RECIPES_START_FR
        );

        // 1. 注入文化配方
        try {
            // The values are copied into a new ArrayList, so the emptiness check and the
            // registrations all see one snapshot of the map.
            ArrayList<Culture> cultures = new ArrayList<>(MillenaireAPIHelper.getAllCultureType().values());

            // An empty culture map means neither culture category gets recipes, and the else
            // branch logs a warning instead of passing empty lists.
            if (!cultures.isEmpty()) {
                // CultureCategory receives a further copy of the list, while
                // CultureVillagesCategory receives the snapshot itself, so the two recipe types
                // never hold the same list object.
                registration.addRecipes(CultureCategory.RECIPE_TYPE, new ArrayList<>(cultures));
                // The same Culture objects back both recipe types, so each culture appears once in
                // each of the two categories.
                registration.addRecipes(CultureVillagesCategory.RECIPE_TYPE, cultures);

                MMLog.info(
                        LOG_CULTURE_RECIPE_SUCCESS_ZH,
                        LOG_CULTURE_RECIPE_SUCCESS_EN,
                        LOG_CULTURE_RECIPE_SUCCESS_FR,
                        cultures.size()
                );
            } else {
                MMLog.warn(
                        LOG_CULTURE_RECIPE_EMPTY_ZH,
                        LOG_CULTURE_RECIPE_EMPTY_EN,
                        LOG_CULTURE_RECIPE_EMPTY_FR
                );
            }
        } catch (Exception e) {
            MMLog.warn(
                    LOG_CULTURE_RECIPE_ERR_ZH,
                    LOG_CULTURE_RECIPE_ERR_EN,
                    LOG_CULTURE_RECIPE_ERR_FR,
                    e.getMessage()
            );
        }

        // 2. 注入村庄配方
        try {
            // One snapshot list is shared by all three village recipe types below.
            ArrayList<VillageType> villages = new ArrayList<>(MillenaireAPIHelper.getAllVillageType().values());

            if (!villages.isEmpty()) {
                // A village type with N entries yields N recipes in each of the three categories,
                // so 4 village types give 12 recipe entries in total.
                registration.addRecipes(VillageCategory.RECIPE_TYPE, villages);
                registration.addRecipes(VillageBuildingsCategory.RECIPE_TYPE, villages);
                registration.addRecipes(VillageVillagersCategory.RECIPE_TYPE, villages);

                MMLog.info(
                        LOG_VILLAGE_RECIPE_SUCCESS_ZH,
                        LOG_VILLAGE_RECIPE_SUCCESS_EN,
                        LOG_VILLAGE_RECIPE_SUCCESS_FR,
                        villages.size()
                );
            } else {
                MMLog.warn(
                        LOG_VILLAGE_RECIPE_EMPTY_ZH,
                        LOG_VILLAGE_RECIPE_EMPTY_EN,
                        LOG_VILLAGE_RECIPE_EMPTY_FR
                );
            }
        } catch (Exception e) {
            MMLog.warn(
                    LOG_VILLAGE_RECIPE_ERR_ZH,
                    LOG_VILLAGE_RECIPE_ERR_EN,
                    LOG_VILLAGE_RECIPE_ERR_FR,
                    e.getMessage()
            );
        }

        // 3. 注入建筑配方
        try {
            // The emptiness check uses getAllBuildingPlanSets, so the level-cost recipes further
            // down are only registered when this collection has at least one plan set.
            ArrayList<BuildingPlanSet> buildings = new ArrayList<>(MillenaireAPIHelper.getAllBuildingPlanSets().values());

            if (!buildings.isEmpty()) {
                // The three plan-set categories all take the whole list, one recipe per plan set
                // in each.
                registration.addRecipes(BuildingCategory.RECIPE_TYPE, buildings);
                registration.addRecipes(BuildingVillageCategory.RECIPE_TYPE, buildings);
                registration.addRecipes(BuildingVillagerCategory.RECIPE_TYPE, buildings);

                // This success log is written before the level definitions are gathered. An
                // exception in the loop below would therefore be followed by the error warning
                // even though the plan-set recipes were already added.
                MMLog.info(
                        LOG_BUILDING_RECIPE_SUCCESS_ZH,
                        LOG_BUILDING_RECIPE_SUCCESS_EN,
                        LOG_BUILDING_RECIPE_SUCCESS_FR,
                        buildings.size()
                );
                // Flattens every level definition of every variant of every plan set into one
                // list, which becomes the level-cost recipes.
                List<BuildingPlanSet.LevelDef> allLevelDefs = new ArrayList<>();
                // A null plan set or a null variants map is skipped instead of throwing. This
                // keeps one malformed entry from aborting the whole building section through the
                // catch block.
                for (BuildingPlanSet planSet : MillenaireAPIHelper.getAllBuildings()) {
                    if (planSet == null || planSet.variants() == null) continue;
                    // For example, a plan set whose variants map to lists of 2 and 3 levels, plus
                    // a plan set with null variants, contributes 5 LevelDefs.
                    for (List<BuildingPlanSet.LevelDef> levelList : planSet.variants().values()) {
                        // A null level list for one variant is skipped, while the other variants
                        // of the same plan set are still added.
                        if (levelList != null) {
                            allLevelDefs.addAll(levelList);
                        }
                    }
                }
                // Each LevelDef, not each plan set, is a recipe here, so this category usually
                // holds more entries than the three above. The list may be empty if no plan set
                // has levels, and it is then still passed to addRecipes.
                registration.addRecipes(BuildingLevelCostCategory.RECIPE_TYPE, allLevelDefs);

            } else {
                MMLog.warn(
                        LOG_BUILDING_RECIPE_EMPTY_ZH,
                        LOG_BUILDING_RECIPE_EMPTY_EN,
                        LOG_BUILDING_RECIPE_EMPTY_FR
                );
            }
        } catch (Exception e) {
            MMLog.warn(
                    LOG_BUILDING_RECIPE_ERR_ZH,
                    LOG_BUILDING_RECIPE_ERR_EN,
                    LOG_BUILDING_RECIPE_ERR_FR,
                    e.getMessage()
            );
        }

        // 4. 注入村民配方
        try {
            // One snapshot list backs all seven villager recipe types below. The last two get
            // filtered sublists of it.
            ArrayList<VillagerType> villagers = new ArrayList<>(MillenaireAPIHelper.getAllVillagerType().values());

            if (!villagers.isEmpty()) {
                // These five categories get every villager type, whether or not the type has data
                // for that category.
                registration.addRecipes(VillagerCategory.RECIPE_TYPE, villagers);
                registration.addRecipes(VillagerVillageCategory.RECIPE_TYPE, villagers);
                registration.addRecipes(VillagerBuildingCategory.RECIPE_TYPE, villagers);
                registration.addRecipes(VillagerBringBackHomeCategory.RECIPE_TYPE, villagers);
                registration.addRecipes(VillagerCollectCategory.RECIPE_TYPE, villagers);

                // Only villagers whose requiredGoods is non-null and non-empty become
                // VillagerRequiredCategory recipes. Of 10 villagers where 3 have required goods, 3
                // recipes are added. An empty result is still passed to addRecipes.
                List<VillagerType> requiredVillagers = villagers.stream().filter(v -> v.requiredGoods() != null && !v.requiredGoods().isEmpty()).toList();
                registration.addRecipes(VillagerRequiredCategory.RECIPE_TYPE, requiredVillagers);
                // Only villagers with a non-null, non-empty foreign merchant stock become
                // VillagerMerchantStockCategory recipes, the same rule as the required goods.
                List<VillagerType> merchantVillagers = villagers.stream().filter(v -> v.foreignMerchantStock() != null && !v.foreignMerchantStock().isEmpty()).toList();
                // Stream.toList returns an unmodifiable list, so JEI receives lists here that
                // cannot be changed afterwards, unlike the ArrayList snapshots used elsewhere.
                registration.addRecipes(VillagerMerchantStockCategory.RECIPE_TYPE, merchantVillagers);

                // The logged count is the total number of villager types, not the filtered counts
                // for the required-goods or merchant-stock categories.
                MMLog.info(
                        LOG_VILLAGER_RECIPE_SUCCESS_ZH,
                        LOG_VILLAGER_RECIPE_SUCCESS_EN,
                        LOG_VILLAGER_RECIPE_SUCCESS_FR,
                        villagers.size()
                );
            } else {
                // When there are no villager types, none of the seven villager recipe types
                // receives any recipes.
                MMLog.warn(
                        LOG_VILLAGER_RECIPE_EMPTY_ZH,
                        LOG_VILLAGER_RECIPE_EMPTY_EN,
                        LOG_VILLAGER_RECIPE_EMPTY_FR
                );
            }
        } catch (Exception e) {
            // A failure anywhere in the villager section, including inside the filters, drops all
            // villager recipe types not yet registered at that point.
            MMLog.warn(
                    LOG_VILLAGER_RECIPE_ERR_ZH,
                    LOG_VILLAGER_RECIPE_ERR_EN,
                    LOG_VILLAGER_RECIPE_ERR_FR,
                    e.getMessage()
            );
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onRuntimeAvailable(@NotNull IJeiRuntime jeiRuntime) {
        // Overwrites the static field on each call, so the field always holds the latest runtime
        // JEI handed over.
        JeiRuntime = jeiRuntime;
    }
}
