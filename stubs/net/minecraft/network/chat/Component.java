// Stand-in for the game's translatable Component.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import java.io.*;
import java.util.*;

public record Component(String key, Object... args) {
    private static final Map<String, String> LANGUAGE = new HashMap<>();

    /**
     * Reads only the given namespace's en_us file, where the game merges the languages of all
     * loaded resources.
     */
    public static void loadLanguage(String namespace) {
        String path = "/assets/" + namespace + "/lang/en_us.json";
        LANGUAGE.putAll(new Gson().fromJson(new InputStreamReader(Component.class.getResourceAsStream(path)), Map.class));
    }

    public static Component m_237115_(String key) { return new Component(key); }
    public static Component m_237110_(String key, Object... args) { return new Component(key, args); }
    public String getString() { return String.format(LANGUAGE.getOrDefault(key, key), args); }
}
