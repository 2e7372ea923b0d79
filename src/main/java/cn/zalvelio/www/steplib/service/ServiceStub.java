/*
 * Empty package-private class that declares no fields or methods.
 */
package cn.zalvelio.www.steplib.service;

class ServiceStub {
}
