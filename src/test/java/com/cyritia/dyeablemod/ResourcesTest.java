/*
 * Checks that every resource the mod names is present, using only files read from the working
 * directory, so it has to run from the project root. It parses every JSON under src/main/resources
 * into a map, joins all the Java sources into one string, and uses regexes to pull out the
 * identifiers, constants and keys they name. Each check adds a missing file or lang key to a
 * sorted set, and a single assert at the end reports every gap from one run. The asset JSON is
 * also walked for model and texture references, and the special renderer and tint types it uses
 * must equal those the sources register.
 */
package com.cyritia.dyeablemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.fabricmc.loader.Launcher;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/**
 * Plain file checks on {@code src/main/resources}: every JSON parses, and every identifier the
 * mod's sources name (blocks, items, textures, atlas info, lang keys, wallpaper patterns, special
 * renderer and tint types) resolves to a file or an entry. The mod is started only to ask each
 * item for the name key it uses.
 */
class ResourcesTest {

    private static final Path RES = Path.of("src/main/resources");
    private static final Path ASSETS = RES.resolve("assets/dyeable");
    private static final Path DATA = RES.resolve("data/dyeable");
    /**
     * Group 1 captures the path of a literal dyeable identifier. For example,
     * Identifier.fromNamespaceAndPath("dyeable", "entity/bed") yields entity/bed. The path may
     * hold only word characters, slashes and dots.
     */
    private static final String ID = "Identifier\\.fromNamespaceAndPath\\(\\s*\"dyeable\",\\s*\"([\\w/.]+)\"\\)";

    /**
     * Parsed JSON by file path, reused later by under and by the asset walk.
     */
    private final Map<Path, JsonElement> json = new HashMap<>();
    /**
     * A sorted set, so the failure message lists the gaps in a stable order.
     */
    private final Set<String> missing = new TreeSet<>();
    private String sources;

    @Test
    void everyNamedResourceExists() throws Exception {
        try (Stream<Path> files = Files.walk(RES)) {
            // Parsing each file here makes any malformed JSON fail the test straight away.
            for (Path file : files.filter(p -> p.toString().endsWith(".json")).toList()) {
                json.put(file, JsonParser.parseString(Files.readString(file)));
            }
        }
        try (Stream<Path> files = Files.walk(Path.of("src/main/java"))) {
            sources = files.filter(p -> p.toString().endsWith(".java")).map(p -> {
                try {
                    return Files.readString(p);
                } catch (IOException e) {
                    // The lambda cannot throw the checked IOException, so it is rethrown
                    // unchecked.
                    throw new IllegalStateException(e);
                }
            }).collect(Collectors.joining("\n"));
        }
        // The lang file must exist, otherwise this line throws before any check runs.
        JsonObject lang = json.get(ASSETS.resolve("lang/en_us.json")).getAsJsonObject();

        // Textures and sprites named by literal identifiers in the code.
        for (String path : find(ID)) {
            // Paths starting with textures/ already hold the extension. entity/ and pattern/ paths
            // get the textures/ prefix and .png added. Any other literal path is not checked.
            if (path.startsWith("textures/")) {
                need(ASSETS.resolve(path));
            } else if (path.startsWith("entity/") || path.startsWith("pattern/")) {
                need(ASSETS.resolve("textures/" + path + ".png"));
            }
        }
        find("ATLAS_INFO_LOCATION = " + ID).forEach(p -> need(ASSETS.resolve("atlases/" + p + ".json")));
        find("Component\\.translatable\\(\"([^\"]+)\"\\)").forEach(key -> needKey(lang, key));

        // Blocks and items: blockstate, item definition, name (the item's own key) and (except the
        // wallpaper holder) loot.
        for (String block : find("BuiltInRegistries\\.BLOCK,\\s*" + ID)) {
            // Every registered block needs a blockstate and a block.dyeable.<name> lang key.
            need(ASSETS.resolve("blockstates/" + block + ".json"));
            needKey(lang, "block.dyeable." + block);
            // The block named wallpaper is the only one excused from needing a loot table.
            if (!block.equals("wallpaper")) {
                need(DATA.resolve("loot_table/blocks/" + block + ".json"));
            }
        }
        // Started only at this point, because the item loop below asks registered items for their
        // names, while the file checks above need no running mod.
        Launcher.start();
        for (String item : find("BuiltInRegistries\\.ITEM,\\s*" + ID)) {
            need(ASSETS.resolve("items/" + item + ".json"));
            Item registered = BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("dyeable", item));
            // The text the item gives for its own name is checked as a lang key, which covers
            // items that use a key other than the usual item one.
            needKey(lang, registered.getName(new ItemStack(registered)).getString());
        }

