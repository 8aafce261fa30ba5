/*
 * Lays out every item returned for a recipe as input slots in an 8-column grid of 18-pixel cells.
 * If a recipe ingredient type is given, the recipe itself is also registered as an invisible
 * output. When JEI passes focuses of the slot ingredient type, a copy of the item list is stably
 * sorted so the matching items fill the first cells. draw() then paints a title, cached per recipe
 * instance, and one shaded cell per slot view, using the same grid maths as setRecipe, so the two
 * must change together.
 */
package com.fendelin.millenairejeimm.jei.Runtime;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.annotation.Nullable;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/**
 * 一个基础的全景展示类。
 * 用于将表格的多个源物品展示在同一布局中。
 *
 * <p>高亮逻辑：聚焦匹配的物品将排在列表的最前面。</p>
 */
public abstract class BaseMillPanoramicCategory<R, I> extends BaseMillCategory<R> {

    // --- 布局常量 ---
    public static final int SLOT_SIZE = 18;
    public static final int COLUMNS = 8;
    public static final int ROWS = 5;
    public static final int PAGE_SIZE = COLUMNS * ROWS; // 40

    // 内部网格的起始点
    protected static final int GUI_START_X = 14;
    /**
     * Grid origin inside the category background: the cell at (col,row) has its top-left at (14 +
     * 18*col, 24 + 18*row), so item index 9 (row 1, col 1) sits at (32, 42).
     */
    protected static final int GUI_START_Y = 24; 

    // 标题在 GUI 框内的相对位置
    protected static final int HEADER_X = 14;
    protected static final int HEADER_Y = 8; 
    protected static final int HEADER_COLOR = 0x000000; // 标题颜色：黑色

    // --- 成员变量 ---
    private final RecipeType<R> recipeType;
    private final Component categoryTitle;
    private final IIngredientType<I> slotIngredientType;
    @Nullable
    private final IIngredientType<R> recipeIngredientType;
    /**
     * Used by draw to build the header; when null, the header falls back to recipe.toString().
     */
    private final Function<R, Component> titleProvider;
    private final Function<R, List<I>> itemsProvider;

    // 缓存优化
    private R lastRecipe;
    /**
     * Paired with lastRecipe: the title component is rebuilt only when draw receives a different
     * recipe instance.
     */
    private Component cachedDisplayNameComponent;

    public BaseMillPanoramicCategory(IGuiHelper guiHelper,
            ItemLike iconItem,
            RecipeType<R> recipeType,
            Component categoryTitle,
            IIngredientType<I> slotIngredientType,
            @Nullable IIngredientType<R> recipeIngredientType,
            Function<R, Component> titleProvider,
            Function<R, List<I>> itemsProvider) {
        // The category icon is drawn from a single stack of iconItem.
        super(guiHelper, guiHelper.createDrawableItemStack(new ItemStack(iconItem)));

        this.recipeType = recipeType;
        this.categoryTitle = categoryTitle;
        this.slotIngredientType = slotIngredientType;
        this.recipeIngredientType = recipeIngredientType;
        this.titleProvider = titleProvider;
        this.itemsProvider = itemsProvider;
    }

    // =============================================================
    //                       基础配置
    // =============================================================

    public RecipeType<R> getRecipeType() {
        return this.recipeType;
    }

