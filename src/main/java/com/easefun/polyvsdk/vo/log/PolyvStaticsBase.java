/*
 * Holds one statistics log record for the video SDK: identifiers for the device, viewer, user,
 * video, app, play and channel, plus a log file name. The two constructors that take arguments
 * fill the device, viewer and user ids from the SDK client singleton through createBaseInfo. They
 * also stamp a fixed SDK version string and set the inherited time field to the current epoch
 * milliseconds as text. The no-argument constructor leaves every field null for the setters to
 * fill.
 */
package com.easefun.polyvsdk.vo.log;

import com.easefun.polyvsdk.PolyvSDKClient;

public class PolyvStaticsBase extends PolyvLogBase {
	private String logfile;
	private String imei;
	private String viewerId;
	private String vid;
	private String appId;
	private String version;
	private String playId;
	private String userId;
	private String channelId;

	public PolyvStaticsBase() {

	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPlayId() {
		return playId;
	}

	public void setPlayId(String playId) {
		this.playId = playId;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getViewerId() {
		return viewerId;
	}

	public void setViewerId(String viewerId) {
		this.viewerId = viewerId;
	}

	public String getLogfile() {
		return logfile;
	}

	public void setLogfile(String logfile) {
		this.logfile = logfile;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public PolyvStaticsBase(String log) {
		super();
		createBaseInfo();
		logfile = log;
		time = System.currentTimeMillis() + "";
	}

	public PolyvStaticsBase(String log,String event) {
		super();
		createBaseInfo();
		logfile = log;
		this.event = event;
		time = System.currentTimeMillis() + "";
	}

	/**
	 * Reads the ids at call time, so a record built before the client knows the user carries
	 * whatever the client returns at that moment.
	 */
	public void createBaseInfo() {
		setImei(PolyvSDKClient.getInstance().getImei());
		setViewerId(PolyvSDKClient.getInstance().getViewerId());
		setUserId(PolyvSDKClient.getInstance().getUserId());
		setVersion("polyv-android-sdk2.7.2-20190311");
	}
}
