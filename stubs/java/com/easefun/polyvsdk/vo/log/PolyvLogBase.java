// Stand-in for the Polyv video SDK's PolyvLogBase: the base of log entries, holding the time and
// event fields that PolyvStaticsBase writes.
package com.easefun.polyvsdk.vo.log;

public class PolyvLogBase {
    protected String time;
    protected String event;

    public PolyvLogBase() {
    }
}
