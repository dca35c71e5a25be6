/*
 * Declares an empty final class with no fields or methods.
 */
package com.mivorio.dev660614.app790289;

public final class Placeholder {
}
