/*
 * Empty package-private class with no fields or methods.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

class PlaceholderHolder {}
