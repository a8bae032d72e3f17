// Stand-in for the Baidu search SDK: the answer to a public transport search, with its nodes and one plan.
package com.baidu.mapapi.search;

public class MKTransitRouteResult extends RouteResult {

	MKTransitRouteResult(MKPlanNode start, MKPlanNode end) {
		super(start, end);
	}

	public MKTransitRoutePlan getPlan(int index) {
		return new MKTransitRoutePlan(start.pt, end.pt);
	}
}
