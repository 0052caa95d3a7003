package com.elvatra.mvpframework.router_contact;

/**
 * 不同类下跳转需要的数据，在此统一传递
 */
public class BaseRouterContacts {
    // MSDYUTILS 服务  -----begin

    /**
     * 图片列表的key
     */
    public static final String KEY_MSDYUTILS_IMAGE_DETAILS_PATHES = "image_details_pathes";

    /**
     * 位置的key
     */
    public static final String KEY_MSDYUTILS_IMAGE_DETAILS_POSITION = "image_details_position";

    /**
     * 视频url的key
     */
    public static final String KEY_MSDYUTILS_VIDEO_DETAILS_PATHES = "video_details_pathes";

    // MSDYUTILS 服务  -----end
}
