// Stand-in for Minecraft's Items: the vanilla items the mod names, registered under their vanilla ids.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    /**
     * Only these items exist here, each registered with a fixed English name, while Minecraft
     * registers every vanilla item and names it through its translation key.
     */
    public static final Item AIR = register("air", "Air");
    public static final Item BARRIER = register("barrier", "Barrier");
    public static final Item BELL = register("bell", "Bell");
    public static final Item BONE_BLOCK = register("bone_block", "Bone Block");
    public static final Item BOOK = register("book", "Book");
    public static final Item BRICKS = register("bricks", "Bricks");
    public static final Item CHEST = register("chest", "Chest");
    public static final Item COD = register("cod", "Raw Cod");
    public static final Item CRAFTING_TABLE = register("crafting_table", "Crafting Table");
    public static final Item DIAMOND = register("diamond", "Diamond");
    public static final Item EMERALD = register("emerald", "Emerald");
    public static final Item GLASS_BOTTLE = register("glass_bottle", "Glass Bottle");
    public static final Item GOLD_INGOT = register("gold_ingot", "Gold Ingot");
    public static final Item HOPPER = register("hopper", "Hopper");
    public static final Item IRON_INGOT = register("iron_ingot", "Iron Ingot");
    public static final Item MAP = register("map", "Empty Map");
    public static final Item OAK_DOOR = register("oak_door", "Oak Door");
    public static final Item PAPER = register("paper", "Paper");
    public static final Item PLAYER_HEAD = register("player_head", "Player Head");
    public static final Item VILLAGER_SPAWN_EGG = register("villager_spawn_egg", "Villager Spawn Egg");
    public static final Item WRITABLE_BOOK = register("writable_book", "Book and Quill");

    private Items() {
    }

    private static Item register(String path, String name) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(path), new Item(name));
    }
}
