// Stand-in for Minecraft's class_6885 (RegistryEntryList): a list of entries, filled once the registry holds them all.
package net.minecraft;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class class_6885<T> implements Iterable<class_6880<T>> {
    public final List<class_6880<T>> entries = new ArrayList<>();

    @Override
    public Iterator<class_6880<T>> iterator() {
        return entries.iterator();
    }
}
