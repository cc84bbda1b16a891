// Stand-in for Minecraft 1.21.1's HolderSet: the members of a tag.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;

import net.minecraft.tags.TagKey;

public interface HolderSet<T> extends Iterable<Holder<T>> {

    final class Named<T> implements HolderSet<T> {
        private final TagKey<T> key;
        private final List<Holder<T>> contents;

        /**
         * Members are fixed here; Minecraft binds a named set's contents later.
         */
        public Named(TagKey<T> key, List<Holder<T>> contents) {
            this.key = key;
            this.contents = List.copyOf(contents);
        }

        public TagKey<T> key() { return key; }

        public int size() { return contents.size(); }

        @Override
        public Iterator<Holder<T>> iterator() { return contents.iterator(); }
    }
}
