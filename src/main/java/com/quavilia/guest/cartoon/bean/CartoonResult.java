/*
 * Declares CartoonResult with no fields, constructors or methods beyond those from Object.
 */
package com.quavilia.guest.cartoon.bean;

public class CartoonResult {
}
