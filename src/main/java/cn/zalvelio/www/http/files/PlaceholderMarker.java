/*
 * Empty package-private class with no members or behavior.
 */
package cn.zalvelio.www.http.files;

class PlaceholderMarker {

}
