// Stand-in for Fabric API's PayloadTypeRegistry: the codec of each custom payload id, one registry per direction.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry<B extends class_2540> {
    private static final PayloadTypeRegistry<class_9129> S2C = new PayloadTypeRegistry<>();
    private static final PayloadTypeRegistry<class_9129> C2S = new PayloadTypeRegistry<>();

    private final Map<class_2960, class_9139<? super B, ?>> codecs = new HashMap<>();

    public static PayloadTypeRegistry<class_9129> playS2C() {
        return S2C;
    }

    public static PayloadTypeRegistry<class_9129> playC2S() {
        return C2S;
    }

    public <T extends class_8710> class_8710.class_9155<? super B, T> register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        if (codecs.putIfAbsent(id.id(), codec) != null) throw new IllegalArgumentException(id.id() + " is already registered");
        return new class_8710.class_9155<>(id, codec);
    }

    /** Encodes a payload with the codec registered for its id, as the connection does before sending. */
    @SuppressWarnings("unchecked")
    public class_9129 encode(class_8710 payload) {
        var codec = (class_9139<class_9129, class_8710>) codec(payload.method_56479().id());
        class_9129 buf = new class_9129();
        codec.encode(buf, payload);
        return buf;
    }

    @SuppressWarnings("unchecked")
    public class_8710 decode(class_2960 id, class_9129 buf) {
        // Fabric API's registry has no encode or decode; its connection finds and runs the codec
        // itself.
        return ((class_9139<class_9129, class_8710>) codec(id)).decode(buf);
    }

    private class_9139<? super B, ?> codec(class_2960 id) {
        var codec = codecs.get(id);
        if (codec == null) throw new IllegalArgumentException("Unknown custom payload " + id);
        return codec;
    }
}
