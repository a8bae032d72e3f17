// Stand-in for the Baidu search SDK: the answer to a route search, with its nodes and one plan.
package com.baidu.mapapi.search;

public class MKWalkingRouteResult extends RouteResult {

	MKWalkingRouteResult(MKPlanNode start, MKPlanNode end) {
		super(start, end);
	}

	public MKRoutePlan getPlan(int index) {
		return new MKRoutePlan(new MKRoute(start.pt, end.pt));
	}
}
