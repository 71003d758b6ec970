// Stand-in for Minecraft's StreamCodec: encodes a value to a buffer and decodes it again.
package net.minecraft.network.codec;

import java.util.function.Function;

public interface StreamCodec<B, V> {

    V decode(B buffer);

    void encode(B buffer, V value);

    static <B, C, T1, T2, T3, T4, T5> StreamCodec<B, C> composite(
            StreamCodec<B, T1> codec1, Function<C, T1> getter1,
            StreamCodec<B, T2> codec2, Function<C, T2> getter2,
            StreamCodec<B, T3> codec3, Function<C, T3> getter3,
            StreamCodec<B, T4> codec4, Function<C, T4> getter4,
            StreamCodec<B, T5> codec5, Function<C, T5> getter5,
            Function5<T1, T2, T3, T4, T5, C> factory) {
        return new StreamCodec<>() {
            @Override
            public C decode(B buffer) {
                return factory.apply(codec1.decode(buffer), codec2.decode(buffer), codec3.decode(buffer),
                        codec4.decode(buffer), codec5.decode(buffer));
            }

            @Override
            public void encode(B buffer, C value) {
                codec1.encode(buffer, getter1.apply(value));
                codec2.encode(buffer, getter2.apply(value));
                codec3.encode(buffer, getter3.apply(value));
                codec4.encode(buffer, getter4.apply(value));
                codec5.encode(buffer, getter5.apply(value));
            }
        };
    }

    interface Function5<T1, T2, T3, T4, T5, R> {
        R apply(T1 first, T2 second, T3 third, T4 fourth, T5 fifth);
    }
}
