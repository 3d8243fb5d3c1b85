// Stand-in for Minecraft's client: only the signed-in user's name.
package net.minecraft.client;

public class Minecraft {
    private static Minecraft instance;
    private final User user;

    public Minecraft(String userName) {
        this.user = new User(userName);
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public User getUser() {
        return user;
    }

    public record User(String getName) {
    }
}
