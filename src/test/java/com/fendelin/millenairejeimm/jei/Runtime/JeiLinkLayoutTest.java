/*
 * Checks JeiLinkLayout, which stacks titled JeiLinkBox sections. The tests cover how empty boxes
 * are hidden, the heights and title positions that result, the row of slots a box fills, the click
 * area of each box's dots button, and where a click on that button navigates. box() builds a box
 * in JEI mode for village ingredients, and titles() renders the layout and reads the title text
 * back.
 */
package com.fendelin.millenairejeimm.jei.Runtime;

import static com.fendelin.millenairejeimm.Fixture.id;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fendelin.millenairejeim.helper.MillenaireAPIHelper;
import com.fendelin.millenairejeimm.Fixture;
import com.fendelin.millenairejeimm.jei.MillIngredientTypes;
import com.fendelin.millenairejeimm.jei.Runtime.cultureof.CultureVillagesCategory;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.Collections;
import java.util.List;

import mezz.jei.api.gui.inputs.IJeiInputHandler;
import mezz.jei.standin.ExtrasBuilder;
import mezz.jei.standin.LayoutBuilder;
import mezz.jei.standin.RecipesView;
import mezz.jei.standin.StandInRecipesGui;
import mezz.jei.standin.UserInput;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.neoforged.fml.standin.StandInLauncher;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.millenaire.culture.Culture;
import org.millenaire.culture.VillageType;

class JeiLinkLayoutTest {

    private StandInLauncher host;
    private VillageType village;

    @BeforeEach
    void start() {
        host = Fixture.host();
        village = MillenaireAPIHelper.getAllVillageType().get(id("norman/village"));
    }

    private JeiLinkBox<VillageType> box(String title) {
        // useJeiMode returns the box, so the call can be chained.
        return new JeiLinkBox<VillageType>(title).useJeiMode(host.jei().ingredients(), MillIngredientTypes.VILLAGE);
    }

    /** The box titles drawn, at their positions, without colour codes. */
    private static List<String> titles(JeiLinkLayout layout) {
        GuiGraphics graphics = new GuiGraphics();
        // The mouse coordinates -1,-1 lie outside every box.
        layout.render(graphics, Minecraft.getInstance().font, -1, -1);
        // Titles are the text drawn at x 7. replaceAll strips Minecraft's section-sign formatting
        // codes so that only plain text is compared.
        return graphics.drawn().stream().filter(d -> d.kind().equals("text") && d.x() == 7)
                .map(d -> d.y() + " " + d.text().replaceAll("§.", "")).toList();
    }

    @Test
    void emptyBoxesAreHiddenAndTakeNoHeightSoLaterBoxesMoveUp() {
        // Box B gets no data, so it stays empty and is hidden by default.
        JeiLinkLayout layout = new JeiLinkLayout(2, 100, 172, 4).addBox(box("A")).addBox(box("B")).addBox(box("C"));
        layout.setBoxData(0, List.of(village));
        layout.setBoxData(2, Collections.nCopies(10, village));
        // The numbers fit boxes 36 high with 4 between them: A starts at y 100 and C at 140, and
        // 36 + 4 + 36 = 76.
        assertEquals(76, layout.getTotalHeight());
        // Each title sits 3 below its box top and shows the item count in parentheses.
        assertEquals(List.of("103 A (1)", "143 C (10)"), titles(layout));
        LayoutBuilder slots = new LayoutBuilder();
        // Ten villages in box C give eight slots. They form one row at y 156, with x running from
        // 8 to 134 in steps of 18, so two items get no slot.
        layout.setRecipeForBox(2, slots, Collections.nCopies(10, village));
        assertEquals(8, slots.slots().size());
        assertEquals(List.of(8, 156, 134, 156), List.of(slots.slots().get(0).x(), slots.slots().get(0).y(),
                slots.slots().get(7).x(), slots.slots().get(7).y()));

        layout.setHideEmptyBoxes(false);
        // With B shown, the height grows by one box plus one gap: 76 + 40 = 116. B's title takes y
        // 143 and C's moves down to 183.
        assertEquals(116, layout.getTotalHeight());
        // An empty box shows (None) where the count would be.
        assertEquals(List.of("103 A (1)", "143 B (None)", "183 C (10)"), titles(layout));
        // With no boxes the total height is 0.
        assertEquals(0, new JeiLinkLayout(0, 0, 172, 4).getTotalHeight());
    }

    @Test
    void onlyVisibleBoxesGetAClickAreaOnTheirDotsButton() {
        JeiLinkLayout layout = new JeiLinkLayout(2, 100, 172, 4).addBox(box("A")).addBox(box("B")).addBox(box("C"));
        // This time box A is empty, so B becomes the first visible box at y 100 and C follows at
        // 140.
        layout.setBoxData(0, List.of());
        layout.setBoxData(1, List.of(village));
        layout.setBoxData(2, List.of(village));
        ExtrasBuilder extras = new ExtrasBuilder();
        layout.createRecipeExtras(extras, village);
        // Each button is 18 square at x 151, placed 15 below its box top: 100 + 15 and 140 + 15.
        // The hidden box A registers no handler.
        assertEquals(List.of(new ScreenRectangle(151, 115, 18, 18), new ScreenRectangle(151, 155, 18, 18)),
                extras.inputHandlers().stream().map(IJeiInputHandler::getArea).toList());
    }

    @Test
    void dotsClickNavigatesOnARealLeftClickToTheContextRecipeOrElseTheWholeCategory() {
        Culture inuit = MillenaireAPIHelper.getAllCultureType().get(id("inuits"));
        // Only this box has a target category; box E below has none.
        JeiLinkBox<VillageType> linked = box("V").setTargetCategory(CultureVillagesCategory.RECIPE_TYPE);
        ExtrasBuilder extras = new ExtrasBuilder();
        // Handlers are registered for two contexts, the inuit culture and the norman village, both
        // at offset (0,0).
        linked.registerInputHandler(extras, inuit, 0, 0);
        linked.registerInputHandler(extras, village, 0, 0);
        box("E").registerInputHandler(extras, inuit, 0, 0);
        IJeiInputHandler toInuit = extras.inputHandlers().get(0);
        StandInRecipesGui gui = host.jei().recipesGui();

        // Mouse button 1 is not a left click, so the handler reports the input as not handled.
        assertFalse(toInuit.handleInput(150, 16, new UserInput(InputConstants.Type.MOUSE.getOrCreate(1), false)));
        // leftClick(true) is handled but does not navigate, and the history stays empty.
        assertTrue(toInuit.handleInput(150, 16, UserInput.leftClick(true)));
        assertEquals(0, gui.history().size());
        assertTrue(toInuit.handleInput(150, 16, UserInput.leftClick(false)));
        // The real click opens the target category on just the context recipe, the inuit culture.
        assertEquals(List.of(inuit), gui.current().tabs().get(0).recipes());

        // With the village as context, the view holds the whole category instead, which has two
        // recipes.
        extras.inputHandlers().get(1).handleInput(150, 16, UserInput.leftClick(false));
        RecipesView whole = gui.current();
        assertEquals(CultureVillagesCategory.RECIPE_TYPE, whole.tabs().get(0).category().getRecipeType());
        assertEquals(2, whole.tabs().get(0).recipes().size());
        // A box without a target category does not handle the click.
        assertFalse(extras.inputHandlers().get(2).handleInput(150, 16, UserInput.leftClick(false)));
        // There were two navigations in total: the inuit page and the whole category.
        assertEquals(2, gui.history().size());
    }
}
