// Stand-in for SQLCipher's net.sqlcipher.Cursor (android-database-sqlcipher), whose native library
// cannot load on the JVM: the same android.database.Cursor contract.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
