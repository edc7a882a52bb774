/*
 * Shared constants for the app: server and API addresses, payment-channel codes, local storage
 * folders, login keys, page-state codes, a loading delay, request codes and a refresh colour.
 */
package com.belmenix.yibao;

/**
 * 类 描 述：常量类
 */
public class ConstantValues {


    /**
     * 服务器请求地址
     */
    public static final String HOST_MAIN = "http://api.host.example";

    public static final String HOST_TEST = HOST_MAIN + "/index.php/Api/";


    /**
     * 调起支付 标识--通道
     */
    public static final String PIPE_HX = "1";
    /**
     * Channel codes are strings, not ints, running "1" to "5"; each must stay unique.
     */
    public static final String PIPE_MS = "2";
    public static final String PIPE_YSB = "3";
    public static final String PIPE_LD = "4";
    public static final String PIPE_LD2 = "5";




    public static final String NUMBER_1 = "1";

    /*
    下载存储*/

    public static final String APK_PATH = "YiBaoCard.apk";
    //本地app下载路径
    public static final String APP_FILE = "/YiBaoCard";

    //保存至本地二维码图片路径
    public static final String IMAGE_FILE = "/YiBaoCard/Image";


    public static final String PAY_CODE_PATH = "YiBaoCard";
    public static final String REQUEST_SUCCESS = "9999";//请求成功返回码

    /**
     * Like IMAGE_FILE, this repeats APP_FILE's folder as a literal, so renaming that folder means
     * editing every path.
     */
    public static final String VIDEO_FILE = "/YiBaoCard/Video";//视频路径



    public static final String LOGIN_NAME = "loginPhone";
    public static final String LOGIN_PWD = "loginPwd";



    /**
     * Page-state codes 1 to 5 must stay distinct.
     */
    public static final int VIEW_CONTENT = 1;
    public static final int VIEW_WIFIFAILUER = 2;
    public static final int VIEW_LOADFAILURE = 3;
    public static final int VIEW_LOADING = 4;
    public static final int VIEW_NODATA = 5;


    public static final int SHOW_LOADING_TIME = 1000;  //单位为毫秒

    /**
     * intent 页面间的跳转
     */
    public static final int REQUEST_REFRESH = 1;//刷新
    public static final int RESULT_REFRESH = 1;

    //刷新页面 终止
    public static final int REFRESH_ENDING = 1212;

    /**
     * Colour channels in the 0 to 255 range, giving RGB (65, 148, 241) with alpha 60.
     */
    public static final int REFRESH_R = 65;
    public static final int REFRESH_G = 148;
    public static final int REFRESH_B = 241;
    public static final int REFRESH_A = 60;

    /**
     * 分享图片链接
     */
    public static final String PICTURE_URL = "http://api.host.example/Public/share/images/zuom.png";



}
