/*
 * Holds only an empty package-private class with no fields or methods.
 */
package cn.zalvelio.www.ezonrunning.di.component;

class EmptyHolder {}
