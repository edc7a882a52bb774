/*
 * Shares a web link to WeChat through the WeChat open SDK. getInstance builds one shared manager
 * on first use, creating the IWXAPI from the application context and registering the app id.
 * Callers get a ShareContent from getShareContentWebpag and pass it to shareByWebchat, which
 * checks that WeChat is installed, packs the URL, title, description and a thumbnail into a
 * request and sends it to a chat or to Moments.
 */
package com.belmenix.yibao.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享：把网页链接分享给微信好友或朋友圈
 */
public class WechatShareManager {

    private static final String WEIXIN_APP_ID = "YOUR_WX_APP_ID";
    private static final int THUMB_SIZE = 150;//缩略图边长

    private static WechatShareManager mInstance;
    private Context mContext;
    private IWXAPI mWXApi;

    private WechatShareManager(Context context) {
        // The application context is kept so that the singleton does not hold on to an Activity.
        mContext = context.getApplicationContext();
        mWXApi = WXAPIFactory.createWXAPI(mContext, WEIXIN_APP_ID, true);
        mWXApi.registerApp(WEIXIN_APP_ID);
    }

    /**
     * The first call decides the context; later context arguments are ignored.
     */
    public static WechatShareManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new WechatShareManager(context);
        }
        return mInstance;
    }

    /**
     * 分享内容
     */
    public abstract static class ShareContent {
        protected String title;
        protected String content;
        protected String url;
        protected int pictureResource;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getURL() {
            return url;
        }

        public int getPictureResource() {
            return pictureResource;
        }
    }

    /**
     * 网页类型的分享内容
     */
    public static class ShareContentWebpage extends ShareContent {
        public ShareContentWebpage(String title, String content, String url, int pictureResource) {
            this.title = title;
            this.content = content;
            this.url = url;
            this.pictureResource = pictureResource;
        }
    }

    /**
     * 生成网页分享内容，pictureResource 为缩略图的资源id
     */
    public ShareContent getShareContentWebpag(String title, String content, String url, int pictureResource) {
        return new ShareContentWebpage(title, content, url, pictureResource);
    }

    /**
     * 分享到微信
     *
     * @param shareType 0 好友，1 朋友圈
     */
    public void shareByWebchat(ShareContent shareContent, int shareType) {
        // Without WeChat installed the user only sees a toast and no request is sent.
        if (!mWXApi.isWXAppInstalled()) {
            Toast.makeText(mContext, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareContent.getURL();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareContent.getTitle();
        msg.description = shareContent.getContent();
        // decodeResource returns null when the id is not a decodable image, and the message is
        // then sent without a thumbnail.
        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), shareContent.getPictureResource());
        if (bmp != null) {
            // Scaled to 150 by 150 regardless of the source aspect ratio, with filtering on.
            msg.setThumbImage(Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A time-based transaction string gives each request its own tag.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Only 1 selects Moments; every other value, including 0, sends to a chat session.
        req.scene = shareType == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        mWXApi.sendReq(req);
    }
}
