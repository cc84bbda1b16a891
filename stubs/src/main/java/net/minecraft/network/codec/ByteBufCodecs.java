// Stand-in for Minecraft 1.21.1's ByteBufCodecs: a list as a VarInt count and its elements.
package net.minecraft.network.codec;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;

public final class ByteBufCodecs {
    private ByteBufCodecs() {}

    public static <B extends FriendlyByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return element -> StreamCodec.of(
                (buf, list) -> {
                    buf.writeVarInt(list.size());
                    list.forEach(value -> element.encode(buf, value));
                },
                buf -> {
                    int size = buf.readVarInt();
                    // Sized from the read count directly; Minecraft caps this initial capacity at
                    // 65536.
                    List<V> list = new ArrayList<>(size);
                    for (int i = 0; i < size; i++) list.add(element.decode(buf));
                    return list;
                });
    }
}
