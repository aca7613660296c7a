/*
 * Checks content loaded from data files through console commands: chest loot, advancements and the
 * creative tab.
 */
package com.brivodor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** J26 to J28: the loot modifier, advancements and the creative tab, from their data files. */
class DataTest extends HostTest {
    @Test
    void ancientCityChestsAloneHoldKingStones() {
        // The loot command rolls the table 1000 times and prints a count per item; group 1 is the
        // king stone count.
        Matcher m = Pattern.compile("king_stone=(\\d+)").matcher(run("loot minecraft:chests/ancient_city 1000"));
        assertTrue(m.find());
        int stones = Integer.parseInt(m.group(1));
        // The wide 80 to 160 band leaves room for chance across 1000 rolls.
        assertTrue(stones > 80 && stones < 160, "stones: " + stones);
        assertTrue(run("loot minecraft:chests/simple_dungeon 1000").endsWith("simple_dungeon: {}\n"));
    }

    @Test
    void advancementsAreGrantedOnceFromTheCounters() {
        assertTrue(run("time day", "give brivodor:king_stone", "use", "tick 20").contains("[advancement] King Stone\n"));
        // No title repeats in the next 40 ticks, so each advancement is granted once.
        assertFalse(run("tick 40").contains("[advancement]"));
        String out = run("/blacksun test evolution 3", "tick 20");
        for (String title : new String[]{"Black Sun: Awakening", "Black Sun: First Henshin", "Black Sun: First Evolution", "Black Sun: Third Evolution", "Ancient Power"})
            assertTrue(out.contains("[advancement] " + title + "\n"), title);
        // Moon titles stay ungranted for a sun player.
        assertFalse(out.contains("Shadow Moon"));
    }

    @Test
    void creativeTabListsTheKingStone() {
        assertEquals("[tab] brivodor:black_sun \"Black Sun\" icon brivodor:king_stone: [1 brivodor:king_stone]\n", run("tab"));
    }
}
