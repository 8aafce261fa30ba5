// Stand-in for Minecraft's ItemStack: an item and a count; air or a count below 1 is empty.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private final int count;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item != null ? item.asItem() : null;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count < 1;
    }

    /** Air when the stack is empty. */
    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    /** 0 when the stack is empty. */
    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public Component getHoverName() {
        return getItem().getDescription();
    }

    /** Same item; stacks here carry no components, so that is all there is to compare. */
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem();
    }

    @Override
    public String toString() {
        return getCount() + "x " + getItem();
    }
}
