// Stand-in for Mojang DataFixerUpper's Codec: turns a value into JSON and back, reporting failures as DataResult errors.
package com.mojang.serialization;

import java.util.function.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public interface Codec<A> {
    /** A JSON string. */
    Codec<String> STRING = new Codec<>() {
        @Override
        public DataResult<JsonElement> encode(String input) {
            return input != null
                    ? DataResult.success(new JsonPrimitive(input))
                    : DataResult.error(() -> "Not a string: null");
        }

        @Override
        public DataResult<String> decode(JsonElement input) {
            return input instanceof JsonPrimitive primitive && primitive.isString()
                    ? DataResult.success(primitive.getAsString())
                    : DataResult.error(() -> "Not a string: " + input);
        }
    };

    DataResult<JsonElement> encode(A input);

    DataResult<A> decode(JsonElement input);

    /**
     * A codec for S written as this codec writes from(s), and read by reading an A and then
     * turning it into an S with to, which may fail.
     */
    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to,
                                      Function<? super S, ? extends A> from) {
        Codec<A> base = this;
        return new Codec<>() {
            @Override
            public DataResult<JsonElement> encode(S input) {
                return base.encode(from.apply(input));
            }

            @Override
            public DataResult<S> decode(JsonElement input) {
                DataResult<A> read = base.decode(input);
                if (!read.isSuccess()) {
                    String message = read.error().orElse("");
                    return DataResult.error(() -> message);
                }
                DataResult<? extends S> converted = to.apply(read.result().orElse(null));
                if (!converted.isSuccess()) {
                    return DataResult.error(() -> converted.error().orElse(""));
                }
                return DataResult.success(converted.result().orElse(null));
            }
        };
    }
}
