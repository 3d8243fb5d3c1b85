// Stand-in launcher for the game client: loads the mod as NeoForge would, runs its data generation and generates chunks.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;
import java.io.File;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.DataGenerator;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Main {
    private static final String TOML = "META-INF/neoforge.mods.toml";
    private static ModContainer loaded;

    /** Arguments: --username NAME, then chunks as x,z (default 0,0). */
    public static void main(String[] args) throws Exception {
        String user = "Dev";
        List<String> chunks = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--username")) user = args[++i];
            else chunks.add(args[i]);
        }
        ModContainer container = load(user);
        Screen screen = container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, null);
        System.out.println("Config screen on the Mods screen: " + screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\"");
        ChunkGenerator generator = createWorld();
        for (String chunk : chunks.isEmpty() ? List.of("0,0") : chunks) {
            String[] xz = chunk.split(",");
            ChunkPos pos = new ChunkPos(Integer.parseInt(xz[0].trim()), Integer.parseInt(xz[1].trim()));
            report(generate(generator, pos), pos);
        }
    }

    /**
     * Loads the mod once: constructs its common then its client entry, registers its event bus subscribers,
     * posts the registry events, client setup and data generation. Each call sets the signed-in user.
     */
    public static synchronized ModContainer load(String userName) throws Exception {
        new Minecraft(userName);
        if (loaded != null) return loaded;
        URL toml = Thread.currentThread().getContextClassLoader().getResource(TOML);
        Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8));
        if (!modId.find()) throw new IllegalStateException("No modId in " + toml);
        String id = modId.group(1);
        IEventBus bus = BusBuilder.builder().build();
        ModContainer container = new ModContainer(id, bus);
        List<Class<?>> classes = classesBeside(toml);
        Predicate<Class<?>> isEntry = c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(id)
                && Arrays.asList(c.getAnnotation(Mod.class).dist()).contains(Dist.CLIENT);
        for (Class<?> entry : classes.stream().filter(isEntry).sorted(Comparator.comparing(c -> c.getAnnotation(Mod.class).dist().length == 1)).toList()) {
            // Only the first public constructor is used, and any parameter other than IEventBus,
            // ModContainer or Dist gets null, whereas FML fails on a constructor parameter it
            // cannot supply.
            var constructor = entry.getConstructors()[0];
            Object[] arguments = Arrays.stream(constructor.getParameterTypes())
                    .map(t -> t == IEventBus.class ? bus : t == ModContainer.class ? container : t == Dist.class ? Dist.CLIENT : null).toArray();
            constructor.newInstance(arguments);
        }
        for (Class<?> c : classes) {
            EventBusSubscriber subscriber = c.getAnnotation(EventBusSubscriber.class);
            // A subscriber whose modid is left empty is skipped here, unlike FML, which treats an
            // empty modid as the mod that holds the class.
            if (subscriber != null && subscriber.modid().equals(id) && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) bus.register(c);
        }
        for (ResourceLocation registryId : BuiltInRegistries.REGISTRY.keySet()) {
            Registry<?> registry = BuiltInRegistries.REGISTRY.get(registryId);
            bus.post(new RegisterEvent(registry));
            registry.keySet().stream().filter(k -> k.getNamespace().equals(id)).forEach(k -> System.out.println("Registered " + registryId.getPath() + " " + k));
        }
        bus.post(new FMLClientSetupEvent());
        DataGenerator dataGenerator = new DataGenerator();
        // Data generation runs here in the same launch, right after client setup, unlike NeoForge,
        // which runs GatherDataEvent in a separate data run that does no client setup.
        bus.post(new GatherDataEvent(dataGenerator, CompletableFuture.completedFuture(RegistryAccess.WORLD)));
        dataGenerator.run();
        return loaded = container;
    }

    /** The classes in the folder that holds the mod's neoforge.mods.toml. */
    private static List<Class<?>> classesBeside(URL toml) throws Exception {
        String root = toml.toString().substring(0, toml.toString().length() - TOML.length());
        Path base = Path.of(new URI(root));
        List<String> names;
        try (var files = Files.walk(base)) {
            names = files.map(p -> base.relativize(p).toString().replace(File.separatorChar, '/')).toList();
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            if (name.endsWith(".class") && !name.contains("-")) {
                classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, Thread.currentThread().getContextClassLoader()));
            }
        }
        return classes;
    }

    /** The overworld generator of the first world preset that the minecraft:normal tag lists and the class path holds. */
    public static ChunkGenerator createWorld() {
        for (var tag : GsonHelper.readAll("data/minecraft/tags/worldgen/world_preset/normal.json")) {
            for (JsonElement value : tag.getAsJsonArray("values")) {
                ResourceLocation preset = ResourceLocation.parse(value.getAsString());
                var files = GsonHelper.readAll("data/" + preset.getNamespace() + "/worldgen/world_preset/" + preset.getPath() + ".json");
                if (files.isEmpty()) continue;
                JsonElement overworld = files.get(0).getAsJsonObject("dimensions").getAsJsonObject("minecraft:overworld").get("generator");
                ChunkGenerator generator = ChunkGenerator.CODEC.parse(JsonOps.INSTANCE, overworld).getOrThrow();
                System.out.println("World preset " + preset + ": overworld " + generator.getClass().getSimpleName()
                        + " with " + generator.getBiomeSource().getClass().getSimpleName());
                return generator;
            }
        }
        throw new IllegalStateException("No world preset in the minecraft:normal tag");
    }

    /** Fills and surfaces the chunk (and its neighbours as decoration reaches them), starts structures, decorates. */
    public static WorldGenRegion generate(ChunkGenerator generator, ChunkPos pos) {
        NoiseBasedChunkGenerator noise = (NoiseBasedChunkGenerator) generator;
        WorldGenRegion region = new WorldGenRegion(p -> {
            ChunkAccess chunk = new ChunkAccess(p);
            noise.fillFromNoise(chunk);
            noise.buildSurface(chunk);
            return chunk;
        }, generator.getBiomeSource());
        ChunkAccess chunk = region.getChunk(pos.x, pos.z);
        // Structure starts are made here only after noise and surface are built, while the game's
        // chunk statuses create structure starts before biomes, noise and surface.
        generator.createStructures(RegistryAccess.WORLD, new ChunkGeneratorStructureState(), new StructureManager(), chunk, new StructureTemplateManager());
        generator.applyBiomeDecoration(region, chunk, new StructureManager());
        return region;
    }

    private static void report(WorldGenRegion region, ChunkPos pos) {
        ChunkAccess chunk = region.getChunk(pos.x, pos.z);
        Map<String, Integer> biomes = new TreeMap<>();
        Map<String, Integer> tops = new TreeMap<>();
        TreeMap<Integer, Integer> heights = new TreeMap<>();
        Map<String, Integer> placed = new TreeMap<>();
        Map<String, Integer> cleaned = new TreeMap<>();
        for (int i = 0; i < 256; i++) {
            int x = pos.getMinBlockX() + i % 16;
            int z = pos.getMinBlockZ() + i / 16;
            BlockPos top = new BlockPos(x, chunk.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z) - 1, z);
            heights.merge(top.getY(), 1, Integer::sum);
            biomes.merge(((Holder.Reference<?>) region.getBiome(top)).key().location().toString(), 1, Integer::sum);
            tops.merge(chunk.getBlockState(top).getBlock().toString(), 1, Integer::sum);
        }
        for (int i = 0; i < region.changes.size(); i++) {
            Object[] change = region.changes.get(i);
            if (((BlockPos) change[0]).getX() >> 4 != pos.x || ((BlockPos) change[0]).getZ() >> 4 != pos.z) continue;
            if (i < region.decorated) placed.merge(((BlockState) change[2]).getBlock().toString(), 1, Integer::sum);
            else cleaned.merge(((BlockState) change[1]).getBlock() + " -> " + change[2], 1, Integer::sum);
        }
        Registry<Structure> structures = RegistryAccess.WORLD.registryOrThrow(Registries.STRUCTURE);
        List<String> kept = chunk.getAllStarts().keySet().stream().map(s -> structures.getKey(s).getPath()).sorted().toList();
        System.out.println("Chunk " + pos + "\n  biomes: " + biomes + "\n  surface y: " + heights.firstKey() + ".." + heights.lastKey() + "\n  top blocks: " + tops
                + "\n  placed by decoration: " + placed + "\n  removed or drained by the blacklist: " + cleaned
                + "\n  structure starts kept: " + kept
                + "\n  structure starts removed: " + RegistryAccess.STRUCTURES.stream().filter(s -> !kept.contains(s)).toList());
    }
}
