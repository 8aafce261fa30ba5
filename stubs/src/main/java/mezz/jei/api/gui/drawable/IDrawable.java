// Stand-in for JEI's IDrawable: something the GUI can draw (a category icon or background); the
// stand-in JEI draws none, so it has no members.
package mezz.jei.api.gui.drawable;

public interface IDrawable {
}
