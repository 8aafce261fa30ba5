// Stand-in host: does NeoForge's and JEI's part for the mod and no more. It finds the mod as
// NeoForge does (META-INF/neoforge.mods.toml, then the @Mod, @EventBusSubscriber and @JeiPlugin
// classes beside it), constructs it, joins its subscribers to the game bus, posts the two command
// events, loads Millénaire's content (and the block-mapping mod's tables), runs the JEI plug-ins,
// then plays host actions read from
// standard input, one a line, printing what each shows.
package net.neoforged.fml.standin;

import com.fendelin.millenairecostombuildingblockmapping.mapping.BlockSubstitutionManager;
import com.fendelin.millenairejeim.event.MillRecipeButtonClickEvent;
import com.fendelin.millenairejeim.event.MillRecipeButtonRenderEvent;
import com.fendelin.millenairejeim.event.MillRecipeSetSlotEvent;
import com.fendelin.millenairejeim.jei.Trade.MillTradeRecipe;
import com.fendelin.millenairejeim.jei.crafting.MillCraftingRecipeMaker;
import com.fendelin.millenairejeim.jei.crafting.type.base.IMillCraftingRecipe;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.DataResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.ingredients.IIngredientRenderer;
import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.api.ingredients.subtypes.UidContext;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.standin.JeiStandIn;
import mezz.jei.standin.LayoutBuilder;
import mezz.jei.standin.LayoutSlot;
import mezz.jei.standin.RecipePage;
import mezz.jei.standin.RecipesView;
import mezz.jei.standin.StandInIngredientManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import org.millenaire.content.MillenaireContent;

public final class StandInLauncher {

    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    /** The hosts this launcher stands in for count as loaded mods beside the ones it finds. */
    private static final List<String> HOST_MODS = List.of("minecraft", "neoforge", "jei", "millenaire",
            "millenairejeim", "millenairecostombuildingblockmapping");
    private static final String HELP = "actions: list | show <category path> | recipes <uid> | uses <uid> | "
            + "hover <page> <x> <y> | click <page> <x> <y> | scroll <dy> | close | /<command> | "
            + "trade <culture> <shop> | craft <goal id> | press <button id> | bookmark <text>";

    private static StandInLauncher booted;

    private final List<Class<?>> jeiPluginClasses = new ArrayList<>();
    private final CommandDispatcher<CommandSourceStack> clientDispatcher = new CommandDispatcher<>();
    private final List<String> chat = new ArrayList<>();
    private final CommandSourceStack source = new CommandSourceStack(line -> chat.add(line.getString()));
    private JeiStandIn jei;
    private Object basePageRecipe;
    private final Set<String> basePageButtons = new LinkedHashSet<>();

