// Stands in for kotlin.reflect.KClass under the name the feed search screen reads a view model
// class's name from: qualifiedName() = KClass.getQualifiedName() (null for local and anonymous classes).
package checks;

import kotlin.jvm.internal.Reflection;

public final class ClassRef {
    public final Class<?> javaClass;

    ClassRef(Class<?> javaClass) {
        this.javaClass = javaClass;
    }

    public String qualifiedName() {
        return Reflection.getOrCreateKotlinClass(javaClass).getQualifiedName();
    }
}
