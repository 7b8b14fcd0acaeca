// Stands in for kotlin.jvm.internal.Reflection.getOrCreateKotlinClass under the name the feed search
// screen calls: of(class) = the class as a ClassRef.
package checks;

public final class ClassRefs {
    private ClassRefs() {
    }

    public static ClassRef of(Class<?> javaClass) {
        return new ClassRef(javaClass);
    }
}
