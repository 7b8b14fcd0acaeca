// Stands in for kotlin.jvm.internal.Reflection.getOrCreateKotlinClass under the name the search
// screen calls: of(class) = the class as a KotlinClass.
package app.reflect;

public final class KotlinClasses {
    public static KotlinClass of(Class<?> javaClass) {
        return new KotlinClass(javaClass);
    }
}
