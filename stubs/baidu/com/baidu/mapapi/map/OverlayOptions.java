// Stand-in for the Baidu map SDK's OverlayOptions (the SDK can't be had): something drawn on the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
