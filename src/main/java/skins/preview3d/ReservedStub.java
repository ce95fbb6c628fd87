/*
 * Declares an empty package-private class with no fields or behavior.
 */
package skins.preview3d;

class ReservedStub {
}
