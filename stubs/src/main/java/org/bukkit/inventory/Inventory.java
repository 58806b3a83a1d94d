// Stand-in for the Minecraft server's Bukkit API (stubs/, see README.md): an inventory of item slots; a stack whose amount falls to 0 leaves its slot empty.
package org.bukkit.inventory;

public class Inventory {
    private final String title;
    protected final ItemStack[] items;

    public Inventory(String title, int size) {
        this.title = title;
        items = new ItemStack[size];
    }

    public int getSize() { return items.length; }

    public ItemStack getItem(int slot) {
        return slot >= 0 && slot < items.length && items[slot] != null && items[slot].getAmount() > 0 ? items[slot] : null;
    }

    public ItemStack[] getContents() {
        ItemStack[] contents = new ItemStack[items.length];
        for (int i = 0; i < items.length; i++) contents[i] = getItem(i);
        return contents;
    }

    public void setItem(int slot, ItemStack item) { items[slot] = item; }

    /**
     * Each stack goes whole into the first empty slot, and one that finds none is dropped, while
     * Bukkit merges like stacks and returns the leftovers.
     */
    public void addItem(ItemStack... stacks) {
        for (ItemStack stack : stacks) {
            for (int i = 0; i < items.length; i++) {
                if (getItem(i) == null) {
                    items[i] = stack;
                    break;
                }
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("\"" + title + "\"");
        for (int i = 0; i < items.length; i++) if (getItem(i) != null) text.append("\n  slot ").append(i).append(": ").append(items[i]);
        return text.toString();
    }
}
