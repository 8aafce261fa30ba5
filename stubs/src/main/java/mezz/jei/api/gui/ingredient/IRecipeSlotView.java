// Stand-in for JEI's IRecipeSlotView: a laid-out slot as the category sees it while drawing (the
// mod only counts them).
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotView {
}
