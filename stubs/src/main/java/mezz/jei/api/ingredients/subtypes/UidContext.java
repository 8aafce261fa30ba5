// Stand-in for JEI's UidContext: whether a unique id is asked for the ingredient list or for
// recipe matching.
package mezz.jei.api.ingredients.subtypes;

public enum UidContext {
    Ingredient,
    Recipe
}
