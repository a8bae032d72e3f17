// Stand-in for the Baidu map SDK: the engine's general listener; the stand-in has no network or key
// state to report, so it calls nothing here.
package com.baidu.mapapi;

public interface MKGeneralListener {
}
