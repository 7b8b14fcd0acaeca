/*
 * Immutable pair of a library name and a version string, compared and hashed by both fields so it
 * can sit in the sets LibraryVersionList joins.
 */
package app.version;

import strings.StringConcat;

public final class LibraryVersion {

   public final String libraryName;
   public final String version;

   public LibraryVersion(String libraryName, String version) {
      this.libraryName = libraryName;
      // Only version is null-checked, yet equals and hashCode also dereference libraryName, so
      // both must be non-null.
      if (version == null) {
         throw new NullPointerException("Null version");
      } else {
         this.version = version;
      }
   }

   @Override
   public final boolean equals(Object o) {
      if (o == this) return true;
      if (o instanceof LibraryVersion) {
         final LibraryVersion that = (LibraryVersion) o;
         return this.libraryName.equals(that.libraryName) && this.version.equals(that.version);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // 0xF4243 is 1000003 in decimal, the same multiplier used in the next step, so the name's
      // hash is mixed before the version's is folded in.
      final int hash = 0xF4243;
      return (this.libraryName.hashCode() ^ hash) * 1000003 ^ this.version.hashCode();
   }

   @Override
   public final String toString() {
      return StringConcat.concat(new StringBuilder("LibraryVersion{libraryName=").append(libraryName)
            .append(", version="), this.version, "}");
   }
}
