// Stand-in for JEI's GUI helper (its IGuiHelper implementation): a blank drawable of a size, and
// a drawable showing one item stack.
package mezz.jei.standin;

import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;

public final class StandInGuiHelper implements IGuiHelper {

    @Override
    public IDrawable createBlankDrawable(int width, int height) {
        return new BlankDrawable(width, height);
    }

    @Override
    public IDrawable createDrawableItemStack(ItemStack ingredient) {
        return new ItemStackDrawable(ingredient == null ? ItemStack.EMPTY : ingredient);
    }

    /** Draws nothing; only takes up its size. */
    public record BlankDrawable(int width, int height) implements IDrawable {

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public void draw(GuiGraphics guiGraphics, int xOffset, int yOffset) {
        }
    }

    /** A 16x16 picture of one item stack. */
    public record ItemStackDrawable(ItemStack stack) implements IDrawable {

        @Override
        public int getWidth() {
            return 16;
        }

        @Override
        public int getHeight() {
            return 16;
        }

        @Override
        public void draw(GuiGraphics guiGraphics, int xOffset, int yOffset) {
            if (!stack.isEmpty()) {
                guiGraphics.renderFakeItem(stack, xOffset, yOffset);
            }
        }
    }
}
