// Stand-in for JEI's user input (its IJeiUserInput implementation): a key or mouse button, real
// or simulated.
package mezz.jei.standin;

import com.mojang.blaze3d.platform.InputConstants;

import mezz.jei.api.gui.inputs.IJeiUserInput;

public record UserInput(InputConstants.Key key, boolean simulate) implements IJeiUserInput {

    public static UserInput leftClick(boolean simulate) {
        return new UserInput(InputConstants.Type.MOUSE.getOrCreate(0), simulate);
    }

    @Override
    public InputConstants.Key getKey() {
        return key;
    }

    @Override
    public boolean isSimulate() {
        return simulate;
    }
}
