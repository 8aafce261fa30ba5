/*
 * Draws a titled box with eight preview cells and a "..." button, and shows a count of target
 * objects. A left click on the button opens a JEI recipe view, or else calls a listener. Targets
 * are stored by setTargets or setRecipe; resolveTargets can instead derive them from a context
 * object through a data provider. In JEI mode, useJeiMode must run before setRecipe, because
 * setRecipe registers no slots without a bound ingredient type. registerInputHandler and render
 * use the same offsets (x+5, y+15), so the click area, the slots and the painted frames line up.
 * The count and the button state read the stored list, not the provider.
 */
package com.fendelin.millenairejeimm.jei.Runtime;

import com.mojang.blaze3d.platform.InputConstants;
import com.fendelin.millenairejeimm.jei.MillenaireJeimmKeys;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.inputs.IJeiInputHandler;
import mezz.jei.api.gui.inputs.IJeiUserInput;
import mezz.jei.api.gui.widgets.IRecipeExtrasBuilder;
import mezz.jei.api.ingredients.IIngredientRenderer;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.runtime.IIngredientManager;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.network.chat.Component;

/**
 * JEI 链接跳转框组件
 * <p>
 * 设计目的：
 * - 为在配方分类中展示“输入来源”或“相关配方”提供统一的 UI 入口。
 * - 显示一组选中的对象（如 ItemStack 或 Recipe），并在右侧提供一个“…”按钮（Plus Button）。
 * - 点击“…”按钮可跳转至 JEI 视图；鼠标悬停该按钮将提示查看全部条目，并高亮显示按钮背景。
 * <p>
 * 布局结构：
 * - 标题文本（左上）
 * - 物品预览槽位（第二行，一排八个）
 * - “…”按钮（第二行右侧）
 * <p>
 * 使用方式：
 * - UI 模式（仅渲染 + 交互框）：直接调用 {@link #setTargets} 设置数据，配合
 * {@link #registerInputHandler} 注册点击。
 * - JEI 模式（渲染物品）：调用 {@link #useJeiMode} 绑定类型并拆解渲染，
 * 在 setRecipe 中使用
 * {@link #setRecipe} 注册槽位，并同样注册点击输入处理器。
 */
public class JeiLinkBox<T> {
    // =================================================================
    // 1. 静态常量与配置
    // =================================================================

    private static final int SLOT_SIZE = 18;
    /**
     * Also sets where the button goes: it starts 8 * 18 = 144 pixels to the right of the first
     * cell.
     */
    private static final int PREVIEW_SLOTS = 8;
    /**
     * The title is formatted in yellow (§e), followed by the count text, which carries its own
     * colour code.
     */
    private static final String TEXT_TITLE_FMT = "§e%s%s";
    private static final String TEXT_PLUS_ICON = "§a...";

    // =================================================================
    // 2. 类型定义
    // =================================================================

    @FunctionalInterface
    public interface OnPlusClickListener<T> {
        /** “…”按钮点击回调（主要用于 UI 模式） */
        void onClick(Object payload, List<T> context);
    }

    // =================================================================
    // 3. 核心状态字段
    // =================================================================

    private Supplier<Component> titleSupplier; // 显示标题
    /**
     * Stored by the constructors and returned by getLayoutMode; no drawing or layout code reads
     * it.
     */
    private final int layoutMode; // 布局模式（保留参数，当前统一横向预览）

    // --- 数据源 ---
    private List<T> targetList = new ArrayList<>(); // UI 模式数据
    /**
     * Read only by resolveTargets; the stored targetList drives the count shown and the click
     * checks.
     */
    private Function<Object, List<T>> dataProvider; // JEI 模式动态数据提供者

    // --- JEI 渲染支持 ---
    private IIngredientType<T> boundIngredientType;
    /**
     * Fetched from the ingredient manager in useJeiMode and applied to each preview slot in
     * setRecipe.
     */
    private IIngredientRenderer<T> boundRenderer;

    // --- 交互 ---
    private OnPlusClickListener<T> customClickListener;
    /**
     * When non-null, a click navigates to JEI and the listener is skipped, even if no targets are
     * stored.
     */
    private RecipeType<?> targetRecipeType;
    /**
     * Holds either a single-recipe extractor or a list extractor; executeClickAction tells them
     * apart by checking the returned value at click time.
     */
    private Function<Object, ?> targetRecipeExtractor;

