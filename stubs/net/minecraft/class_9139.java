// Stand-in for Minecraft's PacketCodec (class_9139): the codec builders that this mod calls.
package net.minecraft;

import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Builds a codec from an encoder and decoder pair, then derives others by mapping values or by
 * joining fields in encode order, as Minecraft's PacketCodec does.
 */
public interface class_9139<B, V> extends class_9141<B, V>, class_9142<B, V> {
    static <B, V> class_9139<B, V> method_56437(class_9142<B, V> encoder, class_9141<B, V> decoder) {
        return new class_9139<>() {
            @Override
            public V decode(B buf) {
                return decoder.decode(buf);
            }

            @Override
            public void encode(B buf, V value) {
                encoder.encode(buf, value);
            }
        };
    }

    /** Writes nothing and always decodes to value; encoding another value fails. */
    static <B, V> class_9139<B, V> method_56431(V value) {
        return method_56437((buf, other) -> {
            if (!value.equals(other)) {
                throw new IllegalStateException("Can't encode '" + other + "', expected '" + value + "'");
            }
        }, buf -> value);
    }

    default <O> class_9139<B, O> method_56432(Function<? super V, ? extends O> to, Function<? super O, ? extends V> from) {
        return method_56437((buf, value) -> encode(buf, from.apply(value)), buf -> to.apply(decode(buf)));
    }

    static <B, C, T1> class_9139<B, C> method_56434(class_9139<? super B, T1> codec, Function<C, T1> from, Function<T1, C> to) {
        return method_56437((buf, value) -> codec.encode(buf, from.apply(value)), buf -> to.apply(codec.decode(buf)));
    }

    static <B, C, T1, T2> class_9139<B, C> method_56435(class_9139<? super B, T1> codec1, Function<C, T1> from1,
                                                          class_9139<? super B, T2> codec2, Function<C, T2> from2,
                                                          BiFunction<T1, T2, C> to) {
        return method_56437((buf, value) -> {
            codec1.encode(buf, from1.apply(value));
            codec2.encode(buf, from2.apply(value));
        }, buf -> {
            T1 first = codec1.decode(buf);
            return to.apply(first, codec2.decode(buf));
        });
    }
}
