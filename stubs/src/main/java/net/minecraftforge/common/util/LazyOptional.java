// Stand-in of Forge's LazyOptional (stubs/): a value made on first use, absent once invalidated.
package net.minecraftforge.common.util;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
    private final Supplier<T> supplier;
    private T value;

    private LazyOptional(Supplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(Supplier<T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    public static <T> LazyOptional<T> empty() {
        return EMPTY.cast();
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    private T resolve() {
        // A supplier that gives null leaves this optional absent and is asked again on every call;
        // Forge's LazyOptional throws instead.
        if (value == null && supplier != null)
            value = supplier.get();
        return supplier == null ? null : value;
    }

    public boolean isPresent() {
        return resolve() != null;
    }

    public void ifPresent(Consumer<? super T> consumer) {
        T resolved = resolve();
        if (resolved != null)
            consumer.accept(resolved);
    }

    public <U> LazyOptional<U> map(Function<? super T, ? extends U> mapper) {
        T resolved = resolve();
        return resolved == null ? empty() : LazyOptional.of(() -> mapper.apply(resolved));
    }

    public T orElse(T other) {
        T resolved = resolve();
        return resolved != null ? resolved : other;
    }

    public T orElseGet(Supplier<? extends T> other) {
        T resolved = resolve();
        return resolved != null ? resolved : other.get();
    }
}
