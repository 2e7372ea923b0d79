/*
 * Declares a package-private class that has no fields, constructors or methods.
 */
package io.dcloud.appstream.update;

class EmptyStub {
}
