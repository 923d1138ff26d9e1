/*
 * Field-less marker type; the event type itself is the whole message.
 */
package com.app.tchwyyj.event;

public class StartLocationEvent {
}
