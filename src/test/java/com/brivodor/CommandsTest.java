/*
 * Drives /blacksun test through the command dispatcher and checks the result both in the printed
 * replies and in the player's bs_ data keys. The first test walks the setters, status, the stone
 * grant and reset; the second shows that values out of range, an unknown power and a player
 * without operator rights leave the data as it was.
 */
package com.brivodor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** J17: /blacksun test through the command dispatcher. */
class CommandsTest extends HostTest {
    @Test
    void testCommandsSetTheState() {
        String out = run("/blacksun test power moon", "/blacksun test status");
        assertTrue(out.contains("King Stone: MOON") && out.contains("Awakening: 0.0%") && out.contains("Vital: 100.0%"), out);
        assertTrue(run("/blacksun test awaken 50", "/blacksun test vital 30", "/blacksun test rage 80").contains("rage set to 80.0."));
        assertEquals(30F, data().getFloat("bs_vital"));
        run("/blacksun test evolution 3");
        assertTrue(data().getBoolean("bs_awakened"));
        assertEquals(3, data().getInt("bs_evolution_stage"));
        run("/blacksun test evolutionxp 500", "/blacksun test kingstone");
        // Setting 500 evolution XP over stage 3 brings the stage back to 1, so the stage follows
        // the XP.
        assertEquals(1, data().getInt("bs_evolution_stage"));
        assertTrue(player().getInventory().items.get(0).is(BrivoDor.KING_STONE.get()));
        run("/blacksun test kaijin", "/blacksun test kaijin");
        assertTrue(data().getBoolean("bs_kaijin"));
        assertWorn("brivodor:moon_kaijin_");
        run("/blacksun test reset");
        assertEquals("", data().getString("bs_kingstone"));
    }

    @Test
    void badInputAndNoPermissionChangeNothing() {
        run("/blacksun test power sun", "/blacksun test awaken 20");
        // These replies come from Brigadier's bounded argument types, which reject the whole
        // command: awaken takes at most 100 and evolution at most 3.
        assertTrue(run("/blacksun test awaken 150").contains("Float must not be more than 100.0, found 150.0"));
        assertTrue(run("/blacksun test evolution 9").contains("Integer must not be more than 3, found 9"));
        run("/blacksun test power mars");
        assertEquals("sun", data().getString("bs_kingstone"));
        assertEquals(20F, data().getFloat("bs_awaken"));
        assertFalse(data().getBoolean("bs_awakened"));
        // Without operator rights the test branch is not offered, so the dispatcher reports the
        // command as unknown.
        assertTrue(run("op off", "/blacksun test reset").contains("Unknown or incomplete command"));
        assertEquals("sun", data().getString("bs_kingstone"));
    }
}
