// Stand-in for Minecraft's TooltipFlag: which tooltip is asked for; only the normal one exists here.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = new TooltipFlag() {
        @Override
        public String toString() {
            return "NORMAL";
        }
    };
}
