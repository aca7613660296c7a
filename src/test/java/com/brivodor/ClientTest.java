/*
 * Drives the client through the console and checks what the `screen` command prints and paints:
 * the HUD panel, both selection wheels, the visor alpha and its setting, the first-person arm and
 * armour render lines, skin hiding, the henshin animation layers and the client state after a
 * relog. frame runs the given lines, then captures a frame into target/frame.png and keeps the
 * image in img, so has and red probe only the most recent frame. inForm and rider build the shared
 * setups: inForm implants a stone by day and forces evolution 3, and rider then waits out the
 * henshin, leaves the form and picks the rider form from the form wheel.
 */
package com.brivodor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.config.ModConfig;

import org.junit.jupiter.api.Test;

/** J19 to J25 and the logout clear: what `screen` prints and paints. */
class ClientTest extends HostTest {
    /**
     * Holds the frame most recently captured by frame; has and red read only this image, so a
     * pixel check sees only the latest frame call.
     */
    private static BufferedImage img;

    /** Runs the lines, then one frame; returns what all of it printed, the GUI in img. */
    static String frame(String... lines) throws Exception {
        // The screenshot command runs after the given lines, so its printed render report is
        // appended to theirs and a caller can search both in one string.
        String out = run(lines) + run("screen target/frame.png");
        img = ImageIO.read(new File("target/frame.png"));
        return out;
    }

    /** Whether a pixel in the box has exactly this colour. */
    static boolean has(int rgb, int x0, int y0, int x1, int y1) {
        // Alpha is masked off so only the RGB bits must match; the box is half-open, so has(c, 90,
        // 31, 93, 39) scans x 90 to 92 and y 31 to 38, 24 pixels, stopping at the first hit.
        for (int x = x0; x < x1; x++) for (int y = y0; y < y1; y++) if ((img.getRGB(x, y) & 0xFFFFFF) == rgb) return true;
        return false;
    }

    /**
     * Shifts the red channel down to the low byte; a pixel counts as lit above 128, so a red of
     * 0x80 is not lit and 0x81 is.
     */
    static boolean red(int x, int y) { return (img.getRGB(x, y) >> 16 & 255) > 128; }

    /** Awakened by command: the kaijin henshin has just started. */
    static void inForm() { run("time day", "give brivodor:king_stone", "use", "/blacksun test evolution 3", "tick"); }

    /** After the henshin, out of form and into the rider form from the form wheel. */
    static void rider() {
        // selectedForm is a static that outlives each test, so it is reset; the scroll of -1 gives
        // a step of 1 and moves it to 1, so releasing form_wheel sends the rider transform, after
        // 120 ticks let the henshin end and toggle_kaijin left the kaijin form.
        ClientControls.selectedForm = 0;
        run("tick 120", "key toggle_kaijin down", "key toggle_kaijin up", "key form_wheel down", "scroll -1", "key form_wheel up");
    }

    @Test
    void hudPanel() throws Exception {
        // Before any stone the printed report has no portrait, so the panel is not drawn.
        assertFalse(frame().contains("portrait"));
        frame("time day", "give brivodor:king_stone", "use", "tick 100");
        assertTrue(has(0xE2AD45, 90, 31, 93, 39)); // AWAKEN at 4 %
        frame("/blacksun test evolution 3", "tick");
        // Evolution 3 awakens the player, so the vital bar box and the title box take these
        // colours.
        assertTrue(has(0xE3444A, 90, 41, 166, 49) && has(0xFF7979, 56, 10, 110, 22)); // VITAL, BLACK SUN
        assertFalse(has(0xFFFFFF, 160, 8, 172, 22));
        frame("/blacksun test rage 100", "key rage down", "key rage up");
        // The "!" box only fills once rage is full and the rage key has been tapped.
        assertTrue(has(0xFFFFFF, 160, 8, 172, 22)); // "!"
        // Switching the stone to moon repaints the same two boxes in other colours.
        frame("/blacksun test power moon", "/blacksun test evolution 3", "tick");
        assertTrue(has(0x38E466, 90, 41, 166, 49) && has(0x70EE96, 56, 10, 110, 22));
    }

    @Test
    void wheelsLightTheSelection() throws Exception {
        inForm();
        ClientControls.selectedAbility = 0;
        // After 120 ticks the henshin is over and the wheel opens; sector 0 is the top one, lit at
        // (213, 80).
        frame("tick 120", "key ability_wheel down");
        assertTrue(red(213, 80) && !red(253, 120));
        // Scrolling down by one moves to sector 1, clockwise the right one, lit at (253, 120).
        frame("scroll -1");
        assertTrue(!red(213, 80) && red(253, 120));
        ClientControls.selectedForm = 0;
        // Letting the ability wheel go sends sector 1, and toggle_kaijin leaves the form before
        // the form wheel opens with form 0, on the left, lit.
        frame("key ability_wheel up", "key toggle_kaijin down", "key toggle_kaijin up", "key form_wheel down");
        assertTrue(red(173, 100) && !red(253, 100));
        frame("scroll -1");
        assertTrue(!red(173, 100) && red(253, 100));
        // Form 1 is selected, so the release sends the rider transform, which the client state
        // then reports.
        run("key form_wheel up");
        assertTrue(ClientState.riderForm);
    }

