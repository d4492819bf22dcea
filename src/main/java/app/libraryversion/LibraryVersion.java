/*
 * Immutable, non-null pair of library name and version, compared and hashed by value so that equal
 * pairs are interchangeable.
 */
package app.libraryversion;

public final class LibraryVersion extends LibraryVersionInfo {

    public final String libraryName;
    public final String version;

    @Override
    public final String getLibraryName() {
        return libraryName;
    }

    @Override
    public final String getVersion() {
        return version;
    }

    @Override
    public final String toString() {
        return "LibraryVersion{"
                + "libraryName="
                + libraryName
                + ", version="
                + version
                + "}";
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any LibraryVersionInfo whose getters return equal strings counts as equal, not only
        // another LibraryVersion.
        if (o instanceof LibraryVersionInfo) {
            LibraryVersionInfo that = (LibraryVersionInfo) o;
            return this.libraryName.equals(that.getLibraryName())
                    && this.version.equals(that.getVersion());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Multiply-then-xor with the prime 1000003 mixes the two string hashes in order, so
        // swapping name and version usually changes the result.
        int h = 1;
        h *= 1000003;
        h ^= this.libraryName.hashCode();
        h *= 1000003;
        h ^= this.version.hashCode();
        return h;
    }

    public LibraryVersion(String libraryName, String version) {
        // Both arguments are required; a null throws NullPointerException naming the field, so no
        // instance ever holds null.
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

}
