// Stand-in for one page of JEI's recipes screen: a recipe laid out by its category (setRecipe,
// then createRecipeExtras), drawn into a recording GuiGraphics, and clicked through the input
// handlers the category added.
package mezz.jei.standin;

import java.util.List;

import mezz.jei.api.gui.inputs.IJeiInputHandler;
import mezz.jei.api.ingredients.IIngredientRenderer;
import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.TooltipFlag;

public final class RecipePage<T> {

    private final StandInIngredientManager ingredients;
    private final IRecipeCategory<T> category;
    private final T recipe;
    private final IFocusGroup focuses;
    private final LayoutBuilder layout;
    private final ExtrasBuilder extras;

    private RecipePage(StandInIngredientManager ingredients, IRecipeCategory<T> category, T recipe, IFocusGroup focuses,
            LayoutBuilder layout, ExtrasBuilder extras) {
        this.ingredients = ingredients;
        this.category = category;
        this.recipe = recipe;
        this.focuses = focuses;
        this.layout = layout;
        this.extras = extras;
    }

    public static <T> RecipePage<T> layOut(StandInIngredientManager ingredients, IRecipeCategory<T> category, T recipe,
            IFocusGroup focuses) {
        IFocusGroup group = focuses != null ? focuses : FocusGroup.EMPTY;
        LayoutBuilder layout = new LayoutBuilder();
        category.setRecipe(layout, recipe, group);
        ExtrasBuilder extras = new ExtrasBuilder();
        category.createRecipeExtras(extras, recipe, group);
        return new RecipePage<>(ingredients, category, recipe, group, layout, extras);
    }

    public IRecipeCategory<T> category() {
        return category;
    }

    public T recipe() {
        return recipe;
    }

    public IFocusGroup focuses() {
        return focuses;
    }

    public LayoutBuilder layout() {
        return layout;
    }

    /** Visible slots. */
    public List<LayoutSlot> slots() {
        return layout.slots();
    }

    public List<LayoutSlot> invisibleSlots() {
        return layout.invisibleSlots();
    }

    public List<IJeiInputHandler> inputHandlers() {
        return extras.inputHandlers();
    }

    /**
     * Draws the page with the mouse at (mouseX, mouseY), page coordinates: the category's draw, each
     * visible slot's first ingredient at the slot, then the tooltip of the slot under the mouse.
     */
    public GuiGraphics draw(double mouseX, double mouseY) {
        GuiGraphics guiGraphics = new GuiGraphics();
        category.draw(recipe, layout.slotsView(), guiGraphics, mouseX, mouseY);
        for (LayoutSlot slot : layout.slots()) {
            ITypedIngredient<?> shown = slot.displayed();
            if (shown != null) {
                renderSlot(guiGraphics, slot, shown);
            }
        }
        List<Component> tooltip = tooltipAt(mouseX, mouseY);
        if (!tooltip.isEmpty()) {
            guiGraphics.renderComponentTooltip(Minecraft.getInstance().font, tooltip, (int) mouseX, (int) mouseY);
        }
        return guiGraphics;
    }

    /** The visible slot holding an ingredient under the point, or null. */
    public LayoutSlot slotAt(double x, double y) {
        for (LayoutSlot slot : layout.slots()) {
            ITypedIngredient<?> shown = slot.displayed();
            if (shown != null && covers(slot, shown, x, y)) {
                return slot;
            }
        }
        return null;
    }

    /** The tooltip of the slot under the point (empty when none). */
    public List<Component> tooltipAt(double x, double y) {
        LayoutSlot slot = slotAt(x, y);
        return slot == null ? List.of() : tooltip(slot, slot.displayed());
    }

    /**
     * Clicks the left mouse button at (x, y): each input handler whose area holds the point gets a
     * simulated input, and the real one only when it claimed the simulated one. True when any
     * handler claimed it.
     */
    public boolean click(double x, double y) {
        int pointX = (int) Math.floor(x);
        int pointY = (int) Math.floor(y);
        boolean handled = false;
        for (IJeiInputHandler handler : List.copyOf(extras.inputHandlers())) {
            ScreenRectangle area = handler.getArea();
            if (area == null || !area.containsPoint(pointX, pointY)) {
                continue;
            }
            if (handler.handleInput(x, y, UserInput.leftClick(true))) {
                handler.handleInput(x, y, UserInput.leftClick(false));
                handled = true;
            }
        }
        return handled;
    }

    /** The slot's own renderer for the ingredient's type, else the registered one (null if neither). */
    public <V> IIngredientRenderer<V> rendererFor(LayoutSlot slot, ITypedIngredient<V> ingredient) {
        IIngredientRenderer<V> custom = slot.customRenderer(ingredient);
        return custom != null ? custom : ingredients.getIngredientRenderer(ingredient.getType());
    }

    private <V> void renderSlot(GuiGraphics guiGraphics, LayoutSlot slot, ITypedIngredient<V> ingredient) {
        IIngredientRenderer<V> renderer = rendererFor(slot, ingredient);
        if (renderer == null) {
            return;
        }
        guiGraphics.pose().pushPose();
        guiGraphics.pose().translate(slot.x(), slot.y(), 0.0F);
        renderer.render(guiGraphics, ingredient.getIngredient());
        guiGraphics.pose().popPose();
    }

    private <V> boolean covers(LayoutSlot slot, ITypedIngredient<V> ingredient, double x, double y) {
        IIngredientRenderer<V> renderer = rendererFor(slot, ingredient);
        int width = renderer != null ? renderer.getWidth() : 16;
        int height = renderer != null ? renderer.getHeight() : 16;
        return x >= slot.x() && x < slot.x() + width && y >= slot.y() && y < slot.y() + height;
    }

    private <V> List<Component> tooltip(LayoutSlot slot, ITypedIngredient<V> ingredient) {
        IIngredientRenderer<V> renderer = rendererFor(slot, ingredient);
        if (renderer == null) {
            return List.of();
        }
        List<Component> lines = renderer.getTooltip(ingredient.getIngredient(), TooltipFlag.NORMAL);
        return lines == null ? List.of() : lines;
    }
}