    /**
     * Returns the five characters after the 16-character marker, such as "0.920", or "none" when
     * no visor line was printed.
     */
    static String visor(String out) { int i = out.indexOf("visor.png alpha "); return i < 0 ? "none" : out.substring(i + 16, i + 21); }

    @Test
    void visorFollowsItsSetting() throws Exception {
        inForm();
        String a = visor(frame());
        assertNotEquals("none", a);
        // Ten ticks later the alpha differs, so the default mode animates it.
        assertNotEquals(a, visor(frame("tick 10")));
        run("config");
        // The first click on the config screen turns the visor off.
        assertEquals("none", visor(frame("click 213 120")));
        // A restart reads the mode back from the file.
        BiologicalVisorConfig.MODE.set(BiologicalVisorConfig.Mode.ANIMATED);
        // Registering again reloads the value from the file and overwrites the set above, so
        // reading OFF shows the click was saved.
        ModLoader.container.registerConfig(ModConfig.Type.CLIENT, BiologicalVisorConfig.SPEC);
        assertEquals(BiologicalVisorConfig.Mode.OFF, BiologicalVisorConfig.MODE.get());
        // The next mode draws the visor at a fixed alpha.
        assertEquals("0.920", visor(frame("click 213 120")));
        // A third click returns to ANIMATED, and the click lower down goes back to the mods
        // screen.
        assertTrue(run("click 213 120", "click 213 160").contains("[gui] screen: Mods"));
        assertEquals(BiologicalVisorConfig.Mode.ANIMATED, BiologicalVisorConfig.MODE.get());
        // In third person no visor is drawn.
        assertEquals("none", visor(frame("view third")));
    }

    @Test
    void formArmReplacesTheVanillaArm() throws Exception {
        assertTrue(frame().contains("vanilla arm"));
        inForm();
        String k = frame();
        // The report is passed as the failure message so a mismatch shows what was drawn.
        assertTrue(k.contains("first person arm: entity_cutout_no_cull brivodor:textures/kaijin/black_sun_kaijin.png light 15728880 bones [armorRightArm]"), k);
        // In the kaijin form neither the vanilla arm nor an _e texture is drawn.
        assertFalse(k.contains("vanilla") || k.contains("_e.png"));
        rider();
        assertTrue(frame().contains("first person arm: eyes brivodor:textures/kaijin/black_sun_e.png light 15728880 bones [armorRightArm]"));
    }

    @Test
    void formArmorRenders() throws Exception {
        inForm();
        String k = frame("view third");
        assertTrue(k.contains("legs brivodor:sun_kaijin_legs: armor_cutout_no_cull brivodor:textures/kaijin/black_sun_kaijin.png light 15728880 bones [armorRightLeg, armorLeftLeg] animation [animation.Black_sun_kaijin.henshin]"), k);
        rider();
        assertTrue(frame().contains("head brivodor:sun_rider_head: armor_cutout_no_cull brivodor:textures/kaijin/black_sun.png light 15728880 bones [armorHead] animation [animation.black_sun.henshin]"));
        // Well after the rider henshin, sneaking lowers the leg and boot bones by 2 and loops the
        // closed-driver animation, with a glow layer on the chest.
        String r = frame("tick 310", "sneak on");
        assertTrue(r.contains("bones [armorRightLeg y2.0, armorLeftLeg y2.0] animation [animation.black_sun.driver_closed (loop)]"), r);
        assertTrue(r.contains("bones [armorRightBoot y2.0, armorLeftBoot y2.0]") && r.contains("sun_rider_chest: glow layer"), r);
    }

    @Test
    void skinHiddenWhileTransformed() throws Exception {
        inForm();
        assertTrue(frame("view third").contains("skin shown"));
        // At the start of the henshin the skin still shows; 120 ticks in, it is hidden.
        assertTrue(frame("tick 120").contains("skin hidden"));
        // The vanilla model's jacket part stays visible while the skin is hidden.
        assertTrue(Minecraft.getInstance().getEntityRenderDispatcher().playerRenderer.getModel().jacket.visible);
        // Leaving the form shows the skin again.
        assertTrue(frame("key toggle_kaijin down", "key toggle_kaijin up").contains("skin shown"));
    }

    @Test
    void henshinAnimationLayerForItsLength() throws Exception {
        inForm();
        assertTrue(frame("view third", "tick 100").contains("layers: [KeyframeAnimation[name=blacksun_kaijin_henshin"));
        // Twenty ticks later the kaijin henshin layer has ended on its own.
        assertTrue(frame("tick 20").contains("layers: []"));
        rider();
        assertTrue(frame("tick 100").contains("layers: [KeyframeAnimation[name=blacksun_rider_henshin"));
        // A hit of 6 ends the rider henshin layer early.
        assertTrue(frame("hurt 6").contains("layers: []"));
    }

    @Test
    void logoutClearsClientState() {
        inForm();
        run("relog");
        // A relog clears the henshin timer, while the stone stays sun as the daytime implant set
        // it.
        assertEquals(0, ClientState.henshinTicks);
        assertEquals("sun", ClientState.stone);
    }
}
