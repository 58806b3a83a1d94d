/*
 * Stores boss bars by a string key, returning the stored bar or null for an unknown key;
 * setBossBar never replaces a bar already stored under the same key.
 */
package com.torvolix.theclock;

import java.util.HashMap;
import java.util.Map;

public class BossBarManagement {
    private final Map<String, ObjBossBar> bossBars = new HashMap<>();

    public ObjBossBar getBossBar(String sIDPlayerAndType){
        return bossBars.get(sIDPlayerAndType);
    }
    public boolean isKeyIdExist(String sIDPlayerAndType){
        return bossBars.containsKey(sIDPlayerAndType);
    }

    public void setBossBar(String sIDPlayerAndType, ObjBossBar bossBar){
        bossBars.putIfAbsent(sIDPlayerAndType, bossBar);
    }
}
