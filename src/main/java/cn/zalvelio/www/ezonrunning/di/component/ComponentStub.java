/*
 * Declares an empty package-private class that has no fields or methods.
 */
package cn.zalvelio.www.ezonrunning.di.component;

class ComponentStub {

}
