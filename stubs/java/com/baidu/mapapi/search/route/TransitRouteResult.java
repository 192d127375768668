/*
 * Stand-in for the Baidu map SDK's TransitRouteResult: a plain stand-in; the stand-in search
 * plans driving routes only, so this is never filled.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
}