    // =================================================================
    // 4. 构造函数
    // =================================================================

    public JeiLinkBox(Supplier<Component> titleSupplier) {
        this(titleSupplier, 0);
    }

    public JeiLinkBox(Component titleComponent) {
        this(() -> titleComponent, 0);
    }

    public JeiLinkBox(String title) {
        this(() -> Component.literal(title), 0);
    }

    public JeiLinkBox(Supplier<Component> titleSupplier, int layoutMode) {
        // A null supplier becomes one that returns an empty component, so render can always call
        // get().
        this.titleSupplier = titleSupplier != null ? titleSupplier : () -> Component.empty();
        this.layoutMode = layoutMode;
    }

    public JeiLinkBox(Component titleComponent, int layoutMode) {
        this(() -> titleComponent, layoutMode);
    }

    public JeiLinkBox(String title, int layoutMode) {
        this(() -> Component.literal(title), layoutMode);
    }

    // =================================================================
    // 5. 配置链式调用
    // =================================================================

    public JeiLinkBox<T> setTitleSupplier(Supplier<Component> titleSupplier) {
        this.titleSupplier = titleSupplier != null ? titleSupplier : () -> Component.empty();
        return this;
    }

    @Deprecated(since = "1.0", forRemoval = true)
    public JeiLinkBox<T> setOnPlusClick(OnPlusClickListener<T> listener) {
        // The listener only runs when no target recipe type is configured.
        this.customClickListener = listener;
        return this;
    }

    // --- 配置跳转目标 ---
    /** 设置动态数据提供者（JEI 模式支持） */

    public JeiLinkBox<T> setDataProvider(Function<Object, List<T>> provider) {
        this.dataProvider = provider;
        return this;
    }

    /**
     * 配置跳转目标分类，使用上下文本身作为配方。
     * <p>
     * 点击“…”按钮时若上下文是该分类的配方，则跳转并定位至该配方，
     * 否则打开分类列表。
     */

    public JeiLinkBox<T> setTargetCategory(RecipeType<?> targetType) {
        this.targetRecipeType = targetType;
        // Clearing the extractor makes a click use the context object itself as the recipe,
        // provided it is an instance of the type's recipe class.
        this.targetRecipeExtractor = null;
        return this;
    }

    public <R> JeiLinkBox<T> setTargetCategory(RecipeType<R> targetType, Function<Object, R> recipeExtractor) {
        this.targetRecipeType = targetType;
        this.targetRecipeExtractor = recipeExtractor;
        return this;
    }

    /**
     * 配置跳转目标，当上下文对应一个配方列表。
     */

    public <R> JeiLinkBox<T> setTargetRecipeList(RecipeType<R> targetType, Function<Object, List<R>> listExtractor) {
        this.targetRecipeType = targetType;
        // Shares the field with the single-recipe extractor; a returned List leads to showRecipes
        // with all of its entries.
        this.targetRecipeExtractor = listExtractor;
        return this;
    }

    // =================================================================
    // 6. UI 模式设定
    // =================================================================
    /** 清空当前目标列表（UI 模式）。 */

    public void Clear() {
        // Assigns a new list rather than clearing the old one, so a list handed to setTargets is
        // not emptied.
        this.targetList = new ArrayList<>();
    }

    /**
     * 设置点击条的目标集合（仅 UI 模式）。
     * - 若处于 JEI 模式，通常改用 {@link #setDataProvider(Function)}。
     */
    public void setTargets(List<T> targets) {
        // Keeps the caller's list by reference, so later changes to that list show up in getSize
        // and in render.
        this.targetList = targets != null ? targets : new ArrayList<>();
    }

    /**
     * 解析当前目标集合（优先使用数据提供者）。
     * - JEI 模式：通过 {@code dataProvider} 基于上下文解析。
     * - UI 模式：返回已设置的 {@code targetList}。
     */

