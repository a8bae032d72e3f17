// Stand-in for the Baidu search SDK: what every route answer holds, the start and end nodes searched.
package com.baidu.mapapi.search;

class RouteResult {
	final MKPlanNode start;
	final MKPlanNode end;

	RouteResult(MKPlanNode start, MKPlanNode end) {
		this.start = start;
		this.end = end;
	}

	public MKPlanNode getStart() {
		return start;
	}

	public MKPlanNode getEnd() {
		return end;
	}
}
