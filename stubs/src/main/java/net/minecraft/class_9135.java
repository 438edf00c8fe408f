// Stand-in for Minecraft's class_9135 (PacketCodecs): the wire forms of strings, ints, booleans and lists.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_9135 {
    public static final class_9139<class_2540, String> field_48554 = class_9139.of(class_2540::writeString, class_2540::readString);
    public static final class_9139<class_2540, Integer> field_48550 = class_9139.of(class_2540::writeVarInt, class_2540::readVarInt);
    public static final class_9139<class_2540, Integer> field_49675 = class_9139.of(class_2540::writeInt, class_2540::readInt);
    public static final class_9139<class_2540, Boolean> field_48547 = class_9139.of((b, v) -> b.writeByte(v ? 1 : 0), b -> b.readByte() != 0);

    public static <B extends class_2540, V> class_9139.class_9140<B, V, List<V>> method_56363() {
        return element -> class_9139.of((buf, list) -> {
            buf.writeVarInt(list.size());
            list.forEach(v -> element.encode(buf, v));
        }, buf -> {
            int size = buf.readVarInt();
            List<V> list = new ArrayList<>(size);
            for (int i = 0; i < size; i++) list.add(element.decode(buf));
            return list;
        });
    }
}
