// Stand-in for Minecraft's class_2987 (OffThreadException): ends a packet's handling on the network thread once it is queued.
package net.minecraft;

public final class class_2987 extends RuntimeException {
    public static final class_2987 INSTANCE = new class_2987();

    private class_2987() {
        super(null, null, false, false);
    }
}
