/*
 * Gives every Millénaire JEI category a fixed 172×225 page and shared drawing helpers for a
 * header, label/value rows and truncated rows with hover tooltips. Subclasses call these helpers
 * from their own drawing code. createRecipeExtras registers a left-click area at (3, 26), which is
 * where drawCommonHeader draws the details button. A click opens a JSON dump screen with the
 * recipe and any lines from getCustomInspectorLines. If the button moves, both coordinates must
 * change together or the click area will no longer cover it.
 */
package com.fendelin.millenairejeimm.jei.Runtime;

import com.mojang.blaze3d.platform.InputConstants;
import com.fendelin.millenairejeimm.debug.DebugGuiUtils;

import java.util.List;

import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.inputs.IJeiInputHandler;
import mezz.jei.api.gui.inputs.IJeiUserInput;
import mezz.jei.api.gui.widgets.IRecipeExtrasBuilder;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.MutableComponent;

/**
 * Mill & Jeimm 的 JEI 类别基类
 * <p>
 * 统一页面尺寸、头部、属性行与详情按钮的通用渲染
 */
public abstract class BaseMillCategory<T> implements IRecipeCategory<T> {

    public static final int PAGE_WIDTH = 172;
    public static final int PAGE_HEIGHT = 225;

    protected final IDrawable background;
    protected final IDrawable icon;

    public BaseMillCategory(IGuiHelper guiHelper, IDrawable icon) {
        // A blank drawable of page size draws nothing; it only reserves the page area.
        this.background = guiHelper.createBlankDrawable(PAGE_WIDTH, PAGE_HEIGHT);
        this.icon = icon;
    }

    @Override public IDrawable getIcon() { return this.icon; }
    @Override public int getWidth() { return PAGE_WIDTH; }
    @Override public int getHeight() { return PAGE_HEIGHT; }

    // ================= 通用绘制方法 =================

    /**
     * 绘制通用的 Inspector 头部（标题、ID、类型、详情按钮）
     */
    protected void drawCommonHeader(GuiGraphics guiGraphics, Font font, String title, String idText, String categoryText, double mouseX, double mouseY) {
        // Drawn at (3, 26), the same origin as the input area in createRecipeExtras.
        DebugGuiUtils.drawDetailsButton(guiGraphics, font, 3, 26, mouseX, mouseY);

        // 第一行：显示名称
        guiGraphics.drawString(font, Component.literal("§l" + title), 28, 6, 0x111111, false);
        // 第二行：注册 ID
        guiGraphics.drawString(font, Component.literal("§8ID: " + idText), 28, 17, 0x555555, false);
        // 第三行：所属类别
        guiGraphics.drawString(font, Component.literal("§8Type: " + categoryText), 28, 27, 0x555555, false);

        // A one-pixel-high rule from x=6 to x=166, leaving a 6-pixel margin on each side of the
        // 172-wide page.
        guiGraphics.fill(6, 38, 166, 39, 0xFFCCCCCC);
    }

    /**
     * 绘制常规的键值对属性 (Label: Value)
     */
    protected void drawLabelValue(GuiGraphics guiGraphics, Font font, MutableComponent label, String value, int x, int y) {
        // The "§0" code switches the value to black after the grey label, so the 0x333333 colour
        // only applies to text that no code overrides.
        guiGraphics.drawString(font, Component.literal("§8").append(label).append("§0").append(value), x, y, 0x333333, false);
    }

    /**
     * 重载版本：允许传入 MutableComponent 进行 Tooltip 悬浮显示。
     * 内部自动将其转换为纯文本供截断判断和 Tooltip 构建使用。
     */
    protected void drawHoverableText(GuiGraphics guiGraphics, Font font, MutableComponent label, MutableComponent fullValueText, int x, int y, double mouseX, double mouseY) {
        // 将 MutableComponent 剥离为纯文本，交由下方核心渲染引擎处理
        drawHoverableText(guiGraphics, font, label, fullValueText.getString(), x, y, mouseX, mouseY);
    }

    /**
     * 绘制长文本属性，自动进行省略号截断，并在鼠标悬浮时显示 Tooltip。
     */
    protected void drawHoverableText(GuiGraphics guiGraphics, Font font, MutableComponent label, String fullValueText, int x, int y, double mouseX, double mouseY) {
        MutableComponent fullLine = Component.literal("§8").append(label).append(Component.literal("§0")).append(fullValueText);
        int textWidth = font.width(fullLine);
        // For x=6 this is 172-6-6 = 160 pixels.
        int maxWidth = PAGE_WIDTH - x - 6; // 内部安全边距

        if (textWidth > maxWidth) {
            // 文本过长，进行截断处理
            int availableWidth = PAGE_WIDTH - x - 14; // 为 "..." 预留更大的间距
            // The cut line is flattened to plain text with getString, so the literal § codes
            // survive but any Style set on the label component does not.
            FormattedText truncatedText = font.substrByWidth(fullLine, availableWidth);

            // 构建截断后的一行，加上省略号
            MutableComponent trimmedLine = Component.literal(truncatedText.getString()).append("...");
            guiGraphics.drawString(font, trimmedLine, x, y, 0x333333, false);
        } else {
            // 文本长度正常，直接绘制
            guiGraphics.drawString(font, fullLine, x, y, 0x333333, false);
        }

        // Tooltip 悬浮逻辑 (使用近似包围盒)
        if (mouseX >= x && mouseX <= PAGE_WIDTH - 6 && mouseY >= y && mouseY < y + 9) {
            // 构建多行 Tooltip，增强易读性
            List<Component> tooltipLines = List.of(
                    Component.literal("§f").append(label),
                    Component.literal("§7").append(fullValueText)
            );
            // 使用标准的方法渲染 Tooltip
            guiGraphics.renderComponentTooltip(font, tooltipLines, (int) mouseX, (int) mouseY);
        }
    }

    /**
     * 预留的方法，供子类重写，提供传给 JSON 转储弹窗的特定属性行。
     */
    protected List<Component> getCustomInspectorLines(T recipe) {
        // By default no extra lines are sent to the dump screen.
        return List.of();
    }

    /**
     * 统一挂载 [Debug] 按钮的点击事件
     */
    @Override
    public void createRecipeExtras(IRecipeExtrasBuilder builder, T recipe, IFocusGroup focuses) {
        builder.addInputHandler(new IJeiInputHandler() {
            // Width BUTTON_WIDTH by 10 high at (3, 26), matching the button drawn in
            // drawCommonHeader.
            @Override public ScreenRectangle getArea() { return new ScreenRectangle(3, 26, DebugGuiUtils.BUTTON_WIDTH, 10); }
            @Override public boolean handleInput(double mouseX, double mouseY, IJeiUserInput input) {
                var key = input.getKey();
                // Mouse key value 0 is the left button.
                if (key.getType() == InputConstants.Type.MOUSE && key.getValue() == 0) {
                    // Simulated input does nothing but claim the press, so the screen opens only
                    // once, on the real click.
                    if (!input.isSimulate()) {
                        // 触发全局的 JSON 转储弹窗，并传入子类预留的特定属性
                        DebugGuiUtils.openJsonDumpScreen(recipe, getCustomInspectorLines(recipe), Minecraft.getInstance().screen);
                    }
                    // Both simulated and real left clicks are consumed, so JEI does not pass the
                    // click on to anything else.
                    return true;
                }
                // Other keys and mouse buttons are not consumed.
                return false;
            }
        });
    }
}
