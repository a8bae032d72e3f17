// Stand-in for the Baidu map SDK: one layer drawn over the map.
package com.baidu.mapapi.map;

public class Overlay {
}
