/*
 * Lays out the norman culture page and takes its first input handler, the Raw button. Only a real
 * left click on that button may put a JsonDumpScreen on Minecraft's shared screen.
 */
package com.fendelin.millenairejeimm.jei.Runtime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.fendelin.millenairejeim.helper.MillenaireAPIHelper;
import com.fendelin.millenairejeimm.Fixture;
import com.fendelin.millenairejeimm.debug.JsonDumpScreen;
import com.fendelin.millenairejeimm.jei.Runtime.cultureof.CultureCategory;
import com.mojang.blaze3d.platform.InputConstants;

import mezz.jei.api.gui.inputs.IJeiInputHandler;
import mezz.jei.standin.JeiStandIn;
import mezz.jei.standin.UserInput;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.navigation.ScreenRectangle;

import org.junit.jupiter.api.Test;
import org.millenaire.culture.Culture;

/** What every info page has: the Raw button. */
class BaseMillCategoryTest {

    @Test
    void rawButtonOpensTheDumpOnlyOnARealLeftClick() {
        JeiStandIn jei = Fixture.host().jei();
        Culture norman = MillenaireAPIHelper.getAllCultureType().get(Fixture.id("norman"));
        // The layout is made with no focus group, and the Raw button is the first handler
        // registered.
        IJeiInputHandler raw = jei.layOut(jei.recipeManager().getRecipeCategory(CultureCategory.RECIPE_TYPE), norman, null)
                .inputHandlers().get(0);
        // The area is 22 by 10 at (3,26), so the point (5,28) used below lies inside it.
        assertEquals(new ScreenRectangle(3, 26, 22, 10), raw.getArea());
        // Neither leftClick(true) nor the press of mouse button 1 on the next line counts as a
        // real left click, so no screen may open yet.
        raw.handleInput(5, 28, UserInput.leftClick(true));
        raw.handleInput(5, 28, new UserInput(InputConstants.Type.MOUSE.getOrCreate(1), false));
        assertNull(Minecraft.getInstance().screen);
        raw.handleInput(5, 28, UserInput.leftClick(false));
        assertInstanceOf(JsonDumpScreen.class, Minecraft.getInstance().screen);
        // Resets the shared screen so that other tests start with none.
        Minecraft.getInstance().setScreen(null);
    }
}
