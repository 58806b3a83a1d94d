/*
 * Builds the default text of a per-world configuration as one YAML-shaped string. The only entry
 * point, getStringData, picks one of two templates by world name and inserts that name into a
 * header line and into several commented example commands. Both templates share one layout: a
 * WORLD line, an hourly section keyed 0 to 23, and a timeInGame section keyed by tick counts.
 * Nothing is read or written here; the caller decides what to do with the returned text.
 */
package com.torvolix.theclock;

/**
 * Holds no state, so one instance can serve any number of worlds.
 */
public class GetDefaultData {

    /**
     * Package-private, so only code in com.torvolix.theclock can create an instance.
     */
    GetDefaultData(){}

    /**
     * Returns the default configuration text for sWorldName. A null name throws
     * NullPointerException at the comparison below. The name is inserted as given, with no
     * escaping, so any quote or colon in it ends up unchanged inside the YAML text. Each call
     * builds a fresh string and nothing is cached. For example, getStringData("Survival") returns
     * text that starts with WORLD: Survival and continues with the else-branch template.
     */
    public String getStringData(String sWorldName){
        // Assigned on both branches below, so it is always set before the return.
        String sDefaultData;

        // The comparison ignores case, so world, World and WORLD all get the richer template,
        // while world_nether or any custom name falls to the else branch. Only the exact name
        // counts: a leading or trailing space makes the match fail.
        boolean bMainWorld = sWorldName.equalsIgnoreCase("world");

        // The two branches differ only in the template text; neither has side effects.
        if(bMainWorld) {
            // Main-world template. Under hourly it carries commented sample commands for hours 0,
            // 7, 10, 15, 18, 22 and 23, and under timeInGame it has real keys 0, 200 and 14500,
            // each followed only by commented lines. A YAML key with nothing under it parses as a
            // null value, so every hour and tick slot starts empty and does nothing until a line
            // is uncommented. The sample lines that use theclock broadcastWorld have sWorldName
            // inserted, so they target this world. This text does not end with a newline.
            sDefaultData =
                    "WORLD: " + sWorldName + "\n" +
                    "## SOME COMMAND TO BE DONE IN GAME\n" +
                            "# The @a is for all player online if you want to use TheClock, otherwise you can use the default command of an other plugin.\n" +
                            "# The @r it take a random player online. WARNING : You can't use at twice @a and @r and @o in the same line.\n" +
                            "# The @o it take all player offline. WARNING : You can't use at twice @a and @r and @o in the same line.\n" +
                            "# So if you need to take all player online and offline, just double the line.\n" +
                            "# @a, @r or @o is the name of the player. It mean if you use 'broadcast @o is offline' if you have 100 offline players you will\n" +
                            "# spam the chat with 100 broadcast for all players offline. Use @al of @ol to make a list.\n" +
                            "# So for 'broadcast @ol are offline' it will write in chat 'Bob, Marty, Quillmoss are offline'\n" +
                            "#\n" +
                            "# Example : At 12:00 in real world (mean real life not in game) it will give money to all online player (online and offline **)\n" +
                            "# This is an Example for Economy plugin.\n" +
                            "# 12:\n" +
                            "#   - 'Eco give * 200'\n" +
                            "#\n" +
                            "# BEWARE : Now that is per World so the command /broadcast will always display message in all worlds\n" +
                            "# use /theclock broadcastWorld [WORLD] [MESSAGE] instead to display only in the world " + sWorldName + " =)\n" +
                    "hourly:\n" +
                    "  0:\n" +
                            "#    - 'broadcast §7[Server]§r Another day in real life...'\n" +
                    "  1:\n" +
                    "  2:\n" +
                    "  3:\n" +
                    "  4:\n" +
                    "  5:\n" +
                    "  6:\n" +
                    "  7:\n" +
                            "#    - 'broadcast §7[Server]§r Time to wake up'\n" +
                    "  8:\n" +
                    "  9:\n" +
                    "  10:\n" +
                            "#    - 'broadcast §7[Server]§r Hey! Welcome to 10 oClock'\n" +
                            "#    - 'broadcast §7[Server]§r DWBH : Dont Worry Be Happy!'\n" +
                    "  11:\n" +
                    "  12:\n" +
                    "  13:\n" +
                    "  14:\n" +
                    "  15:\n" +
                            "#    - 'broadcast §7[Server]§r DWBH : Dont Worry Be Happy!'\n" +
                    "  16:\n" +
                    "  17:\n" +
                    "  18:\n" +
                            "#    - 'broadcast §7[Server]§r Time to diner'\n" +
                            "#    - 'give @r steak 1' #Random player online\n" +
                    "  19:\n" +
                    "  20:\n" +
                    "  21:\n" +
                    "  22:\n" +
                            "#    - 'broadcast §7[Server]§r Stars a great tonight'\n" +
                    "  23:\n" +
                    "#    - 'broadcast §7[Server]§r Last hour before tomorrow'\n" +
                    "\n" +
                    "#####################################################\n" +
                    "## SOME COMMAND TO BE DONE IN GAME\n"+
                    "## Based on tick time if configured to 24000 ticks = 1 day game\n"+
                    "## Example 0 = 0ticks = the sun is now up for morning\n" +
                    "## Example 14000 = 14000ticks = the night is there\n" +
                    "## Example 23999 = 23999ticks = the last ticks in the game day\n" +
                    "## Same as Hour all @a will be player online only.\n" +
                    "# The @a is for all player online if you want to use TheClock, otherwise you can use the default command of an other plugin.\n" +
                    "# The @r it take a random player online. WARNING : You can't use at twice @a and @r and @o in the same line.\n" +
                    "# The @o it take all player offline. WARNING : You can't use at twice @a and @r and @o in the same line.\n" +
                    "# @a, @r or @o is the name of the player. It mean if you use 'broadcast @o is offline' if you have 100 offline players you will\n" +
                    "# spam the chat with 100 broadcast for all players offline. Use @al of @ol to make a list.\n" +
                    "# So for 'broadcast @ol are offline' it will write in chat 'Bob, Marty, Quillmoss are offline'\n" +
                            "#\n" +
                    "Example like commandBlock:\n" +
                    "# (100:This example will destroy any block at 188 63 -159)\n" +
                    "# (101:This example will add a chest with full of birch_boat in the chest) Beware: you need to destroy first then recreate the chest\n" +
                    "# 100:\n" +
                    "#\t - 'theclock start throllingPlayer'\n" +
                    "#\t - 'minecraft:setblock 188 63 -159 minecraft:air replace'\n" +
                    "# 101:\n" +
                    "#\t  - 'minecraft:setblock 188 63 -159 chest[facing=south]{Items:[{Slot:0,id:birch_boat,Count:1},{Slot:1,id:birch_boat,Count:1},{Slot:2,id:birch_boat,Count:1},{Slot:3,id:birch_boat,Count:1},{Slot:4,id:birch_boat,Count:1},{Slot:5,id:birch_boat,Count:1},{Slot:6,id:birch_boat,Count:1},{Slot:7,id:birch_boat,Count:1},{Slot:8,id:birch_boat,Count:1},{Slot:9,id:birch_boat,Count:1},{Slot:10,id:birch_boat,Count:1},{Slot:11,id:birch_boat,Count:1},{Slot:12,id:birch_boat,Count:1},{Slot:13,id:birch_boat,Count:1},{Slot:14,id:birch_boat,Count:1},{Slot:15,id:birch_boat,Count:1},{Slot:16,id:birch_boat,Count:1},{Slot:17,id:birch_boat,Count:1},{Slot:18,id:birch_boat,Count:1},{Slot:19,id:birch_boat,Count:1},{Slot:20,id:birch_boat,Count:1},{Slot:21,id:birch_boat,Count:1},{Slot:22,id:birch_boat,Count:1},{Slot:23,id:birch_boat,Count:1},{Slot:24,id:birch_boat,Count:1},{Slot:25,id:birch_boat,Count:1},{Slot:26,id:birch_boat,Count:1}]} replace'\n" +
                    "# BEWARE : Now that is per World so the command /broadcast will always display message in all worlds\n" +
                    "# use /theclock broadcastWorld [WORLD] [MESSAGE] instead =)\n" +
                    "timeInGame:\n" +
                    "  0:\n" +
                    "#    - 'theclock broadcastWorld " + sWorldName + " §7[Server]§r Other day in Minecraft " + sWorldName +"'\n" +
                    "#    - 'theclock broadcastWorld " + sWorldName + " §7[Server]§r Dont forget to brush your teeth'\n" +
                    "  200:\n" +
                            "#    - 'give @r cobblestone 1' #Random player online\n" +
                            "#    - 'theclock broadcastWorld " + sWorldName + " @al are online now'\n" +
                            "#    - 'theclock broadcastWorld " + sWorldName + " @ol are offline now'\n" +
                    "  14500:\n" +
                            "#    - 'theclock broadcastWorld " + sWorldName + " §7[Server]§r Good Night!'\n" +
                            "#    - 'theclock broadcastWorld " + sWorldName + " §7[Server]§r §6Herobrine§r is watching you!'\n" +
                            "#    - 'give @a torch 1' # All player online";
        } else {
            // Template for every other world: the same header notes and the same two sections, but
            // with no commented sample under any hour, and timeInGame keys 0, 500 and 14500
            // instead of 0, 200 and 14500. sWorldName appears only in the WORLD line and in the
            // broadcastWorld hint of the header. Unlike the main-world text, this one ends with a
            // newline after its last key, so the two results differ in their final character.
            sDefaultData =
                     "WORLD: " + sWorldName + "\n" +
                    "## SOME COMMAND TO BE DONE IN GAME\n" +
                            "# The @a is for all player online if you want to use TheClock, otherwise you can use the default command of an other plugin.\n" +
                            "# The @r it take a random player online. WARNING : You can't use at twice @a and @r and @o in the same line.\n" +
                            "# The @o it take all player offline. WARNING : You can't use at twice @a and @r and @o in the same line.\n" +
                            "# So if you need to take all player online and offline, just double the line.\n" +
                            "# @a, @r or @o is the name of the player. It mean if you use 'broadcast @o is offline' if you have 100 offline players you will\n" +
                            "# spam the chat with 100 broadcast for all players offline. Use @al of @ol to make a list.\n" +
                            "# So for 'broadcast @ol are offline' it will write in chat 'Bob, Marty, Quillmoss are offline'\n" +
                            "#\n" +
                            "# Example : At 12:00 in real world (mean real life not in game) it will give money to all online player (online and offline **)\n" +
                            "# This is an Example for Economy plugin.\n" +
                            "# 12:\n" +
                            "#   - 'Eco give * 200'\n" +
                            "# BEWARE : Now that is per World so the command /broadcast will always display message in all worlds\n" +
                            "# use /theclock broadcastWorld [WORLD] [MESSAGE] instead to display only in the world " + sWorldName + " =)\n" +
                    "hourly:\n" +
                    "  0:\n" +
                    "  1:\n" +
                    "  2:\n" +
                    "  3:\n" +
                    "  4:\n" +
                    "  5:\n" +
                    "  6:\n" +
                    "  7:\n" +
                    "  8:\n" +
                    "  9:\n" +
                    "  10:\n" +
                    "  11:\n" +
                    "  12:\n" +
                    "  13:\n" +
                    "  14:\n" +
                    "  15:\n" +
                    "  16:\n" +
                    "  17:\n" +
                    "  18:\n" +
                    "  19:\n" +
                    "  20:\n" +
                    "  21:\n" +
                    "  22:\n" +
                    "  23:\n" +
                    "\n" +
                    "#####################################################\n" +
                    "## SOME COMMAND TO BE DONE IN GAME\n" +
                    "## Based on tick time if configured to 24000 ticks = 1 day game\n" +
                    "## Example 0 = 0ticks = the sun is now up for morning\n" +
                    "## Example 14000 = 14000ticks = the night is there\n" +
                    "## Example 23999 = 23999ticks = the last ticks in the game day\n" +
                    "## Same as Hour all @a will be player online only.\n" +
                    "# The @a is for all player online if you want to use TheClock otherwise you can use the default command of an other plugin.\n" +
                    "# The @r it take a random player online. WARNING : You can't use at twice @a and @r and @o in the same line.\n" +
                    "# The @o it take all player offline. WARNING : You can't use at twice @a and @r and @o in the same line.\n" +
                    "# @a, @r or @o is the name of the player. It mean if you use 'broadcast @o is offline' if you have 100 offline players you will\n" +
                    "# spam the chat with 100 broadcast for all players offline. Use @al of @ol to make a list.\n" +
                    "# So for 'broadcast @ol are offline' it will write in chat 'Bob, Marty, Quillmoss are offline'\n" +
                    "#\n" +
                    "# BEWARE : Now that is per World so the command /broadcast will always display message in all worlds\n" +
                    "# use /theclock broadcastWorld [WORLD] [MESSAGE] instead =)\n" +
                    "timeInGame:\n" +
                    "  0:\n" +
                    "  500:\n" +
                    "  14500:\n";
        }

        // The text is returned raw, as one string with \n line breaks; parsing or saving it is
        // left to the caller.
        return sDefaultData;
    }
}
