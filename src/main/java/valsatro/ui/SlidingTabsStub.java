/*
 * Declares an empty package-private class with no fields or behavior.
 */
package valsatro.ui;

class SlidingTabsStub {
}
