// Stand-in for JEI's GUI helper (its IGuiHelper implementation): a blank drawable of a size, and
// a drawable showing one item stack.
package mezz.jei.standin;

import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;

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

    /** Only takes up its size. */
    public record BlankDrawable(int width, int height) implements IDrawable {
    }

    /** A picture of one item stack. */
    public record ItemStackDrawable(ItemStack stack) implements IDrawable {
    }
}
