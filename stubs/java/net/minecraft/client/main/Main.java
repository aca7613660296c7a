// Stand-in for the game's launcher: loads the mod as NeoForge does, opens the one-player world, logs the player in and plays console lines as the player's actions.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.CameraType;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.loot.LootModifierManager;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Unlike the game's launcher, which parses launch options and runs the game window, this reads
 * console lines from the file named by the first argument, or else standard input, until the input
 * ends or a line reads quit.
 */
public final class Main {
    public static MinecraftServer server;
    private static final StringBuilder captured = new StringBuilder();
    private static boolean op = true, moving;
    private static int swingTicks;

    public static void main(String[] args) throws Exception {
        boot();
        try (BufferedReader in = new BufferedReader(args.length > 0 ? new FileReader(args[0]) : new InputStreamReader(System.in))) {
            for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) exec(line);
        }
    }

    public static void print(String line) {
        System.out.println(line);
        captured.append(line).append('\n');
    }

    /** Loads the mod, starts the server and logs a player in; once a JVM, as the mod's registers are static. */
    public static synchronized void boot() throws Exception {
        if (server != null) return;
        // The game's bootstrap registers the vanilla items before any mod.
        Class.forName(net.minecraft.world.item.Items.class.getName());
        ModLoader.load();
        server = new MinecraftServer();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.commands));
        freshPlayer();
    }

    /** A new player in an emptied world, logged in. */
    public static void freshPlayer() {
        if (Minecraft.getInstance().player != null) NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(Minecraft.getInstance().player));
        server.overworld.entities.clear();
        server.nether.entities.clear();
        server.overworld.dayTime = 1000;
        op = true; moving = false; swingTicks = 0;
        RegisterKeyMappingsEvent.KEYS.values().forEach(k -> { k.setDown(false); while (k.consumeClick()) { } });
        Minecraft.getInstance().options.camera = CameraType.FIRST_PERSON;
        Minecraft.getInstance().screen = null;
        server.player = new ServerPlayer(server, server.overworld);
        server.overworld.entities.add(server.player);
        login();
    }

    private static void login() {
        Minecraft.getInstance().player = new LocalPlayer(new Level(true));
        Minecraft.getInstance().player.mirror(server.player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(server.player));
    }

    /** Runs one console line and returns what it printed. */
    public static String exec(String line) {
        captured.setLength(0);
        String[] a = line.trim().split("\\s+");
        try {
            if (!a[0].isEmpty()) run(a, line.trim());
        } catch (CommandSyntaxException e) {
            print("[chat] " + e.getMessage());
        } catch (Exception e) {
            print("error: " + e);
        }
        return captured.toString();
    }

    private static void run(String[] a, String line) throws Exception {
        ServerPlayer p = server.player;
        Minecraft mc = Minecraft.getInstance();
        switch (a[0]) {
            case "tick" -> { for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) tick(); }
            case "time" -> ((ServerLevel) p.level()).dayTime = a[1].equals("night") ? 13000 : 1000;
            case "give" -> {
                Item item = Registry.of(Registries.ITEM).get(ResourceLocation.parse(a[1]));
                if (item == null) throw new IllegalArgumentException("Unknown item " + a[1]);
                p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item, a.length > 2 ? Integer.parseInt(a[2]) : 1));
                print("[world] main hand: " + p.getMainHandItem());
            }
            case "use" -> use(p);
            case "key" -> {
                KeyMapping key = RegisterKeyMappingsEvent.KEYS.values().stream().filter(k -> k.getName().equals(a[1]) || k.getName().endsWith("." + a[1])).findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("No key mapping " + a[1]));
                key.setDown(a[2].equals("down"));
                clientTick();
            }
            case "scroll" -> {
                double delta = Double.parseDouble(a[1]);
                if (!NeoForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(delta)).isCanceled()) {
                    p.getInventory().selected = Math.floorMod(p.getInventory().selected - (int) Math.signum(delta), 9);
                    print("[world] hotbar slot " + p.getInventory().selected);
                }
                clientTick();
            }
            case "sneak" -> p.setShiftKeyDown(a[1].equals("on"));
            case "move" -> moving = a[1].equals("on");
            case "swing" -> swingTicks = 6;
            case "creative" -> p.getAbilities().instabuild = a[1].equals("on");
            case "op" -> op = a[1].equals("on");
            case "hurt" -> {
                p.hurt(p.damageSources().generic(), Float.parseFloat(a[1]));
                if (!p.isAlive()) respawn(p);
            }
            case "spawn" -> spawn(p, a[1], Double.parseDouble(a[2]), Double.parseDouble(a[3]));
            case "kill" -> {
                Entity target = p.level().entities.stream().filter(e -> e.id == Integer.parseInt(a[1])).findFirst().orElseThrow(() -> new IllegalArgumentException("No entity " + a[1]));
                ((LivingEntity) target).hurt(p.damageSources().playerAttack(p), ((LivingEntity) target).getHealth());
            }
            case "die" -> {
                p.die(p.damageSources().generic());
                respawn(p);
            }
            case "relog" -> {
                NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(p));
                NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(mc.player));
                mc.player = null;
                // The same ServerPlayer logs back in here, whereas the game builds a new server
                // player at each login.
                login();
            }
            case "dimension" -> {
                ServerLevel to = p.level() == server.overworld ? server.nether : server.overworld;
                ((ServerLevel) p.level()).entities.remove(p);
                to.entities.add(p);
                p.setLevel(to);
                print("[world] now in " + to.dimension().location());
                NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(p));
            }
            case "loot" -> {
                Map<String, Integer> counts = new TreeMap<>();
                int rolls = a.length > 2 ? Integer.parseInt(a[2]) : 1;
                for (int i = 0; i < rolls; i++)
                    for (ItemStack s : LootModifierManager.roll(ResourceLocation.parse(a[1]), p.level().random)) counts.merge(s.getItem().toString(), s.getCount(), Integer::sum);
                print("[loot] " + rolls + " rolls of " + a[1] + ": " + counts);
            }
            case "tab" -> Registry.of(Registries.CREATIVE_MODE_TAB).entries.forEach((id, tab) -> print("[tab] " + id + " \"" + tab.title.getString() + "\" icon " + tab.icon.get().getItem() + ": " + tab.getDisplayItems()));
            case "view" -> mc.options.camera = a[1].equals("third") ? CameraType.THIRD_PERSON_BACK : CameraType.FIRST_PERSON;
            case "screen" -> GameRenderer.render(a[1]);
            case "config" -> {
                Screen modList = new Screen(Component.literal("Mods")) { };
                mc.setScreen(ModLoader.container.getExtensionPoint(IConfigScreenFactory.class).createScreen(ModLoader.container, modList));
                printScreen();
            }
            case "click" -> {
                mc.screen.mouseClicked(Double.parseDouble(a[1]), Double.parseDouble(a[2]), 0);
                printScreen();
            }
            case "esc" -> {
                mc.screen.onClose();
                printScreen();
            }
            case "status" -> status(p);
            default -> {
                if (!line.startsWith("/")) throw new IllegalArgumentException("Unknown line: " + line);
                server.commands.execute(line.substring(1), new CommandSourceStack(p, op ? 2 : 0));
            }
        }
    }

    private static void printScreen() {
        Screen screen = Minecraft.getInstance().screen;
        print("[gui] screen: " + (screen == null ? "none" : screen.getTitle().getString()));
    }

    /** One game tick: the player's world and its tick event, then the client's. */
    private static void tick() {
        ServerPlayer p = server.player;
        p.setDeltaMovement(moving ? new Vec3(0.2, 0, 0) : Vec3.ZERO);
        p.swinging = swingTicks > 0;
        if (swingTicks > 0) swingTicks--;
        ServerLevel level = (ServerLevel) p.level();
        // Only the player's current level ticks here; the game's server ticks every loaded level
        // each tick.
        for (Entity e : List.copyOf(level.entities)) if (e.isAlive()) e.tick();
        level.entities.removeIf(e -> !e.isAlive() && e != p);
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(p));
        level.dayTime++;
        clientTick();
    }

    private static void clientTick() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null) mc.player.mirror(server.player);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** Food is eaten when the player may eat; anything else is the item's own use. */
    private static void use(ServerPlayer p) {
        ItemStack stack = p.getMainHandItem();
        if (stack.getItem().isFood()) {
            if (!p.canEat(false)) { print("[world] not hungry: cannot eat " + stack.getItem()); return; }
            // Eating finishes at once here and posts only the Finish event; in the game eating
            // lasts several ticks and raises Start and Tick events first, and food also adds
            // saturation.
            p.foodLevel = Math.min(20, p.foodLevel + stack.getItem().nutrition());
            print("[world] ate " + stack.getItem());
            NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(p, stack.copy()));
            stack.shrink(1);
            return;
        }
        Item item = stack.getItem();
        InteractionResultHolder<ItemStack> result = item.use(p.level(), p, InteractionHand.MAIN_HAND);
        p.setItemInHand(InteractionHand.MAIN_HAND, result.getObject());
        print("[world] use " + item + ": " + result.getResult());
    }

    private static void spawn(ServerPlayer p, String kind, double dx, double dz) {
        ServerLevel level = (ServerLevel) p.level();
        Mob mob = switch (kind) {
            case "villager" -> new Villager(level);
            case "pillager" -> new Pillager(level);
            case "zombie" -> new Zombie(level);
            default -> throw new IllegalArgumentException("Unknown entity " + kind);
        };
        mob.setPos(p.getX() + dx, p.getY(), p.getZ() + dz);
        if (mob instanceof Villager) mob.getBrain().setMemory(MemoryModuleType.HOME, GlobalPos.of(level.dimension(), mob.blockPosition()));
        level.entities.add(mob);
        print("[world] spawned " + mob + " at " + mob.position());
    }

    /** The dead player respawns as a new entity with the same id (Clone, then PlayerRespawnEvent). */
    private static void respawn(ServerPlayer p) {
        ServerPlayer fresh = new ServerPlayer(server, server.overworld, p.getUUID());
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, p));
        ((ServerLevel) p.level()).entities.remove(p);
        server.overworld.entities.add(fresh);
        server.player = fresh;
        print("[world] respawned");
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(fresh));
    }

    private static void status(ServerPlayer p) throws ReflectiveOperationException {
        Map<String, Object> data = new TreeMap<>();
        for (String k : p.getPersistentData().getAllKeys()) if (k.startsWith("bs_")) data.put(k, p.getPersistentData().get(k));
        print("[status] data " + data);
        print("[status] health " + p.getHealth() + " food " + p.foodLevel + " effects " + p.effects.values());
        print("[status] armor head " + p.getItemBySlot(EquipmentSlot.HEAD) + ", chest " + p.getItemBySlot(EquipmentSlot.CHEST)
                + ", legs " + p.getItemBySlot(EquipmentSlot.LEGS) + ", feet " + p.getItemBySlot(EquipmentSlot.FEET));
        print("[status] inventory " + p.getInventory().items.stream().filter(s -> !s.isEmpty()).toList() + " main hand " + p.getMainHandItem());
        for (Entity e : p.level().entities) if (e != p && e instanceof LivingEntity l) print("[status] " + l + " at " + l.position()
                + " health " + l.getHealth() + " effects " + l.effects.values() + " target " + (l instanceof Mob m ? m.getTarget() : null));
        print("[status] advancements " + p.getAdvancements().progress.keySet().stream().map(Object::toString).sorted().toList());
        Map<String, Object> client = new TreeMap<>();
        Class<?> state = Class.forName(ModLoader.subscribers.get(0).getPackageName() + ".ClientState");
        for (Field f : state.getFields()) if (Modifier.isStatic(f.getModifiers())) client.put(f.getName(), f.get(null));
        print("[status] client " + client);
    }
}
