// Stand-in for the Baidu search SDK: an address search result; the stand-in answers no such search.
package com.baidu.mapapi.search;

public class MKAddrInfo {
}
