// Stand-in for Fabric Loader's launch of a mod (plain, for running the mod here without Minecraft).
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.registry.DynamicRegistries;
import net.minecraft.commands.Commands;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

/**
 * Does Fabric Loader's part and no more: reads fabric.mod.json, runs the main and client
 * entrypoints, loads the mod's data/ into the stand-in registries, fires command registration and
 * SERVER_STARTED, and prints what was registered.
 */
public final class Launcher {
    /** The running server, once {@link #start()} has run. */
    public static MinecraftServer server;

    private Launcher() {
    }

    public static void main(String[] args) throws Exception {
        start();
        BuiltInRegistries.REGISTRY.forEach(registry -> System.out.println(
                registry.key().identifier() + ": " + registry.size()));
        for (DynamicRegistries.Entry<?> entry : DynamicRegistries.entries()) {
            System.out.println(entry.key().identifier() + ": "
                    + server.registryAccess().lookupOrThrow(entry.key()).size());
        }
    }

    /** Starts the mod once, the way the host does; later calls return at once. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        JsonObject mod = readJson(resource("fabric.mod.json"));
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        // Each entrypoint is read as a bare class name and built with its no-argument constructor,
        // whereas Fabric Loader also accepts objects with an adapter and a value, and method or
        // field references, all of which would fail here.
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(name.getAsString())).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(name.getAsString())).onInitializeClient();
        }

        for (Path file : dataFiles("tags/item")) {
            Identifier id = idOf(file, "tags/item");
            List<Item> items = new ArrayList<>();
            // Each value is taken as a plain item id, whereas Minecraft tag files may also hold
            // #tag references, objects with id and required, and a replace flag, none of which
            // this loader handles.
            for (JsonElement value : readJson(file).getAsJsonArray("values")) {
                items.add(BuiltInRegistries.ITEM.getValue(Identifier.parse(value.getAsString())));
            }
            BuiltInRegistries.ITEM.bindTag(TagKey.create(Registries.ITEM, id), items);
        }

        RegistryAccess access = new RegistryAccess();
        for (DynamicRegistries.Entry<?> entry : DynamicRegistries.entries()) {
            load(access, entry);
        }
        server = new MinecraftServer(access);
        CommandRegistrationCallback.EVENT.invoker().register(server.getCommands().getDispatcher(), access, Commands.CommandSelection.ALL);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
    }

    private static <T> void load(RegistryAccess access, DynamicRegistries.Entry<T> entry) throws IOException {
        ResourceKey<? extends Registry<T>> key = entry.key();
        Identifier registryId = key.identifier();
        MappedRegistry<T> registry = new MappedRegistry<>(key);
        String folder = registryId.getNamespace() + "/" + registryId.getPath();
        for (Path file : dataFiles(folder)) {
            T value = entry.codec().parse(JsonOps.INSTANCE, readJson(file)).getOrThrow();
            Registry.register(registry, idOf(file, folder), value);
        }
        access.put(key, registry);
    }

    private static Object create(String className) throws ReflectiveOperationException {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    /** Every JSON file under data/NAMESPACE/FOLDER on the classpath, in a stable order. */
    private static List<Path> dataFiles(String folder) throws IOException {
        List<Path> files = new ArrayList<>();
        for (URL url : Collections.list(Launcher.class.getClassLoader().getResources("data"))) {
            try (Stream<Path> namespaces = Files.list(pathOf(url))) {
                for (Path namespace : namespaces.toList()) {
                    Path dir = namespace.resolve(folder);
                    if (Files.isDirectory(dir)) {
                        try (Stream<Path> walk = Files.walk(dir)) {
                            walk.filter(p -> p.toString().endsWith(".json")).sorted().forEach(files::add);
                        }
                    }
                }
            }
        }
        return files;
    }

    /** NAMESPACE:PATH of data/NAMESPACE/FOLDER/PATH.json. */
    private static Identifier idOf(Path file, String folder) {
        Path namespaceDir = file;
        while (!namespaceDir.getParent().getFileName().toString().equals("data")) {
            namespaceDir = namespaceDir.getParent();
        }
        String path = namespaceDir.resolve(folder).relativize(file).toString().replace('\\', '/');
        return Identifier.fromNamespaceAndPath(namespaceDir.getFileName().toString(),
                path.substring(0, path.length() - ".json".length()));
    }

    private static Path pathOf(URL url) throws IOException {
        try {
            URI uri = url.toURI();
            if (uri.getScheme().equals("jar")) {
                try {
                    FileSystems.getFileSystem(uri);
                } catch (FileSystemNotFoundException e) {
                    FileSystems.newFileSystem(uri, Collections.emptyMap());
                }
            }
            return Path.of(uri);
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }

    private static Path resource(String name) throws IOException {
        return pathOf(Launcher.class.getClassLoader().getResource(name));
    }

    private static JsonObject readJson(Path file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