    public static void main(String[] args) throws IOException {
        StandInLauncher host = start(null);
        System.out.println("Loaded mods: " + String.join(", ", ModList.get().getMods()) + "\n" + HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank() && !line.startsWith("#")) {
                System.out.print("> " + line + "\n" + host.run(line.trim()));
            }
        }
    }

    /**
     * Loads the mod once (per JVM), then (re)loads the content from the folder (null: the
     * millenaire.content setting, else the sample set) and runs the JEI plug-ins on it.
     */
    public static synchronized StandInLauncher start(Path contentFolder) {
        if (booted == null) {
            booted = new StandInLauncher();
        }
        booted.loadContent(contentFolder);
        return booted;
    }

    private StandInLauncher() {
        // The real bus logs through log4j's API; with no log4j back end here, its simple logger.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        Set<String> modIds = new LinkedHashSet<>();
        List<Class<?>> modClasses = new ArrayList<>();
        List<Class<?>> subscribers = new ArrayList<>();
        try {
            Enumeration<URL> tomls = loader.getResources(MODS_TOML);
            while (tomls.hasMoreElements()) {
                URL toml = tomls.nextElement();
                List<String> ids = readModIds(toml);
                modIds.addAll(ids);
                for (String className : classNamesBeside(toml)) {
                    Class<?> type = Class.forName(className, false, loader);
                    Mod mod = type.getAnnotation(Mod.class);
                    EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                    if (mod != null && ids.contains(mod.value())) {
                        modClasses.add(type);
                    }
                    if (subscriber != null && (subscriber.modid().isEmpty() || ids.contains(subscriber.modid()))) {
                        subscribers.add(type);
                    }
                    if (type.isAnnotationPresent(JeiPlugin.class)) {
                        jeiPluginClasses.add(type);
                    }
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Could not scan the mods on the class path", e);
        }
        modIds.addAll(HOST_MODS);
        ModList.get().setLoaded(modIds);

        for (Class<?> modClass : modClasses) {
            construct(modClass);
        }
        for (Class<?> subscriber : subscribers) {
            NeoForge.EVENT_BUS.register(subscriber);
        }
        // The server dispatcher given here is a fresh one that nothing keeps, so commands a mod
        // registers on it cannot be run, and only the client dispatcher can be reached, through
        // the "/" action. In the game this event carries the server's own dispatcher, which stays
        // in use.
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(new CommandDispatcher<>()));
        NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(clientDispatcher));
    }

    private void loadContent(Path contentFolder) {
        if (contentFolder == null) {
            MillenaireContent.loadFromSetting();
        } else {
            MillenaireContent.load(contentFolder);
        }
        BlockSubstitutionManager.load();
        List<IModPlugin> plugins = new ArrayList<>();
        for (Class<?> pluginClass : jeiPluginClasses) {
            plugins.add((IModPlugin) newInstance(pluginClass));
        }
        jei = new JeiStandIn();
        jei.run(plugins);
        Minecraft.getInstance().setScreen(null);
        basePageRecipe = null;
        basePageButtons.clear();
    }

    public JeiStandIn jei() {
        return jei;
    }

    /** Plays one host action and returns what it shows. */
    public String run(String action) {
        String[] words = action.trim().split("\\s+");
        StringBuilder out = new StringBuilder();
        try {
            if (action.startsWith("/")) {
                command(action.substring(1), out);
            } else {
                switch (words[0]) {
                    case "list" -> list(out);
                    case "show" -> show(words[1], out);
                    case "recipes", "uses" -> lookUp(words[0].equals("uses"), words[1], out);
                    case "hover" -> hover(Integer.parseInt(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]), out);
                    case "click" -> click(Integer.parseInt(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]), out);
                    case "scroll" -> scroll(Double.parseDouble(words[1]), out);
                    case "close" -> close(out);
                    case "trade" -> basePage(new MillTradeRecipe(words[1], words[2]), out, "trade_building_detail_plus");
                    case "craft" -> craft(words[1], out);
                    case "press" -> press(words[1], out);
                    case "bookmark" -> bookmark(words[1], out);
                    default -> out.append(HELP).append('\n');
                }
            }
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
            out.append("bad action: ").append(action).append('\n').append(HELP).append('\n');
        }
        return out.toString();
    }

    // ---------- actions ----------

    private void list(StringBuilder out) {
        for (StandInIngredientManager.Registered<?> registered : jei.ingredients().registered()) {
            if (registered.type() != VanillaTypes.ITEM_STACK) {
                listType(registered, out);
            }
        }
    }

    private <V> void listType(StandInIngredientManager.Registered<V> registered, StringBuilder out) {
        out.append("== ").append(registered.type().getIngredientClass().getSimpleName())
                .append(" (").append(registered.ingredients().size()).append(")\n");
        for (V ingredient : registered.ingredients()) {
            String uid = registered.helper().getUniqueId(ingredient, UidContext.Ingredient);
            String tags = registered.helper().getTagStream(ingredient).map(String::valueOf).collect(Collectors.joining(", "));
            String tooltip = registered.renderer().getTooltip(ingredient, TooltipFlag.NORMAL).stream()
                    .map(Component::getString).collect(Collectors.joining(" / "));
            out.append(registered.helper().getDisplayName(ingredient)).append(" | uid ").append(uid)
                    .append(" | rl ").append(registered.helper().getResourceLocation(ingredient))
                    .append(" | tags ").append(tags).append(" | tooltip ").append(plain(tooltip))
                    .append(" | badge ").append(badge(registered.renderer(), ingredient))
                    .append(" | codec ").append(roundTrip(registered, ingredient, uid)).append('\n');
        }
    }

    private <V> String roundTrip(StandInIngredientManager.Registered<V> registered, V ingredient, String uid) {
        DataResult<JsonElement> encoded = registered.codec().encode(ingredient);
        if (encoded.result().isEmpty()) {
            return "encode error: " + encoded.error().orElse("?");
        }
        DataResult<V> decoded = registered.codec().decode(encoded.result().get());
        String back = decoded.result()
                .map(value -> uid.equals(registered.helper().getUniqueId(value, UidContext.Ingredient))
                        ? "same" : "other: " + registered.helper().getDisplayName(value))
                .orElseGet(() -> "error: " + decoded.error().orElse("?"));
        return encoded.result().get() + " -> " + back;
    }

    /** Reads a bookmark as JEI does: the text decoded by each Millénaire ingredient type's codec. */
    private void bookmark(String text, StringBuilder out) {
        for (StandInIngredientManager.Registered<?> registered : jei.ingredients().registered()) {
            if (registered.type() != VanillaTypes.ITEM_STACK) {
                out.append(registered.type().getIngredientClass().getSimpleName()).append(": ")
                        .append(decode(registered, text)).append('\n');
            }
        }
    }

    private static <V> String decode(StandInIngredientManager.Registered<V> registered, String text) {
        DataResult<V> decoded = registered.codec().decode(new JsonPrimitive(text));
        return decoded.result().map(registered.helper()::getDisplayName)
                .orElseGet(() -> "error: " + decoded.error().orElse("?"));
    }

    private void show(String categoryPath, StringBuilder out) {
        for (IRecipeCategory<?> category : jei.recipeManager().getCategories()) {
            ResourceLocation uid = category.getRecipeType().getUid();
            if (uid.getPath().equals(categoryPath) || uid.toString().equals(categoryPath)) {
                jei.recipesGui().showTypes(List.of(category.getRecipeType()));
                printView(jei.recipesGui().current(), out);
                return;
            }
        }
        out.append("no category ").append(categoryPath).append('\n');
    }

    private void lookUp(boolean uses, String uid, StringBuilder out) {
        ITypedIngredient<?> ingredient = jei.findIngredient(uid).orElse(null);
        if (ingredient == null) {
            out.append("no ingredient with uid ").append(uid).append('\n');
            return;
        }
        RecipesView view = uses ? jei.recipesGui().showUsesOf(ingredient) : jei.recipesGui().showRecipesFor(ingredient);
        if (view == null) {
            out.append("no ").append(uses ? "uses" : "recipes").append(" of ").append(uid).append('\n');
        } else {
            printView(view, out);
        }
    }

    private void hover(int page, double x, double y, StringBuilder out) {
        RecipePage<?> recipePage = page(page, out);
        if (recipePage != null) {
            drawn(recipePage.draw(x, y), "tooltip", out);
        }
    }

    /** A click reaches the open screen when there is one, else JEI's input handlers on the page. */
    private void click(int page, double x, double y, StringBuilder out) {
        Minecraft minecraft = Minecraft.getInstance();
        String clipboard = minecraft.keyboardHandler.getClipboard();
        int views = jei.recipesGui().history().size();
        if (minecraft.screen != null) {
            minecraft.screen.mouseClicked(x, y, 0);
            if (minecraft.screen != null) {
                minecraft.screen.mouseReleased(x, y, 0);
            }
        } else {
            RecipePage<?> recipePage = page(page, out);
            if (recipePage == null) {
                return;
            }
            out.append("handled: ").append(recipePage.click(x, y)).append('\n');
        }
        afterInput(clipboard, views, out);
    }

    private void scroll(double dy, StringBuilder out) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.screen == null) {
            out.append("no screen is open\n");
            return;
        }
        // The scroll lands at the middle of the screen with no horizontal amount, while the game
        // passes the cursor's position and both wheel amounts.
        minecraft.screen.mouseScrolled(minecraft.screen.width / 2.0, minecraft.screen.height / 2.0, 0, dy);
        printScreen(out);
    }

    private void close(StringBuilder out) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.screen != null) {
            minecraft.screen.onClose();
        }
        printScreen(out);
    }

    private void command(String input, StringBuilder out) {
        chat.clear();
        try {
            clientDispatcher.execute(input, source);
        } catch (CommandSyntaxException e) {
            out.append("command error: ").append(e.getMessage()).append('\n');
        }
        chat.forEach(line -> out.append("[chat] ").append(plain(line)).append('\n'));
    }

    private void craft(String goalId, StringBuilder out) {
        ResourceLocation id = ResourceLocation.tryParse(goalId);
        IMillCraftingRecipe recipe = id != null ? MillCraftingRecipeMaker.findRecipe(id) : null;
        if (recipe == null) {
            out.append("no crafting recipe for ").append(goalId).append('\n');
            return;
        }
        out.append("inputs: ").append(recipe.getInputs().stream()
                        .map(input -> input.count() + "x " + List.of(input.ingredient().getItems()))
                        .collect(Collectors.joining(", ")))
                .append(" | outputs: ").append(recipe.getOutputs()).append('\n');
        basePage(recipe, out, "villager_detail_plus", "building_detail_plus");
    }

    /** Plays the base mod's page: its slot event, then the render event of each of its buttons. */
    private void basePage(Object recipe, StringBuilder out, String... buttonIds) {
        basePageRecipe = recipe;
        basePageButtons.clear();
        LayoutBuilder builder = JeiStandIn.newLayoutBuilder();
        NeoForge.EVENT_BUS.post(new MillRecipeSetSlotEvent(recipe, builder));
        printSlots(builder.allSlots(), null, out);
        for (String buttonId : buttonIds) {
            MillRecipeButtonRenderEvent event = new MillRecipeButtonRenderEvent(recipe, buttonId);
            NeoForge.EVENT_BUS.post(event);
            out.append("button ").append(buttonId).append(": ").append(event.shouldRender() ? "shown" : "hidden").append('\n');
            if (event.shouldRender()) {
                basePageButtons.add(buttonId);
            }
        }
    }

    private void press(String buttonId, StringBuilder out) {
        if (basePageRecipe == null || !basePageButtons.contains(buttonId)) {
            out.append("no shown button ").append(buttonId).append('\n');
            return;
        }
        String clipboard = Minecraft.getInstance().keyboardHandler.getClipboard();
        int views = jei.recipesGui().history().size();
        NeoForge.EVENT_BUS.post(new MillRecipeButtonClickEvent(basePageRecipe, buttonId));
        afterInput(clipboard, views, out);
    }

    // ---------- printing ----------

    /** What an input changed: a navigation, a screen, the clipboard. */
    private void afterInput(String clipboardBefore, int viewsBefore, StringBuilder out) {
        List<RecipesView> history = jei.recipesGui().history();
        if (history.size() > viewsBefore) {
            out.append("navigated:\n");
            printView(history.get(history.size() - 1), out);
        }
        String clipboard = Minecraft.getInstance().keyboardHandler.getClipboard();
        if (!clipboard.equals(clipboardBefore)) {
            out.append("clipboard (").append(clipboard.lines().count()).append(" lines): ")
                    .append(clipboard.lines().findFirst().orElse("")).append(" ...\n");
        }
        printScreen(out);
    }

    private void printView(RecipesView view, StringBuilder out) {
        String focus = view.focuses().stream()
                .map(f -> f.getRole() + " " + jei.ingredients().displayName(f.getTypedValue()))
                .collect(Collectors.joining(", "));
        int number = 0;
        for (RecipesView.Tab tab : view.tabs()) {
            out.append("== ").append(tab.category().getTitle().getString()).append(" [")
                    .append(tab.category().getRecipeType().getUid()).append("] ").append(tab.recipes().size())
                    .append(" recipe(s)").append(focus.isEmpty() ? "" : ", focus " + focus).append('\n');
            for (int i = 0; i < tab.recipes().size(); i++) {
                number++;
                RecipePage<?> page = jei.page(view, view.tabs().indexOf(tab), i);
                out.append("-- page ").append(number).append(": ").append(name(page.recipe())).append('\n');
                printSlots(page.layout().allSlots(), page, out);
                drawn(page.draw(-1, -1), "text", out);
            }
        }
    }

    private void printSlots(List<LayoutSlot> slots, RecipePage<?> page, StringBuilder out) {
        for (LayoutSlot slot : slots) {
            out.append(slot.isVisible() ? "  slot " + slot.role() + " (" + slot.x() + "," + slot.y() + "): "
                    : "  invisible " + slot.role() + ": ");
            out.append(slot.ingredients().stream().map(i -> jei.ingredients().displayName(i)).collect(Collectors.joining(", ")));
            ITypedIngredient<?> shown = slot.displayed();
            if (page != null && slot.isVisible() && shown != null) {
                String badge = slotBadge(page, slot, shown);
                if (!badge.isEmpty()) {
                    out.append(" [badge ").append(badge).append(']');
                }
            }
            out.append('\n');
        }
    }

    private <V> String slotBadge(RecipePage<?> page, LayoutSlot slot, ITypedIngredient<V> shown) {
        IIngredientRenderer<V> renderer = page.rendererFor(slot, shown);
        return renderer == null ? "" : badge(renderer, shown.getIngredient());
    }

    /** The text a renderer draws over its icon. */
    private static <V> String badge(IIngredientRenderer<V> renderer, V ingredient) {
        GuiGraphics guiGraphics = new GuiGraphics();
        renderer.render(guiGraphics, ingredient);
        return guiGraphics.drawn().stream().filter(d -> d.kind().equals("text"))
                .map(d -> plain(d.text())).collect(Collectors.joining(" "));
    }

    private static void drawn(GuiGraphics guiGraphics, String kind, StringBuilder out) {
        for (GuiGraphics.Drawn d : guiGraphics.drawn()) {
            if (d.kind().equals(kind) || d.kind().equals("tooltip")) {
                out.append("  ").append(d.kind()).append(" (").append(d.x()).append(',').append(d.y()).append("): ")
                        .append(plain(d.text())).append('\n');
            }
        }
    }

    private void printScreen(StringBuilder out) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.screen == null) {
            out.append("screen: none\n");
            return;
        }
        GuiGraphics guiGraphics = new GuiGraphics();
        // The screen is drawn with the mouse at (-1, -1), outside the screen, so nothing shows as
        // hovered, while the game passes the real cursor position each frame.
        minecraft.screen.render(guiGraphics, -1, -1, 0.0F);
        out.append("screen: ").append(minecraft.screen.getClass().getSimpleName()).append('\n');
        drawn(guiGraphics, "text", out);
    }

    private RecipePage<?> page(int number, StringBuilder out) {
        RecipesView view = jei.recipesGui().current();
        int remaining = number - 1;
        if (view != null && remaining >= 0) {
            for (int tab = 0; tab < view.tabs().size(); tab++) {
                int size = view.tabs().get(tab).recipes().size();
                if (remaining < size) {
                    return jei.page(view, tab, remaining);
                }
                remaining -= size;
            }
        }
        out.append("no page ").append(number).append(" is shown\n");
        return null;
    }

    private String name(Object recipe) {
        for (StandInIngredientManager.Registered<?> registered : jei.ingredients().registered()) {
            if (registered.type().getIngredientClass().isInstance(recipe)) {
                return displayName(registered, recipe);
            }
        }
        return recipe == null ? "null" : recipe.getClass().getSimpleName();
    }

    private static <V> String displayName(StandInIngredientManager.Registered<V> registered, Object recipe) {
        return registered.helper().getDisplayName(registered.type().getIngredientClass().cast(recipe));
    }

    private static String plain(String text) {
        return text.replaceAll("§.", "");
    }

    // ---------- loading ----------

    /** The modId of each [[mods]] entry of a neoforge.mods.toml. */
    private static List<String> readModIds(URL toml) throws IOException {
        List<String> ids = new ArrayList<>();
        String table = "";
        try (InputStream in = toml.openStream()) {
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                String trimmed = line.trim();
                // This is a line-by-line reading, not a TOML parser. It only finds a modId written
                // on one line as a double-quoted string, under a table header written exactly as
                // [[mods]]. A single-quoted literal string or a header with spaces, which TOML and
                // NeoForge accept, yields no id here, and that mod's @Mod class is then not
                // constructed.
                if (trimmed.startsWith("[")) {
                    table = trimmed;
                } else if (table.equals("[[mods]]") && trimmed.matches("modId\\s*=\\s*\"[^\"]+\".*")) {
                    ids.add(trimmed.substring(trimmed.indexOf('"') + 1, trimmed.indexOf('"', trimmed.indexOf('"') + 1)));
                }
            }
        }
        return ids;
    }

    /** The classes in the folder or jar that holds the toml. */
    private static List<String> classNamesBeside(URL toml) throws IOException {
        List<String> names = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            try (JarFile jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
                Collections.list(jar.entries()).forEach(entry -> names.add(entry.getName()));
            }
        } else {
            Path root = Path.of(toUri(toml)).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                files.forEach(file -> names.add(root.relativize(file).toString().replace('\\', '/')));
            }
        }
        return names.stream().filter(name -> name.endsWith(".class") && !name.contains("module-info"))
                .map(name -> name.substring(0, name.length() - ".class".length()).replace('/', '.'))
                .toList();
    }

    private static URI toUri(URL url) {
        try {
            return url.toURI();
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Constructs the mod as NeoForge does, with its mod bus and container where it asks for them. */
    private static void construct(Class<?> modClass) {
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer(modClass.getAnnotation(Mod.class).value());
        try {
            // Only IEventBus and ModContainer parameters are filled. A constructor that also asks
            // for the Dist, which NeoForge supplies, is passed over, and if no other constructor
            // fits, construction fails.
            for (Constructor<?> constructor : modClass.getConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                Object[] args = new Object[types.length];
                boolean fits = true;
                for (int i = 0; i < types.length; i++) {
                    if (types[i] == IEventBus.class) {
                        args[i] = modBus;
                    } else if (types[i] == ModContainer.class) {
                        args[i] = container;
                    } else {
                        fits = false;
                    }
                }
                if (fits) {
                    constructor.newInstance(args);
                    return;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not construct " + modClass.getName(), e);
        }
        throw new IllegalStateException("No constructor NeoForge can call on " + modClass.getName());
    }

    private static Object newInstance(Class<?> type) {
        try {
            return type.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not construct " + type.getName(), e);
        }
    }
}
