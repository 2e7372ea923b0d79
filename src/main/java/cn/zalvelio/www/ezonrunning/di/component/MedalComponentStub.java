/*
 * Declares an empty package-private class with no members.
 */
package cn.zalvelio.www.ezonrunning.di.component;

class MedalComponentStub {
}
