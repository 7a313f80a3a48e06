/*
 * Names three PNG image files and holds a set of image names meant to be shown as bytes. That set
 * comes from an empty anonymous HashSet subclass, so it starts with no entries.
 */
package com.huawei.cloudplus.common.constant;

import java.util.HashSet;

public class ImagesName {

    /**  图片文件名  */
    public final static String dead_date_tip = "dead_date_tip.png";
    /**  图片文件名  */
    public final static String cvv2_tip = "cvv2_tip.png";
    /**  图片文件名  */
    public final static String yeepay_pic_cvv2 = "yeepay_pic_cvv2.png";
    
    /**  以byte形式显示的图片名集合  */
    public final static HashSet<String> pluginImages = new HashSet<String>() {
    };
}
