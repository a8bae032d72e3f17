// Stand-in for the Baidu search SDK: a bus line result; the stand-in answers no such search.
package com.baidu.mapapi.search;

public class MKBusLineResult {
}