        // Wallpaper patterns: the migration targets exist; every pattern has its name and sprites.
        Path patterns = DATA.resolve("dyeable/wallpaper_pattern");
        // Each migration target dyeable:<id> must have its own pattern JSON.
        find("new Migration\\(\"dyeable:(\\w+)\"").forEach(id -> need(patterns.resolve(id + ".json")));
        // Both constants are read from the source text. If several values match, the sorted set
        // makes the smallest one the value used.
        int size = Integer.parseInt(find("SPRITE_SOURCE_SIZE = (\\d+);").iterator().next());
        int frames = Integer.parseInt(find("WATER_FRAMES = (\\d+);").iterator().next());
        need(ASSETS.resolve("textures/pattern/wallpaper/white.png"));
        // Only pattern files directly in that directory are taken.
        for (Path file : under(patterns)) {
            String id = file.getFileName().toString().replace(".json", "");
            needKey(lang, json.get(file).getAsJsonObject().get("translation_key").getAsString());
            for (String dir : List.of("wallpaper/", "wallpaper_wrapped/")) {
                Path png = ASSETS.resolve("textures/pattern/" + dir + id + ".png");
                need(png);
                // The size is checked only when the file exists, since an absent file has already
                // been recorded as missing.
                if (Files.exists(png)) {
                    // Each pattern sprite must be square, SPRITE_SOURCE_SIZE by
                    // SPRITE_SOURCE_SIZE.
                    assertEquals(List.of(size, size), pngSize(png), png.toString());
                }
            }
        }
        List<Path> groups = under(DATA.resolve("dyeable/wallpaper_pattern_group"));
        // At least one group must exist, or the group checks below would prove nothing.
        assertFalse(groups.isEmpty(), "no wallpaper pattern group");
        for (Path file : groups) {
            JsonObject group = json.get(file).getAsJsonObject();
            needKey(lang, group.get("translation_key").getAsString());
            // Group entries are stripped of their namespace to find the pattern's JSON file.
            group.getAsJsonArray("patterns").forEach(p ->
                    need(patterns.resolve(p.getAsString().replace("dyeable:", "") + ".json")));
        }
        List<Integer> water = pngSize(ASSETS.resolve("textures/block/dye_vat/water.png"));
        // The water texture is a vertical strip of square frames. With a width of 16 and 4 frames,
        // for example, its height must be 64.
        assertEquals(water.get(0) * frames, water.get(1), "water.png must hold " + frames + " square frames");

        // Models, textures, special renderer and tint types the asset JSON names.
        Set<String> specials = new TreeSet<>();
        Set<String> tints = new TreeSet<>();
        for (Map.Entry<Path, JsonElement> entry : json.entrySet()) {
            // Only asset JSON is walked, so references inside data JSON are not followed.
            if (entry.getKey().startsWith(ASSETS)) {
                walk(entry.getValue(), null, specials, tints);
            }
        }
        // Set equality checks both ways: every registered special renderer type is used in the
        // JSON, and every one the JSON uses is registered. The next line does the same for item
        // tint types.
        assertEquals(find("SpecialModelRenderers\\.ID_MAPPER\\.put\\(\\s*" + ID), specials, "special renderer types");
        assertEquals(find("ItemTintSources\\.ID_MAPPER\\.put\\(\\s*" + ID), tints, "item tint types");
        assertEquals(Set.of(), missing);
    }

    /** Follows references in asset JSON: models by model/base/parent, textures in textures objects. */
    private void walk(JsonElement element, String key, Set<String> specials, Set<String> tints) {
        if (element.isJsonArray()) {
            // Each element of a tints array is walked under the key tint. Any other array passes
            // its own key down to its elements.
            element.getAsJsonArray().forEach(e -> walk(e, "tints".equals(key) ? "tint" : key, specials, tints));
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            // With no type the value is the empty string, so neither prefix check below matches.
            String type = object.has("type") ? object.get("type").getAsString() : "";
            if ("tint".equals(key) && type.startsWith("dyeable:")) {
                // substring(8) drops the 8 characters of dyeable:.
                tints.add(type.substring(8));
            } else if ("minecraft:special".equals(type)) {
                // An object typed minecraft:special must hold a model object with its own type, or
                // this line throws.
                String special = object.getAsJsonObject("model").get("type").getAsString();
                if (special.startsWith("dyeable:")) {
                    specials.add(special.substring(8));
                }
            }
            // Every child of a textures object is walked under the key texture, whatever its own
            // name is. For example, layer0 set to dyeable:item/x must resolve to
            // textures/item/x.png.
            object.entrySet().forEach(e -> walk(e.getValue(),
                    "textures".equals(key) ? "texture" : e.getKey(), specials, tints));
        } else if (element.getAsString().startsWith("dyeable:")) {
            String path = element.getAsString().substring(8);
            if ("texture".equals(key)) {
                need(ASSETS.resolve("textures/" + path + ".png"));
            } else if (Set.of("model", "base", "parent").contains(key)) {
                need(ASSETS.resolve("models/" + path + ".json"));
            }
        }
    }

    private Set<String> find(String regex) {
        Set<String> found = new TreeSet<>();
        Matcher m = Pattern.compile(regex).matcher(sources);
        // Collects group 1 of every match. An empty result fails the test, so a renamed constant
        // or a changed call form cannot quietly skip a check.
        while (m.find()) {
            found.add(m.group(1));
        }
        assertFalse(found.isEmpty(), "nothing in the sources matches " + regex);
        return found;
    }

    private void need(Path file) {
        // A directory at that path does not count as present.
        if (!Files.isRegularFile(file)) {
            missing.add(file.toString());
        }
    }

    private void needKey(JsonObject lang, String key) {
        if (!lang.has(key)) {
            missing.add("lang key " + key);
        }
    }

    private List<Path> under(Path dir) {
        // Keeps only files whose parent is exactly dir, so nested directories are left out.
        return json.keySet().stream().filter(p -> p.getParent().equals(dir)).sorted().toList();
    }

    /** Width and height from the PNG header. */
    private static List<Integer> pngSize(Path png) throws IOException {
        // In a PNG, bytes 16 to 23 hold the IHDR width and height as big-endian ints. ByteBuffer
        // is big-endian by default, and wrapping at offset 16 starts the reads there.
        ByteBuffer header = ByteBuffer.wrap(Files.readAllBytes(png), 16, 8);
        return List.of(header.getInt(), header.getInt());
    }
}
