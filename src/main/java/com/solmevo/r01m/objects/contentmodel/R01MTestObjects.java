/*
 * Declares an abstract class with no members, so it cannot be instantiated.
 */
package com.solmevo.r01m.objects.contentmodel;

public abstract class R01MTestObjects {
}
