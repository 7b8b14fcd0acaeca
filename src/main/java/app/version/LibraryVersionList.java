/*
 * Builds a space-separated text of name/version pairs from two sources: a fixed part joined once
 * from the constructor's set, and a part read from the registry's HashSet on every describe call.
 * Later changes to the constructor's set do not show up, while registry changes do.
 */
package app.version;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class LibraryVersionList {
   public final String versionsText;
   public final TaggedDelegate registry;

   public LibraryVersionList(Set<LibraryVersion> versions, TaggedDelegate registry) {
      versionsText = joinVersions(versions);
      this.registry = registry;
   }

   /**
    * Joins entries in the set's iteration order as name/version separated by single spaces, with
    * no trailing space; e.g. {a/1, b/2} gives "a/1 b/2", and an empty set gives an empty string.
    */
   public static String joinVersions(Set<LibraryVersion> versions) {
      final StringBuilder builder = new StringBuilder();
      final Iterator<LibraryVersion> iterator = versions.iterator();
      while (iterator.hasNext()) {
         final LibraryVersion libraryVersion = iterator.next();
         builder.append(libraryVersion.libraryName);
         builder.append('/');
         builder.append(libraryVersion.version);
         if (iterator.hasNext()) {
            builder.append(' ');
         }
      }
      return builder.toString();
   }

   public final String describe() {
      final String base = this.versionsText;
      final TaggedDelegate registry = this.registry;
      final Set<LibraryVersion> registered;
      // registry.target must be a HashSet, such as the one a TaggedDelegate built with an unlisted
      // tag holds; the set itself is the lock, so writers must synchronize on it for this to
      // exclude them.
      synchronized ((HashSet<LibraryVersion>) registry.target) {
         final Set<LibraryVersion> unmodSet = Collections.unmodifiableSet((HashSet<LibraryVersion>) registry.target);
         registered = unmodSet;
      }

      // When nothing is registered, the fixed text is returned as is, without the separating
      // space.
      if (registered.isEmpty()) return base;

      final StringBuilder builder = new StringBuilder().append(base).append(' ');
      final Set<LibraryVersion> registeredCopy;
      synchronized ((HashSet<LibraryVersion>) registry.target) {
         // Copies the registered set under the lock so joining walks a snapshot that later changes
         // cannot alter; e.g. base "a/1" plus registered b/2 yields "a/1 b/2".
         final Set<LibraryVersion> unmodSet = Collections.unmodifiableSet(new HashSet<>((HashSet<LibraryVersion>) registry.target));
         registeredCopy = unmodSet;
      }

      return builder.append(joinVersions(registeredCopy)).toString();
   }
}
