// Stand-in for ShareSDK (cn.sharesdk), which no registry serves: no share or sign-in service is
// reachable here, so every share and authorization answers "cancelled".
// App-defined content of a WeChat message.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