    public Component getTitle() {
        return this.categoryTitle;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, R recipe, IFocusGroup focuses) {
        // A null recipe produces an empty layout with no slots at all.
        if (recipe == null) {
            return;
        }

        // 1. 添加不可见的输出端 (作为 Recipe Context)
        if (recipeIngredientType != null) {
            // Registering the recipe object itself as a hidden output lets JEI treat this recipe
            // as the result of the layout without showing a slot for it.
            builder.addInvisibleIngredients(RecipeIngredientRole.OUTPUT)
                    .addIngredient(recipeIngredientType, recipe);
        }

        // 2. 获取所有子物品列表
        List<I> items = (itemsProvider != null) ? itemsProvider.apply(recipe) : List.of();

        // A null provider, or a null or empty result, returns here after the invisible output is
        // added, so the grid stays empty.
        if (items == null || items.isEmpty()) {
            return;
        }

        // [高亮逻辑]：
        // 如果用户提供了 Focus，不只高亮匹配项，
        // 而是将匹配项“排序”到列表的最前面。这样它们就会占据第一排，并且与未匹配项在空间上是相邻的。
        if (focuses != null && !focuses.isEmpty() && slotIngredientType != null) {
            
            // 2.1 提取所有 Focus 中的“值”
            var focusedValues = focuses.getFocuses(slotIngredientType)
                    .map(focus -> focus.getTypedValue().getIngredient())
                    .toList();

            // Sorting only happens when at least one focus has the slot ingredient type; focuses
            // of other types leave the provider's order unchanged.
            if (!focusedValues.isEmpty()) {
                // 2.2 [复制列表]：提供的列表可能是不可变的，必须复制一份才能排序
                items = new ArrayList<>(items);
                
                // 2.3 [稳定排序]：将匹配项移动到列表头部
                // 逻辑：如果不匹配(false)则在右边，如果匹配(true)则在左边。
                // boolean.compare(false, true) < 0 意味着 false 排在 true 前面。
                // 所以这里应该写 b 对比 a。如果不匹配，返回正数，false 会被排到后面。
                items.sort((a, b) -> {
                    boolean matchA = matchesAnyFocused(a, focusedValues);
                    boolean matchB = matchesAnyFocused(b, focusedValues);
                    // Returns a negative value when a matches and b does not, so matches come
                    // first, and List.sort is stable. For example, [A, B*, C, D*] with B and D
                    // focused becomes [B*, D*, A, C].
                    return Boolean.compare(matchB, matchA);
                });
            }
        }

        for (int i = 0; i < items.size(); i++) {
            I item = items.get(i);
            
            // 计算网格坐标
            int row = i / COLUMNS;
            int col = i % COLUMNS;
            
            // 计算屏幕像素位置 (+1 是为了让物品在格子内居中)
            int slotX = GUI_START_X + col * SLOT_SIZE;
            int slotY = GUI_START_Y + row * SLOT_SIZE;

            // The +1 moves the 16-pixel ingredient inside the 18-pixel cell that draw paints at
            // (slotX, slotY), leaving a one-pixel border on each side.
            builder.addSlot(RecipeIngredientRole.INPUT, slotX + 1, slotY + 1)
                    .addIngredient(slotIngredientType, item);
        }
    }

    // 辅助方法：检查物品是否匹配聚焦列表中的任何一项
    private boolean matchesAnyFocused(I candidate, List<I> focusedList) {
        // Stacks match on item and data components, so the counts of the two stacks are ignored.
        // Other ingredient types match through equals, via List.contains.
        if (candidate == null || focusedList == null) return false;
        
        // 如果是 ItemStack，用 isSameItemSameComponents 比较物品与组件
        if (candidate instanceof ItemStack stackCand) {
            return focusedList.stream().anyMatch(focus -> 
                focus instanceof ItemStack stackFocus && 
                ItemStack.isSameItemSameComponents(stackCand, stackFocus)
            );
        }
        
        // 其他类型直接用 equals
        return focusedList.contains(candidate);
    }

    @Override
    public void draw(R recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX,
            double mouseY) {
        if (recipe == null)
            return;

        Font font = Minecraft.getInstance().font;

        // 1. 缓存标题
        if (recipe != this.lastRecipe) {
            // The comparison is by reference, so an equal but distinct recipe object still
            // triggers a rebuild.
            this.lastRecipe = recipe;
            this.cachedDisplayNameComponent = (titleProvider != null)
                    ? titleProvider.apply(recipe) 
                    : Component.literal(recipe.toString());
        }

        // 2. 绘制标题
        if (cachedDisplayNameComponent != null) {
            
            // Drawn in black without a shadow, at (14, 8), above the grid that starts at y 24.
            guiGraphics.drawString(font, cachedDisplayNameComponent, HEADER_X, HEADER_Y, HEADER_COLOR, false);
        }

        // 3. 绘制网格槽位
        int totalSlots = recipeSlotsView.getSlotViews().size();
        // The index-to-cell mapping copies setRecipe, so cell i sits under the slot placed for
        // item i.
        for (int i = 0; i < totalSlots; i++) {
            int row = i / COLUMNS;
            int col = i % COLUMNS;

            int slotX = GUI_START_X + (col * SLOT_SIZE);
            int slotY = GUI_START_Y + (row * SLOT_SIZE);

            // 填充中心深灰色
            guiGraphics.fill(slotX, slotY, slotX + SLOT_SIZE, slotY + SLOT_SIZE, 0x20000000);

            // 绘制边框
            guiGraphics.fill(slotX, slotY, slotX + SLOT_SIZE, slotY + 1, 0x50000000);
            // The four one-pixel strips form the border: top at offset 0, bottom at offset 17,
            // left at offset 0 and right at offset 17, all inside the 18-pixel cell.
            guiGraphics.fill(slotX, slotY + 17, slotX + SLOT_SIZE, slotY + SLOT_SIZE, 0x50000000);
            guiGraphics.fill(slotX, slotY, slotX + 1, slotY + SLOT_SIZE, 0x50000000);
            guiGraphics.fill(slotX + 17, slotY, slotX + SLOT_SIZE, slotY + SLOT_SIZE, 0x50000000);
        }
    }
}