    public List<T> resolveTargets(Object contextObject) {
        // The provider is only used when both it and the context are non-null; otherwise the
        // stored list is returned. A null provider result becomes an immutable empty list.
        if (dataProvider != null && contextObject != null) {
            List<T> provided = dataProvider.apply(contextObject);
            return provided != null ? provided : List.of();
        }
        return targetList != null ? targetList : List.of();
    }

    // =================================================================
    // 7. JEI 渲染模式设定
    // =================================================================
    /**
     * 启用 JEI 模式：绑定物品类型与渲染器。
     * <p>
     * 在此模式下，“…”按钮与物品预览槽位由调用方在 setRecipe 中注册。
     */

    public JeiLinkBox<T> useJeiMode(IIngredientManager ingredientManager, IIngredientType<T> ingredientType) {
        this.boundIngredientType = ingredientType;
        // Uses the manager's default renderer for the type; setRecipe attaches it to each slot.
        this.boundRenderer = ingredientManager.getIngredientRenderer(ingredientType);
        return this;
    }

    // =================================================================
    // 8. 核心方法：注册 JEI Slots
    // =================================================================

    /**
     * 在 {@code IRecipeCategory.setRecipe} 中调用：注册展示槽位（仅 JEI 模式）。
     * 与输入注册方法无关，仅用于注册展示槽位。
     * <p>
     * 按照预设的左上角坐标分配槽位。最多展示 {@value PREVIEW_SLOTS} 个。
     */

    public void setRecipe(IRecipeLayoutBuilder builder, List<T> targets, int x, int y) {
        // Storing the list here also updates the count shown by render and the list passed to the
        // listener.
        this.targetList = targets != null ? targets : new ArrayList<>();
        int total = targetList.size();

        // Without useJeiMode, or with no targets, the list is still stored but no slots are
        // registered.
        if (boundIngredientType == null || total == 0)
            return;

        // 预览槽位的起始坐标（相对组件左上角的内边距）
        int startX = x + 5;
        // The same offsets as render and registerInputHandler. With x = 0 and y = 0, slot i lands
        // at (6 + 18*i, 16), one pixel inside its painted cell.
        int startY = y + 15;

        // At most eight slots are shown. A 12-item list shows its first 8 items, while the title
        // still reports 12.
        int limit = Math.min(total, PREVIEW_SLOTS);
        for (int i = 0; i < limit; i++) {
            T itemObj = targetList.get(i);
            int slotX = startX + i * SLOT_SIZE + 1;
            var slot = builder.addSlot(RecipeIngredientRole.INPUT, slotX, startY + 1)
                    .addIngredient(boundIngredientType, itemObj);

            if (boundRenderer != null) {
                slot.setCustomRenderer(boundIngredientType, boundRenderer);
            }
        }
    }

    // =================================================================
    // 9. 注册交互处理器（点击 …）
    // =================================================================

    /**
     * 在 {@code IRecipeCategory.registerRecipeExtras} 中调用：注册输入处理器。
     * <p>
     * 点击“…”按钮：若配置了跳转目标，则进行跳转；否则调用自定义回调。
     */

    public void registerInputHandler(IRecipeExtrasBuilder builder, Object contextObject, int x, int y) {
        int startX = x + 5;
        int startY = y + 15;

        // The button sits right after the eight cells, at x + 5 + 144 = x + 149, on the same row
        // as the slots.
        int plusX = startX + PREVIEW_SLOTS * SLOT_SIZE; // 按钮位置

        registerPlusButtonInputHandler(builder, contextObject, plusX, startY);
    }

    /**
     * 注册“…”按钮输入处理（右侧小方块）。
     *
     * <p>
     * 实现细节：按钮的绘制在 {@link #render} 中完成；
     * 此方法负责添加 JEI Input Handler，用于点击检测，
     * 与输入目标注册互不影响，可独立调用。
     * </p>
     */

