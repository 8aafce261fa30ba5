/*
 * Static helpers that open JEI views through the runtime stored in
 * MillenaireJeimmPlugin.JeiRuntime, playing the UI click sound after a view opens. Each navigation
 * method returns false instead of throwing when the runtime, type or recipe list is missing, when
 * the category is not found, or when the JEI call throws.
 */
package com.fendelin.millenairejeimm.jei.Runtime;

import com.fendelin.millenairejeimm.jei.MillenaireJeimmPlugin;

import java.util.List;

import mezz.jei.api.recipe.IFocus;
import mezz.jei.api.recipe.IRecipeManager;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvents;

/**
 * JEI运行时导航辅助类
 * 封装所有与JEI运行时交互的逻辑
 */
public final class JeiNavigationHelper {

    private JeiNavigationHelper() {}

    public static void playClickSound() {
        Minecraft mc = Minecraft.getInstance();
        if (mc != null && mc.getSoundManager() != null) {
            mc.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
        }
    }

    public static <T> boolean navigateToRecipe(RecipeType<T> targetType, T targetRecipe) {
        if (targetRecipe == null) return false;
        // Wraps the single recipe in a one-element list with no focuses.
        return navigateToRecipes(targetType, List.of(targetRecipe), List.of());
    }

    public static <T> boolean navigateToRecipes(RecipeType<T> targetType, List<T> recipes, List<IFocus<?>> focuses) {
        if (MillenaireJeimmPlugin.JeiRuntime == null || targetType == null || recipes == null || recipes.isEmpty()) return false;

        try {
            IRecipeManager recipeManager = MillenaireJeimmPlugin.JeiRuntime.getRecipeManager();
            IRecipeCategory<T> category = recipeManager.getRecipeCategory(targetType);
            // An unknown category returns false before any screen opens.
            if (category == null) return false;

            List<IFocus<?>> safeFocuses = (focuses != null) ? focuses : List.of();
            MillenaireJeimmPlugin.JeiRuntime.getRecipesGui().showRecipes(category, recipes, safeFocuses);
            playClickSound();
            return true;
        } catch (Throwable t) {
            // Any Throwable is swallowed and reported as false; the sound only plays after
            // showRecipes returns.
            return false;
        }
    }

    public static boolean navigateToCategory(RecipeType<?> targetType) {
        if (MillenaireJeimmPlugin.JeiRuntime == null || targetType == null) return false;
        try {
            // Opens the category's full listing without choosing particular recipes.
            MillenaireJeimmPlugin.JeiRuntime.getRecipesGui().showTypes(List.of(targetType));
            playClickSound();
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
