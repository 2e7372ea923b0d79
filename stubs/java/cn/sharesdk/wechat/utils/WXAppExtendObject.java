// Stand-in for ShareSDK (cn.sharesdk), which no registry serves: no share or sign-in service is
// reachable here, so a sign-in is allowed at once with an account of this phone, and a share is done.
// App-defined content of a WeChat message.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
