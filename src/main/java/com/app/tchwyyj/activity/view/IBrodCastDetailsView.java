/*
 * An empty view interface that adds no methods for its implementers.
 */
package com.app.tchwyyj.activity.view;

public interface IBrodCastDetailsView {

}
