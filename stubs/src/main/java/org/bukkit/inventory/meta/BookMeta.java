// Stand-in for the Minecraft server's Bukkit API (stubs/, see README.md): a written book's title, author and pages (1 to n).
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Server;

public class BookMeta extends ItemMeta {
    private final List<BaseComponent[]> pages = new ArrayList<>();
    private String title;
    private String author;

    public boolean hasTitle() { return title != null; }
    public String getTitle() { return title; }
    /**
     * Takes any title and returns nothing, while Bukkit's setTitle returns a boolean and can
     * refuse one.
     */
    public void setTitle(String title) { this.title = title; }
    public boolean hasAuthor() { return author != null; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }

    public void addPage(String... texts) {
        for (String text : texts) pages.add(new BaseComponent[]{new TextComponent(text)});
    }

    public void setPage(int page, String text) {
        if (page < 1 || page > pages.size()) throw new IllegalArgumentException("Invalid page number " + page + "/" + pages.size());
        pages.set(page - 1, new BaseComponent[]{new TextComponent(text)});
    }

    public Spigot spigot() { return new Spigot(); }

    public class Spigot {
        public void addPage(BaseComponent[]... newPages) { pages.addAll(List.of(newPages)); }
    }

    @Override
    public String toString() {
        // Lists title, author and page text, unlike Bukkit's serialized meta string.
        StringBuilder text = new StringBuilder("\"" + title + "\" by " + author);
        for (int i = 0; i < pages.size(); i++) {
            text.append("\n  page ").append(i + 1).append(": ").append(Server.text(pages.get(i)).replace("\n", " / "));
        }
        return text.toString();
    }
}
