// Stand-in for the Baidu map SDK's PoiIndoorResult (the SDK can't be had); never delivered here.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
