// Stand-in for Minecraft's MinecraftClient (class_310): the session's user, the current screen, tasks
// run on the client's thread (the host's loop), and the sound and texture managers.
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class class_310 {
    private static class_310 instance;

    public final class_327 field_1772 = new class_327();
    public class_437 field_1755;
    private final class_320 session;
    private final class_1144 soundManager = new class_1144();
    private final class_1060 textureManager = new class_1060();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public class_310(String username) {
        this.session = new class_320(username);
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Host only: runs the queued tasks on the calling thread; true when there were any. */
    public boolean runTasks() {
        boolean ran = false;
        for (Runnable task; (task = tasks.poll()) != null; ran = true) {
            task.run();
        }
        return ran;
    }

    public class_320 method_1548() {
        return session;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public class_1060 method_1531() {
        return textureManager;
    }

    /** Opens the screen at a scaled 854x480. */
    public void method_1507(class_437 screen) {
        // The old screen's removed is not called here, unlike Minecraft.
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, 854, 480);
        }
    }
}
