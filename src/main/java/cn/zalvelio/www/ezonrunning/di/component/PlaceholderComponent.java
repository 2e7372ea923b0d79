/*
 * Declares an empty package-private class with no members or behavior.
 */
package cn.zalvelio.www.ezonrunning.di.component;

class PlaceholderComponent {

}
