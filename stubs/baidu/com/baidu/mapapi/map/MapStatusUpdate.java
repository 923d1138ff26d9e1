// Stand-in for the Baidu map SDK's MapStatusUpdate (the SDK can't be had): a change of centre
// and/or zoom; a null target or NaN zoom keeps the current one.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
