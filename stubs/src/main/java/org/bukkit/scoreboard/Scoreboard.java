// Stand-in for the Minecraft server's Bukkit API (stubs/, see README.md): a scoreboard of objectives.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.List;

public class Scoreboard {
    private final List<Objective> objectives = new ArrayList<>();

    public Objective registerNewObjective(String name, Criteria criteria, String displayName) {
        Objective objective = new Objective(displayName);
        objectives.add(objective);
        return objective;
    }

    /** The sidebar's objective, or "(empty)". */
    @Override
    public String toString() {
        return objectives.stream().filter(o -> o.getDisplaySlot() == DisplaySlot.SIDEBAR).map(Objective::toString).findFirst().orElse("(empty)");
    }
}
