// Stand-in for Minecraft's PacketCodecs (class_9135): var ints, UTF-8 strings and collections.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.function.IntFunction;

import io.netty.buffer.ByteBuf;

/**
 * Encodes as Minecraft does, except that the string codec field_48554 has no length limit, unlike
 * Minecraft's, which rejects strings over 32767 characters.
 */
public interface class_9135 {
    class_9139<ByteBuf, Integer> field_48550 = class_9139.method_56437((buf, value) -> {
        int rest = value;
        while ((rest & ~0x7F) != 0) {
            buf.writeByte((rest & 0x7F) | 0x80);
            rest >>>= 7;
        }
        buf.writeByte(rest);
    }, buf -> {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) {
                throw new IllegalStateException("VarInt too big");
            }
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
    });

    class_9139<ByteBuf, String> field_48554 = class_9139.method_56437((buf, value) -> {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        field_48550.encode(buf, bytes.length);
        buf.writeBytes(bytes);
    }, buf -> {
        int length = field_48550.decode(buf);
        String value = buf.toString(buf.readerIndex(), length, StandardCharsets.UTF_8);
        buf.skipBytes(length);
        return value;
    });

    static <B extends ByteBuf, V, C extends Collection<V>> class_9139<B, C> method_56376(IntFunction<C> factory, class_9139<? super B, V> elementCodec) {
        return class_9139.method_56437((buf, collection) -> {
            field_48550.encode(buf, collection.size());
            collection.forEach(element -> elementCodec.encode(buf, element));
        }, buf -> {
            int size = field_48550.decode(buf);
            C collection = factory.apply(size);
            for (int i = 0; i < size; i++) {
                collection.add(elementCodec.decode(buf));
            }
            return collection;
        });
    }
}
