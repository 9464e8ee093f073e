/*
 * Holds the fixed request URLs, built by joining a base host with endpoint paths when the class
 * loads.
 */
package com.gx.dfttsdk.videooperate.common.net;

public class NetAPI {
	private static final String HOST = "http://mvapi.videoapp.example/";
	private static final String OFFICAL = "http://mvapi.videoapp.example/";
	private static final String TAGS_OFFICAL = "http:/prop.videoapp.example/";
	/**
	 * The cloud-control endpoint is built on its own host, not on HOST.
	 */
	public static final String TAGS = TAGS_OFFICAL + "video_cloudcontrol/" + "cloudcontrol";
	/** 视频发布 */
	public static final String VIDEO_PUBLISH = HOST + "video/east/saveVideoBaseTable";
}
