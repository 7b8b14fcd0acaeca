// Stands in for kotlin.reflect.KClass under the name the search screen reads a view model class's
// name from: qualifiedName() = KClass.getQualifiedName() (null for local and anonymous classes).
package app.reflect;

import kotlin.jvm.internal.Reflection;

public final class KotlinClass {
    public final Class<?> javaClass;

    KotlinClass(Class<?> javaClass) {
        this.javaClass = javaClass;
    }

    public String qualifiedName() {
        return Reflection.getOrCreateKotlinClass(javaClass).getQualifiedName();
    }
}
