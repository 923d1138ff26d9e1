/*
 * Field-less marker type; posting an instance is itself the whole signal.
 */
package com.app.tchwyyj.event;

public class ChangeShoppingCartEvent {
}
