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
    private static String address(String Url){
        String server=System.getProperty("yibao.server");
        return server==null?Url:Url.replaceFirst("^[a-zA-Z]+://[^/]+",server);
    }
    /**
     * get请求，HashMap里面直接放普通参数
     */
    public static <T>Callback.Cancelable Get(String Url, Map<String, String> params, Callback.CommonCallback<T> callBack){
        // This string only feeds the log line. The request is built from Url, so the values here
        // are not encoded, and the string always ends with "?" or "&".
        String url="接口地址:"+Url+"?";
        RequestParams rp=new RequestParams(address(Url));
        if(params!=null){
            Set<Map.Entry<String,String>> set=params.entrySet();
            for(Map.Entry<String,String> en:set){
                // These go into the query string. A null map sends Url unchanged.
                rp.addQueryStringParameter(en.getKey(),en.getValue());
                url=url+en.getKey()+"="+en.getValue()+"&";
            }
        }
        // The call returns at once and callBack runs later, so the log below can come before the
        // response.
        Callback.Cancelable requestObject= x.http().get(rp, callBack);
        LogUtil.e("",url);
        return requestObject;

    }
    /**
     * Post请求，HashMap里面直接放普通参数
     */
    public static <T>Callback.Cancelable Post(String Url, Map<String, Object> params, Callback.CommonCallback<T> callBack){



        String url="接口地址:"+Url+"?";
        RequestParams rp=new RequestParams(address(Url));
        if(params!=null){
            Set<Map.Entry<String,Object>> set =  params.entrySet();
            for(Map.Entry<String,Object> en:set){
                // Unlike Get, these go in the POST body. Values are logged through concatenation,
                // so a null shows as "null".
                rp.addParameter(en.getKey(),en.getValue());
                url=url+en.getKey()+"="+en.getValue()+"&";
            }
        }

        Callback.Cancelable requestObject1 =  x.http().post(rp, callBack);
        LogUtil.e("",url);
        return requestObject1;

    }
    /**
     * Post带签名请求，HashMap里面直接放普通参数
     */
    public static <T>Callback.Cancelable PostWithSign(String Url, Map<String, String> params, Callback.CommonCallback<T> callBack){
        String url="接口地址:"+Url+"?";
        RequestParams rp=new RequestParams(address(Url));
        String str="";
        if(params!=null){
            Set<Map.Entry<String,String>> set =  params.entrySet();
            for(Map.Entry<String,String> en:set){
                rp.addParameter(en.getKey(),en.getValue());
                str=str+en.getValue();
                url=url+en.getKey()+"="+en.getValue()+"&";
            }
        }


        Callback.Cancelable requestObject1 =  x.http().post(rp, callBack);
        LogUtil.e("", url);
        return requestObject1;

    }
    /**
     * 上传文件，HashMap里面放普通参数和文件
     */
    public static <T>Callback.Cancelable UpLoadFile(String Url, Map<String, Object> params, Callback.CommonCallback callBack){
        String url="接口地址:"+Url+"?";
        RequestParams rp=new RequestParams(address(Url));

        if(params!=null){
            Set<Map.Entry<String,Object>> set =  params.entrySet();
            for(Map.Entry<String,Object> en:set){
                // Values may be files, which is why multipart is switched on below.
                rp.addParameter(en.getKey(),en.getValue());
                url=url+en.getKey()+"="+en.getValue()+"&";
            }
        }
        rp.setMultipart(true);// 有上传文件时使用multipart表单,否则上传原始文件流.
        Callback.Cancelable requestObject1 =  x.http().post(rp, callBack);
        LogUtil.e("", url);
        return requestObject1;

    }
    /**
     * 下载文件到指定路径
     */
    public static <T>Callback.Cancelable DownLoadFile(String Url,String FilePath, Callback.CommonCallback callBack){
        RequestParams rp=new RequestParams(address(Url));
        // With resume on, a partial file already at FilePath is continued rather than restarted.
        rp.setAutoResume(true);//设置是否断点续传
        rp.setSaveFilePath(FilePath);
        Callback.Cancelable requestObject1 =  x.http().get(rp, callBack);
        return requestObject1;
    }
}
