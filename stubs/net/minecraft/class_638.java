// Stand-in for Minecraft's ClientWorld; not the real game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class class_638 {
    public final List<class_1297> entities = new ArrayList<>();

    /**
     * Tests position points; Minecraft tests entity bounding boxes against the box.
     */
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> box.contains(e.method_23317(), e.method_23318(), e.method_23321()))
                .filter(predicate).collect(Collectors.toList());
    }
}