    public void registerPlusButtonInputHandler(IRecipeExtrasBuilder builder, Object contextObject, int plusX,
            int plusY) {
        builder.addInputHandler(new IJeiInputHandler() {
            @Override
            public ScreenRectangle getArea() {
                // “…”按钮的屏幕区域（18×18）
                return new ScreenRectangle(plusX, plusY, SLOT_SIZE, SLOT_SIZE);
            }

            @Override
            public boolean handleInput(double mouseX, double mouseY, IJeiUserInput input) {
                // 若无数据且未配置跳转目标，则不处理
                if (getSize() == 0 && targetRecipeType == null)
                    return false;

                var key = input.getKey();
                // Only a left mouse click counts, since mouse button value 0 is the left button;
                // other keys and buttons pass through.
                if (key.getType() == InputConstants.Type.MOUSE
                        && key.getValue() == 0) {
                    // JEI may call this first in simulate mode to ask whether the input would be
                    // consumed. The action runs only on the real call, but true is returned both
                    // times.
                    if (!input.isSimulate()) {
                        executeClickAction(contextObject);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 执行“…”按钮点击行为。
     *
     * <p>
     * 配置了跳转目标时跳转到对应配方分类；否则回退到 UI 模式点击回调。
     * </p>
     */

    @SuppressWarnings("unchecked")
    private void executeClickAction(Object contextObject) {
        // 1. 尝试跳转目标配方分类
        if (targetRecipeType != null) {
            if (targetRecipeExtractor != null) {
                // 使用提取器：可返回 List<R> 或 单个 R
                Object extracted = targetRecipeExtractor.apply(contextObject);
                // A List result opens all of its recipes with no focus, a single object opens that
                // one recipe, and null does nothing.
                if (extracted instanceof List<?> list) {
                    JeiNavigationHelper.navigateToRecipes((RecipeType<Object>) targetRecipeType, (List<Object>) list,
                            List.of());
                } else if (extracted != null) {
                    JeiNavigationHelper.navigateToRecipe((RecipeType<Object>) targetRecipeType, extracted);
                }
            } else {
                // 直接使用上下文对象作为配方（若类型匹配）
                if (contextObject != null && targetRecipeType.getRecipeClass().isInstance(contextObject)) {
                    // Navigation to one recipe happens only when the context is an instance of the
                    // target type's recipe class; any other context, including null, opens the
                    // whole category.
                    JeiNavigationHelper.navigateToRecipe((RecipeType<Object>) targetRecipeType, contextObject);
                } else {
                    // 打开分类列表
                    JeiNavigationHelper.navigateToCategory(targetRecipeType);
                }
            }
            // Returning here means the listener is never reached while a target type is set, even
            // when navigation fails.
            return;
        }
        // 2. 回退到 UI 模式点击回调
        if (customClickListener != null) {
            customClickListener.onClick(contextObject, this.targetList);
            // Navigation helpers play their own sound, so this call covers only the listener path.
            JeiNavigationHelper.playClickSound();
        }
    }

    // =================================================================
    // 10. 渲染
    // =================================================================

    /** 获取当前目标数量 */
    public int getSize() {
        return this.targetList.size();
    }

    /**
     * 获取组件总高度（对应三层级）。
     * - 总高度 = 层级数 × 行高。
     */
    public int getBoxHeight() {
        // Three 12-pixel rows make 36 pixels; the slot row spans y+15 to y+33, so it fits inside
        // the box.
        return  3 * 12; 
    }

    /** 保留的布局模式访问器。 */
    public int getLayoutMode() {
        return layoutMode;
    }

    /**
     * 渲染组件全部内容（背景、标题、槽位、“…”按钮）。
     * <p>
     * JEI 模式下可传入 mouseX/mouseY；UI 模式下使用默认渲染逻辑（无悬停高亮）。
     */

    public void render(GuiGraphics guiGraphics, Font font, int x, int y, int width, double mouseX, double mouseY) {
        int height = getBoxHeight();
        int totalSize = getSize();

        // 1. 背景与边框
        guiGraphics.fill(x, y, x + width, y + height, 0x22000000);
        guiGraphics.fill(x, y, x + width, y + 1, 0x40FFFFFF);
        guiGraphics.fill(x, y + height - 1, x + width, y + height, 0x40FFFFFF);

        // 2. 标题
        String countText = totalSize > 0
                ? " §a" + MillenaireJeimmKeys.CountAll_S.asComponent(String.valueOf(totalSize)).getString()
                : " §7" + MillenaireJeimmKeys.CountNone.asComponent().getString();
        String currentTitle = (titleSupplier != null) ? titleSupplier.get().getString() : "";
        String headerText = String.format(TEXT_TITLE_FMT, currentTitle, countText);
        // For example, the header reads "§eTitle §a<count>", or it uses the grey "none" text when
        // the stored list is empty.
        guiGraphics.drawString(font, headerText, x + 5, y + 3, 0xFFFFFF, false);

        // 4. 绘制预览槽位的背景框体（始终绘制，为空时占位）
        int startX = x + 5;
        int startY = y + 15;
        // All eight frames are drawn whatever the target count, so an empty box keeps its shape.
        for (int i = 0; i < PREVIEW_SLOTS; i++) {
            int slotX = startX + i * SLOT_SIZE;
            guiGraphics.fill(slotX, startY, slotX + SLOT_SIZE, startY + SLOT_SIZE, 0x20FFFFFF);
            guiGraphics.fill(slotX, startY, slotX + SLOT_SIZE, startY + 1, 0x40000000);
            // A lighter bottom and right edge against a darker top and left gives each cell an
            // inset look.
            guiGraphics.fill(slotX, startY + 17, slotX + SLOT_SIZE, startY + SLOT_SIZE, 0x40FFFFFF);
            guiGraphics.fill(slotX, startY, slotX + 1, startY + SLOT_SIZE, 0x40000000);
            guiGraphics.fill(slotX + 17, startY, slotX + SLOT_SIZE, startY + SLOT_SIZE, 0x40FFFFFF);
        }

        // 5. 绘制“…”按钮
        int plusX = startX + (PREVIEW_SLOTS * SLOT_SIZE);

        // Both bounds are inclusive, so the hover area is one pixel wider than the click
        // rectangle. The mouse-less overload passes -1, which never hovers for a box at
        // non-negative coordinates.
        boolean isHovered = mouseX >= plusX && mouseX <= plusX + SLOT_SIZE && mouseY >= startY && mouseY <= startY + SLOT_SIZE;
        // A configured target type enables the button even when no items are stored.
        boolean hasTargets = totalSize > 0 || targetRecipeType != null;

        // Green while hovered, darker when idle, and faint when there is nothing to open.
        int btnBg = hasTargets ? (isHovered ? 0x8000AA00 : 0x35000000) : 0x15000000;
        guiGraphics.fill(plusX, startY, plusX + SLOT_SIZE, startY + SLOT_SIZE, btnBg);
        guiGraphics.fill(plusX, startY, plusX + SLOT_SIZE, startY + 1, hasTargets ? 0x60FFFFFF : 0x20FFFFFF);
        guiGraphics.fill(plusX, startY + 17, plusX + SLOT_SIZE, startY + SLOT_SIZE, hasTargets ? 0x60FFFFFF : 0x20FFFFFF);
        guiGraphics.fill(plusX, startY, plusX + 1, startY + SLOT_SIZE, hasTargets ? 0x60FFFFFF : 0x20FFFFFF);
        guiGraphics.fill(plusX + 17, startY, plusX + SLOT_SIZE, startY + SLOT_SIZE, hasTargets ? 0x60FFFFFF : 0x20FFFFFF);

        String iconStr = hasTargets ? TEXT_PLUS_ICON : "§8...";
        int strWidth = font.width(iconStr);
        // Centres the text horizontally: (18 - width) / 2, plus one pixel for the border.
        guiGraphics.drawString(font, iconStr, plusX + (SLOT_SIZE - strWidth) / 2 + 1, startY + 5, 0xFFFFFF, false);

        // 6. Tooltip（仅在有目标或已配置跳转分类时显示）
        if (isHovered && hasTargets) {
            // The tooltip reports the stored count, which can be 0 when only a target type is
            // configured.
            Component tooltip = MillenaireJeimmKeys.ViewAllTooltip_S.asComponent(String.valueOf(totalSize));
            guiGraphics.renderComponentTooltip(font, List.of(tooltip), (int) mouseX, (int) mouseY);
        }
    }

    /** 兼容旧签名的渲染入口（默认坐标 -1，表示无悬停）。 */
    public void render(GuiGraphics guiGraphics, Font font, int x, int y, int width) {
        render(guiGraphics, font, x, y, width, -1, -1);
    }
}
