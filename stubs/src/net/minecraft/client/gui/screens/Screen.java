// Stand-in for Minecraft's Screen: a title, nothing drawn.
package net.minecraft.client.gui.screens;

public class Screen {
    private final String title;

    protected Screen(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
