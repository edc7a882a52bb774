package com.belmenix.yibao.utils;

import java.util.Map;
import java.util.Set;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Thin wrappers over xUtils http. Each returns the Cancelable so the caller can abort the request.
 */
public class XUtil {
    /**
     * 地址设置: with the system property yibao.server (for example http://127.0.0.1:8080) set, it
     * takes the place of each URL's scheme and host; unset, URLs go out unchanged.
     */
    private static String address(String url){
        String server=System.getProperty("yibao.server");
        return server==null?url:url.replaceFirst("^[a-zA-Z]+://[^/]+",server);
    }
    /**
     * get请求，HashMap里面直接放普通参数
     */
    public static <T>Callback.Cancelable Get(String url, Map<String, String> params, Callback.CommonCallback<T> callBack){
        // This string only feeds the log line. The request is built from url, so the values here
        // are not encoded, and the string always ends with "?" or "&".
        String log="接口地址:"+url+"?";
        RequestParams rp=new RequestParams(address(url));
        if(params!=null){
            Set<Map.Entry<String,String>> set=params.entrySet();
            for(Map.Entry<String,String> en:set){
                // These go into the query string. A null map sends url unchanged.
                rp.addQueryStringParameter(en.getKey(),en.getValue());
                log=log+en.getKey()+"="+en.getValue()+"&";
            }
        }
        // The call returns at once and callBack runs later, so the log below can come before the
        // response.
        Callback.Cancelable requestObject= x.http().get(rp, callBack);
        LogUtil.e("",log);
        return requestObject;

    }
    /**
     * Post请求，HashMap里面直接放普通参数
     */
    public static <T>Callback.Cancelable Post(String url, Map<String, Object> params, Callback.CommonCallback<T> callBack){



        String log="接口地址:"+url+"?";
        RequestParams rp=new RequestParams(address(url));
        if(params!=null){
            Set<Map.Entry<String,Object>> set =  params.entrySet();
            for(Map.Entry<String,Object> en:set){
                // Unlike Get, these go in the POST body. Values are logged through concatenation,
                // so a null shows as "null".
                rp.addParameter(en.getKey(),en.getValue());
                log=log+en.getKey()+"="+en.getValue()+"&";
            }
        }

        Callback.Cancelable requestObject =  x.http().post(rp, callBack);
        LogUtil.e("",log);
        return requestObject;

    }
    /**
     * Post带签名请求，HashMap里面直接放普通参数
     */
    public static <T>Callback.Cancelable PostWithSign(String url, Map<String, String> params, Callback.CommonCallback<T> callBack){
        String log="接口地址:"+url+"?";
        RequestParams rp=new RequestParams(address(url));
        if(params!=null){
            Set<Map.Entry<String,String>> set =  params.entrySet();
            for(Map.Entry<String,String> en:set){
                rp.addParameter(en.getKey(),en.getValue());
                log=log+en.getKey()+"="+en.getValue()+"&";
            }
        }


        Callback.Cancelable requestObject =  x.http().post(rp, callBack);
        LogUtil.e("", log);
        return requestObject;

    }
    /**
     * 上传文件，HashMap里面放普通参数和文件
     */
    public static <T>Callback.Cancelable UpLoadFile(String url, Map<String, Object> params, Callback.CommonCallback callBack){
        String log="接口地址:"+url+"?";
        RequestParams rp=new RequestParams(address(url));

        if(params!=null){
            Set<Map.Entry<String,Object>> set =  params.entrySet();
            for(Map.Entry<String,Object> en:set){
                // Values may be files, which is why multipart is switched on below.
                rp.addParameter(en.getKey(),en.getValue());
                log=log+en.getKey()+"="+en.getValue()+"&";
            }
        }
        rp.setMultipart(true);// 有上传文件时使用multipart表单,否则上传原始文件流.
        Callback.Cancelable requestObject =  x.http().post(rp, callBack);
        LogUtil.e("", log);
        return requestObject;

    }
    /**
     * 下载文件到指定路径
     */
    public static <T>Callback.Cancelable DownLoadFile(String url,String filePath, Callback.CommonCallback callBack){
        RequestParams rp=new RequestParams(address(url));
        // With resume on, a partial file already at filePath is continued rather than restarted.
        rp.setAutoResume(true);//设置是否断点续传
        rp.setSaveFilePath(filePath);
        Callback.Cancelable requestObject =  x.http().get(rp, callBack);
        return requestObject;
    }
}
