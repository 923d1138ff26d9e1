/*
 * Field-less signal; CourseStateFragment posts it after each successful order action.
 */
package com.app.tchwyyj.event;

public class RefreshOrderListEvent {
}
