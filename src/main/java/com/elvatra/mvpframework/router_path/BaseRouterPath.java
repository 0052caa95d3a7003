/*
 * Routes for the shared msdyutils screens that show image and video details, each built as
 * "/msdyutils/" plus the activity name.
 */
package com.elvatra.mvpframework.router_path;

/**
 * 开放的路由器路径类
 * 包括开放功能服务器和跳转
 */
public class BaseRouterPath {

    private final static String BASE = "/msdyutils/";

    /** 当前属性服务器的路径头  ----- begin*/
    /** 跳转到详情图片页面*/
    public static final String MSDYUTILS_SHOW_IMAGE_DETAILS = BASE + "ShowImageDetailsActivity";
    /** 跳转到详情视频页面*/
    public static final String MSDYUTILS_SHOW_VIDEO_DETAILS = BASE + "ShowVideoDetailsActivity";
    /** 当前属性服务器的路径头  ----- end*/

}
