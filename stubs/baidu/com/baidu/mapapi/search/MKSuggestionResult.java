// Stand-in for the Baidu search SDK: a suggestion result; the stand-in answers no such search.
package com.baidu.mapapi.search;

public class MKSuggestionResult {
}
