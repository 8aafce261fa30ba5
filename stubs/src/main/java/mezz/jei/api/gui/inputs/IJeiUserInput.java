// Stand-in for JEI's IJeiUserInput: one key or mouse input; a simulated one only asks whether the
// handler would take it.
package mezz.jei.api.gui.inputs;

import com.mojang.blaze3d.platform.InputConstants;

public interface IJeiUserInput {

    InputConstants.Key getKey();

    boolean isSimulate();
}
