/*
 * Declares an empty package-private class with no members.
 */
package io.dcloud.feature.sdk;

class SdkStub {
}
