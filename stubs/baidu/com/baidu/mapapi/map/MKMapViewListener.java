// Stand-in for the Baidu map SDK: map event listener; the stand-in has no map events to report.
package com.baidu.mapapi.map;

public interface MKMapViewListener {
}
